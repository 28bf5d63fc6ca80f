/*
 * Three states a load can be in: in progress, succeeded or failed.
 */
package com.lormetia.dancer.enums;

public enum LoadStateEnum {

    /**
     * 加载中
     */
    LOADING,

    /**
     * 加载成功
     */
    LOAD_SUCCESS,

    /**
     * 加载失败
     */
    LOAD_FAIL
}
