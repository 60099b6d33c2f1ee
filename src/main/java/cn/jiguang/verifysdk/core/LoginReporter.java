package cn.jiguang.verifysdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jiguang.verifysdk.core.report.Report;

/**
 * Statistics record of one pre-login, login or SMS request: its final code and message, the
 * carrier that answered and the core id.
 */
public class LoginReporter extends Report {

    public int code;
    public String message;
    public String carrier;
    public String coreId;

    private final AuthRequest.RequestType requestType;
    private final String sessionId;
    private final long startTime;
    private final int timeoutMillis;

    public LoginReporter(AuthRequest.RequestType requestType, String sessionId, long startTime, int timeoutMillis) {
        this.requestType = requestType;
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    protected String type() {
        return "login";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("action", requestType == null ? "" : requestType.name());
        json.put("session", sessionId);
        json.put("time", startTime);
        json.put("timeout", timeoutMillis);
        json.put("code", code);
        json.put("message", message == null ? "" : message);
        json.put("carrier", carrier == null ? "" : carrier);
        json.put("coreId", coreId == null ? "" : coreId);
    }
}
