/*
 * Holds one top-up choice as strings: an amount, an optional name, an optional previous price and
 * a flag for a discounted offer. Each of the three constructors sets a different subset of these
 * and leaves the rest null or false. Equality and hashing use amount, oldPrice and isPreferential
 * together.
 */
package com.galleza.hulu.entity.pay;

/**
 *
 * Class Note: 支付条目
 * Class Detail: 余额充值条目
 *
 */

public class AccountBalance {
    private String name;
    private String amount;
    private String oldPrice;
    private boolean isPreferential;

    public AccountBalance(String amount) {
        this.amount = amount;
    }

    public AccountBalance(String amount, String oldPrice, boolean isPreferential) {
        this.amount = amount;
        this.oldPrice = oldPrice;
        this.isPreferential = isPreferential;
    }

    public AccountBalance(String name, String amount) {
        this.name = name;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public boolean isPreferential() {
        return isPreferential;
    }

    public void setPreferential(boolean preferential) {
        isPreferential = preferential;
    }

    /**
     * name is ignored, so two entries that differ only in name are equal; amounts compare as
     * strings, so "6" and "6.00" are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountBalance that = (AccountBalance) o;

        if (isPreferential != that.isPreferential) return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        return oldPrice != null ? oldPrice.equals(that.oldPrice) : that.oldPrice == null;

    }

    /**
     * Built from the same three fields as equals, so equal objects get equal hashes; a null field
     * counts as 0.
     */
    @Override
    public int hashCode() {
        int result = amount != null ? amount.hashCode() : 0;
        result = 31 * result + (oldPrice != null ? oldPrice.hashCode() : 0);
        result = 31 * result + (isPreferential ? 1 : 0);
        return result;
    }
}
