/*
 * Holds one log step of an order as two read-only strings. They are set only by reflection, since
 * there are no setters.
 */
package com.obnoria.communitymall.entity;

/**
 * One step of an order's log.
 */
public class OrderRecordEntity {
    private String createTime;
    private String content;

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
