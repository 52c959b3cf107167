/*
 * Supplies grid cells from two parallel arrays: the label at each index, and a drawable resource
 * id for the icon at the same index. getView either reuses the holder kept in a recycled cell's
 * tag, or inflates item_main_gv and tags a new holder. It then sets the label and places the icon
 * above it.
 */
package com.cysanix.fd_estate.main.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.fd_estate.R;

public class HomeGridViewAdapter extends BaseAdapter {
    private String[] item;
    private int[] homeIcon;
    ViewHolder viewHolder;

    public HomeGridViewAdapter(String[] item, int[] homeIcon) {
        this.item = item;
        this.homeIcon = homeIcon;
    }

    @Override
    public int getCount() {
        // The count comes from the label array alone, so homeIcon must have at least as many
        // entries, or getView fails at the higher positions.
        return item.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_gv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvMainHome.setText(item[position]);
        Drawable drawable = ContextCompat.getDrawable(convertView.getContext(), homeIcon[position]);
        // setCompoundDrawables uses the drawable's bounds as they stand, so they are set here to
        // its minimum width and height. Passing it in the top slot puts the icon above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvMainHome.setCompoundDrawables(null, drawable, null, null);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_main_home)
        TextView tvMainHome;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
