/*
 * Wraps a Subscribers object as one Tangram card in text form. The object is serialized with the
 * app's Gson and embedded as the "result" of a single item of type 500, inside a card of type 1
 * with a margin style. An empty string is returned when serialization yields nothing.
 */
package com.galleza.hulu.store.support;

import android.text.TextUtils;

import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.entity.tangram.Subscribers;

/**
 * Subscribers Card Builder
 */
public class SubscribersCardBuilder {

    public static String buildSubscribersCard(Subscribers subscribers) {
        String content = "";
        String subscribersJson = HuluApp.getContext()
                .getGson().toJson(subscribers);
        // Empty serializer output produces no card text at all.
        if (subscribersJson == null || TextUtils.isEmpty(subscribersJson)) {
            return content;
        }

        String subscribersForAll = "";

        subscribersForAll += "{";
        subscribersForAll += "type: 1,";
        subscribersForAll += "style: {";
        subscribersForAll += "margin: [10,0,5,0]";
        subscribersForAll += "},";
        subscribersForAll += "items: [{";
        // Type 500 is the cell type StoreAllFragment registers for SubscribersCell.
        subscribersForAll += "type: 500,";
        subscribersForAll += "result: " + subscribersJson;
        subscribersForAll += "}]";
        // Keys are left unquoted, and the returned text ends with a comma after the card's closing
        // brace.
        subscribersForAll += "},";


        return subscribersForAll;
    }
}
