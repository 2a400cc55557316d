/*
 * Shows one magazine's issues in a scaled, snapping horizontal pager, with a collapsible header
 * and an article catalog for the issue on screen. The resource id and type come from a deep-link
 * URI or from intent extras. loadMagazinePage fetches pages of 10 issues: a first load replaces
 * the list and centres on the requested id, and edge loads prepend or append as the user reaches
 * either end. Each selected page goes through bindMagazine, which fills the header and rebuilds
 * the catalog from free and regular articles. Header scrolling drives the top bar's alpha and the
 * status bar style, and follow and favorite toggles go through SubscribeApi. initViews must create
 * the lists and adapters before a load result arrives, because the callback writes into them.
 */
package com.galleza.hulu.thor.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.toolkit.base.util.text.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.api.SubscribeApi;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.view.HLToolBar;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.MagazineResource;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.utils.ParseUtils;
import com.galleza.hulu.lib.utils.SnackbarBuilder;
import com.galleza.hulu.lib.view.headerlayout.EasyHeaderLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.textview.ZhTextView;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.galleza.hulu.thor.adapter.ArticleCatalogAdapter;
import com.galleza.hulu.thor.adapter.MagazineResourceAdapter;
import com.galleza.hulu.util.ToastUtil;
import com.yi2580.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 卷期主页
 */
public class MagazineActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, EasyHeaderLayout.HeaderListener {

  /**
   * Scroll distance in pixels over which the top bar fades from alpha 1 to 0; see scrollDistance.
   */
  private static final float barFadeDistance = DimenUtil.dpToPx(50);
  /**
   * Sent as pullType to request the issues before the first loaded one; the results are prepended.
   */
  public static final String PULL_TYPE_LEFT = "down";
  /**
   * Sent as pullType to request the issues after the last loaded one; the results are appended.
   */
  public static final String PULL_TYPE_RIGHT = "up";
  @BindView(R.id.line) View line;
  @BindView(R.id.v_magazine_user) LinearLayout vMagazineUser;
  @BindView(R.id.tool_bar) HLToolBar toolBar;
  @BindView(R.id.tv_magazine_name) BhTextView tvMagazineName;
  @BindView(R.id.tv_magazine_title) BhTextView tvMagazineTitle;
  @BindView(R.id.tv_magazine_intro) ZhTextView tvMagazineIntro;
  @BindView(R.id.tv_store_title) ZhTextView tvStoreTitle;
  @BindView(R.id.view_header_magazine) LinearLayout viewHeaderMagazine;
  @BindView(R.id.iv_magazine_header) SimpleDraweeView ivMagazineHeader;
  @BindView(R.id.btn_magazine_follow) RoundTextView btnMagazineFollow;
  @BindView(R.id.rl_magazine_content) RecyclerView rlMagazineContent;
  @BindView(R.id.vip) ImageView vip;
  @BindView(R.id.rv_magazine_list) RecyclerView rvMagazineList;
  /**
   * Mirrored into the toolbar by syncNavigationSelected; true while the header is open.
   */
  private boolean navigationSelected = true;
  /**
   * Cleared once an append page returns fewer than 10 issues, which stops further right-edge
   * loads.
   */
  private boolean hasMoreAfter = true;
  /**
   * Cleared by a short prepend page, or when the first load finds the requested issue at index 0
   * to 3.
   */
  private boolean hasMoreBefore = true;
  /**
   * Lets the author avatar and name be set only from the first resource bound.
   */
  private boolean firstBind = true;
  @BindView(R.id.root_layout) RelativeLayout rootLayout;
  @BindView(R.id.iv_magazine_bg) SimpleDraweeView ivMagazineBg;
  @BindView(R.id.bg_top_bar) View bgTopBar;
  @BindView(R.id.ehl_magazine) EasyHeaderLayout ehlMagazine;
  private String resourceId;
  private int resourceType;
  /**
   * Issue last passed to bindMagazine; catalog clicks read its id, type and cover.
   */
  private MagazineResource currentResource;

  private static final String KEY_RESOURCE_ID = "resourceId";
  private static final String KEY_RESOURCE_TYPE = "resourceType";
  @BindView(R.id.tv_magazine_is_loading_left) ZhTextView tvMagazineIsLoadingLeft;
  @BindView(R.id.tv_magazine_is_loading_right) ZhTextView tvMagazineIsLoadingRight;


  @Override
  protected int getLayoutId() {
    return R.layout.activity_magazine;
  }

  /**
   * Extras are read back by initParams only when the launching intent has no data URI.
   */
  public static void start(Context context, String resourceId, int resourceType) {
    Intent starter = new Intent(context, MagazineActivity.class);
    starter.putExtra(KEY_RESOURCE_ID, resourceId);
    starter.putExtra(KEY_RESOURCE_TYPE, resourceType);
    context.startActivity(starter);
  }

  @Override
  protected void initParams() {
    // A data URI wins over extras; a missing or unparsable type becomes 0 through
    // ParseUtils.parseIntOrZero.
    Uri data = getIntent().getData();
    if (data == null) {
      resourceId = getIntent().getStringExtra(KEY_RESOURCE_ID);
      resourceType = getIntent().getIntExtra(KEY_RESOURCE_TYPE, 0);
    } else {
      resourceId = data.getQueryParameter(KEY_RESOURCE_ID);
      resourceType = ParseUtils.parseIntOrZero(data.getQueryParameter(KEY_RESOURCE_TYPE));
    }

    if (TextUtils.isEmpty(resourceId)) {
      // finish() does not return, so the EventBus registration below still runs and stays balanced
      // with onDestroy's unregister.
      finish();
    }
    EventBus.getDefault().register(this);
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    initToolbar(R.id.tool_bar);
    setLucencyStatusBar(true);
    downStatusBarHeight(toolBar);
    downStatusBarHeight(rvMagazineList);
    toolBar.setNavigationSelected(navigationSelected);
    // The translucent status bar overlaps the content, so its height is added to the header bar
    // height and to the background image height.
    int barHeight = getStatusBarHeight();
    ehlMagazine.setBarHeight(ehlMagazine.getBarHeight() + barHeight);
    ViewGroup.LayoutParams layoutParams = ivMagazineBg.getLayoutParams();
    layoutParams.height += barHeight;
    ivMagazineBg.setLayoutParams(layoutParams);
    scaleLayoutManager = new ScaleLayoutManager(this, DimenUtil.dpToPx(20));
    magazineResources = new ArrayList<>();
    magazineAdapter = new MagazineResourceAdapter(magazineResources);
    magazineAdapter.setOnItemChildClickListener(this);
    rvMagazineList.setAdapter(magazineAdapter);
    rvMagazineList.setLayoutManager(scaleLayoutManager);
    // Snapping makes each fling settle on a single issue, which is what fires onPageSelected.
    snapHelper = new com.leochuan.PageSnapHelper();
    snapHelper.attachToRecyclerView(rvMagazineList);
    scaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Each settled page rebinds the header and catalog, then checks whether an edge load is
        // needed.
        bindMagazine(magazineResources.get(position));
        loadMoreIfAtEdge(position);
      }

      @Override
      public void onPageScrollStateChanged(int position) {
      }
    });
    rvMagazineList.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });

    ehlMagazine.setListener(this);
    catalogArticles = new ArrayList<>();
    catalogAdapter = new ArticleCatalogAdapter(catalogArticles);
    catalogLayoutManager = new LinearLayoutManager(this);
    rlMagazineContent.setLayoutManager(catalogLayoutManager);
    catalogAdapter.setOnItemChildClickListener(this);
    // Selected state shows whether the user's membership is currently valid; onDetailUserEvent
    // refreshes it.
    vip.setSelected(UserManager.getInstance().isValid());
  }

  @Override
  protected void loadData() {
    // An empty pullType marks the first load, which centres the pager on resourceId.
    loadMagazinePage(resourceId, "");
  }

  /**
   * 是否加载更多
   * @param position
   */
  private void loadMoreIfAtEdge(int position) {
    // At the first page, the first issue's id is used as the anchor for loading earlier issues.
    // For example, with 10 issues on position 9 and hasMoreAfter set, the last issue's id is sent
    // with "up". With a single issue, position 0 matches the left branch first.
    if (position == 0 && hasMoreBefore) {
      loadMagazinePage(magazineResources.get(0).getResourceId(), PULL_TYPE_LEFT);
      tvMagazineIsLoadingLeft.setVisibility(View.VISIBLE);
    } else if (position == magazineResources.size() - 1 && hasMoreAfter) {
      loadMagazinePage(magazineResources.get(magazineResources.size() - 1).getResourceId
          (), PULL_TYPE_RIGHT);
      tvMagazineIsLoadingRight.setVisibility(View.VISIBLE);
    } else {
      // On an inner page both loading labels are hidden; edge results also hide their own label in
      // the callback.
      tvMagazineIsLoadingLeft.setVisibility(View.GONE);
      tvMagazineIsLoadingRight.setVisibility(View.GONE);
    }
  }

  /**
   * 获取卷期数据
   * @param resourceId
   * @param pullType down and up and ''
   */
  protected void loadMagazinePage(final String resourceId, final String pullType) {
    // Always asks for 10 items from offset 0 around the anchor id. The tag lets onDestroy cancel
    // pending calls.
    com.network.request.RequestBuilder.getInstance().api("magazineList").tag("magazineList")
        .param("resourceId", resourceId)
        .param("start", 0)
        .param("take", 10)
        .param("pullType", pullType)
        .callback(new ListResponseCallback<MagazineResource>(MagazineResource.class) {
          @Override
          public void onListReceived(List<MagazineResource> data, int dataCount) {
            // The magazine used for following is taken once, from the first non-empty response,
            // and this also reveals the follow button.
            if (magazine == null && data != null && data.size() > 0) {
              magazine = data.get(0);
              setSubscribeState(magazine.getIsSubscribe());
            }

            // Starts from the current page, so an append keeps the view where it is.
            int toPosition = scaleLayoutManager.getCurrentPosition();

            if (PULL_TYPE_RIGHT.equals(pullType)) {
              if (data.size() < 10) {
                hasMoreAfter = false;
              }
              magazineResources.addAll(data);
              tvMagazineIsLoadingRight.setVisibility(View.GONE);
            } else if (PULL_TYPE_LEFT.equals(pullType)) {
              if (data.size() < 10) {
                hasMoreBefore = false;
              }
              magazineResources.addAll(0, data);
              tvMagazineIsLoadingLeft.setVisibility(View.GONE);
              // Prepending shifts the current page by the inserted count; at position 0 with 10
              // new issues the target becomes 10.
              toPosition += data.size();
            } else if (TextUtils.isEmpty(pullType)) {
              // 第一次加载，重置当前view
              int position = 0;
              // Finds the index of the requested issue; if it is absent, position ends equal to
              // data.size() and the target falls back to 0. For example, a match at index 2 gives
              // toPosition 2, which is below 4, so hasMoreBefore is cleared.
              for (MagazineResource temp : data) {
                if (temp.getResourceId().equals(resourceId)) {
                  break;
                }
                position++;
              }
              toPosition = position < data.size() ? position : 0;
              if (toPosition < 4) hasMoreBefore = false;
              magazineResources.clear();
              magazineResources.addAll(data);
              tvMagazineIsLoadingLeft.setVisibility(View.GONE);
              tvMagazineIsLoadingRight.setVisibility(View.GONE);
            }
            // 加载成功，scroll到当前resource
            magazineAdapter.notifyDataSetChanged();
            // Scrolling happens after the notify so the layout manager sees the new item count.
            scaleLayoutManager.scrollToPosition(toPosition);

            if (data != null && data.size() > 0) {
              bindMagazine(magazineResources.get(toPosition));
              // Passes the first returned issue's cover; updateBackground applies only the first
              // cover it ever gets.
              updateBackground(data.get(0).getCoverImage());
            }
          }

          @Override
          public void onError(ErrorMessage message) {
            // The snackbar stays until dismissed. Retry reloads as a first load using the id this
            // call used, so a failed edge load retried replaces the list with a page centred on
            // that edge issue.
            SnackbarBuilder.create(rootLayout)
                .setAction("重试", new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                    loadMagazinePage(resourceId, "");
                  }
                })
                .setMessage("网络连接异常")
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .show();

            if (PULL_TYPE_RIGHT.equals(pullType)) {
              tvMagazineIsLoadingRight.setVisibility(View.GONE);
            } else if (PULL_TYPE_LEFT.equals(pullType)) {
              tvMagazineIsLoadingLeft.setVisibility(View.GONE);
            }
          }

        }).execute();
  }

  /**
   * 更新卷期信息
   * @param resource
   */
  private void bindMagazine(MagazineResource resource) {
    // Author fields come only from the first resource bound; later pages change the title, note
    // and catalog.
    if (firstBind) {
      ivMagazineHeader.setImageURI(resource.getAuthor().getDisplayImage());
      tvMagazineName.setText(resource.getAuthor().getUsername());
      firstBind = false;
    }
    currentResource = resource;

    // Falls back to the resource name when the title is empty.
    if (TextUtils.isEmpty(resource.getTitle())) tvMagazineTitle.setText(resource.getResourceName());
    else tvMagazineTitle.setText(resource.getTitle());

    tvMagazineIntro.setText(resource.getNote());
    tvStoreTitle.setText(resource.getVisitCount() + "人阅读");

    // 为试读文章设置免费状态
    if (resource.getFreeArticles() != null) {
      for (SimpleArticle tempFree : resource.getFreeArticles()) {
        tempFree.setIsFree(1);
      }
    }

    catalogArticles.clear();
    catalogArticles.addAll(mergeArticles(resource.getFreeArticles(), resource.getArticles()));
    catalogAdapter.setNewData(catalogArticles);
    rlMagazineContent.setAdapter(catalogAdapter);
    // The catalog header is inflated and added only once, so repeated binds don't stack headers;
    // its sort button is wired by hand because Butter Knife does not bind it.
    if (catalogHeaderView == null) {
      catalogHeaderView = LayoutInflater.from(this).inflate(R.layout.view_header_catalog, null);
      catalogTitleView = (TextView) catalogHeaderView.findViewById(R.id.tv_catalog_title);
      catalogSortView = (TextView) catalogHeaderView.findViewById(R.id.btn_catalog_sort);
      catalogSortView.setOnClickListener(this);
      catalogAdapter.addHeaderView(catalogHeaderView);
    }
    // The count includes the free articles merged in front.
    catalogTitleView.setText("目录（共" + catalogArticles.size() + "篇）");
  }


  /**
   * 合并试读文章
   * @param freeArticles
   * @param articles
   * @return
   */
  private List<SimpleArticle> mergeArticles(List<SimpleArticle> freeArticles, List<SimpleArticle> articles) {
    // Free articles come first. Each regular article's index is shifted once by the free count, in
    // place: with 2 free articles, index 1 becomes 3. Articles must not be null; freeArticles may
    // be null or empty.
    List<SimpleArticle> result = new ArrayList<>();
    int offset = 0;
    if (freeArticles != null && freeArticles.size() > 0) {
      result.addAll(freeArticles);
      offset = freeArticles.size();
    }
    for (SimpleArticle temp : articles) {
      // The set compares by identity rather than equals, so revisiting a page never shifts the
      // same article object twice. With 2 free articles, index 1 becomes 3 on the first bind and
      // stays 3 on the next.
      if (shiftedArticles.add(temp)) {
        temp.setIndex(temp.getIndex() + offset);
      }
    }
    result.addAll(articles);
    return result;
  }

  /**
   * 更新背景
   * @param coverImage
   */
  private void updateBackground(String coverImage) {
    // coverImage must be non-null. Once currentCoverImage is set it is no longer empty, so later
    // covers that differ are not applied.
    if (!coverImage.equals(currentCoverImage)) {
      if (StringUtils.isEmpty(currentCoverImage)) {
        currentCoverImage = coverImage;
        ButtonUtils.setImageBlurred(ivMagazineBg, coverImage, 0.05f);
      }
  }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels pending page loads by tag so callbacks don't touch views of a destroyed activity.
    com.network.request.RequestBuilder.getInstance().cancel("magazineList");
    EventBus.getDefault().unregister(this);
  }

  /**
   * Tells the header layout whether the catalog is scrolled to its top. Position 0 is the catalog
   * header view, and a missing layout manager counts as top.
   */
  @Override public boolean getContentViewIsTop() {
    RecyclerView.LayoutManager layoutManager = rlMagazineContent.getLayoutManager();
    if (layoutManager != null) {
      LinearLayoutManager layoutManager1 = (LinearLayoutManager) layoutManager;
      //如果第0个item完全可见，说明在顶部
      return layoutManager1.findFirstCompletelyVisibleItemPosition() == 0;
    }
    return true;
  }

  /**
   * Collapsed state: light status bar style, selected name and unselected navigation icon,
   * mirrored to the toolbar.
   */
  @Override public void isClose() {
    setLucencyStatusLight();
    tvMagazineName.setSelected(true);
    navigationSelected = false;
    syncNavigationSelected();
  }

  /**
   * Expanded state: the inverse of isClose.
   */
  @Override public void isOpen() {
    setLucencyStatusBar(true);
    tvMagazineName.setSelected(false);
    navigationSelected = true;
    syncNavigationSelected();
  }

  private void syncNavigationSelected() {
    toolBar.setNavigationSelected(navigationSelected);
  }

  @Override public void scrollDistance(int distance) {
    // Linear fade with clamping. If barFadeDistance were 150 px, a distance of 75 gives alpha 0.5,
    // and anything past 150 gives 0.
    if (distance <= barFadeDistance) {
      setBarAlpha((barFadeDistance - distance) / barFadeDistance);
    } else {
      setBarAlpha(0.0f);
    }
  }

  private void setBarAlpha(float alpha) {
    // Skips repeated equal values so isOpen and isClose run only when the alpha first reaches 0 or
    // 1.
    if (alpha == bgTopBar.getAlpha()) {
      return;
    }
    bgTopBar.setAlpha(alpha);
    // A fully transparent bar counts as the open header, and a fully opaque one as closed.
    if (alpha == 0.0f) {
      isOpen();
    } else if (alpha == 1.0f) {
      isClose();
    }
  }

  /**
   * 目录排序
   */
  private TextView catalogSortView;
  @BindView(R.id.magazine_store) RelativeLayout magazineStore;
  /**
   * 目录标题
   */
  private TextView catalogTitleView;
  private View catalogHeaderView;
  private LinearLayoutManager catalogLayoutManager;
  private ArticleCatalogAdapter catalogAdapter;
  private MagazineResourceAdapter magazineAdapter;
  private ScaleLayoutManager scaleLayoutManager;
  private List<MagazineResource> magazineResources;
  private List<SimpleArticle> catalogArticles;
  /**
   * Articles whose index mergeArticles has already shifted, held by identity for the activity's
   * lifetime.
   */
  private final Set<SimpleArticle> shiftedArticles =
      Collections.newSetFromMap(new IdentityHashMap<SimpleArticle, Boolean>());
  private com.leochuan.PageSnapHelper snapHelper;
  private String currentCoverImage;

  @OnClick({ R.id.btn_magazine_follow, R.id.v_magazine_user, R.id.vip }) @Override
  public void onClick(View view) {
    // The activity is wired both by Butter Knife for the three bound views and manually for the
    // catalog sort button.
    switch (view.getId()) {
    case R.id.btn_magazine_follow:
      toggleFollow(view);
      break;
    case R.id.btn_catalog_sort:
      // Reverses the merged list in place, free articles included; the adapter header stays first
      // because it is not in this list.
      Collections.reverse(catalogArticles);
      catalogAdapter.notifyDataSetChanged();
      break;
    case R.id.v_magazine_user:
      MagazineMainActivity.start(this, resourceId);
      break;
    case R.id.vip:
      if (UserManager.getInstance().isLoggedIn()) {
        MemberCenterActivity.start(this);
      } else {
        LoginNavigator.start(this);
      }
      break;
    default:
      break;
    }
  }

  /**
   * Serves both adapters: catalog rows come from the catalog adapter, and favorite buttons from
   * the issue pager adapter. Catalog clicks need currentResource to be bound already.
   */
  @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
    case R.id.item_catalog:
      // Passes the whole catalog with the clicked position, plus the current issue's id, type and
      // cover.
      ReadActivity.startCheckLimits(this, adapter.getData(), position, currentResource.getResourceId(),
          currentResource.getResourceType(), currentResource.getCoverImage());
      break;
    case R.id.btn_favorite:
      toggleFavorite((MagazineResource)adapter.getData().get(position), view);
      break;
    default:
      break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDetailUserEvent(DetailUser userEvent) {
    // Only an event whose user is valid refreshes the catalog rows and the vip badge.
    if (userEvent != null && userEvent.getIsValid() ==  1 && catalogAdapter != null) {
      catalogAdapter.notifyDataSetChanged();
      vip.setSelected(UserManager.getInstance().isValid());
    }
  }

  /**
   * 订阅/取消订阅
   * @param v
   */
  private void toggleFollow(final View v) {
    // Does nothing before the first page has set magazine, or when checkLogin reports no login.
    if (magazine == null) return;
    if (!UserManager.getInstance().checkLogin(this)) return;
    // The state flips only in onSuccess. The button is disabled in onStart and re-enabled on every
    // outcome, which blocks double submits.
    if (magazine.getIsSubscribe() == 1) {
      SubscribeApi.unsubscribe(magazine.getMagazineId(), magazine.getResourceType(), new RequestCallback<String>() {
        @Override
        public void onStart() {
          v.setEnabled(false);
        }

        @Override
        public void onSuccess(String s) {
          v.setEnabled(true);
          setSubscribeState(0);
        }

        @Override
        public void onError(ErrorMessage message) {
          v.setEnabled(true);
          if (message != null) ToastUtil.showNewShort(message.getMessage());
        }
      });
    } else {
      SubscribeApi.subscribe(magazine.getMagazineId(), magazine.getResourceType(), new RequestCallback<String>() {
        @Override
        public void onStart() {
          v.setEnabled(false);
        }

        @Override
        public void onSuccess(String s) {
          v.setEnabled(true);
          setSubscribeState(1);
        }

        @Override
        public void onError(ErrorMessage message) {
          v.setEnabled(true);
          if (message != null) ToastUtil.showNewShort(message.getMessage());
        }
      });
    }
  }

  /**
   * -1 until the first response sets it; afterwards it holds the last state passed in, 0 or 1.
   */
  private int subscribeState = -1;
  private MagazineResource magazine;
  /**
   * Writes through to the magazine object, so the next toggleFollow picks the opposite request.
   */
  private void setSubscribeState(int state) {
    btnMagazineFollow.setVisibility(View.VISIBLE);
    subscribeState = state;
    magazine.setIsSubscribe(state);
    btnMagazineFollow.setSelected(state == 1);
  }

  /**
   * Same pattern as toggleFollow but per issue: the flag on the issue object and the button's
   * selected state change only after success.
   */
  private void toggleFavorite(final MagazineResource data, final View v) {
    if (data == null) return;
    if (!UserManager.getInstance().checkLogin(this)) return;
    if (data.getIsFavorite() == 1) {
      SubscribeApi.removeFavorite(data.getResourceId(), data.getResourceType(), new RequestCallback<String>() {
        @Override
        public void onStart() {
          v.setEnabled(false);
        }

        @Override
        public void onSuccess(String s) {
          v.setEnabled(true);
          data.setIsFavorite(0);
          v.setSelected(false);
        }

        @Override
        public void onError(ErrorMessage message) {
          v.setEnabled(true);
          if (message != null) ToastUtil.showNewShort(message.getMessage());
        }
      });
    } else {
      SubscribeApi.addFavorite(data.getResourceId(), data.getResourceType(), new RequestCallback<String>() {
        @Override
        public void onStart() {
          v.setEnabled(false);
        }

        @Override
        public void onSuccess(String s) {
          v.setEnabled(true);
          data.setIsFavorite(1);
          v.setSelected(true);
        }

        @Override
        public void onError(ErrorMessage message) {
          v.setEnabled(true);
          if (message != null) ToastUtil.showNewShort(message.getMessage());
        }
      });
    }
  }
}
