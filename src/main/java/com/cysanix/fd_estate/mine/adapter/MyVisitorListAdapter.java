/*
 * List adapter for the user's visitor passes, one item_my_visitor row per
 * MyVisitorBean.DataBean.DatasBean. getView reuses the tagged holder of a recycled row, or
 * inflates a row and binds a new holder. It fills name, phone, car number and address through
 * MineUtils.setText and builds the validity and state texts itself.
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
import com.cysanix.fd_estate.mine.bean.MyVisitorBean;
import com.cysanix.fd_estate.mine.utils.MineUtils;

import java.util.List;

/**
 * 我的访客适配器: one visitor pass a row (visitor, phone, car number, valid until, state, address).
 */
public class MyVisitorListAdapter extends JobListAdapter<MyVisitorBean.DataBean.DatasBean> {

    /**
     * Overwritten by every getView call; it only carries the current row's holder within that
     * call.
     */
    ViewHolder viewHolder;

    public MyVisitorListAdapter(List<MyVisitorBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // attachToRoot false gives the row the parent's layout params and leaves attaching it
            // to the list.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_my_visitor, viewGroup, false);
            viewHolder = new ViewHolder(view);
            // Tagging stores the holder so a recycled row is refilled without new view lookups.
            view.setTag(viewHolder);
        }
        // The state test below calls equals on the "0" literal, so a null overdueStr does not
        // throw and simply shows 已过期.
        MineUtils.setText(viewHolder.tvName, list.get(i).getName());
        MineUtils.setText(viewHolder.tvTel, list.get(i).getTel());
        // The car number is optional when a pass is made, so it may be missing.
        MineUtils.setText(viewHolder.tvCarNo, list.get(i).getCarNo());
        // Plain concatenation: a failTime of "18:00" shows as 有效期至18:00.
        viewHolder.tvFailTime.setText("有效期至" + list.get(i).getFailTime());
        // overdueStr is "0" while the pass is valid (VisitorPermitActivity reads it the same way).
        viewHolder.tvStatus.setText("0".equals(list.get(i).getOverdueStr()) ? "有效" : "已过期");
        MineUtils.setText(viewHolder.tvAddress, list.get(i).getAddress());
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_car_no)
        TextView tvCarNo;
        @BindView(R.id.tv_fail_time)
        TextView tvFailTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
