package com.cysanix.fd_estate.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.ServiceBean;

import java.util.List;

/**
 * The sub-types of one shop type in the service tab, by name. A tap goes to the grid's item
 * click, which ServiceListAdapter sets to open ServiceListActivity with the sub-type's id and
 * name.
 */
public class ServiceGridAdapter extends JobListAdapter<ServiceBean.DataBean.ShopTypeListBean.TypeListBean> {

    /**
     * Reassigned on every getView call, so it only means something inside one.
     */
    ViewHolder viewHolder;

    public ServiceGridAdapter(List<ServiceBean.DataBean.ShopTypeListBean.TypeListBean> list) {
        super(list);
    }

    /**
     * Only the name is set. A recycled cell shows the sub-type now at this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_gv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // The name is the only text shown. The id is read by the grid's item click, not here.
        viewHolder.tvName.setText(list.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
