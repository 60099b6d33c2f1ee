/*
 * Record of one environment check. The caller fills it through the setters, and fill adds the time
 * in seconds, a 0/1 success code, the mobile and Wi-Fi flags and the network type to a report of
 * type verify_enable.
 */
package cn.jiguang.verifysdk.core.report;

import org.json.JSONException;
import org.json.JSONObject;

/** Statistics record of one environment check (checkVerifyEnable). */
public class VerifyEnableRecord extends Report {

    /**
     * Check time in seconds, fixed when the record is constructed.
     */
    private final long time;
    private boolean mobileNetEnable;
    private boolean wifiNetEnable;
    private int netType;
    private boolean succeed;

    public VerifyEnableRecord(long timeSec) {
        this.time = timeSec;
    }

    public void setMobileNetEnable(boolean enable) {
        this.mobileNetEnable = enable;
    }

    public void setWifiNetEnable(boolean enable) {
        this.wifiNetEnable = enable;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    /** The record's own code: 0 when the check succeeded, else 1. */
    public int getResultCode() {
        return succeed ? 0 : 1;
    }

    @Override
    protected String type() {
        return "verify_enable";
    }

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("time", time);
        // Derived rather than stored: for example, setSucceed(false), or never calling it, sends
        // code 1.
        json.put("code", getResultCode());
        json.put("mobile", mobileNetEnable);
        json.put("wifi", wifiNetEnable);
        json.put("netType", netType);
    }
}
