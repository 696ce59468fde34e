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
    private String moreImgs;
    private String imgtext;
    private String specsListJson;
    private String specs;
    private String tags;
    private BigDecimal miniMoney;
    private BigDecimal minPrice;
    private BigDecimal originPrice;
    private BigDecimal price;
    private int sumStock;
    private int number;
    private float stars;
    private int sales;
    private List<SpecEntity> skuList;

    public CommodityEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getLineImg() {
        return lineImg;
    }

    public void setLineImg(String lineImg) {
        this.lineImg = lineImg;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVoideo() {
        return voideo;
    }

    public void setVoideo(String voideo) {
        this.voideo = voideo;
    }

    public String getMoreImgs() {
        return moreImgs;
    }

    public void setMoreImgs(String moreImgs) {
        this.moreImgs = moreImgs;
    }

    public String getImgtext() {
        return imgtext;
    }

    public void setImgtext(String imgtext) {
        this.imgtext = imgtext;
    }

    public String getSpecsListJson() {
        return specsListJson;
    }

    public void setSpecsListJson(String specsListJson) {
        this.specsListJson = specsListJson;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public BigDecimal getMiniMoney() {
        return miniMoney;
    }

    public void setMiniMoney(BigDecimal miniMoney) {
        this.miniMoney = miniMoney;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public BigDecimal getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(BigDecimal originPrice) {
        this.originPrice = originPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getSumStock() {
        return sumStock;
    }

    public void setSumStock(int sumStock) {
        this.sumStock = sumStock;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public List<SpecEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SpecEntity> skuList) {
        this.skuList = skuList;
    }
}
