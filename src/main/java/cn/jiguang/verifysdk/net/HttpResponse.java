/*
 * Carries the outcome of an HTTP call: the status code, the body text and the received headers.
 * These are filled in through setters after the request runs.
 */
package cn.jiguang.verifysdk.net;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {

    private String requestUrl;
    private Map<String, Object> headers;
    private boolean cached;
    private String responseBody;
    private int responseCode;
    private int retryCount;
    private boolean finished;

    public HttpResponse(String url) {
        // A value of -1 means no status code has been received yet.
        responseCode = -1;
        requestUrl = url;
        retryCount = 0;
        cached = false;
        finished = false;
        headers = new HashMap<String, Object>();
    }

    /**
     * Leaves the URL null and the counters and flags at their Java defaults.
     */
    public HttpResponse() {
        responseCode = -1;
        headers = new HashMap<String, Object>();
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void addHeader(String key, String value) {
        if (headers != null) {
            headers.put(key, value);
        }
    }

    @Override
    public String toString() {
        // Prints only the body and the code, not the URL or the headers.
        final StringBuilder sb = new StringBuilder("HttpResponse{");
        sb.append("responseBody='").append(responseBody).append('\'');
        sb.append(", responseCode=").append(responseCode);
        sb.append('}');
        return sb.toString();
    }
}
