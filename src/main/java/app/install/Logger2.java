package app.install;

import android.util.Log;

/**
 * 日志工具类
 *
 * 提供SDK内部日志输出功能，支持调试、警告和错误三种日志级别
 * 调用方通过debugEnabled开关决定是否输出日志
 */
public abstract class Logger2 {
    // 调试日志开关标志位，用于控制是否输出调试信息
    public static boolean debugEnabled = true;

    /**
     * 输出调试级别日志
     */
    public static void logDebug(String format, Object... args) {
        Log.d("OpenInstall", String.format(format,args));
    }

    /**
     * 输出警告级别日志
     */
    public static void logWarn(String format, Object... args) {
        Log.w("OpenInstall", String.format(format,args));
    }

    /**
     * 输出错误级别日志
     */
    public static void logError(String format, Object... args) {
        Log.e("OpenInstall", String.format(format,args));
    }
}
