// Stands in for the vendor's core SDK (JCore), which is not part of this project.
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.internal.JConstants;

public class JCoreManager {
    private static final List<Integer> enabledConfigs = new ArrayList<Integer>();
    private static final List<Integer> disabledConfigs = new ArrayList<Integer>();

    public static void register(Context context, String appKey) {
        JCoreInterface.appKey = appKey;
        JCoreInterface.getDeviceId(context);
    }

    /**
     * Answers the event codes the SDK sends: 99 package info of args {packageName, flags},
     * 4 the core id, 7 the core version, 98 whether the core is enabled, 111 keeps the
     * collect lists of the bundle, 116 whether the bundle's "configID" may be collected.
     * Any other code, or a failure, gives null.
     */
    public static Object onEvent(Context context, String sdkType, int code, String action, Bundle bundle, Object... args) {
        try {
            switch (code) {
                case 99:
                    return context.getPackageManager().getPackageInfo((String) args[0], (Integer) args[1]);
                case 4: {
                    if (context != null) {
                        JCoreInterface.getDeviceId(context);
                    }
                    long uid = JCoreInterface.getUid();
                    return uid == 0 ? "" : String.valueOf(uid);
                }
                case 7:
                    return JConstants.SDK_VERSION;
                case 98:
                    return Boolean.TRUE;
                case 111:
                    synchronized (disabledConfigs) {
                        keep(enabledConfigs, bundle == null ? null : bundle.getIntegerArrayList("enable_c_c"));
                        keep(disabledConfigs, bundle == null ? null : bundle.getIntegerArrayList("disable_c_c"));
                    }
                    return null;
                case 116:
                    int configId = bundle == null ? 0 : bundle.getInt("configID");
                    synchronized (disabledConfigs) {
                        return !disabledConfigs.contains(configId);
                    }
                default:
                    return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    private static void keep(List<Integer> target, List<Integer> values) {
        target.clear();
        if (values != null) {
            target.addAll(values);
        }
    }
}
