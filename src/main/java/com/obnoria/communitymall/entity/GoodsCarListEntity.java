/*
 * Cart line record: product and shop identity, chosen specs, quantity, stock and states, price and
 * service money, plus a select flag. buyNum and select are the only mutable fields, so changes to
 * quantity and selection update the record in place. Totals are worked out from price and buyNum
 * outside this class.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;

/**
 * A shopping-cart line (one SKU of a product), with its client-side selection.
 */
public class GoodsCarListEntity {
    private String id;
    private String shopId;
    private String shopName;
    private String lineImg;
    private String spuName;
    private String specsJson;
    /**
     * setBuyNum accepts any int and does not check it against stock.
     */
    private int buyNum;
    private int stock;
    private int skuState;
    private int spuState;
    private boolean select;
    /**
     * Exact amount that may be null. For example, a line total of 12.50 times 3 is
     * price.multiply(BigDecimal.valueOf(buyNum)), which gives 37.50.
     */
    private BigDecimal price;
    private BigDecimal serviceMoney;

    public String getId() {
        return id;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLineImg() {
        return lineImg;
    }

    public String getSpuName() {
        return spuName;
    }

    public String getSpecsJson() {
        return specsJson;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getStock() {
        return stock;
    }

    public int getSkuState() {
        return skuState;
    }

    public int getSpuState() {
        return spuState;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getServiceMoney() {
        return serviceMoney;
    }
}
