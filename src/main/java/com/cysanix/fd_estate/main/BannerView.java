package com.cysanix.fd_estate.main;

import android.content.Context;
import android.util.AttributeSet;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cysanix.fd_estate.main.bean.HomeBean;

/**
 * The home screen's banner of pictures (fragment_home's convenientBanner), a ConvenientBanner over
 * the home data's banner list.
 */
public class BannerView extends ConvenientBanner<HomeBean.DataBean.BannerListBean> {

    /**
     * Only this constructor exists, the one that layout inflation calls.
     */
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
