package com.obnoria.communitymall.entity;

import java.util.List;

/**
 * The detail of a shop, or of a product with its shop.
 */
public class SellerBaseEntity {
    private SellerEntity shopInfo;
    private CommodityEntity spuInfo;
    private List<SpecEntity> skuList;
    private List<CuponEntity> discountsList;
    private List<CategoryEntity> classifyList;
    private int isCollect;

    public SellerBaseEntity() {
    }

    public SellerEntity getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(SellerEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    public CommodityEntity getSpuInfo() {
        return spuInfo;
    }

    public void setSpuInfo(CommodityEntity spuInfo) {
        this.spuInfo = spuInfo;
    }

    public List<SpecEntity> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SpecEntity> skuList) {
        this.skuList = skuList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }

    public void setDiscountsList(List<CuponEntity> discountsList) {
        this.discountsList = discountsList;
    }

    public List<CategoryEntity> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(List<CategoryEntity> classifyList) {
        this.classifyList = classifyList;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
