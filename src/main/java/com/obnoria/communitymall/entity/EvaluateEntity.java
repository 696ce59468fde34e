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
    private String imgs;
    private String reply;
    private String shopNickname;
    private String shopHeadImg;
    private int discussNum;
    private float shopStar;

    public EvaluateEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getShopNickname() {
        return shopNickname;
    }

    public void setShopNickname(String shopNickname) {
        this.shopNickname = shopNickname;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }

    public void setShopHeadImg(String shopHeadImg) {
        this.shopHeadImg = shopHeadImg;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public float getShopStar() {
        return shopStar;
    }

    public void setShopStar(float shopStar) {
        this.shopStar = shopStar;
    }
}
