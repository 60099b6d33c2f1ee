package cn.jiguang.verifysdk.core.report;

import org.json.JSONException;
import org.json.JSONObject;

/** Statistics record of one init: its start time (seconds) and result code. */
public class InitRecord extends Report {

    private final long time;
    private int code;

    public InitRecord(long timeSec) {
        this.time = timeSec;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    protected String type() {
        return "init";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("code", code);
    }
}
