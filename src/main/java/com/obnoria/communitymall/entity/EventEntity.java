/*
 * Immutable event that holds a status string fixed at construction; a null status stays null for
 * subscribers.
 */
package com.obnoria.communitymall.entity;

/**
 * EventBus event carrying a status string (see utils.CMD).
 */
public class EventEntity {
    private String status;

    public EventEntity(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
