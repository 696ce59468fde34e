package com.obnoria.communitymall.entity;

/**
 * One step of an order's log.
 */
public class OrderRecordEntity {
    private String createTime;
    private String content;

    public OrderRecordEntity() {
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
