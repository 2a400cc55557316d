// Stand-in for the Alipay SDK (com.alipay.sdk.app), written for this app: Alipay cannot be reached
// from here, so every payment answers unpaid, with the status of a failed network connection ("6002";
// only "9000" means paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6002");
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build");
        return result;
    }
}
