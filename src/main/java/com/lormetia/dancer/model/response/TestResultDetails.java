/*
 * Holds a single uri string, null until setUri is called.
 */
package com.lormetia.dancer.model.response;

public class TestResultDetails {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
