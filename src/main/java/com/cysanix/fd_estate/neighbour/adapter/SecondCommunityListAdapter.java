/*
 * Shows a list of community posts, one row per bean: avatar, author, time, HTML content, an
 * optional picture grid and counters for likes, shares and comments. getView reuses a row's holder
 * through the view's tag, then refills every part of the row from the bean at that position.
 * Tapping share or like passes the view and position to listeners the caller registers. share,
 * like and comment change a bean's counters in place and redraw the list through
 * notifyDataSetChanged.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.listener.OnItemFastClickListener;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.widget.ExpandableTextView;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.adapter.MineRepairGvAdapter;
import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SecondCommunityListAdapter extends JobListAdapter<SecondCommunityListBean.DataBean.DatasBean> {
    public SecondCommunityListAdapter(List<SecondCommunityListBean.DataBean.DatasBean> dataBeans) {
        super(dataBeans);
    }

    /**
     * Points to whichever row getView filled last; it is reassigned on every call.
     */
    ViewHolder viewHolder;
    /**
     * Set through the two setters below; while either is null, taps on that counter do nothing.
     */
    OnItemFastClickListener shareClickListener, likeClickListener;

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, set when it was first inflated, so
        // the view lookups are not repeated.
        if (convertView != null){
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // A null picture list hides the grid, so a recycled row does not keep another post's
        // pictures; a non-null empty list still shows the grid with a fresh adapter.
        if (list.get(pos).getPicUrlList() == null) {
            viewHolder.gvRepair.setVisibility(View.GONE);
        } else {
            viewHolder.gvRepair.setVisibility(View.VISIBLE);
            viewHolder.gvRepair.setAdapter(new MineRepairGvAdapter(list.get(pos).getPicUrlList()));
            viewHolder.gvRepair.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the photo browser with the whole picture list and the tapped index;
                    // the cast throws if getPicUrlList returns a List that is not an ArrayList.
                    view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class)
                            .putStringArrayListExtra("image", (ArrayList<String>) list.get(pos).getPicUrlList())
                            .putExtra("pos", position));
                }
            });
        }
        if (list.get(pos).getHeadPic() != null) {
            // A head picture path starting with "/" gets the server host put in front; other
            // values load as given, and null shows the bundled header image.
            if (list.get(pos).getHeadPic().startsWith("/")) {
                GlideUtils.loadDiskCache(convertView.getContext(), "https://community-server.example" + list.get(pos).getHeadPic(), viewHolder.ivHeader);
            } else {
                GlideUtils.loadDiskCache(convertView.getContext(), list.get(pos).getHeadPic(), viewHolder.ivHeader);
            }
        }else {
            viewHolder.ivHeader.setImageResource(R.mipmap.header);
        }
        //设置布局内容
        viewHolder.tvContent.setText(Html.fromHtml(list.get(pos).getContent()));
        viewHolder.tvSecond.setText(list.get(pos).getTimeAgo());
        // Counts are joined with "" so setText receives text; an int would be read as a resource
        // id.
        viewHolder.tvComment.setText(list.get(pos).getCommentCount()+"");
        viewHolder.tvLike.setText(list.get(pos).getLikeCount()+"");
        viewHolder.tvShare.setText(list.get(pos).getShareCount()+"");
        viewHolder.tvName.setText(list.get(pos).getSource());
        // "0" shows the plain like icon; any other value shows the selected one.
        if (list.get(pos).getIsLike().equals("0")){
            Drawable redDraw = ContextCompat.getDrawable(convertView.getContext(), R.mipmap.nei_like);
            redDraw.setBounds(0, 0, redDraw.getMinimumWidth(), redDraw.getMinimumHeight()); //此为必须写的内容，它规定图片4个边的范围
            viewHolder.tvLike.setCompoundDrawables(redDraw, null, null, null);
        }else {
            Drawable redDraw = ContextCompat.getDrawable(convertView.getContext(), R.mipmap.like_select);
            redDraw.setBounds(0, 0, redDraw.getMinimumWidth(), redDraw.getMinimumHeight()); //此为必须写的内容，它规定图片4个边的范围
            viewHolder.tvLike.setCompoundDrawables(redDraw, null, null, null);
        }
        // A new listener capturing pos is set on each getView call, so a recycled row reports its
        // current position.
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

    public void share(int position) {
        list.get(position).setShareCount(list.get(position).getShareCount() + 1);
        notifyDataSetChanged();
    }

    /**
     * Example: a post with 5 likes and flag "0" becomes 6 and "1" after like(pos, true); like(pos,
     * false) reverses it. The flag is what getView reads to pick the icon.
     */
    public void like(int position, boolean isLike) {
        if (isLike) {
            list.get(position).setLikeCount(list.get(position).getLikeCount() + 1);
            list.get(position).setIsLike("1");
        } else {
            list.get(position).setLikeCount(list.get(position).getLikeCount() - 1);
            list.get(position).setIsLike("0");
        }
        notifyDataSetChanged();
    }

    public void comment(int position) {
        list.get(position).setCommentCount(list.get(position).getCommentCount() + 1);
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored, so this setter cannot clear a listener that is already set.
     */
    public void setOnShareOnclick(OnItemFastClickListener onShareOnclick){
        if (onShareOnclick != null){
            shareClickListener = onShareOnclick;
        }
    }


    public void setOnLikeOnclick(OnItemFastClickListener onLikeOnclick){
        if (onLikeOnclick != null){
            likeClickListener = onLikeOnclick;
        }
    }
    /**
     * ButterKnife.bind fills these package-private fields from the row view through the matching
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.iv_header)
        CircleImageView ivHeader;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_second)
        TextView tvSecond;
        @BindView(R.id.tv_content)
        ExpandableTextView tvContent;
        @BindView(R.id.gv_repair)
        JobsGridview gvRepair;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
