/*
 * Feeds active-list entries from HomeBean into a RecyclerView through BaseRecycleViewAdapter,
 * which supplies mContext, mDatas and the click listener. CreateViewHolder inflates item_home_cell
 * and binds its views through ButterKnife. BindViewHolder then fills in the picture, the title,
 * the HTML-rendered content and the status text for the entry at the given position.
 */
package com.cysanix.fd_estate.main.adapter;

import android.content.Context;
import android.text.Html;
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
import com.cysanix.fd_estate.main.bean.HomeBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

public class HomeCommunityAdapter extends BaseRecycleViewAdapter<HomeBean.DataBean.ActiveListBean> {

    public HomeCommunityAdapter(Context context, List<HomeBean.DataBean.ActiveListBean> data, OnItemClickListener<HomeBean.DataBean.ActiveListBean> listener) {
        super(context, data, listener);
    }

    @Override
    protected void BindViewHolder(BaseRecycleViewHolder viewholder, int position) {
        // The cast relies on every holder passed here having come from CreateViewHolder below.
        ViewHolder holder = (ViewHolder) viewholder;
        GlideUtils.loadDiskCache(mContext, mDatas.get(position).getPicUrl(), holder.ivCommunity);
        holder.tvTitle.setText(mDatas.get(position).getTitle());
        // The content is parsed as HTML, so tags in the text become styled spans instead of
        // showing literally.
        holder.tvContent.setText(Html.fromHtml(mDatas.get(position).getContent()));
        // Concatenating with an empty string turns the state value into text whatever its type, so
        // setText always receives a String.
        holder.tvStatus.setText(""+mDatas.get(position).getStateStr());
    }

    @Override
    protected BaseRecycleViewHolder CreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_home_cell, parent, false);
        return new ViewHolder(layout);
    }

    class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.iv_community)
        ImageView ivCommunity;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_go)
        TextView tvGo;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
