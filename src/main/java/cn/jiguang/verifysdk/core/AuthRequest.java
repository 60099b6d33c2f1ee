package cn.jiguang.verifysdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import cn.jiguang.verifysdk.api.SmsListener;
import cn.jiguang.verifysdk.api.VerifyListener;
import cn.jiguang.verifysdk.net.Logger;

/**
 * One pre-login, login or SMS request. Results travel as messages (what = code, obj = this
 * request) to the login handler, which words them and calls one of the notify methods.
 */
public class AuthRequest {

    private static final String TAG = "AuthRequest";

    public enum RequestType {
        PreLogin, LoginAuth, SmsAuth
    }

    /** Set by the login handler once the request has its result; later results are ignored. */
    public volatile boolean done;
    public LoginReporter reporter;
    /** Result message; on 6000 first the carrier token, then the encrypted payload. */
    public String message;
    /** "CM", "CU", "CT", "SMS" ... ; "" until a carrier helper sets it. */
    public String operator = "";
    public String appId;
    /** Masked number after a pre-login; the phone number for an SMS login. */
    public String maskedPhone;
    public Object gwAuth;
    public CarrierConfig config;
    public Context context;
    public RequestType requestType;
    public String sessionId;
    /** Start time in seconds. */
    public long startTime;
    public int timeoutMillis;
    public boolean autoFinish = true;

    private final Handler loginHandler;
    private volatile int resultCode;
    private VerifyListener verifyListener;
    private SmsListener smsListener;

    public AuthRequest(Context context, Handler loginHandler, RequestType requestType, long startTimeSec, int timeoutMillis) {
        Context app = context == null ? null : context.getApplicationContext();
        this.context = app != null ? app : context;
        this.loginHandler = loginHandler;
        this.requestType = requestType;
        this.startTime = startTimeSec;
        this.timeoutMillis = timeoutMillis;
        this.sessionId = UUID.randomUUID().toString();
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    public void setSmsListener(SmsListener listener) {
        this.smsListener = listener;
    }

    public void setResultCode(int code) {
        this.resultCode = code;
    }

    public void markDone() {
        done = true;
    }

    /** Hands the result code to the login handler. */
    public void sendResult(int code) {
        if (loginHandler == null) {
            Logger.warn(TAG, "no login handler, result dropped:" + code + " " + this);
            return;
        }
        loginHandler.sendMessage(loginHandler.obtainMessage(code, this));
    }

    /** Posts {@code what} to the login handler after {@code delayMillis}, e.g. the 2005 timeout. */
    public void scheduleTimeout(int what, int delayMillis) {
        if (loginHandler == null) {
            return;
        }
        loginHandler.sendMessageDelayed(loginHandler.obtainMessage(what, this), delayMillis);
    }

    public void notifyResult() {
        if (verifyListener != null) {
            notifyLoginResult();
        } else {
            notifySmsResult();
        }
    }

    public void notifyLoginResult() {
        if (verifyListener != null) {
            verifyListener.onResult(resultCode, message, operator, null);
        }
    }

    public void notifyPreLoginResult() {
        if (verifyListener == null) {
            return;
        }
        JSONObject json = null;
        if (resultCode == 7000) {
            json = new JSONObject();
            try {
                json.put("operator", operator);
                json.put("securityNum", maskedPhone);
            } catch (JSONException e) {
                Logger.warn(TAG, "preLogin result json error:" + e);
            }
        }
        verifyListener.onResult(resultCode, message, operator, json);
    }

    public void notifySmsResult() {
        if (smsListener != null) {
            smsListener.onResult(resultCode, message, maskedPhone);
        }
    }

    @Override
    public String toString() {
        return "AuthRequest{type=" + requestType + ", sessionId=" + sessionId + ", operator=" + operator
                + ", timeout=" + timeoutMillis + ", done=" + done + "}";
    }
}
