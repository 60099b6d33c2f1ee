package cn.jiguang.verifysdk.core.data;

import android.content.Context;

import cn.jiguang.verifysdk.core.PreferenceManager;
import cn.jiguang.verifysdk.net.Logger;

/** Get/put of single values on the SDK's SharedPreferences (the file PreferenceManager keeps). */
public class SpHelper {

    private static final String TAG = "SpHelper";

    /** The stored value, or the default when missing or unreadable. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            Object value = PreferenceManager.prefs(context).getAll().get(key);
            return value != null ? value : defaultValue;
        } catch (Throwable e) {
            Logger.warn(TAG, "get " + key + " error:" + e);
            return defaultValue;
        }
    }

    /** Stores the value as a string; null removes the key. */
    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        if (value == null) {
            PreferenceManager.prefs(context).edit().remove(key).apply();
        } else {
            PreferenceManager.prefs(context).edit().putString(key, value.toString()).apply();
        }
    }
}
