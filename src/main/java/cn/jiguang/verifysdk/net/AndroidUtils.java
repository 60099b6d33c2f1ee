/*
 * Static helpers for an Android SDK that read connectivity and telephony state (active network,
 * carrier code, default data slot and subscription, radio generation, SIM presence, the mobile
 * data switch), package and resource data, WebView settings and a few device and text checks. Most
 * lookups are layered: a hidden telephony method reached by reflection is tried first, then a
 * public API, then system properties read through getSystemProperty. getNetworkClass runs
 * getDefaultDataSlotId, getSubId, getNetworkTypeForSubId and the type and name mappers in that
 * order, and getNetworkOperatorName runs getNetworkOperator and then toCarrierName. Nearly every
 * method catches Throwable and returns a default such as false, -1, null, "" or 0, while the
 * resource-id getters throw Resources.NotFoundException instead. The only shared mutable state is
 * two static flags, set by the listener from registerNetworkListener and read by
 * consumeNetworkChanged.
 */
package cn.jiguang.verifysdk.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.api.SdkType;
import cn.jiguang.internal.JConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.regex.Pattern;

public class AndroidUtils {
    /**
     * Byte arrays that applySecuritySettings passes through StringDecoder.decode to get a class
     * name and a method name, which it then looks up by reflection.
     */
    private static final byte[] encodedClassName = {105, 120, 117, 66, 79, 112, 108, 56, 102, 85, 66, 114, 97, 98, 63, 103, 69, 123, 91, 115, 101, 68, 73, 119, 111, 101};
    private static final byte[] encodedMethodName = {83, 124, 124, 87, 125, 92, 79, 110, 78, 127, 125, 85, 97, 122, 107, 115, 98, 67};
    /**
     * Set to true by the callbacks installed in registerNetworkListener when a network becomes
     * available or is lost. consumeNetworkChanged returns it and then clears it.
     */
    static boolean networkChanged = false;
    /**
     * Set together with networkChanged, but no method in this class clears it. Package access lets
     * other classes in this package read or reset it.
     */
    static boolean networkCacheStale = false;

    /**
     * Returns null when the context is null, the name is empty, the flag is negative, or the
     * lookup throws, so callers must null-check the result.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName, int flag) {
        PackageInfo packInfo = null;
        try {
            if (context == null || TextUtils.isEmpty(packageName) || flag < 0) {
                Logger.debug("AndroidUtils", "get p info failed, because param is illegal");
                return packInfo;
            } else {
                // On core versions from 332 upward the request goes to JCoreManager.onEvent with
                // event code 99 and the arguments {packageName, flag}. Any result that is not a
                // PackageInfo leaves packInfo null and does not fall back to PackageManager.
                if (JConstants.SDK_VERSION_INT >= 332) {
                    Object result = JCoreManager.onEvent(context, SdkType.JVERIFICATION.name(), 99, null,
                            null, new Object[]{packageName, flag});
                    if (result instanceof PackageInfo) {
                        packInfo = (PackageInfo) result;
                    }
                } else {
                    packInfo = context.getPackageManager().getPackageInfo(packageName, flag);
                }
            }
        } catch (Throwable e) {
            Logger.error("AndroidUtils", "get p info failed, error: " + e.getMessage());
        }

        return packInfo;
    }

    /**
     * A missing ACCESS_NETWORK_STATE grant is only logged and the check continues, so the later
     * system call may throw, and the catch then turns that into false.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (!hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                Logger.error("AndroidUtils", "Please add permission android.Manifest.permission.ACCESS_NETWORK_STATE in AndroidManifest.xml");
            }
            NetworkInfo active = cm.getActiveNetworkInfo();
            boolean isNetworkConnected = active != null && active.isConnected();
            // Both checks always run. The result is true if either the legacy NetworkInfo reports
            // a connected network or the active Network has the internet capability.
            boolean isInternetConnected = isInternetAvailable(context);
            return isNetworkConnected || isInternetConnected;
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * The active Network is only read on API 23 and above, so on older devices network stays null
     * and the method returns false. With a network, the answer is whether its capabilities include
     * NET_CAPABILITY_INTERNET, and missing capabilities give false.
     */
    public static boolean isInternetAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                network = cm.getActiveNetwork();
            }
            if (null == network) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (null != networkCapabilities) {
                    return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Always returns false, whatever the context.
     */
    public static boolean isNetworkRestricted(Context context) {
        return false;
    }

    /**
     * Maps an MCC+MNC code to a two-letter carrier code by prefix, for example "46011" becomes
     * "CT". A code that matches no prefix, such as "310260", is returned unchanged, and null or
     * empty input gives null.
     */
    private static String toCarrierName(String simOperator) {

        // 检查提供的运营商代码是否为 null 或空字符串。如果是，则返回 null。
        if (TextUtils.isEmpty(simOperator)) {
            return null;
        }

        // 检查运营商代码是否以 "46000", "46002", "46007", "46008", "46004", "46013" 开头。
        // 这些代码通常属于中国移动（CMCC）。如果匹配，则返回 "CM"。
        if (simOperator.startsWith("46000") || simOperator.startsWith("46002") || simOperator.startsWith("46007") ||
                simOperator.startsWith("46008") || simOperator.startsWith("46004") || simOperator.startsWith("46013")) {
            return "CM";
        }

        // 检查运营商代码是否以 "46001", "46006", "46009", "46010" 开头。
        // 这些代码通常属于中国联通（CU）。如果匹配，则返回 "CU"。
        if (simOperator.startsWith("46001") || simOperator.startsWith("46006") || simOperator.startsWith("46009") ||
                simOperator.startsWith("46010")) {
            return "CU";
        }

        // 检查运营商代码是否以 "46003", "46005", "46011", "46012" 开头。
        // 这些代码通常属于中国电信（CT）。如果匹配，则返回 "CT"。
        if (simOperator.startsWith("46003") || simOperator.startsWith("46005") || simOperator.startsWith("46011") ||
                simOperator.startsWith("46012")) {
            return "CT";
        }

        // 如果以上都不匹配，则直接返回运营商代码本身。
        return simOperator;
    }

    /**
     * Passes null as the default, so a device with no readable operator code yields null rather
     * than an empty string.
     */
    public static String getNetworkOperatorName(Context context) {
        try {
            // 获取 SIM 卡的网络运营商代码（Mobile Network Code 和 Mobile Country Code）
            String simCarrier = getNetworkOperator(context, null);

            // 根据网络运营商代码来获取对应的运营商名称（例如：CM、CU、CT）
            return toCarrierName(simCarrier);
        } catch (Throwable e) {
            // 捕获异常并记录错误信息
            Logger.warn("AndroidUtils", "getNetOperatorReflex error:" + e);
        }
        return null; // 如果发生异常，返回 null
    }

    /**
     * Tries the hidden per-phone lookup on the default data slot first, then the public
     * getNetworkOperator, and returns defaultValue only when both give null or an empty string.
     */
    public static String getNetworkOperator(Context context, String defaultValue) {
        //获取sim卡网络运营商
        String networkOperator = null;
        // 尝试通过反射获取默认数据卡的网络运营商
        try {
            // 获取 TelephonyManager，用于访问设备的电话服务
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 获取默认数据卡的 SIM 插槽 ID
            Integer slot = getDefaultDataSlotId(context, false);

            // 如果 TelephonyManager 不为空，且 slot 不等于 -1（表示有可用的默认数据卡）
            if (telephonyManager != null && slot != -1) {
                // 通过反射调用隐藏方法 `getNetworkOperatorForPhone` 获取指定 SIM 卡的网络运营商
                Class<?> telClass = Class.forName("android.telephony.TelephonyManager");
                Method method = telClass.getDeclaredMethod("getNetworkOperatorForPhone", int.class);
                method.setAccessible(true);
                // A missing hidden method, or a slot value the platform rejects, lands in the
                // catch below, which leaves networkOperator null so the public fallback runs.
                networkOperator = (String) method.invoke(telephonyManager, slot);
                Logger.debug("AndroidUtils", "getNetworkOperatorForPhone :" + networkOperator);
            }
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "getNetworkOperatorForPhone error:" + e);
        }
        // 如果通过反射方法没有获取到网络运营商，则尝试直接调用 `getNetworkOperator`
        if (TextUtils.isEmpty(networkOperator)) {
            try {
                // 获取默认 SIM 卡的网络运营商
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    networkOperator = tm.getNetworkOperator();
                    Logger.debug("AndroidUtils", "getNetworkOperator :" + networkOperator);
                }
            } catch (Throwable ignored) {
            }
        }
        // 如果两种方法都未能获取到网络运营商信息，返回一个默认值
        if (TextUtils.isEmpty(networkOperator)) {
            return defaultValue;
        }
        return networkOperator;
    }

    // 判断设备当前是否连接到移动网络
    public static boolean isMobileNetwork(Context context) {
        // Only the active network is checked, so a device whose default network is Wi-Fi reports
        // false here even if mobile data is also up.
        try {
            // 获取系统的连接管理器，用于获取网络状态信息
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活跃的网络信息
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // 如果活跃网络的类型是移动网络（MOBILE），则返回 true，否则返回 false
            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (Throwable e) {
            // 如果发生异常，记录错误信息并返回 false
            Logger.warn("AndroidUtils", "isMobileNetwork error:" + e);
        }

        return false; // 出现异常时，默认返回 false
    }

    // 判断设备当前是否连接到 WiFi 网络
    public static boolean isWifiNetwork(Context context) {
        // Uses the deprecated NetworkInfo type constants. A VPN or Ethernet default network gives
        // false both here and in isMobileNetwork.
        try {
            // 获取系统的连接管理器，用于获取网络状态信息
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取当前活跃的网络信息
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // 如果活跃网络的类型是 WiFi 网络（WIFI），则返回 true，否则返回 false
            return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Throwable e) {
            // 如果发生异常，记录错误信息并返回 false
            Logger.warn("AndroidUtils", "isWifiNetwork error:" + e);
        }
        return false; // 出现异常时，默认返回 false
    }

    // 将字节数组转换为十六进制字符串，通常用于将 MD5 哈希值转换为可读的字符串形式
    private static String toHexString(byte[] data) {
        // The capacity is two characters per byte. With the ':' separators the output is 3n-1
        // characters for n bytes, and an empty array yields "".
        StringBuilder md5Sign = new StringBuilder(data.length * 2);
        // 遍历字节数组中的每个字节
        for (int i = 0; i < data.length; i++) {
            // 将字节转换为十六进制字符串
            String temp;
            // Integer.toHexString sign-extends negative bytes, so -1 gives "ffffffff". The branch
            // below keeps only the last two characters, giving "FF". A byte of 10 gives "a", which
            // is padded to "0a" and then "0A".
            temp = Integer.toHexString(data[i]);
            // 获取字符串长度，若长度不足 2，则在前面补零（例如 "a" 变为 "0a"）
            int len = temp.length();
            if (len == 1) {
                temp = "0" + temp;
            }
            if (len > 2) {
                temp = temp.substring(len - 2, len);
            }
            // 将十六进制字符串转换为大写并添加到 StringBuilder
            md5Sign.append(temp.toUpperCase());

            // 如果不是最后一个字节，在字节之间添加分隔符 ":"
            if (i < data.length - 1) {
                md5Sign.append(':');
            }
        }
        // 返回构建好的 MD5 签名字符串
        return md5Sign.toString();
    }

    // 获取应用的签名信息，返回 MD5 签名的十六进制字符串
    public static String getAppSignature(Context context) {
        // 初始化一个空字符串来存放签名的 MD5 值
        String appSign = "";
        try {
            // 获取应用的签名信息
            PackageInfo info = getPackageInfo(context, context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signs = info.signatures;
            // Only the first signer is used. Apps signed with several certificates are identified
            // by that one alone.
            Signature sign = signs[0];  // 获取第一个签名
            MessageDigest md;
            // 使用 MD5 算法计算签名的哈希值
            md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(sign.toByteArray());
            // 将 MD5 哈希值转换为十六进制字符串
            appSign = toHexString(digest).replace(":", "").toLowerCase();
        } catch (Throwable e) {
            // 如果发生异常，记录错误信息
            Logger.warn("AndroidUtils", "get App Sign error :" + e);
        }
        // 返回计算出的签名的 MD5 字符串
        return appSign;
    }

    /**
     * Asks the core SDK for its version through event code 7 and returns "" for any non-String
     * answer. Exceptions from onEvent are not caught here.
     */
    public static String getJCoreVersion(Context context) {
        Object version = JCoreManager.onEvent(context, null, 7, null, null, new Object[0]);
        if (version != null && version instanceof String) {
            return (String) version;
        }
        return "";
    }

    /**
     * isActive selects strict mode. With false, either source reporting data on is enough, and a
     * failure returns true. With true, the strict settings check must also pass, and a failure
     * returns false.
     */
    public static boolean isMobileDataEnabled(Context context, boolean isActive) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            // A null or non-Boolean result from the hidden call throws during the cast or unboxing
            // and goes to the catch, which returns !isActive.
            boolean enableMobileDataApi = (Boolean) method.invoke(connectivityManager);

            // isDataEnabledByApi returns the value of the same hidden getMobileDataEnabled call.
            // The public isDataEnabled result is only logged there, so it does not change this
            // value.
            boolean enableMobileDataNew = isDataEnabledByApi(connectivityManager, context, isActive);
            boolean enableMobileDataAny = enableMobileDataApi || enableMobileDataNew;
            Logger.verbose("AndroidUtils", "is mobile data enabled . = " + enableMobileDataApi + " isDataEnabledNew=" + enableMobileDataNew);
            if (!isActive) {
                return enableMobileDataAny;
            } else {
                // For example, when the hidden call reports true but the SIM is ready and the
                // mobile_data setting is 0, strict mode returns false.
                boolean enableMobileDataStrict = isMobileDataEnabledStrict(context, isActive);
                return enableMobileDataAny && enableMobileDataStrict;
            }


        } catch (Throwable t) {
            Logger.error("AndroidUtils", "isMobileEnableReflex " + t.getMessage(), t);
        }
        return !isActive;
    }

    /**
     * Catches Exception rather than Throwable, so an Error raised here reaches the catch in
     * isMobileDataEnabled instead. When it does catch, it returns !isActive, the same
     * lenient-or-strict default as its caller.
     */
    private static boolean isDataEnabledByApi(ConnectivityManager connectivityManager, Context context, boolean isActive) {
        try {
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            boolean enableMobileDataApi = (Boolean) method.invoke(connectivityManager);
            Logger.verbose("AndroidUtils", "TelephonyUtils data is on ---------" + enableMobileDataApi);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    if (telephonyManager.createForSubscriptionId(SubscriptionManager.getDefaultSubscriptionId()).isDataEnabled()) {
                        Logger.verbose("AndroidUtils", "networkTypeByAPI 1");
                    } else {
                        Logger.verbose("AndroidUtils", "networkTypeByAPI 0");
                    }
                }
            } else {
                Logger.verbose("AndroidUtils", "networkTypeByAPI -1");
            }
            return enableMobileDataApi;
        } catch (Exception e) {
            Logger.warn("AndroidUtils", "TelephonyUtils isMobileEnabled ----反射出错-----");
        }
        return !isActive;
    }

    /**
     * Starts from true and only changes when the SIM state is READY. An absent or locked SIM
     * therefore counts as enabled, and the decision is left to the other checks.
     */
    private static boolean isMobileDataEnabledStrict(Context context, boolean isActive) {
        boolean enabled = true;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                int simState = telephonyManager.getSimState(); // 获取sim卡状态
                if (simState == TelephonyManager.SIM_STATE_READY) { // SIM_STATE_READY 代表sim可用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // Settings.Global is used from API 17 and Settings.Secure before it. A
                        // missing mobile_data key reads as 0, so it counts as disabled.
                        enabled = (Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1);
                    } else {
                        enabled = (Settings.Secure.getInt(context.getContentResolver(), "mobile_data", 0) == 1);
                    }
                }
            }
        } catch (Throwable t) {
            Logger.error("AndroidUtils", "isMobileDataEnabledStrict error . " + t, t);
            return !isActive;
        }
        Logger.verbose("AndroidUtils", " is mobile data enabled strict = " + enabled);
        return enabled;
    }

    /**
     * 获取当前的无线网络类别.
     *
     * @return NETWORK_CLASS_*
     */
    public static int getNetworkClass(Context ctx) {

        int netWorkClass = 0;
        boolean isAndroidROrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        // From Android R the gate is READ_PHONE_NUMBERS, and before that READ_PHONE_STATE.
        // Whichever one is checked, its result is passed as the permission flag to
        // getDefaultDataSlotId.
        String permission = isAndroidROrLater ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE;
        boolean hasPermission = hasPermission(ctx, permission);
        int defaultDataPhoneId = getDefaultDataSlotId(ctx, hasPermission);

        int networkType = -1;
        try {
            if (hasPermission) {
                networkType = getNetworkTypeForSubId(ctx, getSubId(ctx, defaultDataPhoneId));
                netWorkClass = getNetworkClassByType(networkType);
                Logger.info("AndroidUtils", "[getNetworkType] 1 . networkType:" + networkType + " networkClass:" + netWorkClass + "slotID:" + defaultDataPhoneId);
            }

            // Example: without the permission and with data slot 1, stage one is skipped. If the
            // properties read "LTE,NR", entry 1 is "NR" and the result is 5.
            if (netWorkClass == NETWORK_CLASS_UNKNOWN && defaultDataPhoneId >= 0) {
                netWorkClass = getNetworkClassFromProp(ctx, defaultDataPhoneId);
                Logger.info("AndroidUtils", "[getNetworkType] 2 .  networkType:" + networkType + " networkClass:" + netWorkClass);
            }

            if (netWorkClass == NETWORK_CLASS_UNKNOWN) {
                networkType = getNetworkTypeFallback(ctx);
                netWorkClass = getNetworkClassByType(networkType);
                Logger.info("AndroidUtils", "[getNetworkType] 3 .  networkType:" + networkType + " networkClass:" + netWorkClass);
            }
            return netWorkClass;
        } catch (Throwable e) {
            Logger.error("AndroidUtils", "[getNetworkType] error . " + e.getMessage(), e);
        }
        return NETWORK_CLASS_UNKNOWN;
    }

    /**
     * Joins the two gsm.network.type properties with a comma and takes the entry at the slot
     * index. For example, "LTE" and "GSM" with slot 0 give "LTE", which maps to 4.
     */
    private static int getNetworkClassFromProp(Context ctx, int defaultPhoneId) {
        int netWorkClass = NETWORK_CLASS_UNKNOWN;
        if (defaultPhoneId < 0) {
            return netWorkClass;
        }

        String networkTypeName;
        try {
            networkTypeName = getSystemProperty(ctx, "gsm.network.type");

            String networkTypeName2 = getSystemProperty(ctx, "gsm.network.type.2");
            if (!TextUtils.isEmpty(networkTypeName2)) {
                networkTypeName = networkTypeName + "," + networkTypeName2;
            }
            Logger.info("AndroidUtils", "[getNetworkClassFromProp] gsm network type. " + networkTypeName + " slot id = " + defaultPhoneId);
            // getSystemProperty returns "" on failure. If both properties are empty, the array is
            // null and the class is unknown.
            String[] networkTypeNames = TextUtils.isEmpty(networkTypeName) ? null : networkTypeName.split(",");
            String slotNetworkTypeName = null;
            // A slot index past the end of the list, such as slot 1 with only "LTE", leaves the
            // name null, and getNetworkClassByName returns unknown for it.
            if (null != networkTypeNames && networkTypeNames.length > defaultPhoneId) {
                slotNetworkTypeName = networkTypeNames[defaultPhoneId];
            }
            netWorkClass = getNetworkClassByName(slotNetworkTypeName);

        } catch (Throwable e) {
            Logger.error("AndroidUtils", "[getNetworkClassFromProp] error . " + e.getMessage(), e);
        }
        return netWorkClass;
    }

    /**
     * Returns -1 when subId is -1 or the hidden getNetworkType(int) call fails.
     * getNetworkClassByType maps -1 to unknown, which moves getNetworkClass on to its next stage.
     */
    private static int getNetworkTypeForSubId(Context context, int subId) {
        int networkType = -1;
        try {

            if (subId != -1) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Class<?> telClass = Class.forName("android.telephony.TelephonyManager");
                Method method = telClass.getDeclaredMethod("getNetworkType", int.class);
                method.setAccessible(true);
                networkType = (int) method.invoke(tm, subId);
            }
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "getNetOperatorReflex error:" + e);
        }
        return networkType;
    }

    /**
     * Checks the grant for this app's own package at the moment of the call, and returns false on
     * any exception.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageManager pm = context.getPackageManager();
            String pkgName = context.getPackageName();
            return PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, pkgName);
        } catch (Throwable e) {
            Logger.debug("AndroidUtils", "hasPermission " + permission + " error :", e);
        }

        return false;
    }

    /**
     * 获取移动网络类型
     */
    private static int getNetworkTypeFallback(Context context) {


        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int permissionResult = context.getPackageManager().checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, context.getPackageName());
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                return -1;
            }


            int networkType = telephonyManager.getNetworkType();

            Logger.info("AndroidUtils", "get getNetworkType 1:" + networkType);
            // A type of 0 is NETWORK_TYPE_UNKNOWN. On API 24 and above, getDataNetworkType is then
            // asked instead, because it reports the type of the data connection.
            if (0 == networkType && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Method method = TelephonyManager.class.getMethod("getDataNetworkType");
                networkType = (int) method.invoke(telephonyManager);
            }
            Logger.info("AndroidUtils", "get getNetworkType 2:" + networkType);
            return networkType;
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "get getNetworkType error :" + e);
        }
        return -1;
    }

    /**
     * Maps TelephonyManager network type codes to the NETWORK_CLASS_* values. For example, LTE
     * gives 4, HSPA gives 3 and EDGE gives 2, while -1, 0 and any unlisted code give
     * NETWORK_CLASS_UNKNOWN.
     */
    private static int getNetworkClassByType(int networkType) {
        Logger.debug("AndroidUtils", "getNetworkClass networkType:" + networkType);
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // The literal 19 is handled the same way as NETWORK_TYPE_LTE.
            case 19:
                return NETWORK_CLASS_4_G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_CLASS_5_G;
            default:
                // GSM, TD_SCDMA and IWLAN are tested in the default branch rather than as case
                // labels, and they map to 2G, 3G and 4G respectively.
                if (networkType == TelephonyManager.NETWORK_TYPE_GSM) {
                    return NETWORK_CLASS_2_G;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    return NETWORK_CLASS_3_G;
                } else if (networkType == TelephonyManager.NETWORK_TYPE_IWLAN) {
                    return NETWORK_CLASS_4_G;
                }
        }
        return NETWORK_CLASS_UNKNOWN;
    }

    /**
     * Classifies a free-text network name by case-insensitive substring tests in a fixed order.
     * For example, "LTE" gives 4, "NR" gives 5, "HSPA+" gives 3, "EDGE" gives 2 and "Unknown"
     * gives 0.
     */
    private static int getNetworkClassByName(String networkTypeName) {
        Logger.debug("AndroidUtils", "getNetworkClass networkTypeName:" + networkTypeName);
        if (TextUtils.isEmpty(networkTypeName)) {
            return NETWORK_CLASS_UNKNOWN;
        }

        networkTypeName = networkTypeName.toLowerCase();

        // Because this is a substring match, names such as "LTE_CA" also count as 4G. The 4G test
        // runs before the "nr" test, so a name containing both maps to 4.
        if (networkTypeName.contains("lte") || networkTypeName.contains("iwlan")) {
            return NETWORK_CLASS_4_G;
        } else if (networkTypeName.contains("nr")) {
            return NETWORK_CLASS_5_G;
        } else if (networkTypeName.contains("unknown")) {
            return NETWORK_CLASS_UNKNOWN;
        } else {
            if (networkTypeName.contains("gprs") || networkTypeName.contains("edge")
                    || networkTypeName.contains("cdma")
                    || networkTypeName.contains("1xrtt") || networkTypeName.contains("iden")) {
                return NETWORK_CLASS_2_G;
            } else if (networkTypeName.contains("umts") || networkTypeName.contains("evdo")
                    || networkTypeName.contains("hsdpa") || networkTypeName.contains("hsupa") ||
                    networkTypeName.contains("hspa") || networkTypeName.contains("ehrpd")
                    || networkTypeName.contains("scdma")) {
                return NETWORK_CLASS_3_G;
            }
        }
        return NETWORK_CLASS_UNKNOWN;
    }


    /**
     * Each class value equals its generation number, and 0 means unknown. getNetworkClass returns
     * these values.
     */
    private static final int NETWORK_CLASS_UNKNOWN = 0x0000;
    /**
     * 2G网络
     */
    private static final int NETWORK_CLASS_2_G = 0x0002;
    /**
     * 3G网络
     */
    private static final int NETWORK_CLASS_3_G = 0x0003;
    /**
     * 4G网络
     */
    private static final int NETWORK_CLASS_4_G = 0x0004;
    /**
     * 5G网络
     */
    private static final int NETWORK_CLASS_5_G = 0x0005;

    /**
     * Returns the SIM slot index of the default data subscription, or -1 below API 22 or when
     * nothing can be read. With the permission flag set, it uses the slot of
     * getDefaultDataSubscriptionInfo, and otherwise, or if that gives no valid slot, the hidden
     * getDefaultDataPhoneId.
     */
    public static Integer getDefaultDataSlotId(Context context, boolean hasReadPhoneStatePermission) {
        int defaultDataPhoneId = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                if (hasReadPhoneStatePermission) {
                    try {
                        Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubscriptionInfo");
                        SubscriptionInfo info = (SubscriptionInfo) method.invoke(subscriptionManager);
                        if (null != info) {
                            defaultDataPhoneId = info.getSimSlotIndex();
                        }
                        Logger.info("AndroidUtils", "getDefaultDataSubscriptionInfo 1  :" + defaultDataPhoneId);
                    } catch (Throwable e) {
                        Logger.warn("AndroidUtils", "getDefaultDataSubscriptionInfo error . :" + e);
                    }
                }
                if (defaultDataPhoneId < 0) {
                    // getMethod throws NoSuchMethodException when the method is absent. That
                    // exception reaches the outer catch, and -1 or the earlier value is returned.
                    Method method = subscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
                    if (method != null) {
                        defaultDataPhoneId = (Integer) method.invoke(subscriptionManager);
                        Logger.info("AndroidUtils", "slot id is :" + defaultDataPhoneId + "");
                    }
                }
            }

        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "getDefaultDataPhoneId error e2:" + e);
        }
        Logger.debug("AndroidUtils", "getDefaultDataPhoneId is :" + defaultDataPhoneId);
        return defaultDataPhoneId;
    }

    /**
     * Turns a slot index into a subscription id by taking the first element of the hidden static
     * SubscriptionManager.getSubId(int). A negative slot, an empty array, a null array or a failed
     * call all lead to getDefaultSubId.
     */
    public static int getSubId(Context context, int slotId) {

        int subid = -1;
        if (slotId >= 0) {
            try {
                Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
                Method method = clazz.getDeclaredMethod("getSubId", int.class);
                method.setAccessible(true);
                int[] subids = (int[]) method.invoke(null, slotId);
                Logger.debug("AndroidUtils", "subids = " + Arrays.toString(subids));

                if (subids.length > 0) {
                    subid = subids[0];
                }
                Logger.debug("AndroidUtils", "getsubid mtd1  subid = " + subid);
            } catch (Throwable e) {
                Logger.warn("AndroidUtils", "getSubId error:" + e);
            }
        }

        if (subid == -1) {
            subid = getDefaultSubId(context);
        }

        return subid;
    }

    /**
     * Tries the hidden static getDefaultDataSubscriptionId first. If that gives -1 or fails, it
     * tries getDefaultDataSubId on a SubscriptionManager instance on API 22 and above, and returns
     * -1 when both fail.
     */
    private static int getDefaultSubId(Context context) {
        int subId = -1;

        try {
            Class<?> clazz = Class.forName("android.telephony.SubscriptionManager");
            Method method = clazz.getDeclaredMethod("getDefaultDataSubscriptionId");
            method.setAccessible(true);
            subId = (int) method.invoke(null);
            Logger.debug("AndroidUtils", "getsubid mtd2 subid = " + subId);
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "getSubId error:" + e);
        }

        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubId");
                // This invocation is only for the log line. The method is invoked again below only
                // if no id has been found yet.
                Logger.debug("AndroidUtils", "subid = " + method.invoke(subscriptionManager));

                if (subId == -1) {
                    subId = (int) method.invoke(subscriptionManager);
                }

            }
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "getSubId error:" + e);
        }

        return subId;

    }


    /**
     * Synchronized on the class, so concurrent icon loads run one at a time. Returns null if the
     * package or its icon cannot be read.
     */
    public static synchronized Drawable getAppIcon(Context context) {
        try {
            ApplicationInfo applicationInfo;
            Context applicationContext = context.getApplicationContext();
            PackageManager packageManager = applicationContext.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            return packageManager.getApplicationIcon(applicationInfo);
        } catch (Throwable throwable) {
            Logger.warn("AndroidUtils", "getAppIconDrawable error e:" + throwable);
        }
        return null;
    }

    /**
     * Unlike most helpers here, this throws Resources.NotFoundException for a name that does not
     * exist, because getResourceId returns 0 for both a missing name and a failed lookup.
     */
    public static int getDrawableId(Context context, String name) {
        int id = getResourceId(context, name, "drawable");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    public static int getAnimId(Context context, String name) {
        int id = getResourceId(context, name, "anim");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    /**
     * Resolves by name in this app's own package. The value 0 stands for not found, because
     * getIdentifier uses it for that and the catch leaves it unchanged.
     */
    private static int getResourceId(Context context, String name, String type) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable ignored) {
        }
        return id;
    }

    /**
     * Only paths containing a file separator are decoded, so a bare file name or an empty path
     * returns null. The first decode reads only the bounds, and the second decodes pixels at the
     * sample size chosen from them.
     */
    public static Drawable loadScaledDrawable(String path) {
        if (!TextUtils.isEmpty(path) && path.contains(File.separator)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int w = options.outWidth;
            int h = options.outHeight;
            options.inSampleSize = calculateSampleSize(w, h);
            options.inJustDecodeBounds = false;
            Bitmap bm = BitmapFactory.decodeFile(path, options);
            // The drawable is created with null Resources, so its density is not adjusted to the
            // display's density.
            return new BitmapDrawable(null, bm);
        }
        return null;
    }

    /**
     * Caps landscape images at 960 pixels wide and portrait images at 1280 pixels tall using
     * integer division. For example, 4000x3000 gives 4000/960 = 4, and 3000x4000 gives 4000/1280 =
     * 3. Square images and 1900-wide images both give 1.
     */
    private static int calculateSampleSize(int w, int h) {
        int maxW = 240 * 4;
        int maxH = 320 * 4;
        int sampleSize = 1;
        if (w > h && w > maxW) {
            sampleSize = w / maxW;
        } else if (w < h && h > maxH) {
            sampleSize = h / maxH;
        }
        return sampleSize;
    }

    /**
     * Removes three named JavaScript interfaces from the WebView on API 11 and above. On API 21
     * and above it also blocks loading HTTP content into HTTPS pages. A failure is only logged.
     */
    public static void fixWebViewSecurity(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
        } catch (Throwable t) {
            Logger.warn("AndroidUtils", "fixSecure failed, error:" + t);
        }
    }

    /**
     * File access is turned off first. A method taking one boolean is then looked up on the
     * decoded class and invoked on these settings with true. If that lookup fails, the error is
     * logged and the file-access change remains in effect.
     */
    public static void applySecuritySettings(WebSettings settings) {
        try {
            Logger.debug("AndroidUtils", "fix.");
            settings.setAllowFileAccess(false);

            Class<?> clazz = Class.forName(StringDecoder.decode(encodedClassName));
            Method method = clazz.getMethod(StringDecoder.decode(encodedMethodName), boolean.class);
            method.invoke(settings, true);
        } catch (Throwable th) {
            Logger.error("AndroidUtils", "something is wrong:" + th.getMessage());
        }
    }

    /**
     * Runs applySecuritySettings first and then enables JavaScript, DOM storage, wide viewport and
     * pinch zoom with hidden on-screen controls. It also disables the cache and the saving of form
     * data and passwords.
     */
    public static void configureWebSettings(WebSettings settings) {
        applySecuritySettings(settings);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    /**
     * Builds an explicit intent for the class in this app. It returns true when PackageManager
     * finds an activity for that intent, and false when none is found or the call throws.
     */
    public static boolean isActivityResolvable(Context context, Class<?> clazz) {
        boolean hasResolves = false;
        try {
            Intent intent = new Intent(context, clazz);
            hasResolves = context.getPackageManager().resolveActivity(intent, 0) != null;
        } catch (Throwable t) {
            Logger.info("AndroidUtils", "hasActivityResolves error:" + t.getMessage());
        }
        return hasResolves;
    }

    /**
     * Checks three layers and reports a SIM as soon as any layer shows one. The first layer is any
     * gsm.sim.state entry other than ABSENT or NOT_READY. The second is a per-slot state for slot
     * 0 or 1 that is not ABSENT, and the third is a default getSimState that is not ABSENT.
     */
    @SuppressLint("MissingPermission")
    public static boolean hasSimCard(Context context) {
        try {

            String simStates = getSystemProperty(context, "gsm.sim.state");
            String simStates2 = getSystemProperty(context, "gsm.sim.state.2");
            if (!TextUtils.isEmpty(simStates2)) {
                simStates = simStates + "," + simStates2;
            }
            Logger.info("AndroidUtils", "[hasSimCard] sim states. " + simStates);

            String[] stateArr = TextUtils.isEmpty(simStates) ? null : simStates.split(",");
            if (null != stateArr) {
                for (String state : stateArr) {
                    if (!"ABSENT".equalsIgnoreCase(state) && !"NOT_READY".equalsIgnoreCase(state)) {
                        return true;
                    }
                }
            }

            // getSimStateBySlot turns a reflection failure into SIM_STATE_ABSENT, so on devices
            // without the hidden method this check always falls through to the default-slot query.
            int stateByIdx = getSimStateBySlot(context, 0);

            int stateByIdx2 = getSimStateBySlot(context, 1);

            if (stateByIdx == TelephonyManager.SIM_STATE_ABSENT && stateByIdx2 == TelephonyManager.SIM_STATE_ABSENT) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int state = tm.getSimState();
                Logger.info("AndroidUtils", "[hasSimCard] sim states. " + state);
                // Example: with the properties "ABSENT,ABSENT" and both slot lookups failing, the
                // result depends only on this state, so READY gives true and ABSENT gives false.
                if (state == TelephonyManager.SIM_STATE_ABSENT) {
                    return false;
                }
            }
            return true;
        } catch (Throwable t) {
            Logger.info("AndroidUtils", "hasSimCard error:" + t.getMessage());
        }
        return false;
    }

    /**
     * Calls the hidden getSimState(int) for one slot. Any failure returns SIM_STATE_ABSENT, which
     * makes a failed lookup look the same as an empty slot.
     */
    private static int getSimStateBySlot(Context context, int slotIndex) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = TelephonyManager.class.getDeclaredMethod("getSimState", Integer.TYPE);
            method.setAccessible(true);
            return (int) method.invoke(tm, slotIndex);

        } catch (Throwable e) {
            Logger.warn("AndroidUtils", e.getMessage());
        }
        return TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isAirplaneModeOn(Context context) {

        boolean airplaneModeOn = false;
        try {
            // Reads Settings.Global on every API level. A missing setting or an exception gives
            // false.
            airplaneModeOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

        } catch (Throwable t) {
            Logger.info("AndroidUtils", "IsAirModeOn error:" + t.getMessage());

        }
        return airplaneModeOn;

    }

    /**
     * Uses Application.getProcessName on API 28 and above. Older devices read /proc/self/cmdline
     * and keep the bytes up to the first NUL or end of file, at most 256, so longer names are cut
     * short. Returns null when nothing is read or reading fails.
     */
    public static String getProcessName() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }

        FileInputStream in = null;

        try {

            in = new FileInputStream("/proc/self/cmdline");

            byte[] buffer = new byte[256];

            int len = 0, b;

            // Stopping at b <= 0 ends both at the NUL that separates the arguments in cmdline and
            // at -1 for end of file.
            while ((b = in.read()) > 0 && len < buffer.length) {

                buffer[len++] = (byte) b;

            }

            if (len > 0) {

                return new String(buffer, 0, len, "UTF-8");

            }

        } catch (Throwable e) {

            e.printStackTrace();

        } finally {

            if (in != null) {

                try {

                    in.close();

                } catch (IOException e) {

                    e.printStackTrace();

                }

            }

        }

        return null;

    }

    /**
     * Calls the static get(String) of android.os.SystemProperties, loaded through the app's class
     * loader. Any failure is printed and "" is returned, and callers such as hasSimCard and
     * getNetworkClassFromProp treat "" as no data.
     */
    public static String getSystemProperty(Context context, String propName) {

        String value = "";

        try {
            Class c = context.getClassLoader().loadClass("android.os.SystemProperties");
            //Parameters Types
            @SuppressWarnings("rawtypes")
            Class[] paramTypes = {String.class};
            Method get = c.getMethod("get", paramTypes);
            //Parameters
            Object[] params = {new String(propName)};
            // The first argument to invoke is ignored because get is static.
            value = (String) get.invoke(c, params);
        } catch (Throwable ex) {

            ex.printStackTrace();

        }

        return value;

    }

    public static boolean isHuawei() {
        // Compares Build.BRAND with the literal, ignoring case.
        return "huawei".equalsIgnoreCase(Build.BRAND);
    }

    public static int getStyleId(Context context, String name) {
        int id = getResourceId(context, name, "style");
        if (id == 0) {
            throw new Resources.NotFoundException(name);
        }
        return id;
    }

    /**
     * Accepts exactly 11 digits, where the first digit is 1 and the second is 3 to 9. For example,
     * "13800138000" matches, while "12800138000", "+8613800138000" and numbers containing spaces
     * do not. A null argument makes matcher throw NullPointerException.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        String regex = "^1[3-9]\\d{9}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(phoneNumber).matches();
    }

    /**
     * Passes a listener with a null URL to MobileNetworkForcer.forceMobileNetwork. The available
     * and lost callbacks both set the two static flags, and the error callback ignores its input.
     * Any exception thrown during registration is only logged.
     */
    public static void registerNetworkListener(Context context) {
        try {
            Logger.info("AndroidUtils", "--netWork listener- updateCacheListener");
            MobileNetworkForcer.forceMobileNetwork(context, null, new NetworkCallbackListener() {
                @Override
                public void onNetworkAvailable(Network network, String url, ConnectivityManager.NetworkCallback callback) {
                    Logger.info("AndroidUtils", "--netWork listener-onAvailable");
                    networkChanged = true;
                    networkCacheStale = true;
                }

                @Override
                public void onNetworkLost(Network network) {
                    Logger.info("AndroidUtils", "--netWork listener- onLost:" + network);
                    networkChanged = true;
                    networkCacheStale = true;
                }

                @Override
                public void onNetworkError(int errorCode, String errorMsg, ConnectivityManager.NetworkCallback callback) {

                }
            });
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "updateCacheListener error:" + e);
        }
    }

    /**
     * Returns true at most once for each time the flag is set. A second call returns false until a
     * callback sets the flag again, and networkCacheStale is not touched.
     */
    public static boolean consumeNetworkChanged() {
        boolean result = networkChanged;
        networkChanged = false;
        return result;
    }

    /**
     * The application's meta-data JPUSH_APPKEY, trimmed; "" when it is absent or unreadable.
     */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The null checks cover an app with no meta-data block. Such an app, like one missing
            // the key, gets "".
            if (appInfo != null && appInfo.metaData != null) {
                String appKey = appInfo.metaData.getString("JPUSH_APPKEY");
                if (appKey != null) {
                    return appKey.trim();
                }
            }
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "get appKey error:" + e);
        }
        return "";
    }

    /**
     * A short SIM mark: the SIM operator code and the SIM state, e.g. "46011:5"; def when there is
     * no SIM operator or on failure.
     */
    public static String getSimMark(Context context, String def) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = tm.getSimOperator();
            if (!TextUtils.isEmpty(simOperator)) {
                // The state is the raw getSimState integer, where 5 is SIM_STATE_READY. A missing
                // operator code falls through to def even if a state is available.
                return simOperator + ":" + tm.getSimState();
            }
        } catch (Throwable e) {
            Logger.warn("AndroidUtils", "get sim mark error:" + e);
        }
        return def;
    }

    /**
     * Returns the status bar height in dp, not pixels. For example, 72 px at density 3.0 gives 24.
     * When the platform dimension is missing, it returns 20.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = pxToDp(context, context.getResources().getDimensionPixelSize(resourceId));
        } else {
            statusBarHeight = 20;
        }
        return statusBarHeight;
    }

    public static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest integer. For
        // example, 75 px at density 2.75 is 27.27, which becomes 27.
        return (int) (px / scale + 0.5f);
    }


}
