/*
 * Holds one SKU: its product id, stock and two prices. The prices are double, not BigDecimal, so
 * format them before display: 0.1 + 0.2 as double prints 0.30000000000000004.
 */
package com.obnoria.communitymall.entity;

/**
 * One SKU of a product.
 */
public class SpecEntity {
    private String id;
    private String spuId;
    private int stock;
    private double market;
    private double price;
    private String specsJson;

    public String getId() {
        return id;
    }

    public String getSpuId() {
        return spuId;
    }

    public int getStock() {
        return stock;
    }

    public double getMarket() {
        return market;
    }

    public double getPrice() {
        return price;
    }

    public String getSpecsJson() {
        return specsJson;
    }
}
