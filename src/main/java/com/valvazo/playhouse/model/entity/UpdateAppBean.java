/*
 * Describes an available app update: download URL, release date, size, notes, update type, target
 * version code and name, minimum version code, and a flag for in-app updates through Play. It only
 * stores values; no comparison with the installed version happens here.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class UpdateAppBean implements Serializable {
    private String apkUrl;
    /**
     * versionCode and minVersionCode are ints that read 0 when never set, and nothing checks that
     * minVersionCode is at most versionCode.
     */
    private int minVersionCode;
    private String releaseDate;
    /**
     * size and releaseDate are free-text strings, not parsed numbers or dates.
     */
    private String size;
    private String updateDescription;
    private String updateType;
    private int versionCode;
    private String versionName;
    /**
     * Reads false when never set. Its getter uses the is prefix, so the bean property is
     * disenablePlayInAppUpdate.
     */
    private boolean disenablePlayInAppUpdate;

    public String getApkUrl() {
        return apkUrl;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public String getUpdateType() {
        return updateType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDisenablePlayInAppUpdate() {
        return disenablePlayInAppUpdate;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setDisenablePlayInAppUpdate(boolean disenablePlayInAppUpdate) {
        this.disenablePlayInAppUpdate = disenablePlayInAppUpdate;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
