/*
 * Hosts a search box above a container that switches between a hot-words/history page and a result
 * page. Submitting from the keyboard and picking a word on the first page both end in submit.
 * submit syncs the box text, tells every SearchListener, then removes and re-adds the result
 * fragment before switching to it. Clearing the box while off the first page tells the listeners
 * to reset and goes back to that page. A static weak reference to the latest instance lets the
 * parcelable word action reach a live activity, even when the action was rebuilt from a parcel.
 */
package com.galleza.hulu.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galleza.hulu.R;
import com.galleza.hulu.common.BaseActivity;
import com.galleza.hulu.search.api.FragmentSwitcher;
import com.galleza.hulu.search.fragment.HotHistoryFragment;
import com.galleza.hulu.search.fragment.ResultFragment;
import com.galleza.hulu.search.listener.OnFragmentChangeAction;
import com.galleza.hulu.search.listener.SearchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Search: a search box over two pages, hot words with history (0) and results (1). A submitted
 * word goes to every registered SearchListener; the result page searches when it resumes, so it
 * is added again to show a new word.
 */
public class SearchMainActivity extends BaseActivity {

    private static final int PAGE_HOT_HISTORY = 0;
    private static final int PAGE_RESULT = 1;

    /**
     * The latest activity whose views were set up; the reference is weak, so a finished activity
     * can still be collected.
     */
    private static WeakReference<SearchMainActivity> current;

    /**
     * Copied before each notify loop below, so a listener may add or remove itself while it is
     * being notified.
     */
    private final List<SearchListener> searchListeners = new ArrayList<>();
    private EditText etSearchText;
    private FragmentSwitcher fragmentSwitcher;
    private ResultFragment resultFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchMainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set first, so that SearchWordAction instances restored from a parcel can find this
        // activity.
        current = new WeakReference<>(this);
        etSearchText = (EditText) findViewById(R.id.et_search_text);
        TextView tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submit(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box acts, and only when page 0 is not already shown, so deleting
                // characters one by one fires the reset once.
                if (s.length() == 0 && fragmentSwitcher.getSelectedIndex() != PAGE_HOT_HISTORY) {
                    for (SearchListener listener : new ArrayList<>(searchListeners)) {
                        listener.onSearchReset(s.toString());
                    }
                    fragmentSwitcher.selectFragment(PAGE_HOT_HISTORY);
                }
            }
        });

        resultFragment = ResultFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The hot/history page receives the action in its arguments and calls it with the picked
        // word.
        fragments.add(HotHistoryFragment.newInstance(new SearchWordAction(this)));
        fragments.add(resultFragment);
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_search_container, fragments);
    }

    public void addSearchListener(SearchListener listener) {
        // Duplicates are ignored, so a listener registered twice is told only once.
        if (!searchListeners.contains(listener)) {
            searchListeners.add(listener);
        }
    }

    public void removeSearchListener(SearchListener listener) {
        searchListeners.remove(listener);
    }

    /**
     * Hands the word to the listeners and shows the result page for it.
     */
    void submit(String word) {
        // Empty words do nothing; the keyboard path trims first, so a box of only spaces is
        // ignored.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // The text is set only when it differs, as with a word picked on page 0, and setSelection
        // puts the cursor after it. A non-empty text does not set off the reset in the watcher.
        if (!word.equals(etSearchText.getText().toString())) {
            etSearchText.setText(word);
            etSearchText.setSelection(word.length());
        }
        for (SearchListener listener : new ArrayList<>(searchListeners)) {
            listener.onSearchSubmit(word);
        }
        // commitNow runs each transaction at once, so the remove finishes before the add, and the
        // fragment is attached again from scratch before the switcher selects it.
        getSupportFragmentManager().beginTransaction().remove(resultFragment).commitNow();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_container, resultFragment).commitNow();
        fragmentSwitcher.selectFragment(PAGE_RESULT);
    }

    /**
     * A word picked on the hot/history page (a label or a history row) is searched.
     */
    static class SearchWordAction implements OnFragmentChangeAction {
        private final SearchMainActivity activity;

        SearchWordAction(SearchMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFragmentChange(int index, String word) {
            // Prefers the latest activity; the constructor's activity is used only when none was
            // ever set, and if the weak reference was cleared the word is dropped.
            SearchMainActivity target = current != null ? current.get() : activity;
            if (target != null) {
                target.submit(word);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Nothing is written, so an action restored through CREATOR holds a null activity and
         * depends on current.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final android.os.Parcelable.Creator<SearchWordAction> CREATOR =
                new android.os.Parcelable.Creator<SearchWordAction>() {
                    @Override
                    public SearchWordAction createFromParcel(Parcel source) {
                        return new SearchWordAction(null);
                    }

                    @Override
                    public SearchWordAction[] newArray(int size) {
                        return new SearchWordAction[size];
                    }
                };
    }
}
