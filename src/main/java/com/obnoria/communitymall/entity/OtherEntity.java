/*
 * One read-only bean reused across several unrelated replies. Each reply fills only its own
 * fields, and the rest keep their defaults: null for objects, 0 for numbers. A caller must read
 * only the fields of the reply it asked for, since a 0 here can mean either none or not sent.
 */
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
    /**
     * countMoney and money are BigDecimal, which keeps decimals exact. Compare them with
     * compareTo, because equals also weighs scale.
     */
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

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getIds() {
        return ids;
    }

    public BigDecimal getCountMoney() {
        return countMoney;
    }

    public int getBuyCountNum() {
        return buyCountNum;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCode() {
        return code;
    }

    public int getIsEnd() {
        return isEnd;
    }

    public int getCityMsgNum() {
        return cityMsgNum;
    }

    public int getCommunityMsgNum() {
        return communityMsgNum;
    }

    public int getThreeMsgNum() {
        return threeMsgNum;
    }
}
