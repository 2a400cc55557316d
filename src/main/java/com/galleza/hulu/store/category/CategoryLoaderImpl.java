/*
 * Loads the category list from the app's CacheManager when a "categories" entry is present, and
 * otherwise fetches the first page from the "categories" API. A successful fetch is written back
 * to the cache before the caller's callback fires, so later calls within the expiry window skip
 * the network. Both paths tolerate a null callback.
 */
package com.galleza.hulu.store.category;

import com.network.request.RequestBuilder;
import com.galleza.hulu.common.Callback;
import com.galleza.hulu.common.HuluApp;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.lib.cache.CacheManager;

import java.io.Serializable;
import java.util.List;

public class CategoryLoaderImpl implements CategoryLoader {

    @Override
    public void loadCategories(final Callback callback) {
        final CacheManager cacheManager = CacheManager.get(HuluApp.getContext());
        // Unchecked cast of the cached object; a missing or expired entry yields null, which sends
        // control to the network branch.
        List<Category> categories = (List<Category>) cacheManager.getAsObject("categories");
        if (categories != null) {
            if (callback != null)
                callback.onSuccess(categories);
        } else {
            // Asks for at most 50 categories from offset 0, so only that first page is ever
            // fetched or cached.
            RequestBuilder.getInstance()
                    .api("categories")
                    .param("start", 0)
                    .param("take", 50)
                    .callback(new ListResponseCallback<Category>(Category.class) {
                        @Override
                        public void onListReceived(List<Category> t, int totalCount) {

                            // The expiry argument is 2 * 24 * 60 * 60 = 172800, two days when
                            // counted in seconds; the received list must be Serializable for this
                            // cast to succeed.
                            cacheManager.put("categories", (Serializable) t, 2 * 24 * 60 * 60);

                            if (callback != null)
                                callback.onSuccess(t);
                        }

                        @Override
                        public void onError(ErrorMessage errorMessage) {

                            // Passes the server's error code and message straight to the caller.
                            if (callback != null)
                                callback.onError(errorMessage.getCode(), errorMessage.message);
                        }
                    }).execute();
        }
    }
}
