/*
 * Immutable event that holds one int type, fixed at construction.
 */
package com.obnoria.communitymall.entity;

/**
 * EventBus event carrying a numeric type.
 */
public class EventBusMsgBean {
    private int type;

    public EventBusMsgBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
