package com.cysanix.fd_estate.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of MainActivity's tabs, one fragment each, in the order of the list.
 */
public class MainViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MainViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        fragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment from the list itself. FragmentPagerAdapter only asks for one when
        // the manager holds none for that position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
