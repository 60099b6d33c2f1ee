/*
 * Holds the settings for one HTTP call: the target URL, a mutable header map, connect and read
 * timeouts, and an optional Android Network to bind the call to.
 */
package cn.jiguang.verifysdk.net;

import android.net.Network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private Map<String, String> headers;
    private int connectTimeout;
    private int readTimeout;
    private Network network;

    public HttpRequest(String url){
        this.url = url;
        // A value of -1 marks a timeout as unset. The setters reject negative values, so only this
        // constructor can produce -1.
        this.connectTimeout = -1;
        this.readTimeout = -1;
        this.headers = new HashMap<String, String>();
    }

    public String getUrl(){
        return url;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int timeout){
        if(timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }

        this.connectTimeout = timeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int timeout){
        if(timeout < 0) {
            throw new IllegalArgumentException("timeout can not be negative");
        }

        this.readTimeout = timeout;
    }

    public void addHeader(String key, String value){
        // Putting an existing key replaces its value, so each header name carries exactly one
        // value.
        this.headers.put(key, value);
    }

    public void setUserAgent(String value){
        this.headers.put("User-Agent", value);
    }

    /**
     * Returns the live map, so any change made through it alters this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }


    public void setNetwork(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return this.network;
    }
}
