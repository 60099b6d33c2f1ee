// Stand-in for the mobile carriers' SDKs and gateways (China Mobile "CM", China Unicom "CU",
// China Telecom "CT"): the sign-in service that tells an app the number of the SIM in the device.
// Pre-login answers for the device's own SIM (read through TelephonyManager) with the masked
// number and a one-time access code that expires; login trades a valid code for a token. A wrong
// carrier, no SIM, no line number, or an unknown, used or expired code fails.
package carrier;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CarrierGateway {

    /** How long an access code from preLogin can be traded for a token. */
    public static long codeLifetimeMillis = 120_000L;

    /** code 0 = ok; otherwise message says why. */
    public static final class Result {
        public int code;
        public String message;
        public String maskedNumber;
        public String accessCode;
        public String token;
    }

    private static final int ERR_ARGUMENT = 1000;
    private static final int ERR_NO_SIM = 1001;
    private static final int ERR_WRONG_CARRIER = 1002;
    private static final int ERR_NO_NUMBER = 1003;
    private static final int ERR_UNKNOWN_CODE = 1004;
    private static final int ERR_CODE_EXPIRED = 1005;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Access codes not yet traded, by code. */
    private static final Map<String, Grant> GRANTS = new HashMap<String, Grant>();

    private static final class Grant {
        final String carrier;
        final String maskedNumber;
        final long expiresAt;

        Grant(String carrier, String maskedNumber, long expiresAt) {
            this.carrier = carrier;
            this.maskedNumber = maskedNumber;
            this.expiresAt = expiresAt;
        }
    }

    private CarrierGateway() {
    }

    /**
     * Pre-login for the SIM of the device: its carrier must be {@code carrier} ("CM", "CU", "CT")
     * and it must have a line number.
     */
    public static Result preLogin(Context ctx, String carrier, String appId) {
        if (ctx == null || TextUtils.isEmpty(carrier)) {
            return failure(ERR_ARGUMENT, "invalid request");
        }
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return failure(ERR_NO_SIM, "no usable SIM card");
        }
        String simCarrier = carrierOf(operatorCode(tm));
        if (simCarrier == null || !simCarrier.equals(carrier)) {
            return failure(ERR_WRONG_CARRIER, "SIM carrier " + (simCarrier == null ? "unknown" : simCarrier)
                    + " does not match " + carrier);
        }
        String number = lineNumber(tm);
        if (number == null) {
            return failure(ERR_NO_NUMBER, "phone number unavailable");
        }
        Result result = new Result();
        result.code = 0;
        result.message = "preLogin success";
        result.maskedNumber = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
        result.accessCode = randomHex(16);
        long now = System.currentTimeMillis();
        synchronized (GRANTS) {
            purgeExpired(now);
            GRANTS.put(result.accessCode, new Grant(carrier, result.maskedNumber, now + codeLifetimeMillis));
        }
        return result;
    }

    /** Trades a valid, unexpired, unused access code of {@code carrier} for a token. */
    public static Result login(Context ctx, String carrier, String accessCode) {
        if (TextUtils.isEmpty(carrier) || TextUtils.isEmpty(accessCode)) {
            return failure(ERR_ARGUMENT, "no access code");
        }
        Grant grant;
        synchronized (GRANTS) {
            // single use: a code is gone once it has been presented
            grant = GRANTS.remove(accessCode);
        }
        if (grant == null || !grant.carrier.equals(carrier)) {
            return failure(ERR_UNKNOWN_CODE, "unknown or used access code");
        }
        if (System.currentTimeMillis() >= grant.expiresAt) {
            return failure(ERR_CODE_EXPIRED, "access code expired");
        }
        Result result = new Result();
        result.code = 0;
        result.message = "login success";
        result.maskedNumber = grant.maskedNumber;
        result.token = randomHex(24);
        return result;
    }

    /**
     * CM SDK's network info: {"operatortype": "0".."4", "networktype": "0".."3"}; networktype 0 none,
     * 1 mobile data only, 2 wifi only, 3 both.
     */
    public static JSONObject getNetworkInfo(Context ctx) {
        String operatorType = "0";
        int networkType = 0;
        if (ctx != null) {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                operatorType = operatorType(operatorCode(tm));
            }
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                boolean mobile = false;
                boolean wifi = false;
                try {
                    NetworkInfo active = cm.getActiveNetworkInfo();
                    if (active != null && active.isConnected()) {
                        mobile = active.getType() == ConnectivityManager.TYPE_MOBILE;
                        wifi = active.getType() == ConnectivityManager.TYPE_WIFI;
                    }
                    mobile = mobile || isConnected(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
                    wifi = wifi || isConnected(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
                } catch (SecurityException ignored) {
                    // without ACCESS_NETWORK_STATE nothing is known
                }
                networkType = (mobile ? 1 : 0) + (wifi ? 2 : 0);
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", operatorType);
            json.put("networktype", String.valueOf(networkType));
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        return json;
    }

    private static boolean isConnected(NetworkInfo info) {
        return info != null && info.isConnected();
    }

    /** The SIM's MCC-MNC, else the network's; "" when neither is known. */
    private static String operatorCode(TelephonyManager tm) {
        String code = null;
        try {
            code = tm.getSimOperator();
            if (TextUtils.isEmpty(code)) {
                code = tm.getNetworkOperator();
            }
        } catch (Throwable ignored) {
            // treated as unknown
        }
        return code == null ? "" : code;
    }

    /** "1" CM, "2" CU, "3" CT, "4" CMHK, "0" other. */
    private static String operatorType(String code) {
        if (startsWithAny(code, "46000", "46002", "46004", "46007", "46008")) {
            return "1";
        }
        if (startsWithAny(code, "46001", "46006", "46009")) {
            return "2";
        }
        if (startsWithAny(code, "46003", "46005", "46011")) {
            return "3";
        }
        if (startsWithAny(code, "45412", "45413")) {
            return "4";
        }
        return "0";
    }

    /** CM's gateway also serves CMHK SIMs. */
    private static String carrierOf(String code) {
        String type = operatorType(code);
        if ("1".equals(type) || "4".equals(type)) {
            return "CM";
        }
        if ("2".equals(type)) {
            return "CU";
        }
        if ("3".equals(type)) {
            return "CT";
        }
        return null;
    }

    private static boolean startsWithAny(String code, String... prefixes) {
        for (String prefix : prefixes) {
            if (code.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The line number as digits without the country code 86; null when there is none usable. */
    private static String lineNumber(TelephonyManager tm) {
        String raw;
        try {
            raw = tm.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
        if (raw == null) {
            return null;
        }
        String digits = raw.replaceAll("[^0-9]", "");
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits.length() >= 8 ? digits : null;
    }

    /** Forgets codes long past expiry (recently expired ones still answer "expired"). */
    private static void purgeExpired(long now) {
        Iterator<Map.Entry<String, Grant>> it = GRANTS.entrySet().iterator();
        while (it.hasNext()) {
            if (now >= it.next().getValue().expiresAt + 600_000L) {
                it.remove();
            }
        }
    }

    private static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder sb = new StringBuilder(bytes * 2);
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Result failure(int code, String message) {
        Result result = new Result();
        result.code = code;
        result.message = message;
        return result;
    }
}
