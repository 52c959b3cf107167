/*
 * Drives the home tab: a pull-to-refresh page that loads banners, community activities and news
 * from a server, a grid of eight service entries, a weather strip, and a title bar that fades in
 * as the page scrolls. init sets up the views, asks for location permission and posts the first
 * refresh. The refresh handler runs HomeTask, whose result fills the banner, the horizontal
 * activity list and the news list. Location results flow from getlocation to getCity, which saves
 * the city into the login config and fetches its weather on a worker thread before posting back to
 * the UI thread. Grid taps are gated on a chosen cell and a passing auth state, and sucess replays
 * the action once GetAuthStateTask confirms it.
 */
package com.cysanix.fd_estate.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cysanix.baselibrary.base.BaseStatusViewPageFragment;
import com.cysanix.baselibrary.listener.OnItemClickListener;
import com.cysanix.baselibrary.listener.OnPermissionListener;
import com.cysanix.baselibrary.utils.DensityUtils;
import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.PerMissionUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.baselibrary.widget.JobsListview;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.activity.CellSelectionActivity;
import com.cysanix.fd_estate.home.activity.CommunityNoticeActivity;
import com.cysanix.fd_estate.home.activity.ComplainActivity;
import com.cysanix.fd_estate.home.activity.EstateActivity;
import com.cysanix.fd_estate.home.activity.PayPrepareActivity;
import com.cysanix.fd_estate.home.activity.PostRepairActivity;
import com.cysanix.fd_estate.home.activity.VisitorActivity;
import com.cysanix.fd_estate.main.AuthCallBack;
import com.cysanix.fd_estate.main.BannerView;
import com.cysanix.fd_estate.main.CusPtrClassicFrameLayout;
import com.cysanix.fd_estate.main.GetAuthStateTask;
import com.cysanix.fd_estate.main.NetworkImageHolderView;
import com.cysanix.fd_estate.main.OpenLockInterface;
import com.cysanix.fd_estate.main.OpenLockTask;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.adapter.HomeCommunityAdapter;
import com.cysanix.fd_estate.main.adapter.HomeGridViewAdapter;
import com.cysanix.fd_estate.main.adapter.HomeListAdapter;
import com.cysanix.fd_estate.main.bean.HomeBean;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.bean.WeatherBean;
import com.cysanix.fd_estate.main.utils.BDLocationUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.widget.GradationScrollView;
import com.cysanix.fd_estate.mine.activity.MineMessageActivity;
import com.cysanix.fd_estate.mine.activity.MyCellActivity;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.SecondListActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.IOException;
import java.util.Date;

/**
 * Acts as its own listener for the community adapter, scroll view, banner, auth and lock callbacks
 * and the pull-to-refresh frame, so all of these callbacks share the fragment's views and
 * adapters.
 */
public class HomeFragment extends BaseStatusViewPageFragment implements OnItemClickListener, GradationScrollView.ScrollViewListener, com.bigkoo.convenientbanner.listener.OnItemClickListener, AuthCallBack, PtrHandler, OpenLockInterface{
    @BindView(R.id.convenientBanner)
    BannerView convenientBanner;
    @BindView(R.id.lv_main_home)
    JobsListview lvMainHome;
    @BindView(R.id.gv_main_home)
    JobsGridview gvMainHome;
    @BindView(R.id.rv_community)
    RecyclerView rvCommunity;
    @BindView(R.id.ptr)
    CusPtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.scrollView)
    GradationScrollView scrollView;
    /**
     * Created by HomeTask only when the server returns a news list; newsDetail reads rows from it,
     * so news taps rely on a completed load.
     */
    HomeListAdapter homeListAdapter;
    HomeCommunityAdapter communityAdapter;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_weather_day)
    TextView tvWeatherDay;
    @BindView(R.id.tv_weather_num)
    TextView tvWeatherNum;
    @BindView(R.id.tv_cell)
    TextView tvCell;
    /**
     * Used by the permission callback in init to check whether the network location provider is
     * on.
     */
    private LocationManager locationManager;


    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque; init
     * sets it to 140dp minus the status bar height.
     */
    int height=0;
    /**
     * Refreshes the cell label from the stored login config whenever a CELL_DEFAULT broadcast
     * arrives; other actions are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           if(intent.getAction().equals(Constants.CELL_DEFAULT)){
                tvCell.setText(MainUtils.getLoginConfig(mContext).getCellname());
           }
        }
    };

    @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_home;
    }


    @OnClick(R.id.tv_cell)
    void cells(){
        LogUtils.e(TAG,"点击");
        // Opens the user's cell list so the current cell can be picked or changed.
        startActivity(new Intent(mContext,MyCellActivity.class));
    }

    @OnClick(R.id.rl_message)
    void message(){
        startActivity(new Intent(mContext,MineMessageActivity.class));
    }
    @OnClick(R.id.tv_news_more)
    void moreNews(){
        // Opens the generic list screen with the community flag, type 3 and its title, showing all
        // community news.
        startActivity(new Intent(mContext,SecondListActivity.class).putExtra("flag",Constants.TYPE_COMMUNITY).putExtra("type",3).putExtra("name","社区新闻"));
    }

    @OnItemClick(R.id.lv_main_home)
    void newsDetail(int position){
        // Looks up the news id from the adapter row at the tapped position and opens its detail
        // page, marked as coming from home.
        startActivity(new Intent(mContext,NeignbourDetailActivity.class).putExtra("flag",Constants.TYPE_COMMUNITY).putExtra("isHome",true).putExtra("id",homeListAdapter.getItem(position).getId()));
    }
    @OnItemClick(R.id.lv_main_home)
    void glv(int position){
    }

    @OnItemClick(R.id.gv_main_home)
    void gv(int position){
        // Each position maps to one screen: 0 runs the door-lock task, 1 PayPrepareActivity, 2
        // VisitorActivity, 3 PostRepairActivity, 4 ComplainActivity, 5 CommunityNoticeActivity, 6
        // only shows a toast, and 7 EstateActivity.
        switch (position){
            case 0:
                // An empty cell id means no cell has been chosen; for the lock this opens cell
                // selection, while the other gated entries only show a toast.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    startActivity(new Intent(mContext, CellSelectionActivity.class));
                }else {
                    // With a passing auth state the lock opens at once; otherwise GetAuthStateTask
                    // checks the state for position 0, and on success sucess(0) starts the same
                    // OpenLockTask.
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){

                        showLoadDialog("开锁中..");
                        new OpenLockTask(getActivity(),this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }else {
                        showLoadDialog("正在验证身份..");
                        new GetAuthStateTask(getActivity(),0,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                break;
            case 1:
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    ToastUtils.shortToast(mContext,"您的账号没有认证小区，请先认证小区");
                }else {
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){
                        startActivity(new Intent(mContext, PayPrepareActivity.class));
                        // Returning here skips the verification below; the same check-then-verify
                        // pattern repeats for positions 2, 3, 4 and 7, each passing its own
                        // position to GetAuthStateTask.
                        return;
                    }
                    showLoadDialog("正在验证身份..");
                    new GetAuthStateTask(getActivity(),1,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                break;
            case 2:
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    ToastUtils.shortToast(mContext,"您的账号没有认证小区，请先认证小区");
                }else {
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){
                        startActivity(new Intent(mContext, VisitorActivity.class));
                        return;
                    }
                    showLoadDialog("正在验证身份..");
                    new GetAuthStateTask(getActivity(),2,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                }
                break;
            case 3:
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    ToastUtils.shortToast(mContext,"您的账号没有认证小区，请先认证小区");
                }else {
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){
                        startActivity(new Intent(mContext, PostRepairActivity.class));
                        return;
                    }
                    new GetAuthStateTask(getActivity(),3,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            case 4:
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    ToastUtils.shortToast(mContext,"您的账号没有认证小区，请先认证小区");
                }else {
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){
                        startActivity(new Intent(mContext,ComplainActivity.class));
                        return;
                    }
                    showLoadDialog("正在验证身份..");
                    new GetAuthStateTask(getActivity(),4,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
            case 5:
                // Notices need no cell or auth check and open with type 1 and their title.
                startActivity(new Intent(mContext, CommunityNoticeActivity.class).putExtra("type",1).putExtra("name","社区公告"));
                break;
            case 6:
                ToastUtils.shortToast(mContext,"该功能暂未开放,敬请期待");
                return;
            case 7:
                if(MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    ToastUtils.shortToast(mContext,"您的账号没有认证小区，请先认证小区");
                }else {
                    if(MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())){
                        startActivity(new Intent(mContext, EstateActivity.class));
                        return;
                    }
                    showLoadDialog("正在验证身份..");
                    new GetAuthStateTask(getActivity(),7,this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }

    @Override
    public void sucess(int position) {
        switch (position){
            case 0:

                showLoadDialog("开锁中..");
                new OpenLockTask(getActivity(),this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 1:
                startActivity(new Intent(mContext, PayPrepareActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, VisitorActivity.class));
                break;
            case 3:
                startActivity(new Intent(mContext, PostRepairActivity.class));
                break;
            case 4:
                startActivity(new Intent(mContext,ComplainActivity.class));
                break;

            case 7:
                startActivity(new Intent(mContext, EstateActivity.class));
                break;
        }
    }

    @Override
    protected void lazyloadData() {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mStatusBarView.setVisibility(View.GONE);
        rvCommunity.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // Builds icon ids named ic_home1 to ic_home8 from the mipmap class; their order must line
        // up with the label array and with the positions handled in gv.
        int[] resourId = new int[8];
        for (int i=0;i<8;i++){
            resourId[i]= MainUtils.getResId("ic_home"+(i+1), R.mipmap.class);
        }
        gvMainHome.setAdapter(new HomeGridViewAdapter(getResources().getStringArray(R.array.main_home_gv1),resourId));
        // Once permission is granted, a disabled network provider falls back to weather for a
        // fixed city; otherwise the device is located first and the weather follows from the city
        // found.
        PerMissionUtils.applyFragmentLocationPermission(this, new OnPermissionListener() {
            @Override
            public void onPermissionSucessListener() {
                LogUtils.e(TAG,"允许了吧");
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    getWether();
                } else {
                    getlocation();
                }
            }
        });
        tvWeatherDay.setText(MainUtils.getWeekOfDate(new Date()));
        // title bar height includes the status bar
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(rlTitle.getLayoutParams());
        linearParams.height = DensityUtils.dp2px(mContext,50)+statusBarHeight;
        rlTitle.setLayoutParams(linearParams);
        scrollView.setScrollViewListener(this);
        // Example: at density 3, 140dp is 420 px; with a 72 px status bar, height becomes 348, the
        // scroll distance used by onScrollChanged.
        height=DensityUtils.dp2px(mContext,140)-statusBarHeight;
        LogUtils.e(TAG,"height:"+height+"name:"+MainUtils.getLoginConfig(mContext).getCellid());
        // A missing or empty cell name shows a prompt to verify a cell instead.
        if (MainUtils.getLoginConfig(mContext) != null && MainUtils.getLoginConfig(mContext).getCellname()!=null && !MainUtils.getLoginConfig(mContext).getCellname().equals("")) {
            tvCell.setText(MainUtils.getLoginConfig(mContext).getCellname());
        }else {
            tvCell.setText("请先认证小区");
        }
        // Keeps the refresh header visible for at least 300 ms, even when the home request returns
        // sooner.
        mPtrFrame.setLoadingMinTime(300);
        // The refresh is posted to run 100 ms later, so setPtrHandler on the next line has already
        // run and onRefreshBegin reaches this fragment.
        autoRefresh();
        mPtrFrame.setPtrHandler(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.CELL_DEFAULT);
        // Registered on mContext, the same context onDestroy unregisters from.
        mContext.registerReceiver(broadcastReceiver,intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the context used in init, so the receiver does not outlive the
        // fragment.
        if (mContext != null && broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void disdLoad() {
        dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 10014 with at least one result is handled here. A denial sends the
        // user to the app's settings with a prompt, and a grant starts the location lookup. The
        // base call still runs for every code.
        if (requestCode==10014 && grantResults.length > 0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                PerMissionUtils.appDetailSettingIntent(getActivity(), "请先开启定位权限");
            }else {
                LogUtils.e(TAG,"定位权限成功开启");
               getlocation();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void autoRefresh() {
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh(false);
            }
        }, 100);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Passes the scroll view as the content, so a pull only starts a refresh when the scroll
        // view is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Each pull, including the automatic first one, runs a fresh HomeTask on the thread pool.
        new HomeTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Loads the home data in the background and fills the banner, activity and news views on the
     * UI thread.
     */
    class HomeTask extends AsyncTask<String, Void, HomeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected HomeBean doInBackground(String... strings) {
            String homeResult = "";
            try {
                // Without a chosen cell the request sends only the phone number and token; with
                // one it also sends the cell id as EQ_villageId.
                if (MainUtils.getLoginConfig(mContext).getCellid().equals("")){
                    homeResult = SingleOkHttpUtils.okSyncPost(getActivity(), "https://api.estate.example/regex", "r", PostJsonUtils.jsonToStr(4,50001,
                            "EQ_tel",MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token",MainUtils.getLoginConfig(mContext).getToken()
                    ));
                }else {
                    homeResult = SingleOkHttpUtils.okSyncPost(getActivity(), "https://api.estate.example/regex", "r", PostJsonUtils.jsonToStr(4,50001,
                            "EQ_tel",MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token",MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_villageId",MainUtils.getLoginConfig(mContext).getCellid()
                            ));
                }

                LogUtils.allE(TAG, homeResult);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(homeResult, HomeBean.class);
        }

        @Override
        protected void onPostExecute(final HomeBean bean) {
            super.onPostExecute(bean);
            // Ends the refresh before the null check, so the header also closes on failed loads.
            mPtrFrame.refreshComplete();
            if (bean == null) { return; }
            // Status 1 is success; each list replaces its view only when present, so a missing
            // part keeps its previous content.
            switch (bean.getG()) {
                case 1:
                    if (bean.getData().getBannerList() != null) {
                        convenientBanner.setPages(new CBViewHolderCreator() {
                            @Override
                            public NetworkImageHolderView createHolder(View itemView) {
                                return new NetworkImageHolderView(itemView, getActivity());
                            }

                            @Override
                            public int getLayoutId() {
                                return R.layout.item_net_image;
                            }
                        }, bean.getData().getBannerList())
                                .setPageIndicator(new int[]{R.drawable.banner_square_normal, R.drawable.banner_square_select})
                                .setOnItemClickListener(HomeFragment.this)
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                        // Banner pages turn every 3000 ms.
                        convenientBanner.startTurning(3000);
                    }
                    if (bean.getData().getActiveList() != null) {
                        communityAdapter = new HomeCommunityAdapter(mContext, bean.getData().getActiveList(), HomeFragment.this);
                        rvCommunity.setAdapter(communityAdapter);
                    }
                    if (bean.getData().getNewsList() != null) {
                        homeListAdapter = new HomeListAdapter(bean.getData().getNewsList());
                        lvMainHome.setAdapter(homeListAdapter);
                    }else {
                        LogUtils.e(TAG,"社区新闻为空");
                    }
                    break;
                default:
                    // Any other status goes to singleLogin with the status and the a field as
                    // text, when that field is present.
                    if (bean.getA() != null) {
                        MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        HomeBean.DataBean.ActiveListBean bean = (HomeBean.DataBean.ActiveListBean) item ;
        startActivity(new Intent(mContext,CommunityActionDetailActivity.class).putExtra("isHome",true).putExtra("id",bean.getId()));
    }//社区活动

    @Override
    public void onItemLongClick(View view, int position, Object item) {

    }
    //请求定位
    private int GPS_REQUEST_CODE = 1123;
    /**
     * Turns false only once the user accepts the dialog and goes to location settings; until then,
     * every failed lookup asks again.
     */
    private boolean isFirst = true;
    private void getlocation() {
        // Each lookup takes one result: a non-empty city moves on to getCity, otherwise the dialog
        // may offer location settings. Either way, the location client is then stopped and
        // released.
        BDLocationUtils.getInstance(getActivity()).getLoacation(new BDLocationUtils.OnLocationResultListener() {
            @Override
            public void onLocationResult(BDLocation location) {
                if (location != null && location.getCity() != null && !location.getCity().equals("")) {
                    LogUtils.e(TAG, "纬度:" + location.getLatitude() + "经度：" + location.getLongitude() + "city.txt:" + location.getCity());
                    getCity(location);
                } else {
                    if (isFirst) {
                        DialogV7Utils.showDialog(getActivity(), "是否开启定位gps？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isFirst = false;
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The result comes back in onActivityResult with GPS_REQUEST_CODE.
                                startActivityForResult(intent, GPS_REQUEST_CODE);
                            }
                        });
                    }
                }
                BDLocationUtils.getInstance(getActivity()).stop().release();
            }
        }).start();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user returns from settings, location is tried again when either the GPS or the
        // network provider is now on; with both off, nothing happens.
        if (requestCode ==GPS_REQUEST_CODE){
            if (checkGPSIsOpen()) {
                getlocation();
            } else if (checkNETIsOpen()) {
                getlocation();
            }
        }

    }

    /**
     * 检测GPS、位置是否开启
     * @return true 表示开启
     */
    private boolean checkGPSIsOpen() {
        // Fetches its own LocationManager rather than using the field, so it does not depend on
        // init having run.
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        return  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean checkNETIsOpen() {
        LocationManager locationManager = (LocationManager)
                mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The title bar's alpha follows the scroll offset: transparent at the top, rising linearly
        // up to height, then opaque. Example: with height 348 and y 174, scale is 0.5, and alpha
        // 127.5 truncates to 127.
        if (y <= 0) {
            rlTitle.setBackgroundColor(Color.argb(0, 144, 151, 166));
        } else if (y > 0 && y <= height) {//滑动距离小于banner图的高度时，设置背景透明度渐变
            float scale = (float) y / height;
            float alpha = (255 * scale);
            rlTitle.setBackgroundColor(Color.argb((int) alpha, 56, 140, 230));
        } else {    //滑动到banner下面设置普通颜色
            rlTitle.setBackgroundColor(Color.argb(255, 56, 140, 230));
        }
    }

    /**
     * Weather for a fixed city, used when network location is off. The request runs on a plain
     * thread and the result is posted to the UI thread through the activity taken before the thread
     * starts, which stays set when the fragment is detached meanwhile.
     */
    private void getWether() {
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // On IOException, weather stays null and still goes through logging and parsing;
                // the UI step then relies on the bean check below.
                String weather = null;
                try {
                    weather = SingleOkHttpUtils.okSyncGet(activity,"http://apicloud.mob.com/v1/weather/query?key=YOUR_MOB_API_KEY&city=西安");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                LogUtils.e(TAG, weather);
                final WeatherBean weatherBean = FastJsonUtils.getBean(weather, WeatherBean.class);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views and the stored weather change only for a non-null bean with
                        // retCode "200" and a first result; that first entry's temperature and
                        // weather are shown and saved through SharePerferenceUtils.
                        if (weatherBean!= null && weatherBean.getRetCode().equals("200") && weatherBean.getResult()!=null && weatherBean.getResult().get(0) !=null) {
                            tvWeatherNum.setText(weatherBean.getResult().get(0).getTemperature());
                            tvWeather.setText(weatherBean.getResult().get(0).getWeather());
                            SharePerferenceUtils.setTemperatureAndWeather(mContext,weatherBean.getResult().get(0).getTemperature(),weatherBean.getResult().get(0).getWeather());
                        }
                    }
                });
            }
        }).start();
    }

    private void getCity(final BDLocation location) {
        if (location != null) {
            // Captures the activity before the thread starts, so the UI post below uses it even if
            // the fragment is detached in the meantime.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String city = location.getCity();
                    // A name containing 市 loses its last character, so 西安市 becomes 西安; a name that
                    // is only 市 becomes empty and stops at the check below.
                    if (!TextUtils.isEmpty(city) && city.contains("市")) {
                        city = city.substring(0, city.length() - 1);
                    }
                    LogUtils.e(TAG, "city:" + city);
                    if (city.equals("")) {
                        LogUtils.e(TAG, "是空返回...");
                        return;
                    }
                    try {
                        // The found coordinates and the trimmed city are written into the login
                        // config and saved; a save failure is only logged, and the weather request
                        // still runs.
                        LoginConfig loginConfig = MainUtils.getLoginConfig(mContext);
                        loginConfig.setLatitude(location.getLatitude())
                                .setLongitude(location.getLongitude())
                                .setCity(city);
                        try {
                            MainUtils.setLoginConfig(mContext, MainUtils.serialize(loginConfig));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Fetches weather for the trimmed city; any failure here or in parsing
                        // falls to the outer catch and leaves the views unchanged.
                        String weather = SingleOkHttpUtils.okSyncGet(activity,"http://apicloud.mob.com/v1/weather/query?key=YOUR_MOB_API_KEY&city=" + city);
                        LogUtils.e(TAG, weather);
                        final WeatherBean weatherBean = FastJsonUtils.getBean(weather, WeatherBean.class);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same check as in getWether: only a non-null bean with retCode
                                // "200" and a first result updates the views and the saved
                                // temperature and weather.
                                if (weatherBean!= null && weatherBean.getRetCode().equals("200") && weatherBean.getResult()!=null && weatherBean.getResult().get(0) !=null) {
                                    tvWeatherNum.setText(weatherBean.getResult().get(0).getTemperature());
                                    tvWeather.setText(weatherBean.getResult().get(0).getWeather());
                                    SharePerferenceUtils.setTemperatureAndWeather(mContext,weatherBean.getResult().get(0).getTemperature(),weatherBean.getResult().get(0).getWeather());
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            // A null location skips the thread and asks the user to turn on location.
            tvWeather.setText("请先开启定位");
            LogUtils.e(TAG,"我就是空的");
        }
    }
}
