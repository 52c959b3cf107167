/*
 * Hosts the main screen: a four-page ViewPager of fragments kept in step with a bottom RadioGroup,
 * plus a door-unlock action reached from the lock view or from a fragment callback. Unlocking
 * reads the stored login config. With no cell id it opens cell selection. With a passing auth
 * state it runs OpenLockTask. Otherwise it runs GetAuthStateTask and unlocks when that reports
 * sucess(0). On init it also tags crash reports with the stored tel value and starts a background
 * version check that may end in an update dialog.
 */
package com.cysanix.fd_estate;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth.BLEOpenDoorSDK;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.listener.OnFragmentInteractionListener;
import com.cysanix.baselibrary.listener.OnPermissionListener;
import com.cysanix.baselibrary.update.UpDateDialog;
import com.cysanix.baselibrary.update.utils.UpDateUtils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.PerMissionUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.StatusBarUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.utils.VersionUtils;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.activity.CellSelectionActivity;
import com.cysanix.fd_estate.main.AuthCallBack;
import com.cysanix.fd_estate.main.GetAuthStateTask;
import com.cysanix.fd_estate.main.OpenLockInterface;
import com.cysanix.fd_estate.main.OpenLockTask;
import com.cysanix.fd_estate.main.adapter.MainViewPagerFragmentAdapter;
import com.cysanix.fd_estate.main.bean.VersionBean;
import com.cysanix.fd_estate.main.fragment.HomeFragment;
import com.cysanix.fd_estate.main.fragment.MineFragment;
import com.cysanix.fd_estate.main.fragment.NeighboursFragment;
import com.cysanix.fd_estate.main.fragment.ServiceFragment;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

/**
 * Implements the BLE state, auth and unlock callbacks, and passes itself to the tasks as both
 * context and listener, so their results come back to the methods below.
 */
public class MainActivity extends BaseFragmentActivity implements OnFragmentInteractionListener,
        BLEOpenDoorSDK.BLEStateCallBack, AuthCallBack, OpenLockInterface {

    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_service)
    RadioButton rbService;
    @BindView(R.id.rb_neignhours)
    RadioButton rbNeignhours;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    /**
     * List order fixes the ViewPager positions 0 to 3, which the radio and page listeners in init
     * hard-code; reordering it means changing both switches.
     */
    private ArrayList<Fragment> fragmentArrayList;

    @OnClick({R.id.iv_lock})
    void lock() {
        openLock();
    }

    /**
     * Time of the last back press in epoch milliseconds. Starting at 0 makes the first press
     * always show the toast, because the current time is far more than 2000 past 0.
     */
    long firstTime = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.setStatusFullScreen(this);
        initFragment();
        // With only four pages, a limit of 4 keeps every fragment alive when switching tabs, so
        // none are torn down and rebuilt.
        vpHome.setOffscreenPageLimit(4);
        // Radio checks drive the pager; each id maps to the index its fragment has in
        // fragmentArrayList.
        rgHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        vpHome.setCurrentItem(0);
                        break;
                    case R.id.rb_service:
                        vpHome.setCurrentItem(1);
                        break;
                    case R.id.rb_neignhours:
                        vpHome.setCurrentItem(2);
                        break;
                    case R.id.rb_mine:
                        vpHome.setCurrentItem(3);
                        break;
                }
            }
        });
        MainViewPagerFragmentAdapter adapter = new MainViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        vpHome.setAdapter(adapter);
        // Pager swipes drive the radios, the reverse of the listener above, so the tab bar and the
        // visible page always show the same index.
        vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rbHome.setChecked(true);
                        rbService.setChecked(false);
                        rbNeignhours.setChecked(false);
                        rbMine.setChecked(false);
                        break;
                    case 1:
                        rbHome.setChecked(false);
                        rbService.setChecked(true);
                        rbNeignhours.setChecked(false);
                        rbMine.setChecked(false);
                        break;
                    case 2:
                        rbHome.setChecked(false);
                        rbService.setChecked(false);
                        rbNeignhours.setChecked(true);
                        rbMine.setChecked(false);
                        break;
                    case 3:
                        rbHome.setChecked(false);
                        rbService.setChecked(false);
                        rbNeignhours.setChecked(false);
                        rbMine.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Any failure reading the login config or setting the crash-report user is swallowed so
        // the rest of init still runs.
        try {
            CrashReport.setUserId(MainUtils.getLoginConfig(mContext).getTel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // executeOnExecutor with the thread pool lets this check run in parallel instead of
        // queuing behind other AsyncTasks on the default serial executor.
        new VersionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initFragment() {
        fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new HomeFragment());
        fragmentArrayList.add(new ServiceFragment());
        fragmentArrayList.add(new NeighboursFragment());
        fragmentArrayList.add(new MineFragment());
    }

    @Override
    public void onFragmentInteraction(Object object) {
        LogUtils.e(TAG, String.valueOf(object));
        // A null object is only logged. Unlocking happens only when the object's string form
        // equals this exact action string; anything else is ignored.
        if (object != null && object.toString().equals("com.sample.openLock")) {
            openLock();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onState() {
        LogUtils.e(TAG, "蓝牙开锁在线");
    }

    @Override
    public void offState() {
        LogUtils.e(TAG, "蓝牙开锁离线");
    }

    /**
     * Each branch reads the login config again rather than caching it, so a cell chosen or an auth
     * state saved since the last call is picked up.
     */
    private void openLock() {
        if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
            startActivity(new Intent(mContext, CellSelectionActivity.class));
        } else if (MainUtils.isPass(MainUtils.getLoginConfig(mContext).getAuthState())) {

            showLoadDialog("开锁中..");
            new OpenLockTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else {
            showLoadDialog("正在验证身份..");
            // Index 0 marks this request as coming from unlock; sucess only goes on to open the
            // lock for that index.
            new GetAuthStateTask(this, 0, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at t=10000 with firstTime 0 differs by 10000, more than 2000, so it
        // toasts, stores 10000 and consumes the key. A press at 11500 differs by 1500, so it
        // exits. A gap of exactly 2000 also exits, since the test is strictly greater.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtils.shortToast(mContext, "再按一次退出应用");
                firstTime = secondTime;
                return true;
            } else {
                // Sends a broadcast carrying the exit action before finishing this activity, so
                // any receiver registered for that action gets it.
                Intent intent = new Intent();
                intent.setAction("action.exit");
                sendBroadcast(intent);
                finish();
            }
        }
        // Reached for non-back keys and after the exit branch. Only the toast branch consumes the
        // event.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void disdLoad() {
        dismissDialog();
    }

    @Override
    public void sucess(int position) {
        if (position == 0) {
            showLoadDialog("开锁中..");

            new OpenLockTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fetches version info in the background and, on the main thread, either offers an update or
     * hands the response to singleLogin.
     */
    class VersionTask extends AsyncTask<String, Void, VersionBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected VersionBean doInBackground(String... params) {
            String result;
            try {
                // Blocking POST, allowed only because doInBackground runs on a worker thread.
                result = SingleOkHttpUtils.okSyncPost(MainActivity.this, "https://community-service.example/regex", "r", PostJsonUtils.jsonToStr(4, 70001));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                // After reporting the error through httpException, null tells onPostExecute to do
                // nothing.
                SingleOkHttpUtils.httpException(e, MainActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, VersionBean.class);
        }

        @Override
        protected void onPostExecute(final VersionBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {
                return;
            }
            // Only a response with g equal to 1 is checked for updates. Any other g, when a is
            // present, is passed with a to singleLogin instead.
            if (bean.getG() == 1) {

                // The server version is turned into a string and compared with the installed
                // version name. The update flow starts only when isUpdate returns true.
                if (UpDateUtils.isUpdate("" + bean.getData().getVersion(), VersionUtils.getVersionName(MainActivity.this))) {
                    // Storage permission is requested first because the download target is
                    // external storage. The dialog is built only in the success listener.
                    PerMissionUtils.applyStoragePermission(MainActivity.this,
                            new OnPermissionListener() {
                                @Override
                                public void onPermissionSucessListener() {
                                    // isForce equal to 1 makes the update forced. The download
                                    // path is the external storage root.
                                    UpDateDialog updateDialog = new UpDateDialog.Builder(MainActivity.this)
                                            .setForceUpdate(bean.getData().getIsForce() == 1)
                                            .setVersion(bean.getData().getVersion())
                                            .setLocalPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                                            .setUrl(bean.getData().getDownloadUrl())
                                            .setUpdateLog(bean.getData().getIntro())
                                            .build();
                                    updateDialog.show();
                                }
                            });
                }

            } else {
                if (bean.getA() != null) {
                    MainUtils.singleLogin(MainActivity.this, bean.getG(), "" + bean.getA());
                }
            }
        }
    }
}
