package com.garmeto.distribution.bean;

/**
 * RxBus event: a type code the lists react to, with a payload.
 */
public class MsgEvent<T> {
    private int type;
    private T data;

    public MsgEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }
}
