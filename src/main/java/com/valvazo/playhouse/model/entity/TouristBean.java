/*
 * Holds a single needSync value as a string rather than a boolean.
 */
package com.valvazo.playhouse.model.entity;

public class TouristBean {
    private String needSync;

    public String getNeedSync() {
        return needSync;
    }

    public void setNeedSync(String needSync) {
        this.needSync = needSync;
    }
}
