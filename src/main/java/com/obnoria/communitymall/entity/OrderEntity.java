/*
 * Holds one order in whichever of three shapes a reply sends. There are no setters, so fields are
 * set only by reflection. Any field that a reply's shape lacks keeps its default: null for objects
 * and 0 for ints. A screen should read only the fields of the shape it asked for.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * An order row, an order preview before paying, or the pay info of an order.
 */
public class OrderEntity {
    private String id;
    private String indentId;
    private String type;
    private String buttons;
    private String stateTxt;
    private String showName;
    private String showImgs;
    private String createTime;
    private String stuffJson;
    private String serverPhone;
    private String serverNickname;
    private String serverHeadImg;
    private String shopId;
    private String reason;
    /**
     * Three BigDecimal amounts kept side by side. Compare them with compareTo rather than equals,
     * because equals also weighs scale: 5.0 and 5.00 differ.
     */
    private BigDecimal sumMoney;
    private BigDecimal initSumMoney;
    private BigDecimal money;
    /**
     * The is* flags and userPoint are ints, so a reply that lacks them reads as 0. A caller can't
     * tell that apart from an explicit 0.
     */
    private int isExempt;
    private int isOpen;
    private int isSuccess;
    private int userPoint;
    /**
     * A nested LocationEntity object, not text. It is null when never set.
     */
    private LocationEntity address;
    /**
     * Both lists stay null when never set, so check them before looping.
     */
    private List<GoodsCarListEntity> productList;
    private List<CuponEntity> discountsList;

    public String getId() {
        return id;
    }

    public String getIndentId() {
        return indentId;
    }

    public String getType() {
        return type;
    }

    public String getButtons() {
        return buttons;
    }

    public String getStateTxt() {
        return stateTxt;
    }

    public String getShowName() {
        return showName;
    }

    public String getShowImgs() {
        return showImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStuffJson() {
        return stuffJson;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public String getServerNickname() {
        return serverNickname;
    }

    public String getServerHeadImg() {
        return serverHeadImg;
    }

    public String getShopId() {
        return shopId;
    }

    public String getReason() {
        return reason;
    }

    public BigDecimal getSumMoney() {
        return sumMoney;
    }

    public BigDecimal getInitSumMoney() {
        return initSumMoney;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public int getIsExempt() {
        return isExempt;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public LocationEntity getAddress() {
        return address;
    }

    public List<GoodsCarListEntity> getProductList() {
        return productList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }
}
