/*
 * Shows a user's profile header and a paged list of their folders, and lets the owner of the
 * profile replace their background or display image. loadData fetches the user details and the
 * first page. The adapter's load-more callback then asks for further pages at the offset already
 * loaded, until the server total is reached. Replacing an image runs as a chain: replaceImage,
 * then a storage permission check, the gallery picker, the UCrop crop, an upload through
 * CoverLoader, and finally an "edituser" request. Two flags carry the chosen image kind across
 * these asynchronous steps and block a second replacement while one is uploading.
 */
package com.galleza.hulu.user.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.network.request.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.callback.ArrayResponseCallback;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.common.view.ItemSpacingDecoration;
import com.galleza.hulu.entity.account.DetailUser;
import com.galleza.hulu.entity.common.CoverImage;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.ResourceItem;
import com.galleza.hulu.store.adapter.ResourceAdapter;
import com.galleza.hulu.store.view.scrollable.ScrollableHelper;
import com.galleza.hulu.store.view.scrollable.ScrollableLayout;
import com.galleza.hulu.thor.ResourceNavigator;
import com.galleza.hulu.user.view.MainUserView;
import com.galleza.hulu.util.CoverLoader;
import com.galleza.hulu.util.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONArray;

public class UserMainActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        ScrollableHelper.ScrollableChild {
    /**
     * Number of folders asked for per request. It is passed as "take" and sets the step of the
     * paging offsets.
     */
    private static final int PAGE_SIZE = 10;
    private static int totalCount;
    @BindView(R.id.sl_user_main)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.rv_user_main)
    RecyclerView rvUserMain;
    @BindView(R.id.main_user_view)
    MainUserView mainUserView;
    private List<ResourceItem> resourceItems;
    private ResourceAdapter adapter;

    private String userId;
    private boolean isSelfProfile;

    /**
     * Running count of folders in the adapter. It is the "start" offset of the next page and is
     * compared with totalCount to detect the end.
     */
    private int loadedCount = 0;
    /**
     * Holds REPLACE_COVER or REPLACE_HEADER from replaceImage until the crop and upload steps read
     * it back.
     */
    private int replaceType;
    public static final int REPLACE_COVER = 66;
    public static final int REPLACE_HEADER = 33;
    private static final int REQUEST_STORAGE_PERMISSION = 101;
    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * At most one of these two flags is true. Both are set when a crop result arrives and cleared
     * when the upload or edit finishes or fails. updateUserImage reads them to choose the server
     * field and the view to refresh.
     */
    private boolean replacingBackgroundImage;
    private boolean replacingDisplayImage;


    /**
     * The extra key "userId" must match the one readIntentExtras reads.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserMainActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        userId = getIntent().getStringExtra("userId");
        // finish() does not stop this method. With an empty userId, isSelfProfile still ends up
        // false, because the logged-in id is either empty or cannot equal an empty or absent id.
        if (TextUtils.isEmpty(userId)) finish();

        // The profile counts as the viewer's own only when a user is logged in and their id equals
        // the shown id. Only then does replaceImage do anything.
        isSelfProfile = !TextUtils.isEmpty(UserManager.getInstance().getUserId())
                && UserManager.getInstance().getUserId().equals(userId);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar(R.id.tool_bar, true);
        setLightStatusBar(true);
        // Registers this activity as the scrollable child, so the scroll layout gets the recycler
        // view through getScrollableView.
        mScrollLayout.getHelper().setScrollableView(this);

        mainUserView.setUserMode(userId, isSelfProfile);

        adapter = new ResourceAdapter(resourceItems);
        adapter.openLoadAnimation();
        // The listener is tied to rvUserMain so the adapter can fire onLoadMoreRequested when the
        // list nears its end.
        adapter.setOnLoadMoreListener(this, rvUserMain);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvUserMain.setLayoutManager(linearLayoutManager);
        rvUserMain.setAdapter(adapter);
        rvUserMain.addItemDecoration(new ItemSpacingDecoration(0, 0, 0, 10));
        rvUserMain.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's resource id and type decide which screen ResourceNavigator
                // opens.
                ResourceItem item = (ResourceItem) adapter.getItem(position);
                ResourceNavigator.openResource(UserMainActivity.this, item.getResourceId(), item.getResourceType());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void loadData() {
        loadUserInfo();
        loadFolderList(0);
    }

    private void loadHomeData(boolean more) {
        RequestBuilder.getInstance().api("home").callback(new ArrayResponseCallback() {
            @Override
            public void onArrayReceived(JSONArray jsonArray) {

            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }
        }).execute();
    }

    private void loadUserInfo() {
        // The user id goes into the request path rather than a parameter. On success the whole
        // DetailUser is handed to the header view.
        RequestBuilder.getInstance().api("getuser").path(userId).callback(new BeanResponseCallback<DetailUser>(DetailUser.class) {
            @Override
            public void onBean(DetailUser detailUser) {
                mainUserView.setUserData(detailUser);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                ToastUtil.showNewShort("");
            }
        }).execute();
    }

    /**
     * start is the item offset. 0 replaces the adapter's data, and any other value appends.
     * Example with total 25: start 0 returns 10 and loadedCount becomes 10; start 10 brings it to
     * 20; start 20 returns 5, loadedCount reaches 25, 25 >= 25, and loadMoreEnd stops further
     * requests.
     */
    private void loadFolderList(int start) {
        RequestBuilder.getInstance().api("folderlist").param("userId", userId)
                .param("start", start).param("take", PAGE_SIZE)
                .callback(new ListResponseCallback<ResourceItem>(ResourceItem.class) {
                    @Override
                    public void onListReceived(List<ResourceItem> list, int total) {
                        if (list != null) {
                            totalCount = total;
                            // The first page replaces the list, so loadedCount is reset rather
                            // than added to. loadMoreComplete is only needed when a load-more
                            // request was in flight.
                            if (start == 0) {
                                adapter.setNewData(list);
                                loadedCount = list.size();
                            } else {
                                adapter.addData(list);
                                loadedCount += list.size();
                                adapter.loadMoreComplete();
                            }
                            if (loadedCount >= totalCount) adapter.loadMoreEnd();
                        } else {
                            Logger.e("NO DATA");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        // Only a load-more request has a loading footer to mark as failed. A
                        // failed first page leaves the list as it was.
                        if (start != 0) adapter.loadMoreFail();
                    }
                }).execute();
    }

    @Override
    public View getScrollableView() {
        return rvUserMain;
    }

    @Override
    public void onLoadMoreRequested() {
        // Continuing from loadedCount asks the server for the items just after the ones already
        // shown.
        loadFolderList(loadedCount);
    }

    /**
     * replace display image or background image
     *
     * @param type REPLACE_COVER: background; REPLACE_HEADER: display
     */
    public void replaceImage(int type) {
        // Requests are ignored on someone else's profile. They are also ignored while a cropped
        // image is uploading or being saved, since the flags are only set from the crop result
        // onward.
        if (!isSelfProfile) return;
        if (!replacingDisplayImage && !replacingBackgroundImage) {
            replaceType = type;
            openImagePicker();
        }
    }

    /**
     * open phone gallery to select a picture, asking for storage permission first if needed.
     */
    private void openImagePicker() {
        // Runtime checking of READ_EXTERNAL_STORAGE is limited to API 16 and up. When the
        // permission is missing, the picker is not opened here; onRequestPermissionsResult opens
        // it again once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissionWithRationale("android.permission.READ_EXTERNAL_STORAGE",
                        getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_PERMISSION);
                return;
            }
        }

        // Lets the user pick one image or take a photo. The result comes back to onActivityResult
        // under REQUEST_PICK_IMAGE.
        MultiImageSelector.create()
                .showCamera(true)
                .single().start(this, REQUEST_PICK_IMAGE);
    }

    /**
     * request permission, showing the rationale dialog first when the system asks for it.
     */
    private void requestPermissionWithRationale(final String permission,
                                                final String rationale, final int requestCode) {
        // When the system asks for a rationale, the request waits for the dialog's OK button.
        // Cancel closes the dialog without requesting, so the picker never opens.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(UserMainActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // An empty grantResults array, as when the request is interrupted, counts as not
            // granted, and nothing further happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                openImagePicker();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGE) {
                // Only the first selected path is used, since the picker was started in single
                // mode.
                ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                if (selectedImages.size() > 0) {
                    UCrop.Options options = new UCrop.Options();
                    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    options.setToolbarColor(Color.parseColor("#FAFAFA"));
                    options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_black));
                    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.colorAccent));
                    // The crop output goes to a new cache file named by the current time in
                    // milliseconds, so each crop gets its own file.
                    UCrop ucrop = UCrop.of(
                            Uri.parse("file://" + selectedImages.get(0)),
                            Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")));
                    // Covers are cropped 16:9 and header images 1:1. Any other replaceType gets no
                    // fixed ratio. The result is capped at 1280 by 720 pixels either way.
                    if (replaceType == REPLACE_COVER) ucrop.withAspectRatio(16, 9);
                    else if (replaceType == REPLACE_HEADER) ucrop.withAspectRatio(1, 1);
                    ucrop.withMaxResultSize(1280, 720).withOptions(options).start(this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // The flags are set here, before the upload starts, so that replaceImage rejects
                // new requests and updateUserImage knows which image it is saving.
                if (replaceType == REPLACE_COVER) {
                    replacingBackgroundImage = true;
                    replacingDisplayImage = false;
                } else if (replaceType == REPLACE_HEADER) {
                    replacingBackgroundImage = false;
                    replacingDisplayImage = true;
                }
                // The cropped file is uploaded first. Its returned id and URL are what
                // updateUserImage stores on the user.
                CoverLoader.loadCover(this, UCrop.getOutput(data).getPath(), "file",
                        new CoverLoader.CoverCallback() {
                            @Override
                            public void onSuccess(CoverImage coverImage) {
                                updateUserImage(coverImage.getId(), coverImage.getUrl());
                            }

                            @Override
                            public void onError(ErrorMessage errorMessage) {
                                // A failed upload clears both flags, so the user can start another
                                // replacement.
                                replacingBackgroundImage = false;
                                replacingDisplayImage = false;
                                ToastUtil.showNewShort("图片上传失败，请稍后重试");
                                Logger.d(errorMessage.toString());
                            }
                        });
            } else if (requestCode == 321) {
                DetailUser user = UserUpdateActivity.getDetailUser(data);
                if (user != null && mainUserView != null) {
                    mainUserView.updateUserInfo(user);
                    if (adapter != null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                        loadFolderList(0);
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error also clears the flags, because the chain stops here.
            replacingBackgroundImage = false;
            replacingDisplayImage = false;
            Logger.e(UCrop.getError(data).getMessage());
        }
    }

    /**
     * The server field is chosen from the flags: "backgroundImageId" for a cover and
     * "coverImageId" for a display image. imageUrl is kept final so the callback can show it
     * without another lookup.
     */
    private void updateUserImage(String imageId, final String imageUrl) {
        String mKey = null;
        if (replacingBackgroundImage) {
            mKey = "backgroundImageId";
        } else if (replacingDisplayImage) {
            mKey = "coverImageId";
        }
        RequestBuilder.getInstance().api("edituser").param(mKey, imageId).callback(new MessageResponseCallback() {

            @Override
            public void onMessage(String s) {
                if (mainUserView != null) {
                    // Both the header view and the cached user in UserManager are updated, so the
                    // two show the same image.
                    if (replacingBackgroundImage) {
                        mainUserView.setBackgroundImage(imageUrl);
                        UserManager.getInstance().getUser().setBackgroundImage(imageUrl);
                    } else if (replacingDisplayImage) {
                        mainUserView.setDisplayImage(imageUrl);
                        UserManager.getInstance().getUser().setDisplayImage(imageUrl);
                        // A new display image also reloads the folder list from the start. The
                        // list is cleared first so old rows are not shown in between.
                        if (adapter != null) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            loadFolderList(0);
                        }
                    }
                }
                // The flags are cleared only after the branches above, because those branches read
                // them to decide what to update. publishUser then runs after the cached user has
                // been changed.
                replacingBackgroundImage = false;
                replacingDisplayImage = false;
                UserManager.getInstance().publishUser();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // Both flags are cleared on failure so another replacement can start. A toast is
                // shown only when the error carries a message.
                replacingBackgroundImage = false;
                replacingDisplayImage = false;
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                }
                Logger.e(String.valueOf(errorMessage));
            }
        }).execute();
    }

}
