/*
 * Fetches an audio record from the "audio" API with the id as a path segment. It parses the
 * response into an AudioDBItem and forwards either success or the error's code and message to the
 * caller's Callback.
 */
package com.galleza.hulu.thor.remote;

import com.network.request.RequestBuilder;
import com.galleza.hulu.common.Callback;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.article.AudioDBItem;

/**
 * 音频相关API
 */
public class AudioApiImpl implements AudioApi {


    /**
     * 加载音频
     * @param audioId
     */
    @Override
    public void loadAudio(String audioId, final Callback callback) {

        RequestBuilder.getInstance().api("audio").path(audioId).callback(new BeanResponseCallback<AudioDBItem>(AudioDBItem.class) {
            @Override
            public void onBean(AudioDBItem audio) {
                // A null callback is accepted: the request still runs and its result is dropped.
                if (callback != null){
                    callback.onSuccess(audio);
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (callback != null){
                    callback.onError(errorMessage.code, errorMessage.message);
                }
            }
        }).execute();
    }
}
