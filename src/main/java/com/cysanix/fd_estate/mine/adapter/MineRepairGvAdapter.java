/*
 * Shows the pictures of one repair request as grid thumbnails, one cell for each address string in
 * the inherited list. getView reuses a recycled cell's holder from its tag or inflates
 * item_repair_gv. It then loads the picture into the cell's ImageView through
 * GlideUtils.loadRepairDiskCache.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

public class MineRepairGvAdapter extends JobListAdapter<String> {

    /**
     * Set again on each getView call; it refers to the current cell only during that call.
     */
    ViewHolder viewHolder;

    public MineRepairGvAdapter(List<String> list) {
        super(list);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_repair_gv, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }

        //拼接线上域名
        if(list.get(i).startsWith("/")){
            // Paths beginning with "/" are relative to the fixed host. For example "/upload/1.png"
            // is loaded from that host, while a full address is passed through unchanged.
            GlideUtils.loadRepairDiskCache(view.getContext(),"https://community.example"+list.get(i),viewHolder.ivRepair);
        }else{
            GlideUtils.loadRepairDiskCache(view.getContext(), list.get(i), viewHolder.ivRepair);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_repair)
        ImageView ivRepair;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
