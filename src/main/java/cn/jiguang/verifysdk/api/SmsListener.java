package cn.jiguang.verifysdk.api;

/**
 * Result of an SMS login: code 4000 with the login token as content on success.
 */
public interface SmsListener {
    void onResult(int code, String content, String msg);
}
