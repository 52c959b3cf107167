/*
 * Shows each post type as a grid cell, reusing cells through the ViewHolder kept in their tag. The
 * type's icon URL is handed to GlideUtils.loadFitDiskCache for the icon view, and its name becomes
 * the title.
 */
package com.cysanix.fd_estate.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.NeighbourTypeBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

/**
 * The circle's post types in the neighbours tab's publish panel: icon and name of each.
 */
public class PublishAdapter extends JobListAdapter<NeighbourTypeBean.DataBean> {

    /**
     * Holder of the cell being bound, overwritten on each getView call.
     */
    ViewHolder viewHolder;

    public PublishAdapter(List<NeighbourTypeBean.DataBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused cell already carries its holder, so only a new one is inflated and tagged.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_gv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        GlideUtils.loadFitDiskCache(convertView.getContext(), list.get(position).getIconUrl(), viewHolder.ivTypeIcon);
        viewHolder.tvTitle.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_type_icon)
        ImageView ivTypeIcon;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * ButterKnife.bind fills both fields; it expects an item_publish_gv cell.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
