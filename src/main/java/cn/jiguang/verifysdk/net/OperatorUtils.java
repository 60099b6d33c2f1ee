/*
 * Finds the mobile carrier and the network class and returns them as a two-element string array.
 * It asks CmAuthHelper's JSON network info first, and falls back to AndroidUtils when that yields
 * UNKNOWN. getCachedOperatorInfo keeps the last answer in operatorCache and recomputes it when
 * AndroidUtils reports a network change or the cache is empty. Two static switches control whether
 * monitorNetwork registers the network listener: a general one, and one that applies only on
 * Huawei devices.
 */
package cn.jiguang.verifysdk.net;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import cn.jiguang.verifysdk.core.PreferenceManager;
import cn.jiguang.verifysdk.inspector.CmAuthHelper;

public class OperatorUtils {

    static boolean networkMonitoringEnabled = false;
    static boolean operatorLoaded = false;
    private static boolean networkMonitoringOptimizer = true; //网络监听优化开关
    private static boolean huaweiMonitoringEnabled = false; //对华为网络监听单独开关
    static String[] operatorCache = null;

    public static void monitorNetwork(Context context) {
        try {
            Logger.info("AndroidOperatorUtils",
                "forceAndWaiteMoblie: enableNetworkMonitoringOptimizer is " + networkMonitoringOptimizer + ", Huawei:" + huaweiMonitoringEnabled);
            // On Huawei devices the Huawei switch is checked first. It stops registration even
            // when the general switch is on.
            if (AndroidUtils.isHuawei() && !huaweiMonitoringEnabled) {
                Logger.debug("AndroidOperatorUtils", "forceAndWaiteMoblie: huawei close this");
                return;
            }
            if (!networkMonitoringOptimizer) {
                return;
            }
            AndroidUtils.registerNetworkListener(context);
        } catch (Throwable e) {
            Logger.error("AndroidOperatorUtils", "updateCacheListener error:" + e);
        }
    }

    public static void setNetworkMonitoringEnabled(boolean enable) {
        Logger.debug("AndroidOperatorUtils", "enableNetworkMonitoringOptimizer:" + enable);
        networkMonitoringOptimizer = enable;
    }

    public static void setHuaweiMonitoringEnabled(boolean enable) {
        Logger.debug("AndroidOperatorUtils", "enableHuaweiNetworkMonitoring:" + enable);
        huaweiMonitoringEnabled = enable;
    }


    public static boolean isChinaMobileHongKong(Context context) {
        CmAuthHelper cmAuthHelper= CmAuthHelper.getInstance(context);
        if (null != cmAuthHelper) {
            JSONObject cmObj = cmAuthHelper.getNetworkInfo(context);
            Logger.info("AndroidOperatorUtils", "getOperatorFromCM :" + cmObj);
            if (null != cmObj) {
                String operatorType = cmObj.optString("operatortype");
                // optString returns an empty string for a missing key, so this comparison never
                // sees null. Only "4" gives true.
                return operatorType.equals("4");
            }
        }
        return false;
    }

    private static String[] queryOperatorInfo(Context context) {
        try {
            CmAuthHelper cmAuthHelper= CmAuthHelper.getInstance(context);
            if (null != cmAuthHelper) {
                JSONObject cmObj = cmAuthHelper.getNetworkInfo(context);
                Logger.info("AndroidOperatorUtils", "getOperatorFromCM :" + cmObj);
                if (null != cmObj) {
                    String networkType = cmObj.optString("networktype");
                    // An empty networktype becomes "0". A non-empty value is passed through
                    // unchanged.
                    String networkClass = TextUtils.isEmpty(networkType) ? String.valueOf(0) : cmObj.optString("networktype");
                    String operatorType = cmObj.optString("operatortype");
                    // Maps operatortype codes 1 to 4 to short carrier names. For example,
                    // operatortype "2" with an empty networktype gives {"CU", "0"}. Any other code
                    // gives UNKNOWN and keeps the network class.
                    switch (operatorType) {
                        case "1":
                            return new String[]{"CM", networkClass};
                        case "2":
                            return new String[]{"CU", networkClass};
                        case "3":
                            return new String[]{"CT", networkClass};
                        case "4":
                            return new String[]{"CMHK", networkClass};
                    }
                    return new String[]{"UNKNOWN", networkClass};
                }
            }
        } catch (Throwable e) {
            Logger.error("AndroidOperatorUtils", "getOperatorFromCM error:" + e);
        }
        // Reached when the helper or its JSON is null, or when any error is caught.
        return new String[]{"UNKNOWN", "0"};
    }

    public static String[] getOperatorInfo(Context context) {
        String netOperator = "UNKNOWN";
        int netWorkType = 0;

        try {
            String[] operatorInfo = queryOperatorInfo(context);
            netOperator = operatorInfo[0];
            // netOperator is assigned before this parse. So a non-numeric class such as "x" throws
            // here, the method returns the carrier with "0", and the fallback below is skipped.
            netWorkType = Integer.valueOf(operatorInfo[1]);
            Logger.debug("AndroidOperatorUtils", "[getOperatorFromCM] netOperator = " + netOperator + " netWorkType" + netWorkType);

            // The fallback replaces both parts, even when only the carrier was unknown.
            if ("UNKNOWN".equals(netOperator)) {
                netOperator = AndroidUtils.getNetworkOperatorName(context);
                netWorkType = AndroidUtils.getNetworkClass(context);
                Logger.debug("AndroidOperatorUtils", "[getOperatorFrom getNetOperatorReflex] netOperator = " + netOperator);
            }

        } catch (Throwable t) {
            Logger.error("AndroidOperatorUtils", "getNetOperator error:" + t);
        }
        return new String[]{netOperator, Integer.toString(netWorkType)};
    }

    public static void reportOperator(Context context) {
        PreferenceManager.getInstance().update(context, "");
    }


    public static String[] getCachedOperatorInfo(Context context) {
        // consumeNetworkChanged is called first on every call, even when the cache is still null
        // and would be filled anyway.
        if (AndroidUtils.consumeNetworkChanged() || null == operatorCache) {
            operatorCache = getOperatorInfo(context);
        }
        return operatorCache;
    }
}
