package cn.jiguang.verifysdk.net;

import android.util.Log;

/**
 * The SDK's log. Each name is a level: d/debug/verbose/detail print only while debugEnabled;
 * info/notice, w/warn/warning and e/error/logError/failure/severe always print.
 */
public class Logger {
    private static final String PREFIX = "JVerify-";

    public static boolean debugEnabled = false;

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg, tr);
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(PREFIX + tag, msg);
        }
    }

    public static void detail(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(PREFIX + tag, msg, tr);
    }

    public static void notice(String tag, String msg) {
        info(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, msg, tr);
    }

    public static void warning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }

    public static void failure(String tag, String msg) {
        error(tag, msg);
    }

    public static void severe(String tag, String msg) {
        error(tag, msg);
    }
}
