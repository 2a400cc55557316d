/*
 * Contract for fetching the store categories and delivering them through a Callback.
 */
package com.galleza.hulu.store.category;

import com.galleza.hulu.common.Callback;

public interface CategoryLoader {
    void loadCategories(Callback callback);
}
