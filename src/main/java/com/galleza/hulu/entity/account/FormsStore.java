/*
 * Read-only style holder for a store's income, order and visit figures over three periods. Each
 * figure is a String, so any sum or comparison must first parse it, and a null or non-numeric
 * value makes that parse fail.
 */
package com.galleza.hulu.entity.account;

import com.galleza.hulu.entity.common.BaseBean;

/**
 * The dashboard figures of a store: income, orders and visits of today, yesterday and in total.
 */
public class FormsStore extends BaseBean {
    /**
     * Store id these figures belong to, in the same resourceId form that DetailStore and
     * SimpleStore use.
     */
    private String resourceId;
    /**
     * Total income is text as received, not a number. The code neither formats nor validates it.
     */
    private String totalIncome;
    private String todayIncome;
    /**
     * Counts such as orders and visits are also Strings, unlike the int counters on DetailUser.
     */
    private String todayOrders;
    private String todayVisit;
    private String yesterdayIncome;
    private String yesterdayOrders;
    private String yesterdayVisit;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }

    public String getTodayOrders() {
        return todayOrders;
    }

    public void setTodayOrders(String todayOrders) {
        this.todayOrders = todayOrders;
    }

    public String getTodayVisit() {
        return todayVisit;
    }

    public void setTodayVisit(String todayVisit) {
        this.todayVisit = todayVisit;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public String getYesterdayOrders() {
        return yesterdayOrders;
    }

    public void setYesterdayOrders(String yesterdayOrders) {
        this.yesterdayOrders = yesterdayOrders;
    }

    public String getYesterdayVisit() {
        return yesterdayVisit;
    }

    public void setYesterdayVisit(String yesterdayVisit) {
        this.yesterdayVisit = yesterdayVisit;
    }
}
