package com.calvatec.app.util;

import listener.PermissionListener;
import permission.PermissionCallback;

import java.util.List;

public final class PermissionGrantForwarder implements PermissionCallback {

    /**
     * The listener argument is ignored, and the result is forwarded to the static grant handler
     * with a null target.
     */
    public PermissionGrantForwarder(PermissionListener x) {
    }

    @Override
    public final void onPermissionResult(boolean z, List list, List list2) {
        PermissionsUtils.onGrantResult(null, z, list, list2);
    }
}
