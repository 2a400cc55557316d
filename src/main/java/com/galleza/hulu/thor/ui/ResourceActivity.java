/*
 * Shows the detail page of one resource. It reads the resource id, type and optional store id from
 * a deep-link URI or from intent extras, loads the entity through ResourceApi, and renders it as
 * multi-type rows in a RecyclerView. The loaded entity is kept in resourceEntity, which the click
 * handlers, the buy bar and the store and share flows all read, and which server-success callbacks
 * update in place. A MediaBrowserCompat is connected in onStart and disconnected in onStop; it
 * binds a media controller so audio rows can be played and the playing row highlighted. EventBus
 * DetailUser events refresh the bought state, and pendingRefresh reloads the page after the user
 * returns from login.
 */
package com.galleza.hulu.thor.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.czy1121.view.RoundButton;
import com.quavevex.audio.MusicService;
import com.galleza.hulu.R;
import com.galleza.hulu.article.ui.ReadActivity;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.LinkUtils;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.buy.ui.BuyDialog;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.dialog.DialogCommon;
import com.galleza.hulu.common.dialog.DialogShareResource;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;
import com.galleza.hulu.common.view.hintview.HintModal;
import com.galleza.hulu.common.view.hintview.HintView;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.account.FormsStore;
import com.galleza.hulu.entity.account.SimpleStore;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.im.IMTextMessage;
import com.galleza.hulu.entity.im.IMUrlMessage;
import com.galleza.hulu.entity.multiple.MultipleItem;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.entity.resource.ResourceEntity;
import com.galleza.hulu.entity.resource.SimpleItem;
import com.galleza.hulu.entity.resource.article.SimpleArticle;
import com.galleza.hulu.entity.resource.type.ResourceType;
import com.galleza.hulu.im.manager.IMClient;
import com.galleza.hulu.lib.utils.ButtonUtils;
import com.galleza.hulu.lib.utils.DimenUtil;
import com.galleza.hulu.lib.utils.ParseUtils;
import com.galleza.hulu.lib.view.MySwipeRefreshLayout;
import com.galleza.hulu.lib.view.textview.BhTextView;
import com.galleza.hulu.lib.view.webview.HLWebView;
import com.galleza.hulu.login.LoginNavigator;
import com.galleza.hulu.main.ui.SubscriberActivity;
import com.galleza.hulu.mine.ui.MemberCenterActivity;
import com.galleza.hulu.store.ui.ResourceStockActivity;
import com.galleza.hulu.store.ui.StoreMainActivity;
import com.galleza.hulu.store.ui.StoreStartActivity;
import com.galleza.hulu.tangram.listener.ResourceNavigator;
import com.galleza.hulu.thor.adapter.ResourceMultiAdapter;
import com.galleza.hulu.thor.helper.ResourceItemBuilder;
import com.galleza.hulu.thor.remote.ResourceApi;
import com.galleza.hulu.thor.remote.ResourceApiImpl;
import com.galleza.hulu.thor.remote.callback.ResourceEntityCallback;
import com.galleza.hulu.user.ui.UserMainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that is also its own pull-to-refresh listener, so a swipe on srlResource reaches
 * onRefresh.
 */
public class ResourceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ResourceType {

    /**
     * Extra bottom offset for the last list row: 84dp, converted to pixels once when the class
     * loads, and applied by BottomSpaceDecoration.
     */
    private static final int bottomSpace = DimenUtil.dpToPx(84);

    @BindView(R.id.srl_resource)
    MySwipeRefreshLayout srlResource;

    @BindView(R.id.rv_resource_content)
    RecyclerView rvResourceContent;

    /**
     * Bottom-bar button whose selected state mirrors whether the resource is on sale; it is set in
     * updateBuyState.
     */
    @BindView(R.id.btn_resource_store_operate)
    ImageView btnResourceStoreOperate;
    @BindView(R.id.btn_resource_store_buy)
    RoundButton btnResourceStoreBuy;
    /**
     * Container of the bottom buy bar. It starts hidden, and the scroll listener shows it only
     * once the top visible row reaches buyBarPosition.
     */
    @BindView(R.id.rl_resource_buy)
    RelativeLayout rlResourceBuy;
    @BindView(R.id.tv_resource_store_buy)
    BhTextView tvResourceStoreBuy;

    /**
     * Taken from the launch data. A value of 1 redirects to MagazineActivity in initData, and a
     * value of 8 turns on playing-row highlighting in updateCoverImage.
     */
    private int resourceType;
    private String resourceId;
    /**
     * Store id given by the caller, possibly null; getStoreIdForShare falls back to it.
     */
    private String storeId;
    private ResourceMultiAdapter adapter;
    private ResourceApi resourceLoader;
    private ResourceEntityCallback loadListener;
    /**
     * Null until the first successful load. Later it is mutated in place by the purchase, stock,
     * sale and DetailUser paths instead of being reloaded.
     */
    private ResourceEntity resourceEntity;
    /**
     * Created lazily, at most once, in updateBuyState; its close listener marks the resource as
     * bought.
     */
    private BuyDialog buyDialog;
    private HintView hintView;
    private PayModel payModel;
    private MediaBrowserCompat mediaBrowser;
    /**
     * Adapter position of the first row of item type 13, recorded by BottomSpaceDecoration while
     * rows are laid out; -1 means no such row has been seen yet.
     */
    private int buyBarPosition = -1;
    /**
     * Set when the login screen is opened from onGeneralize or onOperate; onStart consumes it and
     * reloads if the user is now logged in.
     */
    private boolean pendingRefresh;
    /**
     * Top child seen in the previous scroll callback, so the buy-bar check runs only when the top
     * row changes.
     */
    private View lastTopView;

    /**
     * Puts only the id and type in the extras, so storeId is read back as null.
     */
    public static void start(Context context, String resourceId, int resourceType) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("resourceType", resourceType);
        context.startActivity(intent);
    }

    /**
     * Same as the other overload, but also passes the store id that the share link falls back to.
     */
    public static void start(Context context, String resourceId, int resourceType, String storeId) {
        Intent intent = new Intent(context, ResourceActivity.class);
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("resourceType", resourceType);
        intent.putExtra("storeId", storeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resource;
    }

    @Override
    protected void initData() {
        // A deep-link URI takes precedence: when one is present, the extras are ignored entirely.
        Uri uri = getIntent().getData();
        if (uri == null) {
            resourceId = getIntent().getStringExtra("resourceId");
            resourceType = getIntent().getIntExtra("resourceType", 0);
            storeId = getIntent().getStringExtra("storeId");
        } else {
            resourceId = uri.getQueryParameter("resourceId");
            resourceType = ParseUtils.parseIntOrZero(uri.getQueryParameter("resourceType"));
            storeId = uri.getQueryParameter("storeId");
        }
        // Without a resource id nothing can be loaded, so the activity closes before any listener
        // or media browser is set up.
        if (TextUtils.isEmpty(resourceId)) {
            finish();
            return;
        }
        // Type 1 is shown by MagazineActivity instead; this activity forwards the same id and type
        // and closes itself.
        if (resourceType == 1) {
            MagazineActivity.start(this, resourceId, resourceType);
            finish();
            return;
        }
        // Registered only after the early returns, so activities that finish here never subscribe
        // to DetailUser events.
        EventBus.getDefault().register(this);
        resourceLoader = new ResourceApiImpl();
        // The browser exists only on this path; onStart and onStop null-check it because the early
        // returns leave it unset.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MusicService.class), mediaBrowserCallback, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData may already have called finish; in that case the views are left unconfigured.
        if (isFinishing()) {
            return;
        }
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        srlResource.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvResourceContent.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = new BottomSpaceDecoration();
        rvResourceContent.addItemDecoration(itemDecoration);
        // The adapter starts with no data; rows arrive through setNewData in
        // loadListener.onSuccess.
        adapter = new ResourceMultiAdapter(null);
        ButtonUtils.setFakeBold(btnResourceStoreBuy, true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only MultipleItem rows are routed to handleItemClick; any other data object is
                // ignored.
                Object object = adapter.getData().get(position);
                if (!(object instanceof MultipleItem)) {
                    return;
                }
                ResourceActivity.this.handleItemClick((MultipleItem) object);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Buttons inside rows repeat the bottom-bar actions handled in click(): member
                // purchase after a login check, promotion, store operation, and the member check
                // via goToLogin.
                switch (view.getId()) {
                    case R.id.btn_operate_store_buy:
                        if (UserManager.getInstance().checkLogin(ResourceActivity.this)) {
                            MemberCenterActivity.start(ResourceActivity.this);
                        }
                        break;
                    case R.id.btn_operate_store_generalize:
                        onGeneralize();
                        break;
                    case R.id.btn_operate_store_resource_operate:
                        onOperate();
                        break;
                    case R.id.rb_multiple_resource_buy:
                        goToLogin();
                        break;
                }
            }
        });
        rvResourceContent.setAdapter(adapter);
        hintView = new HintView(this);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a hint of type 2 reacts to taps: it hides itself, shows the spinner and
                // reloads.
                if (hintView.getType() == 2) {
                    hintView.setIsShow(false);
                    srlResource.setRefreshing(true);
                    loadData();
                }
            }
        });
        hintView.setIsShow(false);
        // The hint is the adapter's empty view; it stays hidden until a load error switches it to
        // the ERROR modal.
        adapter.setEmptyView(hintView);
        loadListener = new ResourceEntityCallback() {

            @Override
            public void onSuccess(ResourceEntity entity) {
                // Order matters. The entity is stored first because createNoteView and
                // updateBuyState both read resourceEntity; the rows are built from it last.
                payModel = null;
                srlResource.setRefreshing(false);
                resourceEntity = entity;
                adapter.setWebView(createNoteView());
                updateBuyState();
                adapter.setNewData(ResourceItemBuilder.buildEntityItems(entity));
            }

            @Override
            public void onError(int statusCode, String msg) {
                // For status 2125 the server message is shown in a dialog whose button closes the
                // activity, and the error hint is not shown.
                if (statusCode == 2125) {
                    new AlertDialog.Builder(ResourceActivity.this)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                            .setMessage(msg).create().show();
                    return;
                }
                // Any other error stops the spinner and shows the error hint, which the hint's
                // click listener can turn into a retry.
                srlResource.setRefreshing(false);
                hintView.setHintModal(HintModal.ERROR);
                hintView.setIsShow(true);
            }
        };
        // The spinner is shown before the first load and is cleared by either branch of
        // loadListener.
        srlResource.setRefreshing(true);
        rlResourceBuy.setVisibility(View.GONE);
        rvResourceContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With a vertical LinearLayoutManager, child 0 is the topmost visible row.
                View dayView = recyclerView.getChildAt(0);
                if (dayView == lastTopView) return;
                lastTopView = dayView;
                if (dayView == null) {
                    return;
                }
                int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                // For example, with buyBarPosition 3 the bar is hidden when the top row is at
                // position 2 and shown at positions 3 or 4. While buyBarPosition is -1, the bar
                // stays hidden.
                if (buyBarPosition >= 0 && position >= buyBarPosition)
                    rlResourceBuy.setVisibility(View.VISIBLE);
                else rlResourceBuy.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {
        if (isFinishing()) {
            return;
        }
        // The result arrives asynchronously in loadListener; the isFinishing guard skips loads for
        // a closed or redirected activity.
        resourceLoader.loadEntity(resourceId, resourceType, loadListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect() leads to mediaBrowserCallback.onConnected, which binds the controller used for
        // playback.
        if (mediaBrowser != null) mediaBrowser.connect();
        if (pendingRefresh) {
            // The flag is cleared even when the user is still logged out, so only the first return
            // after login triggers a reload.
            pendingRefresh = false;
            if (UserManager.getInstance().isLoggedIn()) {
                srlResource.setRefreshing(true);
                loadData();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here stops metadata updates from reaching the adapter while the activity
        // is stopped; the next onStart reconnects and rebinds.
        if (mediaBrowser != null) mediaBrowser.disconnect();
        if (MediaControllerCompat.getMediaController(this) != null) {
            MediaControllerCompat.getMediaController(this).unregisterCallback(mediaControllerCallback);
        }
    }

    /**
     * Only metadata changes are used, to move the playing highlight; playback state changes are
     * ignored.
     */
    private final MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(@NonNull PlaybackStateCompat state) {

        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata != null) {
                updateCoverImage(metadata.getDescription());
            }
        }
    };

    private final MediaBrowserCompat.ConnectionCallback mediaBrowserCallback = new MediaBrowserCompat.ConnectionCallback() {
        @Override
        public void onConnected() {
            // A RemoteException leaves no controller bound, so getMediaController returns null and
            // taps on audio rows in handleItemClick start nothing.
            try {
                bindSession(mediaBrowser.getSessionToken());
            } catch (RemoteException e) {

            }
        }
    };

    /**
     * Attaches the controller to the activity so that
     * MediaControllerCompat.getMediaController(this) returns it, and subscribes to its changes. It
     * then applies the current metadata at once, so the highlight is correct before the next
     * change arrives.
     */
    private void bindSession(MediaSessionCompat.Token token) throws RemoteException {
        MediaControllerCompat mediaController = new MediaControllerCompat(this, token);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);
        MediaControllerCompat.setMediaController(this, mediaController);
        mediaController.registerCallback(mediaControllerCallback);
        MediaMetadataCompat metadata = mediaController.getMetadata();
        if (metadata != null) {
            updateCoverImage(metadata.getDescription());
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so only the load is started here.
        loadData();
    }

    /**
     * With no entity the bar is hidden. Otherwise the operate button is selected when onSale is 1,
     * and isBuy 1 shows the bought text in place of the buy button.
     */
    private void updateBuyState() {
        if (resourceEntity == null) {
            rlResourceBuy.setVisibility(View.GONE);
            return;
        }
        btnResourceStoreOperate.setSelected(resourceEntity.getOnSale() == 1);
        if (resourceEntity.getIsBuy() == 1) {
            tvResourceStoreBuy.setText("已购买");
            btnResourceStoreBuy.setVisibility(View.GONE);
            tvResourceStoreBuy.setVisibility(View.VISIBLE);
        } else {
            tvResourceStoreBuy.setVisibility(View.GONE);
            btnResourceStoreBuy.setVisibility(View.VISIBLE);
            if (buyDialog == null) {
                buyDialog = new BuyDialog(this);
                buyDialog.setListener(new BuyDialog.BuyDialogListener() {
                    @Override
                    public void onClose() {
                        // Closing the dialog is treated as a completed purchase: the entity is
                        // marked bought, the bar and rows are redrawn, and a link message followed
                        // by a text message is sent to the author through IMClient.
                        resourceEntity.setIsBuy(1);
                        updateBuyState();
                        adapter.notifyDataSetChanged();
                        IMClient.getInstance().sendMessage(ResourceActivity.this, resourceEntity.getAuthor().getUserId(), new IMUrlMessage(resourceEntity.getResourceName(),
                                        resourceEntity.getSubTitle(), resourceEntity.getCoverImage(),
                                        LinkUtils.buildResourceUrl(resourceEntity.getResourceId(), resourceEntity.getResourceType())),
                                null);
                        IMClient.getInstance().sendMessage(ResourceActivity.this, resourceEntity.getAuthor().getUserId(), new IMTextMessage("我订购了你的专栏"), null);
                    }
                });
            }
        }
    }

    private HLWebView createNoteView() {
        // With no note, null is passed to adapter.setWebView, so no web view is created.
        if (resourceEntity == null || TextUtils.isEmpty(resourceEntity.getNote())) {
            return null;
        }
        HLWebView note = new HLWebView(this);
        // The note HTML is loaded with a stylesheet link appended, as UTF-8 HTML, into a new web
        // view for each successful load.
        String content = resourceEntity.getNote() + "<link href=\"http://www.appsite.example/css/note.css\" rel=\"stylesheet\" type=\"text/css\">";
        note.loadData(content, "text/html; charset=UTF-8", null);
        return note;
    }

    private void updateCoverImage(MediaDescriptionCompat mediaDescription) {
        if (mediaDescription == null) {
            return;
        }
        // Highlighting applies only to type 8. The adapter check covers a controller that binds
        // before initView has created the adapter, or on a finishing activity where it never is.
        if (resourceType != 8 || adapter == null) {
            return;
        }
        // The playing media id is handed to the adapter, and a full redraw lets rows compare it
        // with their own article.
        adapter.setPlayingId(mediaDescription.getMediaId());
        adapter.notifyDataSetChanged();
    }

    private void handleItemClick(MultipleItem item) {
        // Rows exist only after a successful load, so resourceEntity is set whenever these cases
        // run.
        switch (item.getItemType()) {
            case 111:
                if (resourceEntity != null)
                    SubscriberActivity.start(this, resourceEntity.getResourceId(), resourceEntity.getResourceType());
                break;
            case 11:
                // Item type 11 appends the entity's article rows to the current list, in the item
                // type chosen by getArticleItemType, then redraws.
                ResourceItemBuilder.appendArticles(adapter.getData(), resourceEntity.getArticles(), ResourceItemBuilder.getArticleItemType(resourceEntity));
                adapter.notifyDataSetChanged();
                break;
            case 121:
                if (item.getItemType() != 121 || !(item.getBean() instanceof SimpleArticle)) {
                    return;
                }
                SimpleArticle article = (SimpleArticle) item.getBean();
                // A playable article becomes part of a playlist: free articles when the row's
                // group tag is 1, otherwise all articles. Playback then starts from this article's
                // id through the bound controller, if there is one.
                if (canRead(article)) {
                    com.quavevex.audio.metadata.AudioMetadataManager.getInstance().setMediaItems(item.getIntTag("group") == 1 ? resourceEntity.getFreeArticles() : resourceEntity.getArticles());
                    MediaControllerCompat controller = MediaControllerCompat.getMediaController(this);
                    if (controller != null) {
                        controller.getTransportControls().playFromMediaId(article.getArticleId(), null);
                    }
                } else {
                    // Articles that are neither free nor bought lead to the member check instead
                    // of playback.
                    goToLogin();
                }
                break;
            case 122:
                if (item.getItemType() != 122 || !(item.getBean() instanceof SimpleArticle)) {
                    return;
                }
                article = (SimpleArticle) item.getBean();
                if (!canRead(article)) {
                    goToLogin();
                    return;
                }
                List<SimpleArticle> simpleArticles = null;
                int group = item.getIntTag("group");
                // Group 1 reads from the free list and group 2 from the full list; any other group
                // passes a null list. aIndex gives the starting article within that list.
                if (group == 1) {
                    simpleArticles = resourceEntity.getFreeArticles();
                } else if (group == 2) {
                    simpleArticles = resourceEntity.getArticles();
                }
                ReadActivity.start(this, simpleArticles, item.getIntTag("aIndex"), resourceEntity.getResourceId(),
                        resourceEntity.getResourceType(), resourceEntity.getCoverImage());
                break;
            case 113:
                // Item types 113 and 112 open the publisher's store and the author's page.
                StoreMainActivity.start(this, resourceEntity.getPublisher().getStoreId());
                break;
            case 112:
                UserMainActivity.start(this, resourceEntity.getAuthor().getUserId());
                break;
        }
    }

    /**
     * Handles the bottom-bar buttons by view id; the row buttons in initView share the same
     * actions.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_resource_store_operate:
                onOperate();
                break;
            case R.id.btn_resource_store_buy:
                if (UserManager.getInstance().checkLogin(this)) {
                    MemberCenterActivity.start(this);
                }
                break;
            case R.id.btn_resource_store_generalize:
                onGeneralize();
                break;
        }
    }

    /**
     * Checks the conditions in order and acts on the first one that fails. A logged-out user is
     * sent to login with a reload pending; a user without a store is offered store creation; a
     * resource not yet in the store is offered stocking; a resource not on sale is offered
     * putOnSale; otherwise the share dialog opens.
     */
    private void onGeneralize() {
        if (resourceEntity == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginNavigator.start(this);
            pendingRefresh = true;
        } else if (UserManager.getInstance().getStoreCount() == 0) {
            new AlertDialog.Builder(this)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            StoreStartActivity.start(ResourceActivity.this);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage("您还没有微店，创建一个吧！")
                    .create().show();
        } else if (resourceEntity.getIsAddStore() != 1) {
            new AlertDialog.Builder(this)
                    .setPositiveButton("上架", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ResourceNavigator.openResourceStock(ResourceActivity.this,
                                    resourceEntity.getResourceType(), resourceEntity.getResourceId());
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("再考虑一下", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setMessage("上架到微店").create().show();
        } else if (resourceEntity.getOnSale() != 1) {
            DialogCommon.newInstance()
                    .setTitle("需先上架商品，才能进行推广")
                    .setConfirmText("立即上架")
                    .setListener(new DialogSimpleListener() {
                        @Override
                        public void onClick(View view) {
                            putOnSale();
                        }
                    })
                    .setDimAmount(0.3f)
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
        } else {
            // The share URL is the entity's web URL with a storeId query parameter appended.
            DialogShareResource.newInstance(
                    resourceEntity.getWebUrl() + "?storeId=" + getStoreIdForShare(),
                    resourceEntity.getResourceName(),
                    resourceEntity.getSubTitle(),
                    resourceEntity.getCoverImage()
            ).setOutCancel(true).show(getSupportFragmentManager());
        }
    }

    /**
     * Follows the same chain as onGeneralize but without the store-count step: stock the resource,
     * put it on sale, or, when it is already on sale, confirm taking it off sale.
     */
    private void onOperate() {
        if (resourceEntity == null) {
            return;
        }
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginNavigator.start(this);
            pendingRefresh = true;
        } else if (resourceEntity.getIsAddStore() != 1) {
            ResourceNavigator.openResourceStock(ResourceActivity.this,
                    resourceEntity.getResourceType(), resourceEntity.getResourceId());
        } else if (resourceEntity.getOnSale() != 1) {
            putOnSale();
        } else {
            DialogCommon.newInstance()
                    .setTitle("从微店下架")
                    .setConfirmText("下架")
                    .setListener(new DialogSimpleListener() {
                        @Override
                        public void onClick(View v) {
                            takeOffSale();
                        }
                    })
                    .setDimAmount(0.3f)
                    .setOutCancel(true)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * An article can be read when it is free or when the whole resource has been bought;
     * resourceEntity must already be loaded.
     */
    private boolean canRead(SimpleItem article) {
        return article.getIsFree() == 1 || resourceEntity.getIsBuy() == 1;
    }

    private void goToLogin() {
        UserManager.getInstance().checkMember(this);
    }

    /**
     * When the resource has been added to a store and the user has at least one, the first store's
     * getResourceId is used; otherwise the launch storeId is used.
     */
    private String getStoreIdForShare() {
        if (resourceEntity.getIsAddStore() == 1 && UserManager.getInstance().getStoreCount() > 0) {
            return ((SimpleStore) UserManager.getInstance().getUser().getStores().get(0)).getResourceId();
        }
        return storeId;
    }

    private void putOnSale() {
        // Redraws with the current state first; the on-sale flag changes only when the server
        // reports success.
        adapter.notifyDataSetChanged();
        RequestBuilder.getInstance().api("storeResourceOn").param("storeResourceId", resourceEntity.getStoreResourceId())
                .callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
                    @Override
                    public void onBean(FormsStore bean) {
                        // Success marks the entity as on sale and refreshes the rows and the
                        // operate button; errors leave the state unchanged.
                        resourceEntity.setOnSale(1);
                        adapter.notifyDataSetChanged();
                        updateBuyState();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                    }
                }).execute();
    }

    private void takeOffSale() {
        // Mirrors putOnSale: the flag is cleared to 0 only in the success callback, and errors are
        // ignored.
        adapter.notifyDataSetChanged();
        RequestBuilder.getInstance().api("storeResourceOff").param("storeResourceId", resourceEntity.getStoreResourceId())
                .callback(new BeanResponseCallback<FormsStore>(FormsStore.class) {
                    @Override
                    public void onBean(FormsStore bean) {
                        resourceEntity.setOnSale(0);
                        adapter.notifyDataSetChanged();
                        updateBuyState();
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                    }
                }).execute();
    }

    /**
     * Delivered on the main thread. The user's validity value is copied into isBuy, so a
     * membership change unlocks or relocks articles without a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailUserEvent(DetailUser user) {
        if (user == null || this.resourceEntity == null) {
            return;
        }
        this.resourceEntity.setIsBuy(user.getIsValid());
        updateBuyState();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results of the stock request are handled; other requests and
        // cancellations are ignored.
        if (resultCode != RESULT_OK || requestCode != ResourceStockActivity.REQUEST_RESOURCE_STOCK) {
            return;
        }
        // A stocked resource counts as added and on sale at once, and keeps the new store-resource
        // id for later sale toggles.
        if (ResourceStockActivity.getIsStock(data)) {
            resourceEntity.setIsAddStore(1);
            resourceEntity.setOnSale(1);
            resourceEntity.setStoreResourceId(ResourceStockActivity.getStoreResourceId(data));
            adapter.notifyDataSetChanged();
            updateBuyState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adds space below the last item and remembers the position from which the buy bar is shown.
     */
    class BottomSpaceDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The last row gets the bottom offset unless it is also the first one. For example,
            // with 5 items position 4 is padded, while a single-row list such as the hint view
            // gets no padding.
            int position = parent.getChildAdapterPosition(view);
            if (position == adapter.getItemCount() - 1 && position != 0) {
                outRect.bottom = bottomSpace;
            }
            // Offsets are computed as rows are laid out, so buyBarPosition is recorded the first
            // time a type-13 row past position 0 comes on screen, and it is never changed after
            // that.
            if (buyBarPosition < 0 && position > 0) {
                MultipleItem item = (MultipleItem) adapter.getItem(position);
                if (buyBarPosition < 0 && item != null && item.getItemType() == 13) {
                    buyBarPosition = position;
                }
            }
        }
    }

    private int mapResourceType(int resourceType) {
        switch (resourceType) {
            case 1:
                return 32;
            case 4:
                return 29;
            case 6:
                return 33;
            case 8:
                return 34;
        }
        return 0;
    }
}
