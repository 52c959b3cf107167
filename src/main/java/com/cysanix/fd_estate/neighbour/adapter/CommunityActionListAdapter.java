package com.cysanix.fd_estate.neighbour.adapter;

import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;

import java.util.List;

/**
 * List of a category's community activities. The rows are those of the community list (same bean,
 * same item_community row), so it is SecondCommunityListAdapter under the name its screen uses.
 */
public class CommunityActionListAdapter extends SecondCommunityListAdapter {
    /**
     * Adds nothing, so any change to SecondCommunityListAdapter's rows applies here too.
     */
    public CommunityActionListAdapter(List<SecondCommunityListBean.DataBean.DatasBean> dataBeans) {
        super(dataBeans);
    }
}
