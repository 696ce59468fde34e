package com.obnoria.communitymall.entity;

import java.math.BigDecimal;

/**
 * A small bean the server uses for several replies: a scanned QR code, unread counts, the cart
 * summary, a price-difference item, a step of an order's flow, the unread counts per message kind.
 */
public class OtherEntity {
    private String type;
    private String id;
    private int number;
    private String ids;
    private BigDecimal countMoney;
    private int buyCountNum;
    private String name;
    private BigDecimal money;
    private String stateName;
    private String code;
    private int isEnd;
    private int cityMsgNum;
    private int communityMsgNum;
    private int threeMsgNum;

    public OtherEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public BigDecimal getCountMoney() {
        return countMoney;
    }

    public void setCountMoney(BigDecimal countMoney) {
        this.countMoney = countMoney;
    }

    public int getBuyCountNum() {
        return buyCountNum;
    }

    public void setBuyCountNum(int buyCountNum) {
        this.buyCountNum = buyCountNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getCityMsgNum() {
        return cityMsgNum;
    }

    public void setCityMsgNum(int cityMsgNum) {
        this.cityMsgNum = cityMsgNum;
    }

    public int getCommunityMsgNum() {
        return communityMsgNum;
    }

    public void setCommunityMsgNum(int communityMsgNum) {
        this.communityMsgNum = communityMsgNum;
    }

    public int getThreeMsgNum() {
        return threeMsgNum;
    }

    public void setThreeMsgNum(int threeMsgNum) {
        this.threeMsgNum = threeMsgNum;
    }
}
