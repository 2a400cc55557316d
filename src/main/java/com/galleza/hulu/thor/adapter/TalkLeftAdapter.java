package com.galleza.hulu.thor.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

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
	 * Called by Html.fromHtml for each img tag. It opens the URL synchronously on the calling
	 * thread, which bindItem keeps off the main thread.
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

	protected void bindItem(CommonViewHolder helper, final String item) {
		helper.setImageUrl(R.id.iv_talk_left_header, headerUrl)
				.setText(R.id.tv_talk_left_content, Html.fromHtml(item));
		// The image getter reads from the network, so the text with its images is built off the
		// main thread, then shown if the row still holds this item.
		final TextView content = helper.getView(R.id.tv_talk_left_content);
		content.setTag(item);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spanned text = Html.fromHtml(item, imageGetter, null);
				content.post(new Runnable() {
					@Override
					public void run() {
						if (item.equals(content.getTag())) {
							content.setText(text);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Only stores the URL. Rows already bound keep the old image until they are rebound.
	 */
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
}
