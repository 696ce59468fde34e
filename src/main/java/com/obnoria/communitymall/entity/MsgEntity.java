/*
 * Holds one notice as parsed from a server reply. It has no setters, so its fields are set only by
 * reflection, as a JSON parser does, and callers only read them.
 */
package com.obnoria.communitymall.entity;

/**
 * A platform or community notice (content: its HTML body, sent with the detail).
 */
public class MsgEntity {
    private String id;
    private String img;
    private String title;
    private String synopsis;
    private String createTime;
    private String source;
    /**
     * An int, so it reads 0 when a reply never set it.
     */
    private int view;
    private String content;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public int getView() {
        return view;
    }

    public String getContent() {
        return content;
    }
}
