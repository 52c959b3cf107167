/*
 * Binds each comment in the inherited list to an item_comment_list row, and passes taps on the
 * like and reply texts to two listeners the screen registers, along with the row's position. Rows
 * are recycled, and getView rewrites every shown value from the bean on each call, so the like
 * icon and count depend only on isLike and likeCount. After like or canclelike edit the bean,
 * notifyDataSetChanged makes the list call getView again for the visible rows, which is how the
 * new state reaches the screen.
 */
package com.cysanix.fd_estate.neighbour.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.neighbour.bean.CommentListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Comments under a news item, activity or post: avatar, nickName, time, text, like count with its
 * icon, and a reply button. Likes are changed locally by like and canclelike.
 */
public class CommentListAdapter extends JobListAdapter<CommentListBean.DataBean.DatasBean> {
    public CommentListAdapter(List<CommentListBean.DataBean.DatasBean> dataBeans) {
        super(dataBeans);
    }

    /**
     * Null until the matching setter runs; until then a tap does nothing.
     */
    OnItemFastClickListener likeClickListener, replyClickListener;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already holds its ViewHolder as the tag; a new row is inflated with
        // attachToRoot false because the list adds the row to the parent itself.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        CommentListBean.DataBean.DatasBean item = list.get(pos);
        if (item.getHeadPic() != null) {
            // A path starting with "/" is relative to the server, so the host is prepended.
            if (item.getHeadPic().startsWith("/")) {
                GlideUtils.loadDiskCache(convertView.getContext(), "https://community.example" + item.getHeadPic(), viewHolder.ivHeader);
            } else {
                GlideUtils.loadDiskCache(convertView.getContext(), item.getHeadPic(), viewHolder.ivHeader);
            }
        } else {
            // The bundled header image replaces whatever avatar a recycled row still shows from an
            // earlier comment.
            viewHolder.ivHeader.setImageResource(R.mipmap.header);
        }
        viewHolder.tvName.setText(item.getNickName());
        viewHolder.tvSecond.setText(item.getTimeAgo());
        viewHolder.tvContent.setText(item.getContent());
        // Adding "" turns the int into its decimal text; an int passed alone to setText would be
        // looked up as a string resource id.
        viewHolder.tvLike.setText(item.getLikeCount() + "");
        // "0" means not liked; any other value shows the selected icon.
        Drawable likeDraw = ContextCompat.getDrawable(convertView.getContext(),
                item.getIsLike().equals("0") ? R.mipmap.nei_like : R.mipmap.like_select);
        // setCompoundDrawables needs the drawable to have bounds already, so its minimum size is
        // set first.
        likeDraw.setBounds(0, 0, likeDraw.getMinimumWidth(), likeDraw.getMinimumHeight());
        viewHolder.tvLike.setCompoundDrawables(likeDraw, null, null, null);
        // The listener is replaced on every call so that pos is this row's current position, not
        // the one it had when the view was first used.
        viewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeClickListener != null) {
                    likeClickListener.onItemClick(v, pos);
                }
            }
        });
        viewHolder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyClickListener != null) {
                    replyClickListener.onItemClick(v, pos);
                }
            }
        });
        return convertView;
    }

    /**
     * Marks the comment at position liked and adds one to its count.
     */
    public void like(int position) {
        // Example: isLike "0" and likeCount 3 become "1" and 4, and the redraw shows the selected
        // icon and 4.
        list.get(position).setIsLike("1");
        list.get(position).setLikeCount(list.get(position).getLikeCount() + 1);
        notifyDataSetChanged();
    }

    /**
     * Marks the comment at position not liked and takes one from its count.
     */
    public void canclelike(int position) {
        list.get(position).setIsLike("0");
        // The current isLike is not checked, so each call takes one away: 4 becomes 3, then 2.
        list.get(position).setLikeCount(list.get(position).getLikeCount() - 1);
        notifyDataSetChanged();
    }

    public void setOnLikeOnclick(OnItemFastClickListener onLikeOnclick) {
        // A null argument is ignored, so a listener once set cannot be cleared through this
        // setter.
        if (onLikeOnclick != null) {
            likeClickListener = onLikeOnclick;
        }
    }

    public void setOnReplyOnclick(OnItemFastClickListener onReplyOnclick) {
        if (onReplyOnclick != null) {
            replyClickListener = onReplyOnclick;
        }
    }

    /**
     * Static, so it holds no reference to the adapter; it lives in the row's tag and is reused
     * with the row.
     */
    static class ViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_second)
        TextView tvSecond;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_reply)
        TextView tvReply;

        public ViewHolder(View view) {
            // Fills the six annotated fields through CommentListAdapter$ViewHolder_ViewBinding;
            // the returned Unbinder is not kept, so unbind is not called on it.
            ButterKnife.bind(this, view);
        }
    }
}
