/*
 * Starts runtime permission requests through PermissionRequester from either a Fragment or a
 * FragmentActivity, handing a Companion callback to the request. Each applyPermissions overload
 * binds the requester to its host, sets the permission array and then requests with a forwarder
 * object that wraps the callback; the two overloads use different forwarder classes. The notify
 * methods turn a combined result into exactly one callback call.
 */
package com.calvatec.app.util;

import permissionlib.PermissionRequester;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.billing.Companion;

public class PermissionsUtils {

    public static void applyPermissions(Fragment fragment, String[] permissions, final Companion permissionsResult) {
        // The requester is bound to the fragment, set up with the permissions, and given a
        // PermissionDenyForwarder holding the callback.
        PermissionRequester.with(fragment)
                .permission(permissions)
                .request(new PermissionDenyForwarder(permissionsResult));
    }

    public static void applyPermissions(FragmentActivity fragmentActivity, String[] permissions, final Companion permissionsResult) {

        // Same sequence for an activity host, but the callback is wrapped in a
        // PermissionGrantForwarder instead.
        PermissionRequester.with(fragmentActivity)
                .permission(permissions)
                .request(new PermissionGrantForwarder(permissionsResult));
    }


    /**
     * 质检权限结果
     */
    public static void notifyPermissionsResult(Companion stateResult,
                                         boolean allGranted,
                                         List<String> grantedPermission,
                                         List<String> deniedPermission) {
        // Only allGranted picks the callback: onGranted when every permission was granted,
        // onDenied otherwise.
        if (allGranted) {
            stateResult.onGranted();
        } else {
            stateResult.onDenied();
        }
    }

    public static void notifyPermissionsOutcome(Companion permissionsOutcome,
                                          boolean allGranted,
                                          List<String> grantedPermission, List<String> deniedPermission) {
        // Same rule as notifyPermissionsResult: exactly one of onGranted or onDenied runs, chosen
        // by allGranted alone.
        if (allGranted) {
            permissionsOutcome.onGranted();
        } else {
            permissionsOutcome.onDenied();
        }
    }
}
