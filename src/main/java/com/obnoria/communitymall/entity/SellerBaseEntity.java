/*
 * Groups a shop with, for a product reply, that product's SPU and SKUs, plus coupons and
 * categories, so one object feeds a detail page. Fields a reply leaves out stay null, or 0 for
 * isCollect.
 */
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

    public SellerEntity getShopInfo() {
        return shopInfo;
    }

    public CommodityEntity getSpuInfo() {
        return spuInfo;
    }

    public List<SpecEntity> getSkuList() {
        return skuList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }

    public List<CategoryEntity> getClassifyList() {
        return classifyList;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
