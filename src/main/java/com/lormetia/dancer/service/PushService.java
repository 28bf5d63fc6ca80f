/*
 * Subclasses the push SDK's PushService unchanged, placing it in this package.
 */
package com.lormetia.dancer.service;

public class PushService extends com.igexin.sdk.PushService {
}
