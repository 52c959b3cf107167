package com.cysanix.fd_estate.home.adapter;

import com.cysanix.fd_estate.neighbour.adapter.SecondCommunityListAdapter;
import com.cysanix.fd_estate.neighbour.bean.SecondCommunityListBean;

import java.util.List;

/**
 * The notices of one community category: the same rows as the neighbourhood's community list.
 */
public class CommunityNoticeListAdapter extends SecondCommunityListAdapter {

    /**
     * It has no rows of its own: layout and binding all come from SecondCommunityListAdapter.
     */
    public CommunityNoticeListAdapter(List<SecondCommunityListBean.DataBean.DatasBean> dataBeans) {
        super(dataBeans);
    }
}
