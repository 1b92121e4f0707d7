/*
 * Static logging entry points whose bodies produce no output, so callers can log without effect.
 */
package com.dradavan.lynx.util;

// Logging hooks; all output is disabled.
public class LogUtil {

    /**
     * Reads the stack trace but returns -1 whatever the exception holds.
     */
    public static int logException(Exception exception, String simpleName) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace != null && stackTrace.length != 0) {
        }
        return -1;
    }

    public static void logMessage(String message) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarning(String tag, String message) {
    }
}
