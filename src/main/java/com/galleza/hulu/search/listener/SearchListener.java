package com.galleza.hulu.search.listener;

/**
 * Hears the search box of SearchMainActivity: a submitted keyword, or the box being changed back.
 */
public interface SearchListener {
    void onSearchSubmit(String keyWord);

    /**
     * Gets the emptied text, "", when the box is cleared away from page 0.
     */
    void onSearchReset(String keyWord);
}
