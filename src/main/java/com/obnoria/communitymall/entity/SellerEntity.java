/*
 * Holds one shop or service provider as read-only data, set only by reflection since there are no
 * setters. The same class serves list rows and detail pages. Any field a reply omits keeps its
 * default: null for objects, 0 for numbers.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A shop or service provider.
 */
public class SellerEntity {
    private String id;
    /**
     * id and shopId are kept apart, and nothing here copies one into the other. Read the one the
     * reply actually fills.
     */
    private String shopId;
    private String nickname;
    private String name;
    private String shopName;
    private String headImg;
    private String backImg;
    private String lineImg;
    private String address;
    private String notice;
    private String businessTime;
    private String linkPhone;
    private String discounts;
    private String tags;
    /**
     * The coordinates arrive as text. A caller must parse them, for example with
     * Double.parseDouble, before any map or distance math, and must handle null or empty values.
     */
    private String latitude;
    private String longitude;
    /**
     * distance and minPrice are BigDecimal, so they are exact decimals. Compare them with
     * compareTo, because equals also weighs scale: 1.0 and 1.00 differ.
     */
    private BigDecimal distance;
    private BigDecimal minPrice;
    /**
     * A float rating; it reads 0 when never set.
     */
    private float star;
    private int collect;
    /**
     * Null when never set; check it before looping.
     */
    private List<CommodityEntity> goodsList;
    private int goodsNum;
    private int monthSales;
    private int sales;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getBackImg() {
        return backImg;
    }

    public String getLineImg() {
        return lineImg;
    }

    public String getAddress() {
        return address;
    }

    public String getNotice() {
        return notice;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getLinkPhone() {
        return linkPhone;
    }

    public String getDiscounts() {
        return discounts;
    }

    public String getTags() {
        return tags;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public BigDecimal getDistance() {
        return distance;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public float getStar() {
        return star;
    }

    public int getCollect() {
        return collect;
    }

    public List<CommodityEntity> getGoodsList() {
        return goodsList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getMonthSales() {
        return monthSales;
    }

    public int getSales() {
        return sales;
    }
}
