/*
 * Field-less event type that carries meaning only through its class.
 */
package com.lormetia.dancer.model.event;

public class UpdateVideoEvent {
}
