/*
 * List adapter for the people of one house, each row inflated from item_my_house and filled from a
 * MyHouseBean.DataBean.DatasBean. The isOwner flag is fixed when the adapter is built and decides,
 * on every bind, whether the remove control shows. A tap on that control reports the view, the
 * position and its item to the listener that setOnRemoveOnclick last stored. That listener is
 * looked up only at tap time.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.listener.OnItemClickListener;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.bean.MyHouseBean;

import java.util.List;

/**
 * 我的房屋适配器: one person of the house a row (name, phone, role). For the owner each row has a
 * remove control, which calls the listener set with setOnRemoveOnclick.
 */
public class MyHouseListAdapter extends JobListAdapter<MyHouseBean.DataBean.DatasBean> {

    ViewHolder viewHolder;
    /**
     * One value for all rows, so either every row shows the remove control or none does.
     */
    private boolean isOwner;
    private OnItemClickListener<MyHouseBean.DataBean.DatasBean> onRemoveOnclick;

    public MyHouseListAdapter(List<MyHouseBean.DataBean.DatasBean> list, boolean isOwner) {
        super(list);
        this.isOwner = isOwner;
    }

    /**
     * May be called before or after rows exist, because clicks read the field only when they
     * happen; passing null turns remove taps into no-ops.
     */
    public void setOnRemoveOnclick(OnItemClickListener<MyHouseBean.DataBean.DatasBean> onRemoveOnclick) {
        this.onRemoveOnclick = onRemoveOnclick;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_my_house, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.tvName.setText(list.get(i).getName());
        viewHolder.tvTel.setText(list.get(i).getTel());
        viewHolder.tvType.setText(list.get(i).getTypeName());
        // Set on every bind, not only at inflation, so a recycled row follows isOwner instead of
        // keeping the previous row's state.
        viewHolder.tvRemove.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // A new listener replaces the recycled row's old one, so the captured i is the position
        // this row now shows, not the one it showed before.
        viewHolder.tvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (onRemoveOnclick != null) {
                    onRemoveOnclick.onItemClick(v, i, list.get(i));
                }
            }
        });
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_remove)
        TextView tvRemove;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
