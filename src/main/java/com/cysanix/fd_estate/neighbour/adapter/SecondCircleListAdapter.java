/*
 * getView binds one post to a recycled row and sets up three kinds of tap. Tapping a grid picture
 * opens MinePhotBrowseActivity on all of the post's pictures, starting at that index. Taps on the
 * share and like texts go to the registered listeners with the row position, while the comment
 * count gets no handler here. The like icon and all three counters are read from the bean on every
 * bind, so the next redraw shows whatever share, comment or like changed.
 */
package com.cysanix.fd_estate.neighbour.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.adapter.MineRepairGvAdapter;
import com.cysanix.fd_estate.neighbour.bean.SecondCircleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the neighbours' posts of one circle category. The row is the community row
 * (item_community and SecondCommunityListAdapter's ViewHolder) with the author's nickName as the
 * name; counters are changed locally by like, comment and share and redrawn via
 * notifyDataSetChanged.
 */
public class SecondCircleListAdapter extends JobListAdapter<SecondCircleListBean.DataBean.DatasBean> {
    public SecondCircleListAdapter(List<SecondCircleListBean.DataBean.DatasBean> dataBeans) {
        super(dataBeans);
    }

    /**
     * Null until the screen registers them; until then a tap on share or like does nothing.
     */
    OnItemFastClickListener shareClickListener, likeClickListener;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // The holder class and the item_community layout belong to SecondCommunityListAdapter, so
        // a change to either there also changes these rows.
        SecondCommunityListAdapter.ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (SecondCommunityListAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);
            viewHolder = new SecondCommunityListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Declared final because the picture click listener reads it after getView has returned.
        final SecondCircleListBean.DataBean.DatasBean item = list.get(pos);
        // Only null hides the grid; an empty list still takes the visible branch.
        if (item.getPicUrlList() == null) {
            viewHolder.gvRepair.setVisibility(View.GONE);
        } else {
            viewHolder.gvRepair.setVisibility(View.VISIBLE);
            // A new grid adapter and listener on every bind keep a recycled row from showing or
            // opening the previous post's pictures.
            viewHolder.gvRepair.setAdapter(new MineRepairGvAdapter(item.getPicUrlList()));
            viewHolder.gvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // putStringArrayListExtra takes an ArrayList, so this cast holds only if
                    // picUrlList is one at runtime; "pos" is the index of the tapped cell, not the
                    // row position.
                    view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class)
                            .putStringArrayListExtra("image", (ArrayList<String>) item.getPicUrlList())
                            .putExtra("pos", position));
                }
            });
        }
        if (item.getHeadPic() != null) {
            // A path starting with "/" is relative to the server, so the host is prepended.
            if (item.getHeadPic().startsWith("/")) {
                GlideUtils.loadDiskCache(convertView.getContext(), "https://community-server.example" + item.getHeadPic(), viewHolder.ivHeader);
            } else {
                GlideUtils.loadDiskCache(convertView.getContext(), item.getHeadPic(), viewHolder.ivHeader);
            }
        } else {
            viewHolder.ivHeader.setImageResource(R.mipmap.header);
        }
        // Html.fromHtml turns the HTML in content into styled text, so its tags are applied rather
        // than shown.
        viewHolder.tvContent.setText(Html.fromHtml(item.getContent()));
        viewHolder.tvSecond.setText(item.getTimeAgo());
        // Example: commentCount 12 becomes the text "12"; an int passed alone to setText would be
        // taken as a string resource id.
        viewHolder.tvComment.setText(item.getCommentCount() + "");
        viewHolder.tvLike.setText(item.getLikeCount() + "");
        viewHolder.tvShare.setText(item.getShareCount() + "");
        viewHolder.tvName.setText(item.getNickName());
        // "0" means not liked; any other value shows the selected icon.
        Drawable likeDraw = ContextCompat.getDrawable(convertView.getContext(),
                item.getIsLike().equals("0") ? R.mipmap.nei_like : R.mipmap.like_select);
        // Bounds come first because setCompoundDrawables needs a drawable whose bounds are already
        // set.
        likeDraw.setBounds(0, 0, likeDraw.getMinimumWidth(), likeDraw.getMinimumHeight());
        viewHolder.tvLike.setCompoundDrawables(likeDraw, null, null, null);
        // Listeners are replaced on every bind so that pos is the row's current position after
        // recycling.
        viewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onItemClick(v, pos);
                }
            }
        });
        viewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeClickListener != null) {
                    likeClickListener.onItemClick(v, pos);
                }
            }
        });
        return convertView;
    }

    /**
     * Increments the share count for the item at position.
     */
    public void share(int position) {
        // Example: shareCount 7 becomes 8, and tvShare shows "8" after the redraw.
        list.get(position).setShareCount(list.get(position).getShareCount() + 1);
        notifyDataSetChanged();
    }

    /**
     * Increments the comment count for the item at position.
     */
    public void comment(int position) {
        // Example: commentCount 2 becomes 3; only the number in tvComment changes.
        list.get(position).setCommentCount(list.get(position).getCommentCount() + 1);
        notifyDataSetChanged();
    }

    /**
     * isLike true adds one like and marks "1"; false removes one and marks "0".
     */
    public void like(int position, boolean isLike) {
        // Example: likeCount 5 with isLike "0" and the flag true gives 6 and "1", and false then
        // gives back 5 and "0". The flag is not compared with the current isLike, so two true
        // calls add two.
        if (isLike) {
            list.get(position).setLikeCount(list.get(position).getLikeCount() + 1);
            list.get(position).setIsLike("1");
        } else {
            list.get(position).setLikeCount(list.get(position).getLikeCount() - 1);
            list.get(position).setIsLike("0");
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored, so a listener once set cannot be cleared this way;
     * setOnLikeOnclick below works the same.
     */
    public void setOnShareOnclick(OnItemFastClickListener onShareOnclick) {
        if (onShareOnclick != null) {
            shareClickListener = onShareOnclick;
        }
    }

    public void setOnLikeOnclick(OnItemFastClickListener onLikeOnclick) {
        if (onLikeOnclick != null) {
            likeClickListener = onLikeOnclick;
        }
    }
}
