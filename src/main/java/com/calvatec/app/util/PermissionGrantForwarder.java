package com.calvatec.app.util;

import listener.PermissionListener;
import permission.PermissionCallback;

import java.util.List;

public final class PermissionGrantForwarder implements PermissionCallback {

    private final PermissionListener x;

    /**
     * The listener argument is kept, and the result is forwarded to
     * PermissionsUtils.notifyPermissionsOutcome with it as the target.
     */
    public PermissionGrantForwarder(PermissionListener x) {
        this.x = x;
    }

    @Override
    public final void onPermissionResult(boolean z, List list, List list2) {
        PermissionsUtils.notifyPermissionsOutcome(this.x, z, list, list2);
    }
}
