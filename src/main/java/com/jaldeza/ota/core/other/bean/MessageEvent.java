/*
 * Wraps one public, mutable text message as an event object.
 */
package com.jaldeza.ota.core.other.bean;

public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
