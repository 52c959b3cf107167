/*
 * Banner page holder that shows one banner entry's picture. initView finds the image view in the
 * item layout, and updateUI loads the entry's picUrl into it through GlideUtils with the stored
 * activity.
 */
package com.cysanix.fd_estate.main;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.bean.HomeBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;

public class NetworkImageHolderView extends Holder<HomeBean.DataBean.BannerListBean> {
    private ImageView imageView;
    private Activity activity;

    public NetworkImageHolderView(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
    }

    @Override
    protected void initView(View itemView) {
        // updateUI writes into this view, so it must be found before any data is bound.
        imageView = (ImageView) itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(HomeBean.DataBean.BannerListBean data) {
        GlideUtils.loadDiskCacheActivity(activity, data.getPicUrl(), imageView);
    }
}
