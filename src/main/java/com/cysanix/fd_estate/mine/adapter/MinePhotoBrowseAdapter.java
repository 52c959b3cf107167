/*
 * Pages through a list of image addresses, one zoomable PhotoView per page, and reports a tap on a
 * photo to an optional listener. instantiateItem adds a new PhotoView to the container and returns
 * that view as the page's key. For that reason isViewFromObject compares by identity and
 * destroyItem removes the key as a View. Addresses beginning with "/" get the fixed https host put
 * in front before loading; others load as given.
 */
package com.cysanix.fd_estate.mine.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cysanix.baselibrary.photoview.PhotoView;
import com.cysanix.baselibrary.photoview.PhotoViewAttacher;
import com.cysanix.fd_estate.main.utils.GlideUtils;

import java.util.List;

/**
 * 查看报修图片
 *
 */

public class MinePhotoBrowseAdapter extends PagerAdapter {

    private List<String> list;
    /**
     * Stays null until setOnPhotoBackListener is called; onPhotoTap checks for that.
     */
    private OnPhotoBackListener onPhotoBackListener;
    final String TAG = "EmPhotoBrowseAdapter";

    /**
     * Keeps the given list reference, which must be non-null because getCount calls size on it.
     */
    public MinePhotoBrowseAdapter(List<String> list) {
        this.list = list;
    }

    public void setOnPhotoBackListener(OnPhotoBackListener onPhotoBackListener) {
        this.onPhotoBackListener = onPhotoBackListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //拼接线上域名
        if(list.get(position).startsWith("/")){
            // A server-relative path such as "/img/a.jpg" is joined to the fixed host to make a
            // full https address.
            GlideUtils.loadBigImg(container.getContext(),"https://community.example"+list.get(position),photoView);
        }else{
            GlideUtils.loadBigImg(container.getContext(), list.get(position), photoView);
        }
        //点击退出查看大图界面
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

            // Taps outside the image are ignored.
            @Override
            public void onOutsidePhotoTap() {

            }

            @Override
            public void onPhotoTap(View view, float vx, float vy) {

                // Without a listener a tap on the photo does nothing.
                if (null != onPhotoBackListener) {
                    onPhotoBackListener.onPhotoBackListener();
                }
            }

        });
        return photoView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Lets the caller close the viewer when a photo is tapped.
     */
    public interface OnPhotoBackListener {
        void onPhotoBackListener();
    }

}
