package com.cysanix.fd_estate.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bumptech.glide.Glide;
import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picked photos, up to six, one a cell. While fewer than six are held the grid starts with an
 * add cell, so cell position - 1 is the photo's index; with six it is full (hasOver) and has no add
 * cell. getItem, addItems and removeItem take photo indexes.
 */
public class RepairPhotoAdapter extends JobListAdapter<BaseMedia> {
    private static final int MAX = 6;
    ViewHolder viewHolder;
    private boolean full;

    /**
     * full is taken as given and not worked out from medias, so it must agree with how many photos
     * they hold.
     */
    public RepairPhotoAdapter(List<BaseMedia> medias, boolean full) {
        super(medias);
        this.full = full;
    }

    @Override
    public int getCount() {
        // One extra cell for the add button while the grid is not full.
        return full ? list.size() : list.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_gv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // A recycled cell may still wait for another photo; that load is dropped first.
        Glide.clear(viewHolder.ivRepair);
        if (!full && position == 0) {
            viewHolder.ivRepair.setImageResource(R.mipmap.ic_add_photo);
        } else {
            // The add cell takes position 0, so when not full cell 1 shows photo 0; when full,
            // cells and photos line up.
            String path = list.get(full ? position : position - 1).getPath();
            Glide.with(parent.getContext()).load(new File(path)).centerCrop().into(viewHolder.ivRepair);
        }
        return convertView;
    }

    public boolean hasOver() {
        return full;
    }

    @Override
    public void addItems(List<BaseMedia> items) {
        // This runs before super adds the items, so list.size() is still the old count. For
        // example, 4 held plus 2 added reaches six and fills the grid.
        if (items != null && list.size() + items.size() >= MAX) {
            full = true;
        }
        super.addItems(items);
    }

    @Override
    public void removeItem(int position) {
        // After any removal the add cell comes back.
        full = false;
        super.removeItem(position);
    }

    /**
     * The held photos' paths in order, as a copy that a background thread may read while photos
     * are picked or deleted.
     */
    public List<String> getPaths() {
        List<String> paths = new ArrayList<String>();
        for (BaseMedia media : list) {
            paths.add(media.getPath());
        }
        return paths;
    }

    static class ViewHolder {
        @BindView(R.id.iv_repair)
        ImageView ivRepair;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
