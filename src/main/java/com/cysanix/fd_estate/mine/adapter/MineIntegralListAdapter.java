/*
 * Draws one points-history row for each MyIntegralBean.DataBean.DatasBean in the list held by
 * JobListAdapter. getView takes the ViewHolder from a recycled row's tag, or inflates
 * item_my_integral and binds a new holder. It then writes the count, creation time, scene and the
 * first character of the type string into the holder's text views.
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
import com.cysanix.fd_estate.mine.bean.MyIntegralBean;

import java.util.List;

/**
 * 我的积分适配器
 *
 */
public class MineIntegralListAdapter extends JobListAdapter<MyIntegralBean.DataBean.DatasBean> {

    /**
     * Set again on every getView call, so it refers to the row being drawn only while that call
     * runs.
     */
    ViewHolder viewHolder;

    public MineIntegralListAdapter(List<MyIntegralBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A non-null view is a recycled row whose tag was set in the else branch, so the cast to
        // ViewHolder holds.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_my_integral, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        //设置数据
        viewHolder.tvIntegral.setText(list.get(i).getCount() + "");
        viewHolder.tvTime.setText(list.get(i).getCreateTime());
        viewHolder.tvType.setText(list.get(i).getScene());
        try {
            // Shows only the first character, so "Income" becomes "I". An empty string makes
            // substring(0, 1) throw, and a null one throws as well; either way the catch shows the
            // value unchanged.
            viewHolder.tvTypes.setText(list.get(i).getTypeStr().substring(0, 1));
        } catch (Exception e) {
            e.printStackTrace();
            viewHolder.tvTypes.setText(list.get(i).getTypeStr());
        }

        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_integral)
        TextView tvIntegral;
        @BindView(R.id.tv_types)
        TextView tvTypes;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
