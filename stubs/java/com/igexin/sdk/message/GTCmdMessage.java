/*
 * Stand-in for Getui's GTCmdMessage (com.igexin.sdk.message), which no registry here serves: the
 * type of a command result. The stand-in sends no commands, so none is ever made.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
