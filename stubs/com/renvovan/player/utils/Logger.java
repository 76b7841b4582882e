// Stand-in for the video player engine's log utility (com.renvovan.player.utils.Logger, part of the
// player SDK that can't be had): a per-app singleton with a console switch and a level, writing to
// android.util.Log.
package com.renvovan.player.utils;

import android.content.Context;
import android.util.Log;

public class Logger {
    public enum LogLevel { AF_LOG_LEVEL_NONE, AF_LOG_LEVEL_FATAL, AF_LOG_LEVEL_ERROR, AF_LOG_LEVEL_WARNING,
        AF_LOG_LEVEL_INFO, AF_LOG_LEVEL_DEBUG, AF_LOG_LEVEL_TRACE }

    private static Logger instance;
    private static boolean console;
    private static LogLevel level = LogLevel.AF_LOG_LEVEL_INFO;

    public static synchronized Logger getInstance(Context context) {
        if (instance == null) instance = new Logger();
        return instance;
    }

    public void enableConsoleLog(boolean enable) { console = enable; }

    public LogLevel getLogLevel() { return level; }

    public void setLogLevel(LogLevel logLevel) { level = logLevel; }

    public static void d(String tag, String msg) {
        if (console && level.ordinal() >= LogLevel.AF_LOG_LEVEL_DEBUG.ordinal()) Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (console && level.ordinal() >= LogLevel.AF_LOG_LEVEL_ERROR.ordinal()) Log.e(tag, msg);
    }
}
