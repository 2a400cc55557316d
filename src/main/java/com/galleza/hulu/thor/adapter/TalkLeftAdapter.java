package com.galleza.hulu.thor.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseListAdapter;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;

import java.net.URL;
import java.util.List;

/**
 * Shows each string item as HTML next to one shared header image.
 */
public class TalkLeftAdapter extends BaseListAdapter {


	/**
	 * Starts as an empty string rather than null, and the same URL is used for every row.
	 */
	private String headerUrl = "";

	public TalkLeftAdapter(@Nullable List dataList) {
		super(R.layout.item_thor_talk_left, dataList);
	}

	/**
	 * Called by Html.fromHtml during binding for each img tag. It opens the URL synchronously on
	 * the calling thread.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;

			URL url;
			try {
				url = new URL(source);
				drawable = Drawable.createFromStream(url.openStream(), "");
			} catch (Exception e) {
				e.printStackTrace();
				// A bad URL or failed read yields null, so the image is left out and the text
				// still renders.
				return null;
			}
			if (drawable == null) {
				return null;
			}
			// Without bounds the drawable has zero size and would not appear. Intrinsic size keeps
			// the image's own dimensions.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		}
	};

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Every element of the list must be a String, or this cast throws.
		bindItem((CommonViewHolder) helper, (String) item);
	}

	protected void bindItem(CommonViewHolder helper, String item) {
		helper.setImageUrl(R.id.iv_talk_left_header, headerUrl)
				.setText(R.id.tv_talk_left_content, Html.fromHtml(item, imageGetter, null));
	}

	/**
	 * Only stores the URL. Rows already bound keep the old image until they are rebound.
	 */
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
}
