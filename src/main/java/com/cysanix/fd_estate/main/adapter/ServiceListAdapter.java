/*
 * Lists shop type groups from ServiceBean, with each row showing the group name above a grid of
 * its child types. getView either reuses the holder tagged on a recycled row, or inflates
 * item_service_lv and tags a new holder. When a group has a child list, its grid gets a fresh
 * ServiceGridAdapter and a click listener that opens ServiceListActivity for the clicked child.
 */
package com.cysanix.fd_estate.main.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.ServiceBean;
import com.cysanix.fd_estate.service.ServiceListActivity;

import java.util.List;

public class ServiceListAdapter extends JobListAdapter<ServiceBean.DataBean.ShopTypeListBean> {
    ViewHolder viewHolder;

    public ServiceListAdapter(List<ServiceBean.DataBean.ShopTypeListBean> list) {
        super(list);
    }

    /**
     * position is final so that the click listener below can capture it. Each call installs a new
     * listener, so a recycled row's grid refers to the group the row currently shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_lv, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvTitle.setText(list.get(position).getName());
        // A null child list hides the grid. The other branch makes the grid visible again, because
        // rows are reused and may still be GONE from an earlier group.
        if (list.get(position).getTypeList() == null) {
            viewHolder.gvService.setVisibility(View.GONE);
        } else {
            viewHolder.gvService.setVisibility(View.VISIBLE);
            viewHolder.gvService.setAdapter(new ServiceGridAdapter(list.get(position).getTypeList()));
            viewHolder.gvService.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                    // The final outer position selects the group, childPosition the clicked child;
                    // their id and name are passed as extras to ServiceListActivity.
                    view.getContext().startActivity(new Intent(view.getContext(), ServiceListActivity.class).putExtra("id",list.get(position).getTypeList().get(childPosition).getId()).putExtra("name",list.get(position).getTypeList().get(childPosition).getName()));
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.gv_service)
        JobsGridview gvService;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
