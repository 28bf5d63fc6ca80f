/*
 * Declares a single no-argument callback, run through the call method.
 */
package com.lormetia.dancer.prevalid.interf;

public interface Action {

    void call();
}
