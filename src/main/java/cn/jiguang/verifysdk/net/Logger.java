/*
 * Wraps android.util.Log and puts "JVerify-" in front of every tag, so tag "HttpClient" logs as
 * "JVerify-HttpClient". debugEnabled is a public static field that is read on each call, so a
 * change applies to the next message from any class.
 */
package cn.jiguang.verifysdk.net;

import android.util.Log;

/**
 * The SDK's log. debug and verbose print only while debugEnabled; info, warn and error always
 * print.
 */
public class Logger {
    private static final String PREFIX = "JVerify-";

    /**
     * Off by default; TestReporter also reads this field so it can skip building messages that
     * would not be printed.
     */
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (debugEnabled) {
            Log.d(PREFIX + tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(PREFIX + tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(PREFIX + tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(PREFIX + tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}
