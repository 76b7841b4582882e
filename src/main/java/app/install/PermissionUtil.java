package app.install;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * 权限工具类
 *
 * 提供Android系统权限检查和请求的实用方法，主要处理以下功能：
 * 1. 请求应用权限
 * 2. 检查特定权限是否已授予
 * 3. 检查电话状态读取权限
 * 4. 检查外部存储写入权限
 */
public abstract class PermissionUtil {

    /**
     * 请求应用权限
     *
     * @param activity 请求权限的Activity实例
     * @param permissions 需要请求的权限数组
     * @param code 请求码，用于在回调中识别
     */
    public static void requestPermissions(Activity activity, String[] permissions, int code) {
        activity.requestPermissions(permissions, code);
    }

    /**
     * 检查是否已授予电话状态读取权限
     *
     * @param context 应用程序上下文
     * @return 是否已授予权限
     */
    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 检查是否已授予指定的系统权限
     *
     * @param context 应用程序上下文
     * @param permission 要检查的权限字符串，为null时视为已授予
     * @return 是否已授予权限
     */
    public static boolean hasPermission(Context context, String permission) {
        if (permission == null) {
            return true;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 检查是否已授予外部存储写入权限
     *
     * @param context 应用程序上下文
     * @return 是否已授予权限
     */
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
