/*
 * Reads the SIM serial number, the subscriber id and the operator code and name from the system
 * TelephonyManager. The first two need READ_PHONE_STATE and check it through AndroidUtils before
 * asking. getSimDetail asks without that check. Each getter catches every Throwable and logs it at
 * debug level, so the caller's def comes back in its place.
 */
package cn.jiguang.verifysdk.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM details read from TelephonyManager. Each getter gives def without the permission, without
 * a value, or on any failure.
 */
public class SubscriberInfo {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimInfo(Context context, String def) {
        try {
            if (!AndroidUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return def;
            }
            // An empty string from the system is treated like null and replaced by def.
            return orDefault(telephony(context).getSimSerialNumber(), def);
        } catch (Throwable e) {
            Logger.debug("SubscriberInfo", "getSimInfo failed:" + e);
        }
        return def;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getCardInfo(Context context, String def) {
        try {
            if (!AndroidUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return def;
            }
            return orDefault(telephony(context).getSubscriberId(), def);
        } catch (Throwable e) {
            Logger.debug("SubscriberInfo", "getCardInfo failed:" + e);
        }
        return def;
    }

    public static String getSimDetail(Context context, String def) {
        try {
            TelephonyManager tm = telephony(context);
            // Without an operator code the name is not read at all, and def is returned.
            String operator = tm.getSimOperator();
            if (TextUtils.isEmpty(operator)) {
                return def;
            }
            String name = tm.getSimOperatorName();
            // Code and name are joined by one space, so code "12345" and name "Net" give "12345
            // Net"; an empty name leaves just the code.
            return TextUtils.isEmpty(name) ? operator : operator + " " + name;
        } catch (Throwable e) {
            Logger.debug("SubscriberInfo", "getSimDetail failed:" + e);
        }
        return def;
    }

    private static TelephonyManager telephony(Context context) {
        // If the service is null or the cast fails, the exception ends in each caller's catch,
        // which returns def.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static String orDefault(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }
}
