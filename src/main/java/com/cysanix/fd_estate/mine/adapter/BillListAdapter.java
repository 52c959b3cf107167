/*
 * List adapter that turns each paid bill of a MyBillBean page into an item_bill row. getView takes
 * the holder from the tag of a recycled row, or inflates a new row and binds a new holder. It then
 * fills all four texts from the item at that position.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.bean.MyBillBean;

import java.util.List;

/**
 * 我的订单适配器: one paid bill a row (the month paid up to, the amount, the time, the state).
 */
public class BillListAdapter extends JobListAdapter<MyBillBean.DataBean.ResultBean.DatasBean> {

    /**
     * Holds the holder of the row being filled; every getView call overwrites it before use.
     */
    ViewHolder viewHolder;

    public BillListAdapter(List<MyBillBean.DataBean.ResultBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params and leaves attaching it to the list.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_bill, viewGroup, false);
            viewHolder = new ViewHolder(view);
            // The tag lets later calls on this recycled row skip inflation and view lookups.
            view.setTag(viewHolder);
        }
        // Every text is set on each call because a recycled row still shows its previous bill; for
        // example, a totalFees of "120.00" shows as ¥120.00.
        viewHolder.tvMonth.setText("缴费至" + list.get(i).getEndMonth());
        viewHolder.tvMoney.setText("¥" + list.get(i).getTotalFees());
        viewHolder.tvTime.setText(list.get(i).getCreateTime());
        viewHolder.tvStatus.setText(list.get(i).getStateStr());
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
