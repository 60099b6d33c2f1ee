package cn.jiguang.verifysdk.core;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import cn.jiguang.verifysdk.net.Logger;

/**
 * The carrier config the SDK server hands out for the app key:
 * {"wifiSwitch":0,"actions":[..],"expiresAt":epoch ms,"credentials":{"CM":{"appId","appKey"},"CU":..,"CT":..}}.
 */
public class CarrierConfig {

    private static final String TAG = "CarrierConfig";

    public int wifiSwitch;
    public Credentials credentials;

    private final Set<String> actions = new HashSet<String>();
    /** Epoch millis after which the config is expired; 0 = no expiry given. */
    private long expiresAt;

    /** Whether the config allows the action, e.g. "logintoken_info", "prelogin_info", "sms". */
    public boolean supports(String action) {
        return action != null && actions.contains(action);
    }

    boolean isExpired() {
        return expiresAt > 0 && System.currentTimeMillis() >= expiresAt;
    }

    /** Usable: has credentials and is not expired. */
    boolean isValid() {
        return credentials != null && !isExpired();
    }

    /** Parses the server's config JSON; null when the text is not a config. */
    static CarrierConfig parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            CarrierConfig config = new CarrierConfig();
            config.wifiSwitch = json.optInt("wifiSwitch", 0);
            config.expiresAt = json.optLong("expiresAt", 0L);
            JSONArray actions = json.optJSONArray("actions");
            if (actions != null) {
                for (int i = 0; i < actions.length(); i++) {
                    config.actions.add(actions.optString(i));
                }
            }
            JSONObject creds = json.optJSONObject("credentials");
            if (creds != null) {
                config.credentials = new Credentials();
                for (String carrier : new String[]{"CM", "CU", "CT"}) {
                    JSONObject carrierJson = creds.optJSONObject(carrier);
                    if (carrierJson != null) {
                        CarrierCredential credential = new CarrierCredential();
                        credential.appId = carrierJson.optString("appId", "");
                        credential.appKey = carrierJson.optString("appKey", "");
                        config.credentials.byCarrier.put(carrier, credential);
                    }
                }
            }
            return config;
        } catch (Throwable e) {
            Logger.warn(TAG, "parse config error:" + e);
            return null;
        }
    }

    public static class CarrierCredential {
        public String appId;
        public String appKey;
    }

    /** The per-carrier credentials of the config. */
    public static class Credentials {
        private final Map<String, CarrierCredential> byCarrier = new HashMap<String, CarrierCredential>();

        /**
         * @param operator carrier name ("CM", "CU", "CT"); null means CM ("CMHK" also uses CM's)
         * @param complete when true, a credential without app id or app key counts as missing
         * @return the credential, or null when there is none
         */
        public CarrierCredential select(Object operator, boolean complete) {
            String carrier = operator == null || "CMHK".equals(operator) ? "CM" : operator.toString();
            CarrierCredential credential = byCarrier.get(carrier);
            if (credential != null && complete
                    && (TextUtils.isEmpty(credential.appId) || TextUtils.isEmpty(credential.appKey))) {
                return null;
            }
            return credential;
        }
    }
}
