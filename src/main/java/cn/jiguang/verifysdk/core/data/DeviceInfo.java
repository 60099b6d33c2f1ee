/*
 * Gathers app and device attributes into one lazily created singleton and turns them into a JSON
 * object for requests. init fills the fields in this order: a persisted random UUID, the package
 * label, the version, the manifest meta-data, the signing certificate hash, the package name, then
 * the OS release, model, baseband, device and screen size. The release, model and screen size each
 * depend on configuration checks made through VerifyCoreBase. Until init succeeds, toJson gives
 * only width, height and versionCode, all 0. Once init has completed, later calls return at once
 * and the values are not reread.
 */
package cn.jiguang.verifysdk.core.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.jiguang.verifysdk.impl.VerifyCoreBase;
import cn.jiguang.verifysdk.net.AndroidUtils;
import cn.jiguang.verifysdk.net.HashUtils;
import cn.jiguang.verifysdk.net.Logger;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    /**
     * Set only as the last step of init, so an exception partway through leaves it false and the
     * next init call starts again from the beginning.
     */
    private transient boolean initialized;
    private String sdkVersion;
    private String model;
    private String device;
    private String channel;
    private String appName;
    private String baseband;
    private String appKey;
    private String packageName;
    private String signature;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private String androidId;
    private String netType;
    private int versionCode;
    private String versionName;
    private String uuid;

    private static DeviceInfo instance;

    private DeviceInfo() {

    }

    public static DeviceInfo getInstance() {
        if(instance==null){
            instance = new DeviceInfo();
        }
        return instance;
    }

    public void init(Context context) {
        if (initialized) return;

        // The UUID is stored under SMS_UUID through SpHelper, so it stays the same across
        // launches. A new random one is generated only when the stored value is empty.
        uuid = (String) SpHelper.get(context,"SMS_UUID","");
        if(TextUtils.isEmpty(uuid)){
            uuid = UUID.randomUUID().toString();
            SpHelper.put(context,"SMS_UUID",uuid);
        }

        // If the lookup fails, appName stays null and toJson leaves out the appname key.
        ApplicationInfo appInfo = loadApplicationInfo(context);
        if (null != appInfo)
            appName = context.getPackageManager().getApplicationLabel(appInfo).toString();

        loadVersionInfo(context);

        loadMetaData(context);

        // Only a hash of the first signing certificate is kept. A null or empty result leaves
        // signature unset, and it is then missing from the JSON.
        String rawSignature = loadSignature(context);
        if (!TextUtils.isEmpty(rawSignature)) {

            signature = HashUtils.hash(rawSignature);
        }

        packageName = context.getPackageName();

        // OS release and model are only collected when the configuration allows it
        VerifyCoreBase.getInstance();
        // Both checks must pass for the OS release to be included. Otherwise only a leading comma
        // and the API level remain, for example ",33", so the value always has two comma-separated
        // parts.
        if (VerifyCoreBase.sendConfigEvent(1014) &&
                VerifyCoreBase.getInstance().isDataEnabled(3004))
            sdkVersion = Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
        else
            sdkVersion = "," + Build.VERSION.SDK_INT;
        Logger.debug(TAG,"sdkversion: "+sdkVersion);

        VerifyCoreBase.getInstance();
        // If either check fails, model stays null and toJson leaves it out.
        if (VerifyCoreBase.sendConfigEvent(2009) &&
                VerifyCoreBase.getInstance().isDataEnabled(3003))
            model = Build.MODEL;
        Logger.debug(TAG,"model: "+model);
       // Baseband comes from SystemPropertyReader. Device is taken from Build.DEVICE without any
       // configuration check.
       baseband = SystemPropertyReader.read(context, "gsm.version.baseband", "baseband");
        device = Build.DEVICE;

        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }

        VerifyCoreBase.getInstance();
        // When this check fails, the screen size stays 0 by 0, and toJson still writes those
        // zeros.
        if (VerifyCoreBase.sendConfigEvent(2012)) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            if (displayMetrics != null) {
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }

        initialized = true;
    }

    /**
     * Returns null instead of throwing when the current package cannot be found.
     */
    private static ApplicationInfo loadApplicationInfo(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"Unexpected: failed to get current application info",e);
            appInfo = null;
        }

        return appInfo;
    }

    /**
     * Any failure is logged and swallowed. A null versionName throws after versionCode is already
     * assigned, leaving versionCode set and versionName null. A name longer than 30 characters is
     * cut to its first 30.
     */
    private void loadVersionInfo(Context context){
        try{
            PackageInfo packageInfo = AndroidUtils.getPackageInfo(context, context.getPackageName(), 0);
            this.versionCode = packageInfo.versionCode;
            this.versionName = packageInfo.versionName;
            if(this.versionName.length() > 30){
                this.versionName = versionName.substring(0, 30);
            }
        }catch(Exception e){
           Log.d(TAG,"NO versionCode or versionName defined in manifest.");
        }
    }

    /**
     * Returns true only when the app key entry is present and exactly 24 characters long. In that
     * case the key is lowercased with the default locale and the channel is read and sanitized. On
     * a false return the channel stays unset. A key of the wrong length is still left in appKey as
     * read, so toJson includes it.
     */
    private boolean loadMetaData(Context context) {
        ApplicationInfo appInfo = null;
        Bundle metaData = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);

            if (null == appInfo) {
                Log.d(TAG,"metadata: Can not get metaData from ApplicationInfo");
                return false;
            }

            metaData = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG,"Unexpected: failed to get current application info",e);
            return false;
        }

        if (null != metaData) {
            appKey = metaData.getString("JPUSH_APPKEY");
            if (TextUtils.isEmpty(appKey)) {
                Log.e(TAG,"metadata: JPush appKey - not defined in manifest");

                return false;
            }
            if (appKey.length() != 24) {
                Log.e(TAG,"Invalid appKey : " + appKey + ", Please get your Appkey from JPush web console!");
                return false;
            }
            appKey = appKey.toLowerCase(Locale.getDefault());

            channel = metaData.getString("JPUSH_CHANNEL");
            channel = sanitizeChannel(channel);
            if(TextUtils.isEmpty(channel)){
                Log.d(TAG,"metadata: channel - not defined in manifest");
            }else{
                Log.d(TAG,"metadata: channel - " + channel);
            }

            return true;
        }

        Log.d(TAG,"NO meta data defined in manifest.");
        return false;
    }

    /**
     * Removes every run of characters other than ASCII letters, digits, underscore, #, $, @,
     * hyphen and CJK ideographs from U+4E00 to U+9FA5. For example, "main store!" becomes
     * "mainstore". Null or empty input returns "".
     */
    public static String sanitizeChannel(String channel) {

        if (TextUtils.isEmpty(channel))
            return "";

        String regex = "[^\\w#$@\\-\\u4E00-\\u9FA5]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(channel);
        channel = m.replaceAll("");

        return channel;
    }

    /**
     * Any exception, including a package with no signatures, is printed and turned into a null
     * return, which init treats as having no signature.
     */
    private String loadSignature(Context context) {
        try {
            PackageInfo packageInfo = AndroidUtils.getPackageInfo(context, context.getPackageName(), PackageManager.GET_SIGNATURES);
            return packageInfo.signatures[0].toCharsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * String fields that are null or empty are left out. Width, height and versionCode are always
     * written and default to 0. A JSONException stops further keys from being added, but the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        try {
            if (!TextUtils.isEmpty(appName)) {
                json.put("appname", appName);
            }
            if (!TextUtils.isEmpty(packageName)) {
                json.put("pkgname", packageName);
            }
            if (!TextUtils.isEmpty(appKey)) {
                json.put("appkey", appKey);
            }
            if (!TextUtils.isEmpty(signature)) {
                json.put("signature", signature);
            }
            if (!TextUtils.isEmpty(sdkVersion)) {
                json.put("sdkversion", sdkVersion);
            }
            if (!TextUtils.isEmpty(model)) {
                json.put("model", model);
            }
            if (!TextUtils.isEmpty(baseband)) {
                json.put("baseband", baseband);
            }
            if (!TextUtils.isEmpty(device)) {
                json.put("device", device);
            }
            if (!TextUtils.isEmpty(channel)) {
                json.put("channel", channel);
            }
            if (!TextUtils.isEmpty(androidId)) {
                json.put("android_id", androidId);
            }
            if (!TextUtils.isEmpty(netType)) {
                json.put("netType", netType);
            }
            if (!TextUtils.isEmpty(versionName)) {
                json.put("versionName", versionName);
            }
            if (!TextUtils.isEmpty(uuid)) {
                json.put("uuid", uuid);
            }
            json.put("width", screenWidth);
            json.put("height", screenHeight);
            json.put("versionCode", versionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


}
