package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

/** An uploaded image: its object key (sent back as the image id) and the URL it can be read at. */
public class UploadFileBean implements Serializable {
    private String imageId;
    private String imageUrl;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
