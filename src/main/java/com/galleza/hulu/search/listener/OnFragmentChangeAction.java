package com.galleza.hulu.search.listener;

import android.os.Parcelable;

/**
 * Lets a search page ask its host to switch pages for a word; it travels in the fragment's
 * arguments, so it is Parcelable.
 */
public interface OnFragmentChangeAction extends Parcelable {
    /**
     * SearchWordAction ignores index and only searches the word.
     */
    void onFragmentChange(int index, String word);
}
