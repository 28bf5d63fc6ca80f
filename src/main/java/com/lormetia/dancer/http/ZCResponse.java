/*
 * JSON envelope that HttpManager parses each server reply into; fastjson fills it through the
 * setters.
 */
package com.lormetia.dancer.http;

import com.alibaba.fastjson.JSONObject;

/**
 * 服务器返回：code 为 "100000" 时成功，数据在 mainData（或 data）中
 */
public class ZCResponse {
    public static final String SUCCESS = "100000";

    private String code;
    private String msg;
    /**
     * Second text field; HttpManager shows it whenever msg is null.
     */
    private String message;
    private JSONObject mainData;
    private String data;

    /**
     * Calling equals on the constant means a null or missing code counts as failure instead of
     * throwing.
     */
    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public JSONObject getMainData() {
        return mainData;
    }

    public void setMainData(JSONObject mainData) {
        this.mainData = mainData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
