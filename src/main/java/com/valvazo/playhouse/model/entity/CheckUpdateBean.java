/*
 * Holds an update check result: the version, a download address, and flags for forced update and
 * auditing, each stored as given.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class CheckUpdateBean implements Serializable {
    private boolean auditing;
    private String download;
    /**
     * Defaults to false when never set.
     */
    private boolean forceUpdate;
    /**
     * Kept as a String; nothing here parses or compares versions.
     */
    private String version;

    public String getDownload() {
        return download;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAuditing() {
        return auditing;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setAuditing(boolean auditing) {
        this.auditing = auditing;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
