/*
 * Creates a new favourites folder from a name and an intro, and can then add one article to that
 * new folder. start() puts an article id and cover image into the Intent, and initParams reads
 * them back and sets fromArticle. The save button runs createFolder, which checks both texts and
 * calls FolderBusiness.createFolder. On success it either closes the screen or passes the new
 * resource id to addResourceToFolder. The progress dialog opened in onStart is dismissed on every
 * success and error path.
 */
package com.galleza.hulu.folder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.common.api.ArticleApi;
import com.galleza.hulu.common.business.FolderBusiness;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.SimpleResource;
import com.galleza.hulu.lib.utils.DensityUtils;
import com.galleza.hulu.login.util.ChineseLengthFilter;
import com.galleza.hulu.util.ToastUtil;

/**
 * 创建收藏夹
 */
public class FolderCreateActivity extends BaseActivity {

    @BindView(R.id.et_folder_create_name)
    EditText etFolderCreateName;
    @BindView(R.id.et_folder_create_intro)
    EditText etFolderCreateIntro;
    @BindView(R.id.root_folder_create)
    CoordinatorLayout rootFolderCreate;

    private String articleId;
    private String coverImage;
    /**
     * True only when a non-empty article id arrived, and it decides whether a successful create
     * goes on to add that article.
     */
    private boolean fromArticle;

    public static void start(Context context) {
        // Passes empty strings, so initParams finds an empty articleId and fromArticle stays
        // false; only the folder is created.
        start(context, "", "");
    }

    public static void start(Context context, String articleId, String coverImage) {
        Intent intent = new Intent(context, FolderCreateActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("coverImage", coverImage);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_folder_create;
    }

    @Override
    protected void initParams() {
        articleId = getIntent().getStringExtra("articleId");
        coverImage = getIntent().getStringExtra("coverImage");
        // TextUtils.isEmpty treats null and "" the same, so a launch without these extras also
        // gives false.
        fromArticle = !TextUtils.isEmpty(articleId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setLightStatusBar(true);

        // The 24 limit matches the name check in createFolder, and the listener shows a toast when
        // typed input would go past it.
        ChineseLengthFilter nickNameFilter = new ChineseLengthFilter(24);
        nickNameFilter.setListener(new ChineseLengthFilter.LimitListener() {
            @Override
            public void onLimitExceeded() {
                ToastUtil.showNewShort("字数超过限制");
            }
        });
        InputFilter[] filters = {nickNameFilter};
        etFolderCreateName.setFilters(filters);


        // The intro uses a 48 limit with no listener, so no toast appears when that limit is
        // reached.
        ChineseLengthFilter nickNameFilters = new ChineseLengthFilter(48);
        InputFilter[] filters2 = {nickNameFilters};
        etFolderCreateIntro.setFilters(filters2);

    }

    /**
     * Nothing is fetched, so the form starts blank.
     */
    @Override
    protected void loadData() {

    }

    @OnClick({R.id.close, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save:
                createFolder();
                break;
        }
    }

    private void createFolder() {
        String folderName = etFolderCreateName.getText().toString();

        if (TextUtils.isEmpty(folderName)) {
            ToastUtil.showNewShort("");
            return;
        }
        // Checks the 24 limit again in getTextLength's units before any request, so an over-long
        // name never reaches the create call.
        if (DensityUtils.getTextLength(folderName) > 24) {
            ToastUtil.showNewShort("名称长度超过24字符");
            return;
        }
        String folderIntro = etFolderCreateIntro.getText().toString();
        if (DensityUtils.getTextLength(folderIntro) > 48) {
            ToastUtil.showNewShort("介绍长度超过48字符");
            return;
        }


        // The empty third argument and the 1 are passed as they are. onStart opens the dialog, and
        // each path below must dismiss it.
        FolderBusiness.createFolder(folderName, folderIntro, "", 1, new RequestCallback<SimpleResource>() {
            @Override
            public void onStart() {
                showDialog("");
            }

            @Override
            public void onSuccess(SimpleResource result) {
                // In the article case the dialog stays open, and addResourceToFolder dismisses it
                // when the second request ends.
                if (fromArticle) {
                    addResourceToFolder(result.getResourceId());
                } else {
                    dismissDialog();
                    ToastUtil.showNewShort("");
                    finish();
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                dismissDialog();
                ToastUtil.showNewShort(errorMessage.getMessage());
            }
        });
    }

    /**
     * Uses the id returned by the create call together with the articleId and coverImage from the
     * Intent.
     */
    private void addResourceToFolder(String newFolderId) {
        ArticleApi.addArticle(newFolderId, articleId, coverImage, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                ToastUtil.showNewShort("");
                finish();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                dismissDialog();
                if (errorMessage != null && !TextUtils.isEmpty(errorMessage.getMessage())) {
                    ToastUtil.showNewShort(errorMessage.getMessage());
                } else {
                    ToastUtil.showNewShort("");
                }
                // Closes even on failure, because the folder already exists and staying open would
                // let save create a second one.
                finish();
            }
        });
    }
}
