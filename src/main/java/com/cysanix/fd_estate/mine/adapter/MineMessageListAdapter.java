/*
 * Draws one message row for each MyMessageBean.DataBean.DatasBean in the inherited list. getView
 * reuses the ViewHolder stored in a recycled row's tag, or inflates item_mine_message and binds a
 * new one. It then shows the item's data as the body, its creation time, and its type name as the
 * title.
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
import com.cysanix.fd_estate.mine.bean.MyMessageBean;

import java.util.List;

/**
 * 描述  我的消息 适配器
 *
 */
public class MineMessageListAdapter extends JobListAdapter<MyMessageBean.DataBean.DatasBean> {

    /**
     * Set again on every getView call, so it refers to the row being drawn only during that call.
     */
    ViewHolder viewHolder;

    public MineMessageListAdapter(List<MyMessageBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows carry their holder in the tag set when they were first inflated, so their
        // views are not looked up again.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_mine_message, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // 设置数据
        viewHolder.tvMessageContent.setText(list.get(i).getData());
        viewHolder.tvMessageTime.setText(list.get(i).getCreateTime());
        // The title text is the message's type name, not a separate title field.
        viewHolder.tvMessageTitle.setText(list.get(i).getTypeName());
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
