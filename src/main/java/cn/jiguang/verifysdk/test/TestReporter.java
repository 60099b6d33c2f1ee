/*
 * Formats test diagnostics into single debug lines under the tag "TestReporter". Each public
 * method only picks a category word and hands its arguments to log. log builds "category code
 * description" and then adds each extra value, all separated by spaces.
 */
package cn.jiguang.verifysdk.test;

import cn.jiguang.verifysdk.net.Logger;

/**
 * Test-mode diagnostics: each record is logged as "code description values" at debug level.
 */
public class TestReporter {
    private static final String TAG = "TestReporter";

    public static void report(int code, String description, String value) {
        log("report", code, description, value);
    }

    public static void recordInit(int code, String description) {
        log("init", code, description);
    }

    public static void recordConfig(int code, String description) {
        log("config", code, description);
    }

    public static void recordCheck(int code, String description) {
        log("check", code, description);
    }

    public static void recordEnv(int code, String description, Object... values) {
        log("env", code, description, values);
    }

    public static void recordWifi(int code, String description, Object... values) {
        log("wifi", code, description, values);
    }

    private static void log(String category, int code, String description, Object... values) {
        // Returning first skips the StringBuilder work when Logger.debug would drop the line
        // anyway.
        if (!Logger.debugEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(category).append(' ').append(code).append(' ').append(description);
        // report's single String becomes a one-element array, so report(5, "x", "y") logs "report
        // 5 x y" and a null value prints as "null"; recordInit passes none.
        for (Object value : values) {
            sb.append(' ').append(value);
        }
        Logger.debug(TAG, sb.toString());
    }
}
