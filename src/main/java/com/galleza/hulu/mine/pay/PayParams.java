package com.galleza.hulu.mine.pay;

import com.galleza.hulu.entity.pay.ResponseOrder;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.UUID;

/**
 * WeChat Pay helpers for PayDialog: the nonce sent with a "wxorder" request, and the PayReq built
 * from the order the server answers with.
 */
public class PayParams {

    /** A random 32-character hex string. */
    public static String createNonce() {
        // A UUID string is 36 characters; removing its four hyphens leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Every field, the sign included, is copied unchanged from the server's order. Nothing is
     * computed on the device.
     */
    public static PayReq buildRequest(ResponseOrder order) {
        PayReq request = new PayReq();
        request.appId = order.getAppId();
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.packageValue = order.getPackageValue();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimeStamp();
        request.sign = order.getSign();
        return request;
    }
}
