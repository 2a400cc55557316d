/*
 * Lets the user pick one category from a list fetched by CategoryLoaderImpl and hands the
 * confirmed choice to a listener. convertView wires cancel and confirm, creates the loader and
 * adapter, and starts the fetch. Tapping a row only marks its resource id as selected in the
 * adapter. Confirm reads that selection back, reports it and dismisses. The listener is written to
 * and read back from the instance-state bundle, and dropped when the view is destroyed.
 */
package com.galleza.hulu.common.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.Callback;
import com.galleza.hulu.common.dialog.adapter.CategoryAdapter;
import com.galleza.hulu.common.dialog.listener.DialogSimpleListener;
import com.galleza.hulu.entity.store.Category;
import com.galleza.hulu.store.category.CategoryLoader;
import com.galleza.hulu.store.category.CategoryLoaderImpl;
import com.galleza.hulu.util.ToastUtil;

import java.util.List;

public class DialogRadioGroup extends BaseNiceDialog implements View.OnClickListener {

    /**
     * Receives the confirmed category through onClickWithData; it may be null, in which case
     * confirm still dismisses.
     */
    private DialogSimpleListener<Category> selectionListener;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private List<Category> categories;
    private CategoryLoader categoryLoader;

    public static DialogRadioGroup newInstance() {
        return new DialogRadioGroup();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the listener saved in onSaveInstanceState, so it must be Parcelable for the save to work.
        if (savedInstanceState != null) {
            selectionListener = savedInstanceState.getParcelable("listener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("listener", selectionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the listener with the view so the dialog no longer holds the caller's callback.
        selectionListener = null;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        holder.setOnClickListener(R.id.tv_dialog_radio_group_cancel, this);
        holder.setOnClickListener(R.id.tv_dialog_radio_group_confirm, this);
        recyclerView = holder.getView(R.id.rv_dialog_radio_group);
        categoryLoader = new CategoryLoaderImpl();
        adapter = new CategoryAdapter(categories);
        adapter.openLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Category category = (Category) adapter.getItem(position);
                // Selection is tracked by resource id inside the adapter, so confirm reads it from
                // the adapter rather than from a stored position.
                DialogRadioGroup.this.adapter.setSelectedId(category.getResourceId());
            }
        });
        // Runs on every view build, so each showing fetches the categories again.
        loadCategories();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_radio_group;
    }

    public DialogRadioGroup setSelectionListener(DialogSimpleListener<Category> selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    private void loadCategories() {
        categoryLoader.loadCategories(new Callback() {
            @Override
            public void onSuccess(Object data) {
                // Anything other than a List is ignored and the adapter keeps its current rows.
                // The cast is unchecked, so the elements are assumed to be Category.
                if (data instanceof List) {
                    adapter.setNewData((List<Category>) data);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_radio_group_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_radio_group_confirm:
                Category category = adapter.getSelected();
                // Confirm needs a selected category with a non-empty resource id. Otherwise a
                // toast asks the user to choose a category and the dialog stays open.
                if (category != null && !TextUtils.isEmpty(category.getResourceId())) {
                    if (selectionListener != null) {
                        selectionListener.onClickWithData(v, category);
                    }
                    // Dismisses whether or not a listener was set.
                    dismiss();
                } else {
                    ToastUtil.showNewShort("请选择微店类别");
                }
                break;
            default:
                break;
        }
    }
}
