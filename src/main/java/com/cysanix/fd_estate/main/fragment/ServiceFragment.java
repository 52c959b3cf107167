/*
 * Shows the service page. When it is lazily loaded, it posts the user's stored tel and token in
 * the background, then fills the background image and a list of shop types from the reply. A
 * failed request falls back to the bundled background, and a reply whose G is not 1 goes to
 * MainUtils.singleLogin. The loading dialog opens before the request and closes in onPostExecute
 * whatever the result.
 */
package com.cysanix.fd_estate.main.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cysanix.baselibrary.base.BaseStatusViewPageFragment;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.main.adapter.ServiceListAdapter;
import com.cysanix.fd_estate.main.bean.ServiceBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

public class ServiceFragment extends BaseStatusViewPageFragment {

    ServiceListAdapter serviceListAdapter;
    @BindView(R.id.service_lv)
    JobsListview serviceLv;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Override
    protected void init(Bundle savedInstanceState) {
        mStatusBarView.setVisibility(View.GONE);
    }

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_service;
    }

    @Override
    protected void lazyloadData() {
        // Runs on the thread pool, so this request does not wait in the queue behind other
        // AsyncTasks.
        new GetTypeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class GetTypeTask extends AsyncTask<String, Void, ServiceBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected ServiceBean doInBackground(String... params) {
            String str;
            try {
                // The request body carries the stored tel and token as the EQ_tel and EQ_token
                // pairs.
                String json = PostJsonUtils.jsonToStr(4, 50002, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken());
                str = SingleOkHttpUtils.okSyncPost(getActivity(), "https://service.example/regex", "r", json);
                LogUtils.allE(TAG, str);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure is reported through httpException and returns null, which
                // onPostExecute turns into the default background.
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            // Parsing also happens on the worker thread, so onPostExecute only has to touch views.
            return FastJsonUtils.getBean(str, ServiceBean.class);
        }

        @Override
        protected void onPostExecute(ServiceBean serviceBean) {
            super.onPostExecute(serviceBean);
            dismissDialog();
            if (serviceBean == null) {
                ivBg.setImageResource(R.mipmap.service_bg);
                return;
            }
            // A G of 1 marks a usable reply, and only then are the image and list filled.
            if (serviceBean.getG() == 1) {
                // With no main picture URL the bundled background stays; otherwise GlideUtils
                // loads the picture into ivBg.
                if (serviceBean.getData().getMainPicUrl() == null) {
                    ivBg.setImageResource(R.mipmap.service_bg);
                } else {
                    GlideUtils.loadOneBigImgActivity(getActivity(), serviceBean.getData().getMainPicUrl(), ivBg);
                }
                serviceListAdapter = new ServiceListAdapter(serviceBean.getData().getShopTypeList());
                serviceLv.setAdapter(serviceListAdapter);

            } else {
                if (serviceBean.getA() != null) {
                    // Any other G with a non-null A is handed to singleLogin with A as a string;
                    // with a null A, the only change on the page is the closed dialog.
                    MainUtils.singleLogin(getActivity(), serviceBean.getG(), serviceBean.getA() + "");
                }
            }
        }
    }

}
