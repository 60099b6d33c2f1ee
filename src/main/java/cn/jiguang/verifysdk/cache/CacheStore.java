package cn.jiguang.verifysdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.verifysdk.net.Logger;

/**
 * Keeps the text of the last carrier config fetched from the SDK server, in memory and in
 * SharedPreferences "cn.jiguang.verifysdk.cache", so a later start has it before the server
 * answers.
 */
public class CacheStore {

    private static final String TAG = "CacheStore";
    private static final String PREFS = "cn.jiguang.verifysdk.cache";
    private static final String KEY_CONFIG = "config";

    private static boolean loaded;
    private static String configText;

    /** Loads the stored config text once; a newer text already in memory is kept. */
    public static synchronized void init(Context context) {
        if (loaded || context == null) {
            return;
        }
        loaded = true;
        if (configText == null) {
            try {
                configText = prefs(context).getString(KEY_CONFIG, null);
            } catch (Throwable e) {
                Logger.warn(TAG, "load config cache error:" + e);
            }
        }
        Logger.debug(TAG, "config cache loaded:" + (configText != null));
    }

    /** Wipes the cached config, in memory and stored. */
    public static synchronized void clear(Context context) {
        configText = null;
        if (context == null) {
            return;
        }
        try {
            prefs(context).edit().remove(KEY_CONFIG).apply();
        } catch (Throwable e) {
            Logger.warn(TAG, "clear config cache error:" + e);
        }
    }

    /** The cached config text, or null. */
    public static synchronized String getConfig() {
        return configText;
    }

    public static synchronized void saveConfig(Context context, String text) {
        configText = text;
        if (context == null) {
            return;
        }
        try {
            prefs(context).edit().putString(KEY_CONFIG, text).apply();
        } catch (Throwable e) {
            Logger.warn(TAG, "save config cache error:" + e);
        }
    }

    private static SharedPreferences prefs(Context context) {
        Context app = context.getApplicationContext();
        return (app != null ? app : context).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
