package com.obnoria.communitymall.entity;

import java.util.List;

/**
 * A coupon, or a shop's group of coupons (discountsList).
 */
public class CuponEntity {
    private String id;
    private String name;
    private String shopName;
    private String conflictIds;
    private double money;
    private int isGet;
    private List<CommodityEntity> goodsInfoList;
    private List<CuponEntity> discountsList;
    private String astrict;
    private String scopeName;
    private String pastTime;
    private String useTime;

    public CuponEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getConflictIds() {
        return conflictIds;
    }

    public void setConflictIds(String conflictIds) {
        this.conflictIds = conflictIds;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public List<CommodityEntity> getGoodsInfoList() {
        return goodsInfoList;
    }

    public void setGoodsInfoList(List<CommodityEntity> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }

    public void setDiscountsList(List<CuponEntity> discountsList) {
        this.discountsList = discountsList;
    }

    public String getAstrict() {
        return astrict;
    }

    public void setAstrict(String astrict) {
        this.astrict = astrict;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public String getPastTime() {
        return pastTime;
    }

    public void setPastTime(String pastTime) {
        this.pastTime = pastTime;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
