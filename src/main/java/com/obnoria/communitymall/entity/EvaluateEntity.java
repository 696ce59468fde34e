/*
 * Read-only review or comment record that holds the author's profile fields, the text and images,
 * a shop reply with the shop's profile, a reply count and a star score. It is Serializable so a
 * whole entry can be passed where Serializable is required. Keeping serialVersionUID at 1L keeps
 * instances serialized earlier readable.
 */
package com.obnoria.communitymall.entity;

import java.io.Serializable;

/**
 * A review of a shop or product, or a comment on a forum post.
 */
public class EvaluateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String content;
    private String createTime;
    private String headImg;
    private String nickname;
    private String sex;
    private String mine;
    private String userType;
    /**
     * One string for all images; splitting it happens outside this class.
     */
    private String imgs;
    private String reply;
    private String shopNickname;
    private String shopHeadImg;
    private int discussNum;
    /**
     * A float score, 0 when absent.
     */
    private float shopStar;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getMine() {
        return mine;
    }

    public String getUserType() {
        return userType;
    }

    public String getImgs() {
        return imgs;
    }

    public String getReply() {
        return reply;
    }

    public String getShopNickname() {
        return shopNickname;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public float getShopStar() {
        return shopStar;
    }
}
