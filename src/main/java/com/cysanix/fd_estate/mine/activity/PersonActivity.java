/*
 * Profile screen. init() loads the profile with request 10006, using the stored phone and token.
 * Each row's click collects one new value and saves it with request 10007 through ModifyTask. A
 * new picture takes three steps in order: permission and picker, then UpLoadTask from
 * onActivityResult(), then ModifyTask saving the returned path. Every task posts from a pool
 * thread and handles the answer on the main thread. A g of 1 is success; otherwise a non-null a
 * goes to MainUtils.singleLogin. A null result, after the request threw, ends the task.
 */
package com.cysanix.fd_estate.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cysanix.baselibrary.listener.OnPermissionListener;
import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.PerMissionUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.main.utils.GlideUtils;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.bean.PersonBean;
import com.cysanix.fd_estate.mine.bean.UpLoadFileBean;
import com.cysanix.fd_estate.mine.utils.ConfirmOnClickInterface;
import com.cysanix.fd_estate.mine.utils.MineUtils;
import com.cysanix.fd_estate.mine.widget.DateWheelView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息: shows the user's profile (10006) and changes its picture, nickname, birthday and sex,
 * one field a request (10007). A new picture is picked, uploaded, then saved; MineFragment hears of
 * a new picture ("header", extra "img") and a new nickname ("nick", extra "nickName").
 */
public class PersonActivity extends BaseFragmentActivity {
    /**
     * Ties the picker's result in onActivityResult() to the request started in header().
     */
    private static final int REQUEST_CODE = 1024;
    /**
     * Base of every request; UpLoadTask also puts it in front of picture paths that start with
     * "/".
     */
    private static final String HOST = "https://api.estate.example";
    /**
     * The sexes offered, each at the index of its code, as MineUtils.getSex reads the codes.
     */
    private static final String[] SEXES = {"女", "男", "保密"};

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }

    /**
     * 修改头像: one picture from the picker, then UpLoadTask.
     */
    @OnClick(R.id.rl_header)
    void header() {
        // The picker opens only after the permission callback reports success; this method does
        // nothing on denial.
        PerMissionUtils.applyEMBrowerPermission(PersonActivity.this, new OnPermissionListener() {
            @Override
            public void onPermissionSucessListener() {
                // Multi-image mode capped at one picture; onActivityResult() uses only the first
                // result in any case.
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(1);
                Boxing.of(config)
                        .withIntent(PersonActivity.this, BoxingActivity.class)
                        .start(PersonActivity.this, REQUEST_CODE);
            }
        });
    }

    /**
     * 修改昵称
     */
    @OnClick(R.id.rl_nick)
    void nick() {
        // Prefilled with the current nickname so the user edits it rather than retyping it.
        final EditText edNick = new EditText(mContext);
        edNick.setSingleLine(true);
        edNick.setText(tvNick.getText());
        new AlertDialog.Builder(mContext)
                .setTitle("修改昵称")
                .setView(edNick)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so input of only spaces counts as empty and is refused
                        // with a toast before any request.
                        String nickName = edNick.getText().toString().trim();
                        if (nickName.equals("")) {
                            ToastUtils.shortToast(mContext, "请输入昵称");
                            return;
                        }
                        new ModifyTask(Constants.MODIFY_NICK).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, nickName);
                    }
                })
                .show();
    }

    /**
     * 修改生日: the date is sent as DateWheelView gives it ("y-m-d").
     */
    @OnClick(R.id.rl_birthday)
    void birthday() {
        MineUtils.getDateDialog(this, new ConfirmOnClickInterface() {
            @Override
            public void ConfirmOnClick(View v, DateWheelView wheelView) {
                // The date is read from the wheels when the dialog is confirmed.
                new ModifyTask(Constants.MODIFY_DATE).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wheelView.getCurrentDate());
            }
        });
    }

    /**
     * 修改性别: the chosen index is the code sent.
     */
    @OnClick(R.id.rl_sex)
    void sex() {
        DialogV7Utils.showListDialog(this, SEXES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in SEXES (0, 1 or 2), sent as a string; choosing 男 sends "1".
                new ModifyTask(Constants.MODIFY_SEX).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + which);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_person;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("个人信息");
        // Runs on the thread pool, so the profile request does not queue behind other AsyncTasks
        // on the serial executor.
        new InformationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // A missing or empty result starts no upload.
            if (medias != null && medias.size() > 0) {
                new UpLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, medias.get(0).getPath());
            }
        }
    }

    private void showPerson(PersonBean.DataBean data) {
        // A missing picture or the text "null" leaves the current image in place.
        if (data.getHeadPic() != null && !data.getHeadPic().equals("null")) {
            GlideUtils.loadDiskCache(mContext, data.getHeadPic(), ivHeader);
        }
        MineUtils.setText(tvNick, data.getNickName());
        MineUtils.setText(tvBirthday, data.getBirthday());
        MineUtils.setText(tvTel, data.getTel());
        // Sex arrives as a code and is shown through MineUtils.getSex; a null code shows an empty
        // label.
        tvSex.setText(data.getSex() == null ? "" : MineUtils.getSex(data.getSex()));
    }

    /**
     * 基本信息
     */
    class InformationTask extends AsyncTask<String, Void, PersonBean> {
        @Override
        protected PersonBean doInBackground(String... strings) {
            String json;
            try {
                // Posts to /regex under form key "r" a body built from request 10006 and the
                // logged-in phone and token.
                json = SingleOkHttpUtils.okSyncPost(PersonActivity.this, HOST + "/regex", "r",
                        PostJsonUtils.jsonToStr(4, 10006,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                // The exception is handed to httpException; returning null makes onPostExecute
                // stop at once.
                SingleOkHttpUtils.httpException(e, PersonActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, PersonBean.class);
        }

        @Override
        protected void onPostExecute(PersonBean bean) {
            super.onPostExecute(bean);
            if (bean == null) {
                return;
            }
            // A g of 1 means success. Any other g goes to singleLogin with its message a, and
            // nothing happens when a is null.
            if (bean.getG() == 1) {
                showPerson(bean.getData());
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(PersonActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }

    /**
     * Uploads the picked picture; the stored path, made a full address, is then saved as the
     * picture (ModifyTask with MODIFY_HEADER).
     */
    class UpLoadTask extends AsyncTask<String, Void, UpLoadFileBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stays up until onPostExecute; the ModifyTask that follows shows its own dialog.
            showLoadDialog("正在上传头像...");
        }

        @Override
        protected UpLoadFileBean doInBackground(String... params) {
            String result;
            try {
                List<String> paths = new ArrayList<>();
                // The upload call takes a list; here it holds the one picked path.
                paths.add(params[0]);
                result = SingleOkHttpUtils.okavatrPost(PersonActivity.this, HOST + "/uploadFile", paths);
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PersonActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, UpLoadFileBean.class);
        }

        @Override
        protected void onPostExecute(UpLoadFileBean bean) {
            super.onPostExecute(bean);
            // Dismissed before the result is checked, so the dialog also closes on failure.
            dismissDialog();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // For example, a truePath of "/upload/a.jpg" becomes HOST + "/upload/a.jpg"; a
                // path without a leading "/" is kept as given.
                String path = bean.getData().getTruePath();
                // The server answers a path on its own host; MineFragment loads the picture as given.
                if (path.startsWith("/")) {
                    path = HOST + path;
                }
                // The upload only stores the file; the profile itself changes with the 10007
                // request that follows.
                new ModifyTask(Constants.MODIFY_HEADER).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(PersonActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }

    /**
     * Saves one field of the profile, named by a Constants.MODIFY_ key, with the value in
     * params[0]; on success shows it and tells MineFragment of a new picture or nickname.
     */
    class ModifyTask extends AsyncTask<String, Void, PersonBean> {
        /**
         * Which field this task changes; fixed at construction and read on both threads.
         */
        private String field;
        /**
         * Set in doInBackground and read in onPostExecute, so the success branch shows exactly the
         * value that was sent.
         */
        private String value;

        ModifyTask(String field) {
            this.field = field;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("保存中...");
        }

        @Override
        protected PersonBean doInBackground(String... params) {
            value = params[0];
            String key;
            // Maps the field to its request key; any field not matched below is sent as EQ_sex.
            switch (field) {
                case Constants.MODIFY_HEADER:
                    key = "EQ_headPic";
                    break;
                case Constants.MODIFY_NICK:
                    key = "EQ_nickName";
                    break;
                case Constants.MODIFY_DATE:
                    key = "EQ_birthday";
                    break;
                default:
                    key = "EQ_sex";
                    break;
            }
            String json;
            try {
                // Same /regex endpoint as the profile load, with request 10007 and one extra
                // key/value pair for the changed field.
                json = SingleOkHttpUtils.okSyncPost(PersonActivity.this, HOST + "/regex", "r",
                        PostJsonUtils.jsonToStr(2, 10007,
                                "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                                "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                                key, value));
                Log.e(TAG, json);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PersonActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(json, PersonBean.class);
        }

        @Override
        protected void onPostExecute(PersonBean bean) {
            super.onPostExecute(bean);
            dismissDialog();
            if (bean == null) {
                return;
            }
            if (bean.getG() == 1) {
                // Matches the key choice in doInBackground, so an unmatched field updates the sex
                // label.
                switch (field) {
                    case Constants.MODIFY_HEADER:
                        GlideUtils.loadDiskCache(mContext, value, ivHeader);
                        sendBroadcast(new Intent("header").putExtra("img", value));
                        break;
                    case Constants.MODIFY_NICK:
                        tvNick.setText(value);
                        sendBroadcast(new Intent("nick").putExtra("nickName", value));
                        break;
                    // Only the picture and the nickname are broadcast; birthday and sex change
                    // only this screen.
                    case Constants.MODIFY_DATE:
                        tvBirthday.setText(value);
                        break;
                    default:
                        // value is the code that was sent, e.g. "1", turned back into its label.
                        tvSex.setText(MineUtils.getSex(value));
                        break;
                }
                ToastUtils.shortToast(mContext, "修改成功");
            } else if (bean.getA() != null) {
                MainUtils.singleLogin(PersonActivity.this, bean.getG(), "" + bean.getA());
            }
        }
    }
}
