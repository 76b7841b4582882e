/*
 * Holds three strings for one file upload: the URL to upload to, the object key, and the URL for
 * reading the object afterwards, all stored as given with no check that they belong together.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class UploadFileUrlBean implements Serializable {
    private String objectAccessUrl;
    private String objectKey;
    private String uploadUrl;

    public String getObjectAccessUrl() {
        return objectAccessUrl;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setObjectAccessUrl(String objectAccessUrl) {
        this.objectAccessUrl = objectAccessUrl;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }
}
