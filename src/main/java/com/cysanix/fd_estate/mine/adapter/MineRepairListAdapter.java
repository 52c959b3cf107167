/*
 * Draws one repair-request row for each MyRepairBean.DataBean.DatasBean. The row shows the time,
 * the state text, the content behind a coloured type label, and an optional grid of pictures.
 * Picture addresses come from getPicUrl as one '#'-separated string. Each is shown through a
 * nested MineRepairGvAdapter. Tapping a thumbnail starts MinePhotBrowseActivity with every address
 * of that row and the tapped index.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.content.Intent;
import android.text.Html;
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
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.bean.MyRepairBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述  我的报修 适配器
 *
 */
public class MineRepairListAdapter extends JobListAdapter<MyRepairBean.DataBean.DatasBean> {

    /**
     * Set again on each getView call; it is valid only for the row being drawn.
     */
    ViewHolder viewHolder;

    public MineRepairListAdapter(List<MyRepairBean.DataBean.DatasBean> list) {
        super(list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.item_my_repair, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // 设置数据
        if (list.get(i).getPicUrl() == null) {
            // Rows without pictures hide the grid. The else branch makes it visible again, because
            // a recycled row may have been hidden before.
            viewHolder.gridView.setVisibility(View.GONE);
        } else {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            // getPicUrl is turned into text and split on '#', so "a.jpg#b.jpg" gives two
            // thumbnails. A new grid adapter and click listener are set on every call so that a
            // recycled grid shows this row's pictures.
            final String[] pics = list.get(i).getPicUrl().toString().split("#");
            viewHolder.gridView.setAdapter(new MineRepairGvAdapter(Arrays.asList(pics)));
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // The inner i is the tapped thumbnail's position within the grid, not the row
                    // index. It is sent as "pos" so the browser opens at that picture.
                    ArrayList<String> strings = new ArrayList<>();
                    for (int s = 0; s < pics.length; s++)
                        strings.add(pics[s]);
                    // The addresses are copied into an ArrayList because putStringArrayListExtra
                    // takes that type; "image" and "pos" are the extra keys.
                    view.getContext().startActivity(new Intent(view.getContext(), MinePhotBrowseActivity.class)
                            .putStringArrayListExtra("image", strings)
                            .putExtra("pos", i));
                }
            });
        }

        // The repair type name is shown in bold blue brackets before the content. The content is
        // escaped, so Html.fromHtml shows the person's text as written.
        String typeLabel= "<font color='#388cec'><strong>【" + list.get(i).getRepairTypeName() + "】"+"</strong></font>";
        String html =typeLabel+Html.escapeHtml(list.get(i).getContent());

        viewHolder.tvContent.setText(Html.fromHtml(html));
        viewHolder.tvTime.setText(list.get(i).getCreateTime());
        // Appending "" turns the state value into a String for setText.
        viewHolder.tvStatus.setText(list.get(i).getStateStr()+"");
        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.gv_repair)
        JobsGridview gridView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
