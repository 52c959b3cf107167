/*
 * Renders news-list entries from HomeBean as rows of a JobListAdapter, which holds the list.
 * getView either reuses the holder kept in a recycled row's tag, or inflates item_home_lv and
 * stores a new holder. It then picks an image source and fills in the time text, the HTML content
 * and the comment count.
 */
package com.cysanix.fd_estate.main.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.HomeBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

public class HomeListAdapter extends JobListAdapter<HomeBean.DataBean.NewsListBean> {
    ViewHolder viewHolder;

    public HomeListAdapter(List<HomeBean.DataBean.NewsListBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_lv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The image is chosen in this order: the first picture when the picture list is non-empty,
        // else the head picture, else the bundled header image. For example, an empty picture list
        // with the head picture "/a.png" loads that path appended to a fixed host prefix.
        if (list.get(position).getPicUrlList() != null && list.get(position).getPicUrlList().size() > 0) {
            GlideUtils.loadDiskCache(convertView.getContext(), list.get(position).getPicUrlList().get(0), viewHolder.ivUser);
        } else if (list.get(position).getHeadPic() != null) {
            // A leading slash marks a server-relative path, which needs the host prefix. Any other
            // value is used as a full address unchanged.
            if (list.get(position).getHeadPic().startsWith("/")) {
                GlideUtils.loadDiskCache(convertView.getContext(), "https://estate-server.example"+list.get(position).getHeadPic(), viewHolder.ivUser);
            } else {
                GlideUtils.loadDiskCache(convertView.getContext(), list.get(position).getHeadPic(), viewHolder.ivUser);
            }
        } else {
            viewHolder.ivUser.setImageResource(R.mipmap.header);
        }
        viewHolder.tvMinute.setText("" + list.get(position).getTimeAgo());
        viewHolder.tvContent.setText(Html.fromHtml(list.get(position).getContent()));
        // The comment count is followed by a fixed text suffix.
        viewHolder.tvComment.setText(list.get(position).getCommentCount() + "条评论");
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_user)
        ImageView ivUser;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_minute)
        TextView tvMinute;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
