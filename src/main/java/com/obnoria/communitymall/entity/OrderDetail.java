/*
 * Carries the full detail of one order as a read-only bean. It has no setters, so its fields are
 * set only by reflection, as a JSON parser does. Any field a reply leaves out keeps its default:
 * null for objects and 0 for numbers. The nested lists hold OtherEntity and CommodityEntity items,
 * so a screen can draw the order's flow and its products from this one object.
 */
package com.obnoria.communitymall.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * The detail of a goods or service order.
 */
public class OrderDetail {
    private String id;
    private String type;
    private String buttons;
    private String flowState;
    private String orderType;
    private String fileType;
    private String text;
    /**
     * When this holds a voice file uploaded through OssUtils, the URL may end in "_<seconds>". The
     * object key itself has no '_', so splitting at the first '_' separates the two parts.
     */
    private String voice;
    private String imgs;
    private String showName;
    private String remark;
    private String stuffJson;
    private String payWay;
    private String serverName;
    private String serverHeadImg;
    private String serverPhone;
    private String shopId;
    /**
     * The amounts are BigDecimal, so they keep exact decimal places. Compare them with compareTo,
     * because equals also weighs scale: 2.0 and 2.00 are not equal.
     */
    private BigDecimal sumMoney;
    private BigDecimal serviceMoney;
    /**
     * The steps of the order's flow, in the shape OtherEntity gives a flow step. The list stays
     * null if never set, so check it before looping.
     */
    private List<OtherEntity> flowStateList;
    /**
     * Also null if never set; check it before iterating.
     */
    private List<CommodityEntity> productList;
    private BigDecimal earnings;
    private BigDecimal discountsMoney;
    private String linkman;
    private String phone;
    private String address;
    private String number;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getButtons() {
        return buttons;
    }

    public String getFlowState() {
        return flowState;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getFileType() {
        return fileType;
    }

    public String getText() {
        return text;
    }

    public String getVoice() {
        return voice;
    }

    public String getImgs() {
        return imgs;
    }

    public String getShowName() {
        return showName;
    }

    public String getRemark() {
        return remark;
    }

    public String getStuffJson() {
        return stuffJson;
    }

    public String getPayWay() {
        return payWay;
    }

    public String getServerName() {
        return serverName;
    }

    public String getServerHeadImg() {
        return serverHeadImg;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public String getShopId() {
        return shopId;
    }

    public BigDecimal getSumMoney() {
        return sumMoney;
    }

    public BigDecimal getServiceMoney() {
        return serviceMoney;
    }

    public List<OtherEntity> getFlowStateList() {
        return flowStateList;
    }

    public List<CommodityEntity> getProductList() {
        return productList;
    }

    public BigDecimal getEarnings() {
        return earnings;
    }

    public BigDecimal getDiscountsMoney() {
        return discountsMoney;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }
}
