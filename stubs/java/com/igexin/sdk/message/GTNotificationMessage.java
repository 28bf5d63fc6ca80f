/*
 * Stand-in for Getui's GTNotificationMessage (com.igexin.sdk.message), which no registry here
 * serves: the type of an SDK-drawn notification. The stand-in draws none, so none is ever made.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
