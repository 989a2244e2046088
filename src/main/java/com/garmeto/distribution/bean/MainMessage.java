package com.garmeto.distribution.bean;

/**
 * EventBus message to MainActivity; its text is a code ("0", "1", "5", "6", "7").
 */
public class MainMessage {
    private String message;

    public MainMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
