package com.cysanix.fd_estate.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.cysanix.fd_estate.main.adapter.NeighboursAdapter;

import java.util.List;

/**
 * The two pages of "my publications": my posts and my comments. The paging is NeighboursAdapter's;
 * only the tab titles differ.
 */
public class PublishTitleAdapter extends NeighboursAdapter {

    /**
     * The titles must follow the order of the fragments list: 0 posts, 1 comments. A third page
     * would index past this array and throw.
     */
    private String[] tabs = {"发布的帖子", "发布的评论"};

    public PublishTitleAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
