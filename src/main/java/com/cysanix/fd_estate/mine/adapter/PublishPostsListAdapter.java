/*
 * List adapter for the user's circle posts, one item_publish_post row per
 * CircleListBean.DataBean.DatasBean. getView reuses a recycled row's tagged holder or inflates a
 * new one. It fills the text, the time and the like, comment and share counters, and shows a
 * picture grid only when the post has pictures. It also wires the delete control to the
 * OnDeleteOnClick given in the constructor. Tapping a picture opens MinePhotBrowseActivity with
 * the post's URL list and the index of the tapped picture.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.CircleListBean;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.utils.MineUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布的帖子适配器: one circle post of the user a row (text, pictures, time, likes, comments,
 * shares), with a delete control that calls OnDeleteOnClick with the row's position.
 */
public class PublishPostsListAdapter extends JobListAdapter<CircleListBean.DataBean.DatasBean> {

    /**
     * Scratch holder of the row being bound; each getView replaces it.
     */
    ViewHolder viewHolder;
    /**
     * Must be non-null, because every delete tap calls it directly.
     */
    private OnDeleteOnClick onDeleteOnClick;

    public PublishPostsListAdapter(List<CircleListBean.DataBean.DatasBean> list, OnDeleteOnClick onDeleteOnClick) {
        super(list);
        this.onDeleteOnClick = onDeleteOnClick;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_publish_post, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // Fetched once and made final so the picture click listener below can still use this post
        // after getView returns.
        final CircleListBean.DataBean.DatasBean item = list.get(i);
        MineUtils.setText(viewHolder.tvContent, item.getContent());
        // A null list and an empty list both hide the grid; visibility is set in both branches
        // because a recycled row may come from a post with or without pictures.
        if (item.getPicUrlList() == null || item.getPicUrlList().size() == 0) {
            viewHolder.gridView.setVisibility(View.GONE);
        } else {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            // A fresh grid adapter on each bind keeps a recycled row from showing the previous
            // post's pictures.
            viewHolder.gridView.setAdapter(new MineRepairGvAdapter(item.getPicUrlList()));
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                    // Here view is the tapped cell, whose context starts the browser. The URL list
                    // is copied into a new ArrayList because the extra needs one, and pos is the
                    // cell index, so tapping the third picture sends pos 2.
                    view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class)
                            .putStringArrayListExtra("image", new ArrayList<>(item.getPicUrlList()))
                            .putExtra("pos", pos));
                }
            });
        }
        MineUtils.setText(viewHolder.tvTime, item.getTimeAgo());
        // Each counter is its label plus the number; for example, a likeCount of 3 gives 赞 3.
        viewHolder.tvLike.setText("赞 " + item.getLikeCount());
        viewHolder.tvComment.setText("评论 " + item.getCommentCount());
        viewHolder.tvShare.setText("分享 " + item.getShareCount());
        // Replaced on each bind so the captured i is the row's current position.
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteOnClick.onDeleteOnclik(i);
            }
        });
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.gv_repair)
        JobsGridview gridView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of the row whose delete control was tapped.
     */
    public interface OnDeleteOnClick {
        /**
         * pos is the row position captured at the row's last bind.
         */
        void onDeleteOnclik(int pos);
    }
}
