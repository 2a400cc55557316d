/*
 * Records one sale of a resource: order id, buying user, income, low price and creation time,
 * added to the fields inherited from SimpleResource.
 */
package com.galleza.hulu.entity.resource.mamage;

import com.galleza.hulu.entity.account.SimpleUser;
import com.galleza.hulu.entity.resource.SimpleResource;

public class ResourceOrder extends SimpleResource {

    private String orderId;
    private SimpleUser consumer;
    /**
     * Money is held as double, so sums such as 0.1 + 0.2 are not exact. Round before display or
     * comparison.
     */
    private double income;
    private double lowPrice;
    private String createdAt;


    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public SimpleUser getConsumer() {
        return consumer;
    }

    public void setConsumer(SimpleUser consumer) {
        this.consumer = consumer;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public double getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
