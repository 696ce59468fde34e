/*
 * Read-only product record that combines list fields (name, images, prices, sales, stars) with
 * detail fields (specs, tags, stock, SKU list). Prices are BigDecimal and counts are ints; unset
 * fields stay null or 0. skuList is the only field with a setter, so the app can attach or replace
 * the SKUs after the record is built.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product or service (SPU), with its SKUs when the detail carries them.
 */
public class CommodityEntity {
    private String id;
    private String shopId;
    private String name;
    private String shopName;
    private String lineImg;
    private String img;
    private String cover;
    private String voideo;
    /**
     * moreImgs, imgtext, specsListJson, specs and tags are single strings; any splitting or JSON
     * parsing happens outside this class.
     */
    private String moreImgs;
    private String imgtext;
    private String specsListJson;
    private String specs;
    private String tags;
    /**
     * Four separate prices, each an exact BigDecimal that may be null. Compare them with
     * compareTo, since 9.9 and 9.90 are not equal under equals.
     */
    private BigDecimal miniMoney;
    private BigDecimal minPrice;
    private BigDecimal originPrice;
    private BigDecimal price;
    private int sumStock;
    private int number;
    private float stars;
    private int sales;
    /**
     * Null until the server sends it or setSkuList sets it, so callers must check before
     * iterating.
     */
    private List<SpecEntity> skuList;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLineImg() {
        return lineImg;
    }

    public String getImg() {
        return img;
    }

    public String getCover() {
        return cover;
    }

    public String getVoideo() {
        return voideo;
    }

    public String getMoreImgs() {
        return moreImgs;
    }

    public String getImgtext() {
        return imgtext;
    }

    public String getSpecsListJson() {
        return specsListJson;
    }

    public String getSpecs() {
        return specs;
    }

    public String getTags() {
        return tags;
    }

    public BigDecimal getMiniMoney() {
        return miniMoney;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getSumStock() {
        return sumStock;
    }

    public int getNumber() {
        return number;
    }

    public float getStars() {
        return stars;
    }

    public int getSales() {
        return sales;
    }

    public List<SpecEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SpecEntity> skuList) {
        this.skuList = skuList;
    }
}
