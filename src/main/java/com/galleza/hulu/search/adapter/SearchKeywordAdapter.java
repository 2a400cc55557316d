/*
 * Lists keyword suggestions and colours every place where the text set through setKeyword appears
 * in a suggestion's name. setKeyword should be called before the list refreshes, because convert
 * reads the field while it binds each row. Each row also hides its arrow icon, and the last data
 * row hides its divider.
 */
package com.galleza.hulu.search.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.entity.label.SearchLabelItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchKeywordAdapter extends BaseQuickAdapter<SearchLabelItem, BaseViewHolder> {

    /**
     * Holds the text to highlight. It stays null until setKeyword is called, and while it is null
     * or empty the rows are bound without any highlight.
     */
    private String keyword;

    public SearchKeywordAdapter(List<SearchLabelItem> data) {
        super(R.layout.item_search_keyword, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchLabelItem searchLabelItem) {
        bindKeyword(baseViewHolder, searchLabelItem);
    }

    protected void bindKeyword(BaseViewHolder viewHolder, SearchLabelItem item) {
        String name = item.getName();
        SpannableString spannableString = new SpannableString(name);

        // highlight every occurrence of the typed keyword
        if (!TextUtils.isEmpty(keyword)) {
            // Pattern.quote makes the keyword match as literal text, so characters such as "." or
            // "+" typed by the user are not read as regex syntax. The match is case-sensitive. For
            // example, name "red apples red" with keyword "red" gets spans at 0–3 and 11–14.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3C00")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        viewHolder.setText(R.id.tv_search_keyword_name, spannableString)
                .setVisible(R.id.iv_search_keyword_arrow, false)
                .setVisible(R.id.v_search_keyword_line, mData.size()-1 != viewHolder.getLayoutPosition() - getHeaderLayoutCount());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
