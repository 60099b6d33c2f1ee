package cn.jiguang.verifysdk.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.verifysdk.net.Logger;

/** Typed get/put on the SDK's SharedPreferences "cn.jiguang.verifysdk"; the type follows the value. */
public class SpHelper {

    private static final String TAG = "SpHelper";
    private static final String PREFS = "cn.jiguang.verifysdk";

    /** The stored value of the default's type, or the default when missing or unreadable. */
    public static Object get(Context context, String key, Object defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        try {
            SharedPreferences sp = prefs(context);
            if (defaultValue instanceof String) {
                return sp.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                return sp.getInt(key, (Integer) defaultValue);
            } else if (defaultValue instanceof Long) {
                return sp.getLong(key, (Long) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                return sp.getFloat(key, (Float) defaultValue);
            }
            Object value = sp.getAll().get(key);
            return value != null ? value : defaultValue;
        } catch (Throwable e) {
            Logger.warn(TAG, "get " + key + " error:" + e);
            return defaultValue;
        }
    }

    public static void put(Context context, String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
