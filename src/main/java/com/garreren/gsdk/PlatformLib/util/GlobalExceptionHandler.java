/*
 * Installs a process-wide handler for uncaught exceptions that logs the error and prints its stack
 * trace. It then passes the exception to the default handler that was in place before, or ends the
 * process with exit code 2 if there was none. The two registration methods each keep their own
 * once-only flag and their own saved predecessor. If both are called, the second handler sits in
 * front of the first, because it saves the first as its predecessor.
 */
package com.garreren.gsdk.PlatformLib.util;

import android.util.Log;

public class GlobalExceptionHandler {
    public static String TAG = GlobalExceptionHandler.class.getSimpleName();
    /**
     * Makes repeat calls do nothing, so the handler never saves itself as its own predecessor and
     * loops.
     */
    private static boolean registered = false;
    private static boolean registered2 = false;
    private static Thread.UncaughtExceptionHandler orgExceptionHandler;
    private static Thread.UncaughtExceptionHandler orgExceptionHandler2;

    /*
     * 用来捕捉未处理的异常，并打印出堆栈。
     */
    public static void RegisterGlobalExceptionHandler() {
        if (registered == false) {
            Log.i(TAG, "RegisterGlobalExceptionHandler registered");
            registered = true;
            // Saved before replacement so the chain continues to whatever was installed earlier.
            orgExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    Log.e(TAG, "unhandled exception caughted!");
                    ex.printStackTrace();
                    if (orgExceptionHandler != null) {
                        orgExceptionHandler.uncaughtException(thread, ex);
                    } else {
                        System.exit(2);
                    }
                }
            });

        }
    }

    public static void RegisterGlobalExceptionHandler2() {
        if (registered2 == false) {
            Log.i(TAG, "RegisterGlobalExceptionHandler2 registered");
            registered2 = true;
            // Read at call time, so this may be the handler installed by the first method if that
            // ran first.
            orgExceptionHandler2 = Thread.getDefaultUncaughtExceptionHandler();

            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    Log.e(TAG, "unhandled exception caughted!");
                    ex.printStackTrace();
                    if (orgExceptionHandler2 != null) {
                        orgExceptionHandler2.uncaughtException(thread, ex);
                    } else {
                        System.exit(2);
                    }
                }
            });

        }
    }
}
