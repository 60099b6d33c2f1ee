package cn.jiguang.verifysdk.sms.callback;

/**
 * Result of checking an SMS code with the SDK's server. Called on a background thread.
 */
public interface SmsLoginCallback {
    /**
     * code 4000; msg is the SMS login token the server issued; phone is the number that logged in.
     */
    void onSuccess(int code, String msg, String phone);

    void onFailure(int code, String msg);
}
