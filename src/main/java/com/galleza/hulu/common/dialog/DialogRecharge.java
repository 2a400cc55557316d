/*
 * Shows recharge options in a three-column grid fetched from the "paylist" API and opens a payment
 * dialog for the tapped option. convertView sets up the grid, its spacing decoration and click
 * handling, then calls loadPayList. While the request runs, a progress spinner serves as the
 * adapter's empty view. On success the list is padded with blank PayModels and displayed. On
 * failure, a tappable text replaces the spinner and reissues the same request.
 */
package com.galleza.hulu.common.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.orhanobut.logger.Logger;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.ViewHolder;
import com.galleza.hulu.R;
import com.galleza.hulu.common.callback.ListResponseCallback;
import com.galleza.hulu.common.dialog.adapter.RechargeAdapter;
import com.galleza.hulu.entity.common.ErrorMessage;
import com.galleza.hulu.entity.pay.PayModel;
import com.galleza.hulu.mine.pay.PayCallbacks;
import com.galleza.hulu.mine.pay.PayDialog;
import com.galleza.hulu.util.ToastUtil;

import java.util.List;

public class DialogRecharge extends BaseNiceDialog {

    private RecyclerView recyclerView;
    private RechargeAdapter adapter;
    private List<PayModel> payModels;
    /**
     * Passed straight to PayDialog for each chosen option; it is null if the setter was never
     * called.
     */
    private PayCallbacks.OnPayListener payListener;

    public static DialogRecharge newInstance() {
        return new DialogRecharge();
    }

    public DialogRecharge setPayListener(PayCallbacks.OnPayListener payListener) {
        this.payListener = payListener;
        return this;
    }
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        recyclerView = holder.getView(R.id.rv_recharge);
        adapter = new RechargeAdapter(payModels);
        // Three spans; GridSpacingDecoration's pos % 3 check assumes this column count.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(manager);
        GridSpacingDecoration decoration = new GridSpacingDecoration(getContext());
        recyclerView.addItemDecoration(decoration);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayModel model = (PayModel) adapter.getItem(position);
                // Padding entries have no name, so tapping them does nothing; only real options
                // open PayDialog.
                if (!TextUtils.isEmpty(model.getName())) {
                    new PayDialog(getActivity()).openPayDialogFor(model, payListener);
                }
            }
        });
        // 30 is the payType request parameter; the retry handler sends the same value.
        loadPayList(30);
    }

    private void loadPayList(int payType) {
        CircularProgressView progressView = new CircularProgressView(getContext());
        // The empty view appears only while the adapter has no rows, so the spinner disappears
        // once data is set.
        adapter.setEmptyView(progressView);

        com.network.request.RequestBuilder.getInstance().api("paylist").param("payType", payType).callback(new ListResponseCallback<PayModel>(PayModel.class) {
            @Override
            public void onListReceived(List<PayModel> list, int page) {
                if (list != null) {
                    // 不足6个时用空的PayModel填充
                    for (int i = list.size(); i < 6; i ++) {
                        PayModel model = new PayModel();
                        list.add(model);
                    }
                    adapter.setNewData(list);
                } else {
                    // A null list leaves the spinner in place.
                    Logger.d("NO DATA");
                }
            }

            @Override
            public void onError(ErrorMessage message) {
                Logger.d(message.toString());
                ToastUtil.showNewShort("充值信息获取失败，请稍后重试");
                // Without a context, for instance after the dialog is detached, no retry view can
                // be built, so only the toast is shown.
                if (getContext() == null) {
                    return;
                }
                TextView view = new TextView(getContext());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying calls loadPayList again, which puts the spinner back before the
                        // new request.
                        loadPayList(30);
                    }
                });
                view.setText("网络出错，点击重试");
                adapter.setEmptyView(view);
            }
        }).execute();
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_recharge;
    }


    /**
     * Adds a line-height gap above every item and on both sides of the middle column.
     */
    class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        private Paint dividerPaint = new Paint();
        /**
         * Pixel size of the line_height dimension, used for every gap.
         */
        private int dividerSize;

        public GridSpacingDecoration(Context context) {
            dividerPaint.setColor(context.getResources().getColor(R.color.line));
            dividerSize = context.getResources().getDimensionPixelSize(R.dimen.line_height);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With three columns, positions 1, 4, 7 and so on form the middle column and get side
            // gaps; columns 0 and 2 get only the top gap.
            int pos = parent.getChildAdapterPosition(view);
            // Every item, including the first row, gets the top gap.
            outRect.top = dividerSize;
            if (pos % 3 == 1) {
                outRect.right = dividerSize;
                outRect.left = dividerSize;
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            parent.getChildCount();
        }

    }
}
