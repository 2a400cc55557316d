/*
 * Purchasable item description used to start a payment. It can be built empty and filled by
 * setters, or built in one call with the six-argument constructor. Both the item kind and the
 * payment kind are ints whose allowed values are not checked here.
 */
package com.galleza.hulu.entity.pay;

import java.io.Serializable;

/**
 * A thing to pay for (a top-up package, a membership, a resource): its kind, name, description, payment kind, price and product id.
 */
public class PayModel implements Serializable {
    private int type;
    private String name;
    private String des;
    private int payType;
    /**
     * Price is a double, so amounts are binary floating point. Turning it into a currency string
     * needs explicit rounding.
     */
    private double price;
    private String productId;

    /**
     * Needed alongside the full constructor so that an empty instance can be created and then
     * filled through the setters.
     */
    public PayModel() {
    }

    /**
     * Arguments are stored in the order given. Type and payType are both ints, so swapping them
     * still compiles.
     */
    public PayModel(int type, String name, String des, int payType, double price, String productId) {
        this.type = type;
        this.name = name;
        this.des = des;
        this.payType = payType;
        this.price = price;
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
