/*
 * Holds one completion entry: the completion text, its type, a drama id and a CategoryTag. No
 * member checks which fields are filled for a given type; all members are plain getters and
 * setters.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class Completion implements Serializable {
    private String completion;
    private String completionType;
    private String dramaId;
    /**
     * Serializing this bean also requires CategoryTag to be serializable.
     */
    private CategoryTag tag;

    public String getCompletion() {
        return completion;
    }

    public String getCompletionType() {
        return completionType;
    }

    public String getDramaId() {
        return dramaId;
    }

    public CategoryTag getTag() {
        return tag;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public void setCompletionType(String completionType) {
        this.completionType = completionType;
    }

    public void setDramaId(String dramaId) {
        this.dramaId = dramaId;
    }

    public void setTag(CategoryTag tag) {
        this.tag = tag;
    }
}
