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
    private BigDecimal sumMoney;
    private BigDecimal initSumMoney;
    private BigDecimal money;
    private int isExempt;
    private int isOpen;
    private int isSuccess;
    private int userPoint;
    private LocationEntity address;
    private List<GoodsCarListEntity> productList;
    private List<CuponEntity> discountsList;

    public OrderEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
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

    public String getStateTxt() {
        return stateTxt;
    }

    public void setStateTxt(String stateTxt) {
        this.stateTxt = stateTxt;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowImgs() {
        return showImgs;
    }

    public void setShowImgs(String showImgs) {
        this.showImgs = showImgs;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStuffJson() {
        return stuffJson;
    }

    public void setStuffJson(String stuffJson) {
        this.stuffJson = stuffJson;
    }

    public String getServerPhone() {
        return serverPhone;
    }

    public void setServerPhone(String serverPhone) {
        this.serverPhone = serverPhone;
    }

    public String getServerNickname() {
        return serverNickname;
    }

    public void setServerNickname(String serverNickname) {
        this.serverNickname = serverNickname;
    }

    public String getServerHeadImg() {
        return serverHeadImg;
    }

    public void setServerHeadImg(String serverHeadImg) {
        this.serverHeadImg = serverHeadImg;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public BigDecimal getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(BigDecimal sumMoney) {
        this.sumMoney = sumMoney;
    }

    public BigDecimal getInitSumMoney() {
        return initSumMoney;
    }

    public void setInitSumMoney(BigDecimal initSumMoney) {
        this.initSumMoney = initSumMoney;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public int getIsExempt() {
        return isExempt;
    }

    public void setIsExempt(int isExempt) {
        this.isExempt = isExempt;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }

    public LocationEntity getAddress() {
        return address;
    }

    public void setAddress(LocationEntity address) {
        this.address = address;
    }

    public List<GoodsCarListEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<GoodsCarListEntity> productList) {
        this.productList = productList;
    }

    public List<CuponEntity> getDiscountsList() {
        return discountsList;
    }

    public void setDiscountsList(List<CuponEntity> discountsList) {
        this.discountsList = discountsList;
    }
}
