package cn.jiguang.verifysdk.core.report;

import org.json.JSONException;
import org.json.JSONObject;

/** Statistics record sent once by the local init: time (seconds) and two status values (0, 0 there). */
public class StartupReport extends Report {

    private final long time;
    private final int code;
    private final int extra;

    public StartupReport(long timeSec, int code, int extra) {
        this.time = timeSec;
        this.code = code;
        this.extra = extra;
    }

    @Override
    protected String type() {
        return "startup";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("code", code);
        json.put("extra", extra);
    }
}
