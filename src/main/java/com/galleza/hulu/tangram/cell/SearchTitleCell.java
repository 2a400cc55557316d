/*
 * Shows a plain title row in search results, padded by a "titleMargin" style. parseStyle passes
 * the style JSON to parseMargin. parseMargin accepts the margin either as a JSON array or as a
 * bracketed string, converts each entry from dp to px, and repeats the last entry for any missing
 * slots. fillView then applies the four values as padding and sets the "title" param as the text.
 * Clicks are accepted but do nothing.
 */
package com.galleza.hulu.tangram.cell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.galleza.hulu.tangram.listener.ClickListener;
import com.galleza.hulu.tangram.view.SearchTitleView;
import com.tmall.wireless.tangram.dataparser.concrete.Style;
import com.tmall.wireless.tangram.structure.BaseCell;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchTitleCell extends BaseCell implements ClickListener {

    private static final String TAG = "SearchTitleCell";

    private Context context;

    /**
     * Ordered top, right, bottom, left, in px; all zero unless the style provides the key.
     */
    public final int[] titleMargin = new int[]{0, 0, 0, 0};

    @Override
    public void bindView(@NonNull View view) {
        fillView((SearchTitleView) view);
    }

    @Override
    public void parseStyle(@Nullable JSONObject stylesJson) {
        super.parseStyle(stylesJson);
        if(stylesJson != null) {
            parseMargin(stylesJson, "titleMargin", titleMargin);
        }
    }

    private void parseMargin(JSONObject stylesJson, String key, int[] margins) {
        // optJSONArray returns null when the key is absent or its value is not an array, such as a
        // string; that case falls through to the string branch.
        JSONArray objArr = stylesJson.optJSONArray(key);
        if(objArr != null) {
            // Entries beyond the fourth are ignored, and missing slots are filled in after the
            // loop.
            int length = Math.min(margins.length, objArr.length());
            for (int i = 0; i < length; ++i) {
                try {
                    margins[i] = Style.dp2px(objArr.optDouble(i));
                } catch (Exception e) {
                    continue;
                }
            }
            if (length > 0) {
                // Example: [4, 8] sets index 0 to dp2px(4) and index 1 to dp2px(8), then copies
                // index 1 into slots 2 and 3, giving top 4 and right, bottom and left 8 dp. An
                // empty array skips this step and leaves all four values unchanged.
                Arrays.fill(margins, length, margins.length, margins[length - 1]);
            }
        } else {
            String rvalue = stylesJson.optString(key);
            if(!TextUtils.isEmpty(rvalue)) {
                try {
                    // Drops the first and last characters, expected to be the enclosing brackets,
                    // so "[4,8]" becomes "4,8" before it is split.
                    rvalue = rvalue.trim().substring(1, rvalue.length() - 1);
                    String[] mrgs = rvalue.split(",");
                    int len;
                    if(mrgs.length <= 4) {
                        len = mrgs.length;
                    } else {
                        len = 4;
                    }
                    for(int i = 0; i < len; i++) {
                        rvalue = mrgs[i];
                        try {
                            if(!TextUtils.isEmpty(rvalue)) {
                                // Quote marks are stripped so quoted numbers also parse. A blank
                                // entry keeps the slot's previous value, and an entry that cannot
                                // be parsed sets the slot to 0.
                                margins[i] = Style.dp2px(Float.parseFloat(rvalue.trim().replace("\"", "")));
                            }
                        } catch (NumberFormatException e) {
                            margins[i] = 0;
                        }
                    }
                    // Missing slots repeat the last parsed entry, as in the array branch.
                    Arrays.fill(margins, len, margins.length, margins[len - 1]);
                } catch (Exception e) {
                    // Any other failure, such as a string of one character where substring(1, 0)
                    // throws, resets all four margins to 0.
                    Arrays.fill(margins, 0);
                }
            }
        }
    }

    public void fillView(@NonNull SearchTitleView itemView) {
        itemView.setCustomClickListener(this);
        context = itemView.getContext();
        // Index 3 is used as left and index 0 as top, matching setPadding(left, top, right,
        // bottom).
        itemView.titleText.setPadding(titleMargin[3], titleMargin[0], titleMargin[1], titleMargin[2]);
        try{
            String title = optStringParam("title");
            itemView.titleText.setText(title);
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }

    }

    @Override
    public void onClick2(View view) {

    }
}
