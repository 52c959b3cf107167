/*
 * Fills each item_pay_detail row with a fee item's name, month and total from
 * PayDetailBean.DataBean, reusing rows through their tags.
 */
package com.cysanix.fd_estate.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.bean.PayDetailBean;

import java.util.List;

/**
 * The fee items of a payment: the item's name, its month and its sum.
 */
public class PayDetailListAdapter extends JobListAdapter<PayDetailBean.DataBean> {
    ViewHolder viewHolder;

    public PayDetailListAdapter(List<PayDetailBean.DataBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder rides in the view's tag, so recycled rows skip the id lookups.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated against parent without being attached, so its layout params fit
            // the list.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_detail, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // All three texts are set on every call, since a reused row still holds its previous
        // item's values.
        viewHolder.tvName.setText(list.get(position).getXiangmuName());
        viewHolder.tvMonth.setText(list.get(position).getFeesMonth());
        viewHolder.tvMoney.setText(list.get(position).getAllSum());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
