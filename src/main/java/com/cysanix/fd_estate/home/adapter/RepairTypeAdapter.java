/*
 * Shows each repair type as a text cell and keeps a single chosen position. getView marks that
 * cell selected and gives every cell a click listener that moves the choice and redraws the list.
 * Only one cell can be chosen at a time, since the choice is one int.
 */
package com.cysanix.fd_estate.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.bean.RepairTypeBean;

import java.util.List;

/**
 * The repair types, one a cell; a tap on a cell makes it the chosen type, which getSelectPos
 * gives.
 */
public class RepairTypeAdapter extends JobListAdapter<RepairTypeBean.DataBean> {
    ViewHolder viewHolder;
    /**
     * The chosen type's position; -1 until one is tapped.
     */
    private int selectPos = -1;

    public RepairTypeAdapter(List<RepairTypeBean.DataBean> list) {
        super(list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_type, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvType.setText(list.get(position).getName());
        // This runs on every bind, so other cells are set false and a recycled cell does not keep
        // an earlier choice.
        viewHolder.tvType.setSelected(position == selectPos);
        // A new listener is set on each bind so it holds this call's position; for example,
        // tapping cell 2 after cell 0 sets selectPos to 2, and the redraw marks cell 2 and unmarks
        // cell 0.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPos = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public int getSelectPos() {
        return selectPos;
    }

    static class ViewHolder {
        @BindView(R.id.tv_type)
        TextView tvType;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
