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
    private BigDecimal sumMoney;
    private BigDecimal serviceMoney;
    private List<OtherEntity> flowStateList;
    private List<CommodityEntity> productList;
    private BigDecimal earnings;
    private BigDecimal discountsMoney;
    private String linkman;
    private String phone;
    private String address;
    private String number;
    private String createTime;

    public OrderDetail() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getFlowState() {
        return flowState;
    }

    public void setFlowState(String flowState) {
        this.flowState = flowState;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStuffJson() {
        return stuffJson;
    }

    public void setStuffJson(String stuffJson) {
        this.stuffJson = stuffJson;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerHeadImg() {
        return serverHeadImg;
    }

    public void setServerHeadImg(String serverHeadImg) {
        this.serverHeadImg = serverHeadImg;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public BigDecimal getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(BigDecimal sumMoney) {
        this.sumMoney = sumMoney;
    }

    public BigDecimal getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(BigDecimal serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public List<OtherEntity> getFlowStateList() {
        return flowStateList;
    }

    public void setFlowStateList(List<OtherEntity> flowStateList) {
        this.flowStateList = flowStateList;
    }

    public List<CommodityEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<CommodityEntity> productList) {
        this.productList = productList;
    }

    public BigDecimal getEarnings() {
        return earnings;
    }

    public void setEarnings(BigDecimal earnings) {
        this.earnings = earnings;
    }

    public BigDecimal getDiscountsMoney() {
        return discountsMoney;
    }

    public void setDiscountsMoney(BigDecimal discountsMoney) {
        this.discountsMoney = discountsMoney;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
