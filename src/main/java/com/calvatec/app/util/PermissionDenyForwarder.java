package com.calvatec.app.util;

import listener.PermissionListener;
import permission.PermissionCallback;

import java.util.List;

public final class PermissionDenyForwarder implements PermissionCallback {

    private final PermissionListener listener;

    /**
     * The result is forwarded to PermissionsUtils.notifyPermissionsResult with the given listener
     * as target.
     */
    public PermissionDenyForwarder(PermissionListener x) {
        this.listener = x;
    }

    @Override
    public final void onPermissionResult(boolean z, List list, List list2) {
        PermissionsUtils.notifyPermissionsResult(listener, z, list, list2);
    }
}
