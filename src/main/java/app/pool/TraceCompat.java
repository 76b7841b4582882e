/*
 * Provides tracing hooks that record nothing: every method has an empty body, and getTraceCookie
 * always returns -1, so calls have no effect.
 */
package app.pool;

public abstract class TraceCompat {
    public static void beginSection(String sectionName) {
    }

    public static void endSection() {
    }

    public static void logCount(String str, int count) {
    }

    public static void logEvent(String cat, Object arg0, Object arg1) {
    }

    public static int getTraceCookie(String methodName) {
        return -1;
    }

    public static void logEventWithArgs(String source, Object methodName, Object startTime, Object id) {
    }
}
