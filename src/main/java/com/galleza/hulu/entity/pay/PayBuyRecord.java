package com.galleza.hulu.entity.pay;

import java.io.Serializable;

/**
 * A row of the pay/buy record list: what was paid for, the amount and when.
 */
public class PayBuyRecord implements Serializable {
    /**
     * price and createdAt stay as the strings set on them; nothing here parses, formats or checks
     * them.
     */
    private String name;
    private String price;
    private String createdAt;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
