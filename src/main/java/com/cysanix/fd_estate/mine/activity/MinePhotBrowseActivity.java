/*
 * Full-screen pager over a list of image strings passed in the intent extra "image", opened at the
 * zero-based index in "pos". A label shows the one-based position over the total and is updated as
 * pages change. init copies the list and builds a MinePhotoBrowseAdapter once, and the adapter's
 * back callback closes the screen.
 */
package com.cysanix.fd_estate.mine.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingRawImageFragment;
import com.bilibili.boxing_impl.view.HackyViewPager;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.mine.adapter.MinePhotoBrowseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MinePhotBrowseActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.vp_photo_browse)
    HackyViewPager vpPhotoBrowse;

    /**
     * Pages of raw-image fragments built from a media list. It is empty until setMedias is called.
     */
    private ImagesAdapter mAdapter;

    /**
     * One-based after init, as used in the "n/total" label.
     */
    private int pos;
    private List<String> localList;
    private ArrayList<String> list;
    private int size = 0;






    MinePhotoBrowseAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        localList = new ArrayList<>();

        // Null when the extra is absent, in which case no label or adapter is set.
        list = getIntent().getStringArrayListExtra("image");

        pos = getIntent().getIntExtra("pos", -1);

        // Converts the index to one-based: an extra of 2 gives a label of "3/5" for five images,
        // and a missing extra gives 0.
        pos++;
        if (list!=null) {
            tvPage.setText(pos + "/" + list.size());

            for (int i = 0; i < list.size(); i++) {
                localList.add(list.get(i));

                // True only on the last pass, so the adapter is built once after the full copy. An
                // empty list never builds one and shows "pos/0".
                if(localList.size()==list.size()){
                    refreshAdapter();
                }

            }
        }
    }


    private void refreshAdapter() {
        adapter = new MinePhotoBrowseAdapter(localList);
        vpPhotoBrowse.setAdapter(adapter);
        // Turns the one-based pos back into the pager's zero-based index.
        vpPhotoBrowse.setCurrentItem(pos-1);

        adapter.setOnPhotoBackListener(new MinePhotoBrowseAdapter.OnPhotoBackListener() {
            @Override
            public void onPhotoBackListener() {
                finish();
            }
        });

        vpPhotoBrowse.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            public void onPageSelected(int position)
            {
                // position is zero-based, so page 0 of 5 shows "1/5".
                tvPage.setText((position+1) + "/" + list.size());
            }

            public void onPageScrollStateChanged(int state)
            {

            }
        });

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_em_photo_browse;
    }

    /**
     * Each page is a BoxingRawImageFragment made from the media at that position, cast to
     * ImageMedia.
     */
    private class ImagesAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BaseMedia> mMedias;

        ImagesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("sssss", mMedias.get(position).getPath());
            return BoxingRawImageFragment.newInstance((ImageMedia) mMedias.get(position));
        }

        @Override
        public int getCount() {
            // Returns 0 until setMedias supplies a list.
            return mMedias == null ? 0 : mMedias.size();
        }

        public void setMedias(ArrayList<BaseMedia> medias) {
            this.mMedias = medias;
            // Tells the pager to rebuild its pages from the new list.
            this.notifyDataSetChanged();
        }
    }

    /**
     * Writes the same "n/total" label as the listener added in refreshAdapter.
     */
    private class OnPagerChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            tvPage.setText((position + 1) + "/" + list.size());
        }
    }
}
