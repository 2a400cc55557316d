/*
 * Binds a mixed list of MultipleItem rows, each drawn with the layout registered for its numeric
 * type, for a resource detail screen. The library calls convert for each row. convert casts the
 * holder to CommonViewHolder and passes it to bindItem. bindItem switches on the view type, checks
 * that the row's bean has the class that case expects, fills in the views, and hides the row when
 * the check fails. Two values shared by all rows come from callers through setters: webView, used
 * by the note rows, and playingId, used by the voice rows. Rows only reflect new values for these
 * once they are bound again.
 */
package com.galleza.hulu.thor.adapter;

import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galleza.hulu.R;
import com.galleza.hulu.common.view.OptionsView;
import com.galleza.hulu.entity.multiple.MultipleItem;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.ResourceInfo;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.lib.viewholder.CommonViewHolder;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.PriceFormatter;
import com.galleza.hulu.lib.view.webview.HLWebView;
import com.galleza.hulu.tangram.view.SubscribersView;

import java.util.List;

public class ResourceMultiAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> implements ResourceType {
	/**
	 * One web view instance shared by every type 151 row. It is moved into whichever note row was
	 * bound last, and while it is null those rows stay hidden.
	 */
	private HLWebView webView;
	/**
	 * Compared with each voice article's id to pick the playing icon. A null value matches no row.
	 */
	private String playingId;

	/**
	 * Each number links an item type to the layout inflated for it, and the same numbers are the
	 * cases that bindItem handles.
	 */
	public ResourceMultiAdapter(List<MultipleItem> data) {
		super(data);
		addItemType(1, R.layout.multiple_line_one);
		addItemType(2, R.layout.multiple_line_two);
		addItemType(11, R.layout.multiple_btn_unfold);
		addItemType(12, R.layout.multiple_btn_operate);
		addItemType(13, R.layout.multiple_btn_operate_store);

		addItemType(101, R.layout.multiple_resource_cover_simple);
		addItemType(102, R.layout.multiple_resource_cover_mag);

		addItemType(111, R.layout.multiple_resource_buy_user);
		addItemType(112, R.layout.multiple_resource_author);
		addItemType(113, R.layout.multiple_resource_publish);

		addItemType(114, R.layout.multiple_resource_section_title);

		addItemType(121, R.layout.multiple_resource_article_voice);
		addItemType(122, R.layout.multiple_resource_article_text);
		addItemType(123, R.layout.multiple_resource_article_folder_text);

		addItemType(151, R.layout.multiple_resource_note);
		addItemType(152, R.layout.multiple_resource_buy);
	}


	/**
	 * Set this before the note row is bound, otherwise that row is hidden.
	 */
	public void setWebView(HLWebView webView) {
		this.webView = webView;
	}

	@Override
	protected void convert(BaseViewHolder helper, MultipleItem item) {
		// This cast holds because createBaseViewHolder returns the CommonViewHolder made by
		// newViewHolder, so any override of newViewHolder must also return a CommonViewHolder.
		bindItem((CommonViewHolder) helper, item);
	}

	protected void bindItem(CommonViewHolder helper, MultipleItem item) {
		// Most cases check the bean's class first, and a row whose data has the wrong class is
		// hidden with GONE.
		switch (helper.getItemViewType()) {
			case 11:
				// The progress bar is visible only while the item's loading tag is true.
				helper.setVisible(R.id.pb_unfold, item.getBooleanTag(MultipleItem.TAG_KEY_LOADING));
				break;
			case 12:
				if (item.getBean() instanceof SimpleResource && helper.itemView instanceof OptionsView) {
					SimpleResource resource = (SimpleResource) item.getBean();
					((OptionsView) helper.itemView).bindResource(resource);
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 13:
				if (item.getBean() instanceof ResourceEntity) {
					ResourceEntity resource = (ResourceEntity) item.getBean();
					helper.addOnClickListener(R.id.btn_operate_store_generalize)
							.addOnClickListener(R.id.btn_operate_store_resource_operate)
							.addOnClickListener(R.id.btn_operate_store_buy);
					TextView btnBuy = helper.getView(R.id.btn_operate_store_buy);
					TextView tvBuy = helper.getView(R.id.tv_operate_store_buy);
					TextView btnSale = helper.getView(R.id.btn_operate_store_resource_operate);
					// When isBuy is 1, a purchased label replaces the buy button, so exactly one
					// of the two is visible.
					if (resource.getIsBuy() == 1) {
						tvBuy.setText("已购买");
						btnBuy.setVisibility(View.GONE);
						tvBuy.setVisibility(View.VISIBLE);
					} else {
						tvBuy.setVisibility(View.GONE);
						btnBuy.setVisibility(View.VISIBLE);
					}
					// When onSale is 1, the button is selected and offers to take the item off the
					// shelf; any other value makes it offer to list the item.
					btnSale.setSelected(resource.getOnSale() == 1);
					btnSale.setText(resource.getOnSale() == 1 ? "从微店下架" : "上架到微店");
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 101:
				if (item.getBean() instanceof SimpleResource) {
					SimpleResource resource = (SimpleResource) item.getBean();
					helper.setImageUrl(R.id.iv_resource_cove, resource.getCoverImage());
					helper.setText(R.id.tv_resource_title, resource.getResourceName());
					helper.setText(R.id.tv_resource_sub_title, resource.getSubTitle());
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 102:
				if (item.getBean() instanceof SimpleResource) {
					SimpleResource resource = (SimpleResource) item.getBean();
					// The same cover URL feeds both the blurred background and the sharp cover
					// image.
					ButtonUtils.setImageBlurred((SimpleDraweeView) helper.getView(R.id.iv_resource_mag_bg), resource.getCoverImage(), 0.05f);
					helper.setImageUrl(R.id.iv_resource_mag_cove, resource.getCoverImage());
					helper.setText(R.id.tv_resource_mag_title, resource.getResourceName());
					helper.setText(R.id.tv_resource_mag_sub_title, resource.getSubTitle());
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;

			case 111:
				// Resource type 3 uses the collected label instead of the purchased label.
				if (item.getBean() instanceof ResourceInfo && helper.itemView instanceof SubscribersView) {
					ResourceInfo resource = (ResourceInfo) item.getBean();
					((SubscribersView) helper.itemView).setSubscribers(resource.getBuyUsers(), resource.getBuyUsersCount(),
							(resource.getResourceType() == 3 ? "已收藏" : "已购买"));
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;

			case 112:
				if (item.getBean() instanceof SimpleResource) {
					SimpleResource author = (SimpleResource) item.getBean();
					helper.setImageUrl(R.id.iv_resource_author_head, author.getAuthor().getDisplayImage());
					TextView tvName = helper.getView(R.id.tv_resource_author_name);
					tvName.setText(author.getAuthor().getUsername());
					// Sets a fully transparent background on the name view.
					tvName.setBackgroundColor(0x00000000);
					String intro = null;
					// For type 3 the intro comes from the author object; for every other type it
					// comes from the resource itself.
					if (author.getResourceType() == 3) {
						intro = author.getAuthor().getIntro();
					} else {
						intro = author.getIntro();
					}
					// An empty or null intro clears the text, so a recycled row does not keep an
					// earlier intro.
					if (!TextUtils.isEmpty(intro)) {
						// From API 24 (N) the flag-taking form of fromHtml is used; older versions
						// only have the one-argument form.
						helper.setText(R.id.tv_resource_author_intro, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(intro, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(intro));
					} else {
						helper.setText(R.id.tv_resource_author_intro, "");
					}
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 113:
				if (item.getBean() instanceof ResourceEntity) {
					ResourceEntity publisher = (ResourceEntity) item.getBean();
					helper.setImageUrl(R.id.iv_resource_publisher_head, publisher.getPublisher().getDisplayImage());
					helper.setText(R.id.tv_resource_publisher_name, publisher.getPublisher().getStoreName());

				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 114:
				// The section title comes from the item's string tag, and the whole row view is
				// expected to be a TextView.
				if (helper.itemView instanceof TextView) {
					((TextView) helper.itemView).setText(item.getStringTag("sectionTitle"));
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 121:
				if (item.getBean() instanceof SimpleArticle) {
					SimpleArticle article = (SimpleArticle) item.getBean();
					helper.setText(R.id.tv_multiple_resource_voice_title, article.getTitle());
					helper.setText(R.id.tv_multiple_resource_voice_subtitle, article.getSummary());
					helper.setText(R.id.tv_multiple_resource_voice_time, article.getUpdateTime());
					TextView voicePlay = helper.getView(R.id.btn_multiple_resource_voice_play);
					// A row shows the playing icon only when its article id equals playingId. For
					// example, with playingId "a7", only the row whose article id is "a7" gets it.
					voicePlay.setCompoundDrawablesWithIntrinsicBounds(null, article.getArticleId().equals(playingId) ? mContext.getResources().getDrawable(R.mipmap.ic_multiple_resource_article_voice_playing)
							: mContext.getResources().getDrawable(R.drawable.ic_multiple_resource_article_voice_play), null, null);
					// Free articles get the preview label and the selected state, while paid ones
					// get an empty label.
					helper.setText(R.id.btn_multiple_resource_voice_play, article.getIsFree() == 1 ? "试听" : "");
					helper.getView(R.id.btn_multiple_resource_voice_play).setSelected(article.getIsFree() == 1);
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 122:
				if (item.getBean() instanceof SimpleArticle) {
					SimpleArticle textArticle = (SimpleArticle) item.getBean();
					// The index is turned into a String because an int argument would pick the
					// resource-id overload of setText.
					helper.setText(R.id.tv_multiple_resource_text_number, String.valueOf(textArticle.getIndex()));
					helper.setVisible(R.id.tv_multiple_resource_text_test_read, textArticle.getIsFree() == 1);
					helper.setText(R.id.tv_multiple_resource_text_title, textArticle.getTitle());
					helper.setText(R.id.tv_multiple_resource_text_subtitle, textArticle.getSummary());
					helper.setText(R.id.tv_multiple_resource_text_time, textArticle.getUpdateTime());
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 123:
				if (item.getBean() instanceof SimpleArticle) {
					SimpleArticle folderTextArticle = (SimpleArticle) item.getBean();
					helper.setText(R.id.tv_multiple_resource_text_number, String.valueOf(folderTextArticle.getIndex()));
					helper.setText(R.id.tv_multiple_resource_text_title, folderTextArticle.getTitle());
					helper.setText(R.id.tv_multiple_resource_text_time, folderTextArticle.getUpdateTime());
					// A tap on the more button goes to the adapter's child click listener.
					helper.addOnClickListener(R.id.btn_multiple_resource_more);
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 151:
				// The row is shown only when both the entity and the shared web view are present.
				if (item.getBean() instanceof ResourceEntity && webView != null) {
					FrameLayout parentView = (FrameLayout) helper.itemView;
					parentView.setVisibility(View.VISIBLE);
					// the shared web view is moved into this container unless it is already here
					if (webView.getParent() != parentView) {
						// A view can have only one parent, so it has to be removed from its
						// previous container first, or addView would throw.
						if (webView.getParent() instanceof ViewGroup) {
							((ViewGroup) webView.getParent()).removeView(webView);
						}
						// The web view fills the width and takes its height from its own content.
						parentView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
			case 152:
				if (item.getBean() instanceof ResourceEntity) {
					ResourceEntity buyEntity = (ResourceEntity) item.getBean();
					// The buy row is shown only while the resource has not been bought.
					if (buyEntity.getIsBuy() != 1) {
						helper.itemView.setVisibility(View.VISIBLE);
						StringBuilder text = new StringBuilder();
						// Types 4 and 8 share the subscribe label. Any other type gets no label,
						// so the text is just the price in parentheses. For example, type 6 gives
						// the topic label followed by the formatted price in parentheses.
						switch (buyEntity.getResourceType()) {
							case 1:
								text.append("单本购买");
								break;
							case 4:
								text.append("订阅专栏");
								break;
							case 6:
								text.append("购买专题");
								break;
							case 8:
								text.append("订阅专栏");
								break;
						}
						text.append("(").append(PriceFormatter.formatAmount(buyEntity.getPrice())).append(")");
						// The label and its click listener are set together on the same button.
						helper.setText(R.id.rb_multiple_resource_buy, text).addOnClickListener(R.id.rb_multiple_resource_buy);
					} else {
						helper.itemView.setVisibility(View.GONE);
					}
				} else {
					helper.itemView.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Subclasses can override this to supply their own CommonViewHolder subclass.
	 */
	protected CommonViewHolder newViewHolder(View view) {
		return new CommonViewHolder(view);
	}

	@Override
	protected BaseViewHolder createBaseViewHolder(View view) {
		return newViewHolder(view);
	}

	/**
	 * Rows already on screen keep their icons until they are bound again.
	 */
	public void setPlayingId(String playingId) {
		this.playingId = playingId;
	}
}
