/*
 * Read-only coupon record that can also act as a group: discountsList holds nested CuponEntity
 * items, and goodsInfoList holds the products that go with it. money is a double, so amounts are
 * binary floating point; format them before display, since for example 0.1 + 0.2 prints
 * 0.30000000000000004. isGet is 0 when absent.
 */
package com.obnoria.communitymall.entity;

import java.util.List;

/**
 * A coupon, or a shop's group of coupons (discountsList).
 */
public class CuponEntity {
    private String id;
    private String name;
    private String shopName;
    /**
     * A single string; separating the ids happens outside this class.
     */
    private String conflictIds;
    private double money;
    private int isGet;
    private List<CommodityEntity> goodsInfoList;
    private List<CuponEntity> discountsList;
    private String astrict;
    private String scopeName;
    private String pastTime;
    private String useTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public String getConflictIds() {
        return conflictIds;
    }

    public double getMoney() {
        return money;
    }

    public int getIsGet() {
        return isGet;
    }

    public List<CommodityEntity> getGoodsInfoList() {
        return goodsInfoList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }

    public String getAstrict() {
        return astrict;
    }

    public String getScopeName() {
        return scopeName;
    }

    public String getPastTime() {
        return pastTime;
    }

    public String getUseTime() {
        return useTime;
    }
}
