/*
 * Keeps one splash ad between launches. fetchAds requests the ad list, stores the first entry in
 * PreferenceStore under "splashAd" and downloads its cover image to a local file. getCachedAd
 * later returns that stored ad only when its cover file is already on disk, so a launch shows the
 * ad fetched during an earlier run. getCoverCachePath links the two steps, since the download and
 * the later lookup both get the file path from the cover URL through it.
 */
package com.galleza.hulu.splash.ad;

import android.text.TextUtils;

import com.network.request.RequestBuilder;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.PreferenceStore;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.ad.SplashAd;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.md5jni.SignTool;

import java.io.File;
import java.util.List;

public class SplashAdHelper {

    public static SplashAd getCachedAd(){
        Object object = PreferenceStore.getInstance().getObject("splashAd");
        if(object != null){
            SplashAd splashAd = (SplashAd)object;
            // prepareAd also fills in the cover path, so a returned ad is ready to display.
            if(prepareAd(splashAd)){
                return  splashAd;
            }
        }
        return null;
    }

    public static void fetchAds(){
        RequestBuilder.getInstance()
                .api("splash")
                .callback(new ListResponseCallback<SplashAd>(SplashAd.class) {
                    @Override
                    public void onListReceived(List<SplashAd> list, int totalPages) {
                        // A null or empty list clears the stored ad, so none shows next time; the
                        // error callback leaves the stored ad as it is.
                        if(list != null){
                            if(list.size() > 0){
                                SplashAd ad = list.get(0);
                                PreferenceStore.getInstance().putObject("splashAd", ad);
                                // The forced re-download overwrites any file already at that path.
                                FileDownloader.getImpl().create(ad.getCoverImage())
                                        .setPath(getCoverCachePath(ad.getCoverImage()))
                                        .setForceReDownload(true)
                                        .start();
                            }else{
                                PreferenceStore.getInstance().remove("splashAd");
                            }
                        }else{
                            PreferenceStore.getInstance().remove("splashAd");
                        }
                    }

                    @Override
                    public void onError(ErrorMessage error) {

                    }
                })
                .execute();
    }

    private static boolean prepareAd(SplashAd ad){
        if(ad == null)
            return false;
        if(TextUtils.isEmpty(ad.getCoverImage())){
            return false;
        }else{
            String coverPath = getCoverCachePath(ad.getCoverImage());
            // An ad whose cover file is not on disk yet is not returned.
            if(!isFileExists(coverPath))
                return false;
            ad.setCoverPath("file://" + coverPath);
        }
        return true;
    }

    public static String getCoverCachePath(String coverUrl){
        // An empty URL gives null. Otherwise the file name is SignTool.sign of the URL under the
        // downloader's default root, so prepareAd finds the download only if sign gives the same
        // name for the same URL.
        return TextUtils.isEmpty(coverUrl) ? null : FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(),
                SignTool.sign(HuluApp.getContext(), coverUrl));
    }

    private static boolean isFileExists(String path){
        File file = new File(path);
        if(file.exists()){
            return true;
        }
        return false;
    }

}
