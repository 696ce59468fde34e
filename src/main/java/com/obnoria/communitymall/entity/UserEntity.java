/*
 * Holds the logged-in user's profile as parsed from a reply. Only headImg has a setter, so a
 * caller can replace the avatar on this object while every other field stays as parsed.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;

/**
 * The logged-in user.
 */
public class UserEntity {
    private String id;
    /**
     * This token is separate from the one UserInfoUtil saves. The login check reads only the saved
     * copy.
     */
    private String token;
    private String headImg;
    private String nickname;
    private String birthday;
    private String sex;
    private BigDecimal money;
    private int point;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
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

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public int getPoint() {
        return point;
    }
}
