/*
 * Shows the name of each CellOneBean item in an item_cell row, reusing rows through the holder
 * kept in each view's tag.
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
import com.cysanix.fd_estate.home.bean.CellOneBean;

import java.util.List;

/**
 * The buildings, units or houses to choose from, one name a row.
 */
public class CellOneAdapter extends JobListAdapter<CellOneBean.DataBean.DatasBean> {
    ViewHolder viewHolder;

    public CellOneAdapter(List<CellOneBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder in the tag, so the lookup by id is done only
        // once per inflated row.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with false applies the layout's sizes without attaching the row; the
            // list adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvCellName.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_cell_name)
        TextView tvCellName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
