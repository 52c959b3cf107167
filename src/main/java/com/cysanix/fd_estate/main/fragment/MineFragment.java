/*
 * Shows the signed-in user's profile page: avatar, nickname, phone number and three counts, plus
 * rows that open other screens. On the lazy first load, InformationTask and NumTask each post the
 * saved tel and token from MainUtils.getLoginConfig. They fill the views in onPostExecute on the
 * main thread. LogOutTask, started by the logout button, follows the same pattern and then leaves
 * for LoginActivity. A receiver registered in init and removed in onDestroy lets other screens
 * push a new avatar or nickname, or ask for the counts again. All three tasks treat a getG() of 1
 * as success and otherwise pass a non-null getA() to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cysanix.baselibrary.base.BaseStatusViewPageFragment;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.activity.ComplainActivity;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.bean.MineNumBean;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.activity.MineIntegralActivity;
import com.cysanix.fd_estate.mine.activity.MineMessageActivity;
import com.cysanix.fd_estate.mine.activity.MinePubLishActivity;
import com.cysanix.fd_estate.mine.activity.MyBillActivity;
import com.cysanix.fd_estate.mine.activity.MyCellActivity;
import com.cysanix.fd_estate.mine.activity.MyRepairActivity;
import com.cysanix.fd_estate.mine.activity.MyVisitorActivity;
import com.cysanix.fd_estate.mine.activity.PersonActivity;
import com.cysanix.fd_estate.mine.activity.SettingActivity;
import com.cysanix.fd_estate.mine.bean.PersonBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

public class MineFragment extends BaseStatusViewPageFragment {
    @BindView(R.id.iv_center_user)
    CircleImageView ivCenterUser;    //头像
    @BindView(R.id.tv_nick)
    TextView tvNick;  //昵称
    @BindView(R.id.tv_tel)
    TextView tvTel;   //电话
    /**
     * Counts filled by NumTask: points here, interactions in tvAction, visitors in tvVistor.
     */
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_action)
    TextView tvAction;
    @BindView(R.id.tv_vistor)
    TextView tvVistor;


  /**
   * Dispatches on the action alone, since the filter built in init admits only these three. An
   * avatar update reads the image from the "img" extra and a nickname update reads "nickName". A
   * refresh re-runs NumTask so the three counts are fetched again.
   */
  private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent.getAction().equals("header")) {
        GlideUtils.loadDiskCache(mContext, intent.getStringExtra("img"), ivCenterUser);
      } else if (intent.getAction().equals("nick")) {
        tvNick.setText(intent.getStringExtra("nickName"));
      }else if(intent.getAction().equals(Constants.CIRCLE_REFRESH)){
        new NumTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      }
    }
  };

  @Override
    protected int setLayout(LayoutInflater inflater) {
        return R.layout.fragment_mine;
    }

    @OnClick(R.id.ll_my_visitor)
    void vistor(){
      startActivity(new Intent(mContext, MyVisitorActivity.class));
    }
    /**
     * 退出登录
     */
    @OnClick(R.id.btn_logout)
    void logout() {
        // Runs on the thread pool, so the logout request does not queue behind other AsyncTasks
        // such as a count refresh.
        new LogOutTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 切换页面
     *
     * @param view
     */
    @OnClick({R.id.rl_bill, R.id.rl_repair, R.id.rl_my_cell, R.id.rl_feedback, R.id.rl_message, R.id.rl_setting})
    void rls(RelativeLayout view) {
        // Routes by the clicked row's id, and an id not listed here does nothing. Only the
        // feedback row adds an extra, "noCell" set to true, for ComplainActivity.
        switch (view.getId()) {
            case R.id.rl_bill:    //我的物业账单
                startActivity(new Intent(mContext, MyBillActivity.class));
                break;
            case R.id.rl_repair:  //我的报修
                startActivity(new Intent(mContext, MyRepairActivity.class));
                break;
            case R.id.rl_my_cell: //我的小区
                startActivity(new Intent(mContext, MyCellActivity.class));
                break;
            case R.id.rl_feedback: //意见反馈
                startActivity(new Intent(mContext, ComplainActivity.class)
                        .putExtra("noCell", true));
                break;
            case R.id.rl_message:  //我的消息
                startActivity(new Intent(mContext, MineMessageActivity.class));
                break;
            case R.id.rl_setting:  //设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    /**
     * 转到个人信息页面
     */
    @OnClick(R.id.ll_person)
    void person() {
        startActivity(new Intent(mContext, PersonActivity.class));
    }

    /**
     * 转到我的积分页面
     */
    @OnClick(R.id.ll_integral)
    void integral() {
        startActivity(new Intent(mContext, MineIntegralActivity.class));
    }

    @OnClick(R.id.ll_action)
    void action() {
        startActivity(new Intent(mContext, MinePubLishActivity.class));

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // mStatusBarView comes from the base fragment and is tinted with mine_blue here.
        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.mine_blue));


      // Must list the same actions that onReceive tests; an action added here without a branch
      // there would be received and ignored.
      IntentFilter intentFilter=new IntentFilter();
      intentFilter.addAction("header");
      intentFilter.addAction("nick");
      intentFilter.addAction(Constants.CIRCLE_REFRESH);
      mContext.registerReceiver(broadcastReceiver,intentFilter);
    }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in init, so the receiver, which writes to this
    // fragment's views, stops getting broadcasts once the fragment is destroyed.
    if (broadcastReceiver != null) {
      mContext.unregisterReceiver(broadcastReceiver);
    }
  }

  /**
     * 数据延迟加载
     */
    @Override
    protected void lazyloadData() {
        // Both requests start on the thread pool and run side by side. Each fills only its own
        // views, so their finish order does not matter.
        new InformationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      new NumTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 退出登录
     */
    class LogOutTask extends AsyncTask<String, Void, MineNumBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a blocking dialog that onPostExecute dismisses whatever the outcome.
            showLoadDialog("退出登录中...");
        }

        @Override
        protected MineNumBean doInBackground(String... strings) {
            String json = null;
            try {
                // A synchronous post is fine here because doInBackground runs off the main thread.
                // The tel and token are read from the saved login config on each call.
                json = SingleOkHttpUtils.okSyncPost(getActivity(), "https://api.estate.example/regex", "r",
                  PostJsonUtils.jsonToStr(2, 10016,
                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, network or otherwise, is reported through httpException and becomes
                // a null result, which onPostExecute skips after closing the dialog.
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, MineNumBean.class);
        }

        @Override
        protected void onPostExecute(MineNumBean bean) {
            super.onPostExecute(bean);
            // Dismissed before the null check so a failed request never leaves the dialog on
            // screen.
            dismissDialog();
            if (bean == null) return;
            if (bean.getG() == 1) {
                // Only autoLogin is cleared, then the config is serialized and saved back through
                // MainUtils. An IOException while saving is only printed, and the logout goes on.
                LoginConfig config = MainUtils.getLoginConfig(mContext);
                config.setAutoLogin(false);
                try {
                    MainUtils.setLoginConfig(mContext, MainUtils.serialize(config));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //发送广播
                Intent intent = new Intent();
                intent.setAction("action.exit");
                // Through mContext, the activity this page was attached to: getActivity() is null
                // when the person has left the screen meanwhile, and the logout still ends.
                mContext.sendBroadcast(intent);
                // Starts LoginActivity with FLAG_ACTIVITY_NEW_TASK, then finishes the host
                // activity so this page is not left in the back stack behind the login screen.
                Intent loginIntent=new Intent(mContext, LoginActivity.class);
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(loginIntent);
                ((Activity) mContext).finish();
            } else {
                if (bean.getA() != null)
                    MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
        }
    }

    /**
     * 基本信息的task
     */
    class InformationTask extends AsyncTask<String, Void, PersonBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected PersonBean doInBackground(String... strings) {
            String json = null;
            try {
                // Same request shape as LogOutTask; only the two leading numbers and the parsed
                // bean type differ.
                json = SingleOkHttpUtils.okSyncPost(getActivity(), "https://api.estate.example/regex", "r",
                  PostJsonUtils.jsonToStr(4, 10006,
                    "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                    "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, PersonBean.class);
        }

        @Override
        protected void onPostExecute(PersonBean bean) {
            super.onPostExecute(bean);
            if (bean == null) return;
            if (bean.getG() == 1) {
                // A null headPic leaves the current avatar untouched. Any other value reaches the
                // inner check: the text "null" shows the default R.mipmap.header, and anything
                // else is loaded through Glide.
                if (bean.getData().getHeadPic() != null) {
                    if (bean.getData().getHeadPic() != null && !bean.getData().getHeadPic().equals("null")) {    //自定义头像
                        GlideUtils.loadDiskCache(mContext, bean.getData().getHeadPic() + "", ivCenterUser);
                    } else {
                        ivCenterUser.setImageResource(R.mipmap.header);
                    }
                }
                // A null nickname keeps the current text, while the phone number below is set
                // unconditionally.
                if (bean.getData().getNickName() != null) {        //昵称
                    tvNick.setText(bean.getData().getNickName());
                }
                //用户手机号码
                tvTel.setText(bean.getData().getTel());
            } else if (bean.getA() != null && getActivity() != null)
                MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
        }
    }

    class NumTask extends AsyncTask<String, Void, MineNumBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected MineNumBean doInBackground(String... strings) {
            String json;
            try {
                // Same request shape as the other two tasks, parsed into MineNumBean like
                // LogOutTask's result.
                json = SingleOkHttpUtils.okSyncPost(getActivity(), "https://api.estate.example/regex", "r",
                  PostJsonUtils.jsonToStr(4, 10011, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(), "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, getActivity());
                return null;
            }
            return FastJsonUtils.getBean(json, MineNumBean.class);
        }

        @Override
        protected void onPostExecute(MineNumBean bean) {
            super.onPostExecute(bean);
            if (bean == null) return;
            if (bean.getG() == 1) {
                // Appending "" turns each count into a String for setText; a plain int passed
                // there would be looked up as a resource id instead of shown.
                tvIntegral.setText(bean.getData().getMyPointCount()+"");
                tvAction.setText(bean.getData().getInteractionCount()+"");
                tvVistor.setText(bean.getData().getMyVisitorCount()+"");
            } else {
                if (bean.getA() != null) MainUtils.singleLogin(getActivity(), bean.getG(), bean.getA() + "");
            }
        }
    }
}
