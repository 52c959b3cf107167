/*
 * Lists payment records in item_pay_list rows and makes each row a link to PayDetailActivity. The
 * row's end month and money travel as the extras time and money, so the detail screen opens with
 * the same values the row shows.
 */
package com.cysanix.fd_estate.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.activity.PayDetailActivity;
import com.cysanix.fd_estate.home.bean.PayRecordListBean;

import java.util.List;

/**
 * The payments made, one a row: the month paid up to, the sum and the time; a row opens the
 * payment's detail.
 */
public class PayListAdapter extends JobListAdapter<PayRecordListBean.DataBean.DatasBean> {
    ViewHolder viewHolder;

    public PayListAdapter(List<PayRecordListBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused through the holder stored in each view's tag.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvMonth.setText(list.get(position).getEndMonth());
        viewHolder.tvMoney.setText(list.get(position).getMoney());
        viewHolder.tvPayTime.setText(list.get(position).getPayTime());
        // A new listener replaces the previous one on each call, so a reused row opens the item
        // now at position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PayDetailActivity shows "time" and "money" and asks for the month's fee items.
                view.getContext().startActivity(new Intent(view.getContext(), PayDetailActivity.class)
                        .putExtra("time", list.get(position).getEndMonth())
                        .putExtra("money", list.get(position).getMoney()));
            }
        });
        return convertView;
    }

    /**
     * Holds the row's three TextViews, which ButterKnife binds from the ids in their annotations.
     */
    static class ViewHolder {
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
