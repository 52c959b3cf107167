/*
 * Binds one community row per list row, reusing rows through a ViewHolder kept in each row's tag.
 * getView fills source, time, title, HTML content, counts, like icon and picture grid from the
 * bean at pos. Like and share taps are passed with the row position to the listeners set through
 * setOnLikeOnclick and setOnShareOnclick. The caller then calls like, share or comment, which
 * change the bean in place and redraw the list.
 */
package com.cysanix.fd_estate.main.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.CommunityListBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.adapter.MineRepairGvAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the neighbourhood's community page: source, time, title, content, pictures and the
 * like, share and comment counts; like and share taps go to the listeners the fragment sets, and
 * like/share/comment change the counts locally.
 */
public class CommunityListAdapter extends JobListAdapter<CommunityListBean.DataBean.DatasBean> {

    /**
     * Holder of the row being bound, overwritten by every getView call.
     */
    ViewHolder viewHolder;
    OnItemFastClickListener shareClickListener, likeClickListener;

    public CommunityListAdapter(List<CommunityListBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so only a new row is inflated,
        // bound and tagged.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_lv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        final CommunityListBean.DataBean.DatasBean item = list.get(pos);
        // A null list hides the grid; any other list, even an empty one, shows it with a fresh
        // adapter, so a reused row loses the previous pictures.
        if (item.getPicUrlList() == null) {
            viewHolder.gvRepair.setVisibility(View.GONE);
        } else {
            viewHolder.gvRepair.setVisibility(View.VISIBLE);
            viewHolder.gvRepair.setAdapter(new MineRepairGvAdapter(item.getPicUrlList()));
            viewHolder.gvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The browser gets a copy of the pictures under "image" and the tapped index
                    // under "pos".
                    view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class)
                            .putStringArrayListExtra("image", new ArrayList<>(item.getPicUrlList()))
                            .putExtra("pos", position));
                }
            });
        }
        // No picture shows the default header. A value starting with "/" is a server path and gets
        // the fixed server address put in front. Anything else is loaded as given.
        if (item.getHeadPic() == null) {
            viewHolder.ivHeader.setImageResource(R.mipmap.header);
        } else if (item.getHeadPic().startsWith("/")) {
            GlideUtils.loadDiskCache(convertView.getContext(), "https://community-server.example" + item.getHeadPic(), viewHolder.ivHeader);
        } else {
            GlideUtils.loadDiskCache(convertView.getContext(), item.getHeadPic(), viewHolder.ivHeader);
        }
        // The row's name slot shows the source, not a person's name.
        viewHolder.tvName.setText(item.getSource());
        viewHolder.tvSecond.setText(item.getTimeAgo());
        viewHolder.tvTitle.setText(item.getTitle());
        viewHolder.tvContent.setText(Html.fromHtml(item.getContent()));
        // Adding "" makes the count a String; TextView.setText given a bare int would treat it as
        // a string resource id.
        viewHolder.tvLike.setText(item.getLikeCount() + "");
        viewHolder.tvShare.setText(item.getShareCount() + "");
        viewHolder.tvComment.setText(item.getCommentCount() + "");
        // Only isLike "0" shows the plain icon; "1", null or any other value shows the selected
        // one.
        Drawable likeDraw = ContextCompat.getDrawable(convertView.getContext(),
                "0".equals(item.getIsLike()) ? R.mipmap.nei_like : R.mipmap.like_select);
        // setCompoundDrawables draws nothing without bounds, so the icon gets its own minimum size
        // first.
        likeDraw.setBounds(0, 0, likeDraw.getMinimumWidth(), likeDraw.getMinimumHeight());
        viewHolder.tvLike.setCompoundDrawables(likeDraw, null, null, null);
        // Listeners are replaced on every bind, so a recycled row reports its current pos, not the
        // one it was first built for.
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
     * isLike true adds one like and marks the row "1"; false takes one away and marks it "0".
     */
    public void like(int position, boolean isLike) {
        CommunityListBean.DataBean.DatasBean item = list.get(position);
        // For example, a count of 5 becomes 6 on a like and 4 on an unlike.
        item.setLikeCount(item.getLikeCount() + (isLike ? 1 : -1));
        item.setIsLike(isLike ? "1" : "0");
        notifyDataSetChanged();
    }

    public void share(int position) {
        // Only the local count changes; notifyDataSetChanged makes the row show it.
        list.get(position).setShareCount(list.get(position).getShareCount() + 1);
        notifyDataSetChanged();
    }

    public void comment(int position) {
        list.get(position).setCommentCount(list.get(position).getCommentCount() + 1);
        notifyDataSetChanged();
    }

    public void setOnLikeOnclick(OnItemFastClickListener onLikeOnclick) {
        likeClickListener = onLikeOnclick;
    }

    public void setOnShareOnclick(OnItemFastClickListener onShareOnclick) {
        shareClickListener = onShareOnclick;
    }

    static class ViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_second)
        TextView tvSecond;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.gv_repair)
        JobsGridview gvRepair;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        /**
         * ButterKnife.bind runs the matching binding class on view, filling the fields above.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
