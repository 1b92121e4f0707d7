package com.dradavan.lynx.util;

// Logging hooks; all output is disabled.
public class LogUtil {

    /**
     * Returns -1 in every case and writes nothing.
     */
    public static int logException(Exception exception, String simpleName) {
        StackTraceElement[] stackTrace = exception.getStackTrace();
        if (stackTrace != null && stackTrace.length != 0) {
        }
        return -1;
    }

    public static void logMessage(String str) {
    }

    public static void logDebug(String str, String str2) {
    }

    public static void logInfo(String str, String str2) {
    }

    public static void logWarning(String str, String str2) {
    }
}
