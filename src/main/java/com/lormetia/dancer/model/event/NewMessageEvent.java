package com.lormetia.dancer.model.event;

/**
 * 新消息
 */
public class NewMessageEvent {
}
