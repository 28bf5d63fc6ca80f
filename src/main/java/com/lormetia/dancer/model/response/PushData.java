/*
 * Both fields are Strings and null until set; the class never parses data, so parsing and any
 * failure on malformed text happen in the caller.
 */
package com.lormetia.dancer.model.response;

import java.io.Serializable;

/**
 * data is JSON text whose shape depends on option.
 */
public class PushData implements Serializable {
    /**
     * Kept at 1L so serialized instances stay readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    private String option;
    private String data;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
