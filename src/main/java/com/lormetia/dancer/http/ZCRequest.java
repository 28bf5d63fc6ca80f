/*
 * Mutable holder for one HTTP call: a relative url, string params and optional headers, all read
 * by HttpManager when it sends the request.
 */
package com.lormetia.dancer.http;

import java.util.HashMap;
import java.util.Map;

public class ZCRequest {
    private String url;
    /**
     * Created empty, so getParams() is never null and can always be iterated; putting a key again
     * overwrites the earlier value.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Stays null until putHeader is first called, so getHeaders() may return null.
     */
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void putParams(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void putHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
