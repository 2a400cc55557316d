/*
 * Extends BaseBean with two PayModel lists, packages and services; each is null until its setter
 * runs and is stored as passed in.
 */
package com.galleza.hulu.entity.pay;

import com.galleza.hulu.entity.common.BaseBean;

import java.util.List;

/**
 *
 * Class Note: 支付
 * Class Detail: 整合所有的充值条目 & 会员选择项
 *
 */

public class PayModelCombo extends BaseBean {

    private List<PayModel> packages;
    private List<PayModel> services;

    public List<PayModel> getServices() {
        return services;
    }

    public void setServices(List<PayModel> services) {
        this.services = services;
    }

    public List<PayModel> getPackages() {
        return packages;
    }

    public void setPackages(List<PayModel> packages) {
        this.packages = packages;
    }
}
