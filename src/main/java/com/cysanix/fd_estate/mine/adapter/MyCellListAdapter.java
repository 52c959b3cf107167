/*
 * Lists the user's communities, each shown with its building, unit and door, and a radio button
 * that selects one row. The selection is kept in map, keyed by list position, rather than on the
 * views, so row recycling cannot move it. The constructor seeds it with a default position unless
 * -1 is passed. Checking a row removes the earlier entries, records the new position, redraws
 * every row and reports the position through OnCheckChanged. Only rows whose audit value is "1"
 * show the button. Rows with "0" or "2" show a pending or rejected text.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.bean.MyCellBean;

import java.util.List;

/**
 * 描述  我的小区适配器
 *
 */
public class MyCellListAdapter extends JobListAdapter<MyCellBean.DataBean.DatasBean> {

    ViewHolder viewHolder;
    /**
     * Caller-supplied callback; onCheckedChanged calls it without a null check, so it must be
     * non-null.
     */
    OnCheckChanged onCheckChangeds;
    /**
     * A position present as a key means that row is checked. Every value stored is true: the
     * constructor puts true, and the listener stores only when isChecked is true.
     */
    private ArrayMap<Integer, Boolean> map = new ArrayMap<>();

    public MyCellListAdapter(List<MyCellBean.DataBean.DatasBean> list, OnCheckChanged onCheckChanged, int datasBeanDefult) {
        super(list);
        this.onCheckChangeds = onCheckChanged;
        // -1 means no default. A value of 2 would show the third row checked on first draw.
        if (datasBeanDefult != -1)
            map.put(datasBeanDefult, true);
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_my_cell, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // 设置数据
        viewHolder.tvStatus.setText(list.get(pos).getTypeName());
        viewHolder.tvCellName.setText(list.get(pos).getVillageName());
        viewHolder.tvCellDetail.setText(list.get(pos).getBuildingName() + list.get(pos).getUnitName() + list.get(pos).getDoorName());
        // The checked state comes from the map, not from whatever the recycled view last showed;
        // the recycled view's listener, for its old row, is dropped first so it does not hear it.
        viewHolder.radioButton.setOnCheckedChangeListener(null);
        viewHolder.radioButton.setChecked(map.get(pos) != null);
        viewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // On a check, the old selection is replaced by this row. On an uncheck, the button
                // is reset from map, so it stays checked while map still records this position.
                if (isChecked) {
                    Log.e("check", "yes");
                    // Removes every entry whose value is true, which is the earlier selection,
                    // before the new position is stored.
                    for (Integer i : map.keySet()) {
                        if (map.get(i)) {
                            Log.e("remove:", i + ":" + map.get(i));
                            map.remove(i);
                        }
                    }
                    map.put(pos, isChecked);
                    compoundButton.setChecked(true);
                    // Redraws all rows, so the row that was checked before now reads its unchecked
                    // state from map.
                    notifyDataSetChanged();
                    // Fires after map and the views are updated, always with check set to true.
                    onCheckChangeds.onCheckChangeds(pos, isChecked);
                } else {
                    if (map.get(pos) == null) {
                        compoundButton.setChecked(false);
                    } else {
                        compoundButton.setChecked(true);
                    }
                }
            }
        });
        // getAudit must be non-null, since equals is called on it. Any value other than "0", "1"
        // or "2" changes neither tvNum nor the button's visibility.
        if (list.get(pos).getAudit().equals("1")) {
            if (list.get(pos).getCount() != null) {
                // A count of 12 shows as "12人"; a null count clears the text.
                viewHolder.tvNum.setText(list.get(pos).getCount() + "人");
            } else {
                viewHolder.tvNum.setText("");
            }
            viewHolder.radioButton.setVisibility(View.VISIBLE);
        } else if (list.get(pos).getAudit().equals("0")) {
            viewHolder.tvNum.setText("待审核");
            // INVISIBLE rather than GONE keeps the button's space, so unaudited rows line up with
            // audited ones.
            viewHolder.radioButton.setVisibility(View.INVISIBLE);
        } else if (list.get(pos).getAudit().equals("2")) {
            viewHolder.tvNum.setText("驳回");
            viewHolder.radioButton.setVisibility(View.INVISIBLE);
        }


        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_cell_name)
        TextView tvCellName;
        @BindView(R.id.tv_cell_detail)
        TextView tvCellDetail;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.radio)
        AppCompatRadioButton radioButton;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the position of the newly checked row.
     */
    public interface OnCheckChanged {
        public void onCheckChangeds(int pos, boolean check);
    }
}
