package com.calvatec.app.util;

import listener.PermissionListener;
import permission.PermissionCallback;

import java.util.List;

public final class PermissionDenyForwarder implements PermissionCallback {

    /**
     * The listener argument is ignored, and the result is forwarded to the static deny handler
     * with a null target.
     */
    public PermissionDenyForwarder(PermissionListener x) {
    }

    @Override
    public final void onPermissionResult(boolean z, List list, List list2) {
        PermissionsUtils.onDenyResult(null, z, list, list2);
    }
}
