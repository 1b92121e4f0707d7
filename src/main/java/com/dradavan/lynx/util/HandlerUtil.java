/*
 * Each call asks AppConfig.getMainHandler again; no Handler is cached here.
 */
package com.dradavan.lynx.util;

import android.os.Handler;

/**
 * Static access to the application's main-thread Handler.
 */
public class HandlerUtil {
    public static Handler getHandler() {
        return AppConfig.getMainHandler();
    }
}
