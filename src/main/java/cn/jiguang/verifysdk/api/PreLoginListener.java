package cn.jiguang.verifysdk.api;

import cn.jiguang.verifysdk.prelogin.callback.PreLoginListenerBase;

import org.json.JSONObject;

/**
 * Result of a pre-login: code 7000 with a JSON {"operator", "securityNum"} on success.
 * It is also a PreLoginListenerBase, so a result delivered through ListenerWrapper (the SMS
 * fallback of preLoginWithRetry) reaches it. The raw values are mapped as in VerifyFacade.preLogin:
 * the JSON is passed only when exactly three values arrive and the third is a JSONObject.
 */
public interface PreLoginListener extends PreLoginListenerBase {

    void onResult(int code, String content, JSONObject json);

    @Override
    default void onResult(int code, String content, Object... args) {
        JSONObject json = null;
        if (null != args && 3 == args.length && args[2] instanceof JSONObject) {
            json = (JSONObject) args[2];
        }
        onResult(code, content, json);
    }
}
