/*
 * Keeps one static, process-wide cache of the user's folders and wraps the server requests that
 * list, create, delete and update them. loadFolders fills the cache from the server and serves
 * later calls from memory. Each successful create, delete or update then patches the cached list
 * in place instead of fetching it again. clearCache drops the list, so the next load goes back to
 * the server.
 */
package com.galleza.hulu.common.business;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.network.request.RequestBuilder;
import com.orhanobut.logger.Logger;
import com.galleza.hulu.common.UserManager;
import com.galleza.hulu.common.api.RequestCallback;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.callback.MessageResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.SimpleResource;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FolderBusiness {
    /**
     * Status codes for updateCoverInCache; only UPDATE_COVER makes it write a new cover.
     */
    public static final int UPDATE_COVER = 1;
    public static final int NO_UPDATE = -1;

    @IntDef({UPDATE_COVER, NO_UPDATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}

    /**
     * Null until the first successful load and again after clearCache. Callbacks receive this same
     * list object, so later edits to the cache are visible to anyone holding it.
     */
    private static List<SimpleResource> cachedFolders;

    public static void loadFolders(final RequestCallback<List<SimpleResource>> callback){

        // A network fetch happens when the cache is null or empty, or when no callback is given,
        // so a null callback forces a silent refresh. Otherwise the cached list is returned
        // synchronously and onStart is not called.
        if(cachedFolders == null || cachedFolders.size() <= 0 || callback == null){
            if(callback != null)
                callback.onStart();

            RequestBuilder.getInstance()
                    .api("folderlist")
                    .param("userId", UserManager.getInstance().getUser().getUserId())
                    .param("start", 0)
                    .param("take", 100)
                    .callback(new ListResponseCallback<SimpleResource>(SimpleResource.class) {
                        @Override
                        public void onListReceived(List<SimpleResource> result,int total) {
                            // The first load adopts the result list itself. Later loads clear and
                            // refill the existing list, so references handed out by earlier
                            // callbacks see the new contents.
                            if(cachedFolders == null){
                                cachedFolders = result;
                            }else{
                                cachedFolders.clear();
                                cachedFolders.addAll(result);
                            }

                            if(callback != null)
                                callback.onSuccess(cachedFolders);
                        }

                        @Override
                        public void onError(ErrorMessage error) {
                            if(callback != null)
                                callback.onError(error);
                        }
                    }).execute();
        }else{
            callback.onSuccess(cachedFolders);
        }
    }

    /**
     * 创建合辑
     */
    public static void createFolder(String name, String intro, String imageId, int accessType,
                                    final RequestCallback<SimpleResource> callback){

        // An empty or null name returns without touching the callback, so no onStart, onSuccess or
        // onError is ever delivered.
        if(TextUtils.isEmpty(name)){
            Logger.e("创建合辑失败--> 缺少参数");
            return;
        }

        if(callback != null)
            callback.onStart();

        RequestBuilder.getInstance()
                .api("createfolder")
                .param("name", name)
                .param("intro", intro)
                .param("coverImageId", imageId)
                .param("isPublic", accessType)
                .callback(new BeanResponseCallback<SimpleResource>(SimpleResource.class) {
                    @Override
                    public void onBean(SimpleResource result) {
                        // The callback runs before the cache changes, so a loadFolders call made
                        // inside onSuccess still returns the list without the new folder.
                        if(callback != null)
                            callback.onSuccess(result);

                        //add new folder to cache
                        addToCache(result);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        if(callback != null)
                            callback.onError(error);
                    }
                }).execute();
    }

    /**
     * 删除合辑
     */
    public static void deleteFolder(final String folderId, final RequestCallback<String> callback){
        // As in createFolder, an empty id logs and returns without calling the callback at all.
        if(TextUtils.isEmpty(folderId)){
            Logger.e("创建合辑删除--> 合辑ID为空");
            return;
        }

        if(callback != null)
            callback.onStart();

        RequestBuilder.getInstance()
                .api("deletefolder")
                .path(folderId)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String result) {
                        // The caller gets a fixed confirmation string, not the server's message;
                        // the cache is updated only after this call returns.
                        if(callback != null)
                            callback.onSuccess("已删除");

                        //delete folder from cache
                        removeFromCache(folderId);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        if(callback != null)
                            callback.onError(error);
                    }
                }).execute();
    }

    /**
     * 修改合辑
     */
    public static void updateFolder(final String folderId, final String name, final String intro,
                                    final String imageId, final int accessType,
                                    final RequestCallback<String> callback){

        if(callback != null)
            callback.onStart();

        RequestBuilder.getInstance()
                .api("folderUpdate")
                .param("folderId", folderId)
                .param("name", name)
                .param("intro", intro)
                .param("coverImageId", imageId)
                .param("isPublic", accessType)
                .callback(new MessageResponseCallback() {
                    @Override
                    public void onMessage(String result) {
                        if(callback != null)
                            callback.onSuccess(result);

                        //update folder in cache
                        updateCache(folderId, name, intro, imageId, accessType);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        if(callback != null)
                            callback.onError(error);
                    }
                }).execute();
    }

    /**
     * 更新缓存(新增)
     */
    private static void addToCache(SimpleResource folder){
        // With no cache yet nothing is stored; the next loadFolders fetches the full list from the
        // server instead.
        if(cachedFolders == null)
            return;

        // Skips null and any folder already present according to SimpleResource.equals. Index 0
        // puts the newest folder at the top.
        if(folder != null && !cachedFolders.contains(folder))
            cachedFolders.add(0, folder); //add to top
    }

    /**
     * 更新缓存(删除)
     */
    private static void removeFromCache(String folderId){
        if(TextUtils.isEmpty(folderId))
            return;

        if(cachedFolders == null || cachedFolders.size() == 0)
            return;

        // The break right after remove is required, because continuing a for-each after removing
        // an element would throw ConcurrentModificationException. Only the first folder with a
        // matching id is removed.
        for (SimpleResource folder:cachedFolders) {
            if (folder.getResourceId().equals(folderId)) {
                cachedFolders.remove(folder);
                break;
            }
        }
    }

    /**
     * 更新缓存(修改)
     */
    private static void updateCache(String folderId, String name, String intro, String coverId, int access){
        if(cachedFolders == null)
            return;

        for (int i=0; i<cachedFolders.size(); i++) {
            if (cachedFolders.get(i).getResourceId().equals(folderId)) {
                // A blank name keeps the cached name, but intro and cover are always overwritten,
                // so an empty intro or cover id is copied into the cache as is.
                if (!TextUtils.isEmpty(name))
                    cachedFolders.get(i).setResourceName(name);
                cachedFolders.get(i).setIntro(intro);
                cachedFolders.get(i).setCoverImage(coverId);
                break;
            }
        }
    }

    /**
     * 更新本地合辑缓存
     */
    public static void updateCoverInCache(int status, String folderId, String name, String newCover){
        if(TextUtils.isEmpty(folderId))
            return;

        if(cachedFolders == null)
            return;

        for (int i=0; i<cachedFolders.size(); i++) {
            if (cachedFolders.get(i).getResourceId().equals(folderId)) {
                // With NO_UPDATE, or with an empty newCover, the matching folder is found but left
                // unchanged.
                if(status == UPDATE_COVER && !TextUtils.isEmpty(newCover)){
                    cachedFolders.get(i).setCoverImage(newCover);
                }

                break;
            }
        }
    }

    /**
     * Clearing before nulling also empties any list passed earlier to a callback, and the null
     * makes the next loadFolders fetch again.
     */
    public static void clearCache(){
        if(cachedFolders != null){
            cachedFolders.clear();
            cachedFolders = null;
        }
    }
}
