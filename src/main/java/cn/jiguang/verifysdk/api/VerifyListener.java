package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Result of a login or token request: code, content (the token on success), the operator and an
 * optional JSON extra.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject extra);
}
