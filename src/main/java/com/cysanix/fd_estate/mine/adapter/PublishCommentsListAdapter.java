/*
 * List adapter for the user's comments, one item_publish_comment row per
 * PublishCommentBean.DataBean.DatasBean. getView reuses a recycled row's tagged holder or inflates
 * a new one, then fills the three texts through MineUtils.setText. It gives the delete control a
 * listener that passes the row position to the OnDeleteOnClick supplied in the constructor. The
 * adapter itself removes nothing; removing the comment and refreshing the list are left to that
 * callback.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.bean.PublishCommentBean;
import com.cysanix.fd_estate.mine.utils.MineUtils;

import java.util.List;

/**
 * 发布的评论适配器: one comment of the user a row (its text, what it was written on, its time), with
 * a delete control that calls OnDeleteOnClick with the row's position.
 */
public class PublishCommentsListAdapter extends JobListAdapter<PublishCommentBean.DataBean.DatasBean> {

    /**
     * Scratch field for the row being bound; every getView overwrites it.
     */
    ViewHolder viewHolder;
    /**
     * Must be non-null, because each delete tap calls it directly.
     */
    private OnDeleteOnClick onDeleteOnClick;

    public PublishCommentsListAdapter(List<PublishCommentBean.DataBean.DatasBean> list, OnDeleteOnClick onDeleteOnClick) {
        super(list);
        this.onDeleteOnClick = onDeleteOnClick;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated against the parent with attachToRoot false, so the list attaches the row
            // itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_publish_comment, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        MineUtils.setText(viewHolder.tvContent, list.get(i).getContent());
        MineUtils.setText(viewHolder.tvTitle, list.get(i).getTitle());
        MineUtils.setText(viewHolder.tvTime, list.get(i).getCreateTime());
        // Set again on every bind so a recycled row reports the position it now shows; if i is 2,
        // a tap calls onDeleteOnclik(2).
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
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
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
         * pos indexes the adapter's list as it was when the row was last bound.
         */
        void onDeleteOnclik(int pos);
    }
}
