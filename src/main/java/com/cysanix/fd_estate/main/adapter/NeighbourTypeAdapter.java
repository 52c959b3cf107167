/*
 * Shows neighbour type entries from NeighbourTypeBean in a RecyclerView through
 * BaseRecycleViewAdapter, which provides mContext, mDatas and the click listener. CreateViewHolder
 * inflates item_neighbour_type and binds its views through ButterKnife. BindViewHolder loads the
 * entry's icon with the fit variant of the disk-cached loader and sets the entry's name.
 */
package com.cysanix.fd_estate.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.listener.OnItemClickListener;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseRecycleViewAdapter;
import com.cysanix.fd_estate.base.BaseRecycleViewHolder;
import com.cysanix.fd_estate.main.bean.NeighbourTypeBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

public class NeighbourTypeAdapter extends BaseRecycleViewAdapter<NeighbourTypeBean.DataBean> {

    public NeighbourTypeAdapter(Context context, List<NeighbourTypeBean.DataBean> data, OnItemClickListener<NeighbourTypeBean.DataBean> listener) {
        super(context, data, listener);
    }

    @Override
    protected void BindViewHolder(BaseRecycleViewHolder viewholder, int position) {
        // The cast holds because the holders reaching this method are the ones CreateViewHolder
        // returns.
        ViewHolder holder = (ViewHolder) viewholder;
        GlideUtils.loadFitDiskCache(mContext,mDatas.get(position).getIconUrl(),holder.ivIcon);
        holder.tvName.setText(mDatas.get(position).getName());
    }

    @Override
    protected BaseRecycleViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_neighbour_type, parent, false);
        return new ViewHolder(layout);
    }

    class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.iv_type_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_title)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
