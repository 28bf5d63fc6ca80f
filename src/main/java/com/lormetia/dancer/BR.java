/*
 * Integer ids for data-binding variables; _all is id zero.
 */
package com.lormetia.dancer;

public class BR {
    public static final int _all = 0;
    public static final int requestStarApply = 1;
    public static final int starShow = 2;
}
