/*
 * Turns a list of shops into list rows showing picture, name and address. Rows are inflated once
 * and reused through the tag on the row view, which carries its view holder. A missing picture URL
 * falls back to a fixed placeholder.
 */
package com.cysanix.fd_estate.service;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

/**
 * The shops of a service type, one a row: picture, name and address.
 */
public class ShopListAdapter extends JobListAdapter<ServiceListBean.DataBean.DatasBean> {
    /**
     * Shared across calls; it only ever holds the holder of the row being filled at the moment.
     */
    ViewHolder viewHolder;

    public ShopListAdapter(List<ServiceListBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            // A recycled row brings its holder in the tag, so its views are not looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_shop, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tag is what lets the branch above find the holder when this row is reused.
            convertView.setTag(viewHolder);
        }
        // Only null counts as no picture; an empty URL still goes to the loader.
        if (list.get(position).getShopMainPic() != null) {
            GlideUtils.loadDiskCache(convertView.getContext(), list.get(position).getShopMainPic(), viewHolder.ivShop);
        } else {
            // A recycled row must not keep the previous shop's picture.
            Glide.clear(viewHolder.ivShop);
            viewHolder.ivShop.setImageResource(R.mipmap.banner);
        }
        viewHolder.tvShopName.setText(list.get(position).getShopName());
        viewHolder.tvShopAddress.setText(list.get(position).getShopAddress());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_shop)
        ImageView ivShop;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
