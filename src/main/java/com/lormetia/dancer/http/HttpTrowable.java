/*
 * Exception that carries an error code string next to its message; HttpManager passes it to
 * doFaild.
 */
package com.lormetia.dancer.http;

public class HttpTrowable extends Exception {
    private String errorCode;

    public HttpTrowable(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
