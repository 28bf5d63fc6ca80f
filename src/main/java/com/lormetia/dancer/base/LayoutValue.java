/*
 * Holds static screen width and height; both stay 0 until assigned.
 */
package com.lormetia.dancer.base;

/**
 * 屏幕尺寸，BaseApplication 启动时写入
 */
public class LayoutValue {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}
