// Stands in for the vendor's core SDK (JCore), which is not part of this project.
package cn.jiguang.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JCoreInterface {
    static volatile String appKey;
    static volatile String deviceId;
    static volatile boolean debugMode;
    static volatile boolean initialized;
    static final Map<String, Class<?>> actions = new HashMap<String, Class<?>>();
    static final Set<String> executors = new HashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initAction(String sdkType, Class<?> action) {
        synchronized (actions) {
            actions.put(sdkType, action);
        }
    }

    public static void putSingleExecutor(String name) {
        synchronized (executors) {
            executors.add(name);
        }
    }

    public static void init(Context context, boolean force) {
        getDeviceId(context);
        initialized = true;
    }

    /**
     * The key given to JCoreManager.register; null before that.
     */
    public static String getAppKey() {
        return appKey;
    }

    /**
     * The device's ANDROID_ID; without one, an id generated once and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        if (deviceId == null && context != null) {
            try {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                if (id == null || id.length() == 0) {
                    SharedPreferences prefs = context.getSharedPreferences("cn.jiguang.api.core", Context.MODE_PRIVATE);
                    id = prefs.getString("device_id", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                        prefs.edit().putString("device_id", id).commit();
                    }
                }
                deviceId = id;
            } catch (Throwable e) {
            }
        }
        return deviceId;
    }

    /**
     * A stable positive id derived from the device id; 0 while the device id is unknown.
     */
    public static long getUid() {
        String id = deviceId;
        if (id == null || id.length() == 0) {
            return 0;
        }
        long h = 1125899906842597L;
        for (int i = 0; i < id.length(); i++) {
            h = 31 * h + id.charAt(i);
        }
        return h & Long.MAX_VALUE;
    }
}
