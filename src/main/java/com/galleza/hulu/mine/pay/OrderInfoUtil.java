/*
 * Assembles the parameters of an app payment order, turns them into a query string and signs them.
 * build fills an ordered map with the order fields and the current time. toQueryString and sign
 * both pass that map through join, which sorts the keys, so the signed text and the sent text list
 * the fields in the same order. Only the query string URL-encodes its values.
 */
package com.galleza.hulu.mine.pay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the Alipay order string PayDialog hands to PayTask: the order parameters, their query
 * string (keys sorted, values URL-encoded) and the "sign=..." part, an RSA2 signature of the
 * parameters made with the given private key (Base64 PKCS#8).
 */
public class OrderInfoUtil {

    public static Map<String, String> build(String orderId, String subject, String amount) {
        Map<String, String> params = new LinkedHashMap<>();
        // biz_content holds the order itself as JSON text built by concatenation, so orderId,
        // subject and amount go in as given; for example, amount "0.01" becomes
        // "total_amount":"0.01".
        params.put("biz_content", "{\"out_trade_no\":\"" + orderId + "\",\"subject\":\"" + subject
                + "\",\"total_amount\":\"" + amount + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // The current local time in yyyy-MM-dd HH:mm:ss form, from a formatter made fresh on each
        // call.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /** key=value pairs joined by "&", keys sorted, values URL-encoded. */
    public static String toQueryString(Map<String, String> params) {
        return join(params, true);
    }

    /** "sign=" and the URL-encoded signature of the sorted, unencoded parameters. */
    public static String sign(Map<String, String> params, String privateKey) {
        String signature = "";
        try {
            // The key text is Base64-decoded into PKCS#8 bytes and turned into an RSA private key;
            // a malformed key throws here and is caught below.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signer = Signature.getInstance("SHA256WithRSA");
            signer.initSign(key);
            // What gets signed is the sorted join with unencoded values, as UTF-8 bytes, not the
            // encoded text that toQueryString produces.
            signer.update(join(params, false).getBytes("UTF-8"));
            signature = URLEncoder.encode(Base64.encodeToString(signer.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any step above throws, signature stays empty and the result is just "sign=".
        return "sign=" + signature;
    }

    private static String join(Map<String, String> params, boolean encode) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting makes the output independent of map insertion order; for example, keys {version,
        // charset} join as charset=...&version=....
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            String value = params.get(key);
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            builder.append(key).append('=').append(value);
        }
        return builder.toString();
    }
}
