/*
 * Forum post record with the author's profile, text, attachments and counters. It is Serializable,
 * so a post can be passed whole. like and supportNum are the only mutable fields, so a like can be
 * updated on the record in place.
 */
package com.obnoria.communitymall.entity;

import java.io.Serializable;

/**
 * A forum post.
 */
public class ForumEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String headImg;
    private String nickname;
    private String createTime;
    private String content;
    private String topicId;
    private String classify;
    private String sex;
    private String accessoryType;
    /**
     * One string for all attachment URLs; splitting it happens outside this class.
     */
    private String accessoryUrls;
    /**
     * like is a String while supportNum is an int, and discussNum is also a String, so read each
     * counter with its own type.
     */
    private String like;
    private int supportNum;
    private String discussNum;
    /**
     * mine is an int here, while EvaluateEntity holds it as a String.
     */
    private int mine;
    private int flowState;

    public String getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getClassify() {
        return classify;
    }

    public String getSex() {
        return sex;
    }

    public String getAccessoryType() {
        return accessoryType;
    }

    public String getAccessoryUrls() {
        return accessoryUrls;
    }

    public String getLike() {
        return like;
    }

    public void setLike(String like) {
        this.like = like;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public String getDiscussNum() {
        return discussNum;
    }

    public int getMine() {
        return mine;
    }

    public int getFlowState() {
        return flowState;
    }
}
