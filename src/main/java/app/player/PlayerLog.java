package app.player;

import com.valvazo.common.util.LogUtils;

/**
 * 统一的日志工具类
 *
 */
public class PlayerLog {
    /**
     * 记录调试级别日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logDebug(String tag, String message) {
        // Debug level; callers check the debug flag first to avoid building strings.
        LogUtils.d(tag, message);
    }

    /**
     * 记录错误级别日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logError(String tag, String message) {
        // Errors are always logged, with no debug check at the call sites.
        LogUtils.e(tag, message);
    }

    /**
     * 记录信息级别日志
     *
     * @param tag     日志标签
     * @param message 日志消息
     */
    public static void logInfo(String tag, String message) {
        LogUtils.i(tag, message);
    }
}
