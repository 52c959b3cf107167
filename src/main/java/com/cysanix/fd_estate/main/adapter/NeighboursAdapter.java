/*
 * Pages two fragments in a tabbed pager. Each page comes from the given list by position, and its
 * title comes from a fixed two-entry array.
 */
package com.cysanix.fd_estate.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NeighboursAdapter extends FragmentPagerAdapter {

    private String[] tabs = {"社区", "圈子"};
    private List<Fragment> fragmentList;

    public NeighboursAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList == null ? null : fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the fragment list must hold at least two entries. A null
        // list makes getItem return null.
        return PAGE_COUNT;
    }

    private final int PAGE_COUNT = 2;

}
