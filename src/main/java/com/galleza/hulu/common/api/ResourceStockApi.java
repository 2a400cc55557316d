/*
 * Loads a resource's sale state in the user's store. Unlike ArticleApi.send, the reply is parsed
 * into a ResourceStock through a BeanResponseCallback. onStart, the parsed bean and any error are
 * forwarded to the RequestCallback.
 */
package com.galleza.hulu.common.api;

import com.network.request.RequestBuilder;
import com.galleza.hulu.common.callback.BeanResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.resource.mamage.ResourceStock;

/**
 * The sale state of a resource in the user's store.
 */
public class ResourceStockApi {

    public static void loadResourceStock(int resourceType, String resourceId,
                                         final RequestCallback<ResourceStock> callback) {
        // onStart is called before the request is even built, on the caller's thread.
        callback.onStart();
        RequestBuilder.getInstance().api("resourceStock")
                .param("resourceId", resourceId)
                .param("resourceType", resourceType)
                .callback(new BeanResponseCallback<ResourceStock>(ResourceStock.class) {
                    @Override
                    public void onBean(ResourceStock bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(ErrorMessage error) {
                        callback.onError(error);
                    }
                }).execute();
    }
}
