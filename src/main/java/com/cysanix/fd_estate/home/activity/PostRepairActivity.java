/*
 * Lets the user file a repair request. init loads the repair types into gvType and sets up the
 * photo grid, the picker result and long-press deletions change photoAdapter, and posts checks the
 * form before sending. Each change to the photos queues makeImageList on AsyncTask's serial
 * executor, which rebuilds imageList with compressed copies of large images. With photos, posts
 * queues PostPhoteTask on that same executor and passes its returned path on to PostRepairTask;
 * with none, PostRepairTask runs at once with a null path. A server reply whose G is not 1 and
 * that carries A goes to MainUtils.singleLogin.
 */
package com.cysanix.fd_estate.home.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cysanix.baselibrary.compressor.Compressor;
import com.cysanix.baselibrary.listener.OnPermissionListener;
import com.cysanix.baselibrary.utils.DialogV7Utils;
import com.cysanix.baselibrary.utils.FastJsonUtils;
import com.cysanix.baselibrary.utils.FileUtil;
import com.cysanix.baselibrary.utils.PerMissionUtils;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.baselibrary.widget.JobsGridview;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.adapter.RepairPhotoAdapter;
import com.cysanix.fd_estate.home.adapter.RepairTypeAdapter;
import com.cysanix.fd_estate.home.bean.RepairTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.bean.UpLoadFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostRepairActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_repair)
    JobsGridview gvPhoto;
    @BindView(R.id.gv_repair_type)
    JobsGridview gvType;

    @BindView(R.id.ed_repair_content)
    EditText edRepairContent;
    /**
     * Request code for the Boxing picker; onActivityResult only handles results that carry it.
     */
    private static final int REQUEST_CODE = 1024;

    private String type = "com.example.repair.house";

    /**
     * Null until GetRepairTypeTask succeeds, and posts returns without any message while it is
     * null.
     */
    RepairTypeAdapter typeAdapter;

    /**
     * While the grid is not marked full (hasOver false), grid position 0 is the add tile, so
     * getCount is the photo count plus one and grid position p > 0 is adapter item p - 1.
     */
    RepairPhotoAdapter photoAdapter;

    /**
     * Paths of the files to upload, made anew on the serial executor after each pick or deletion
     * (makeImageList); compressed copies replace large originals.
     */
    private List<String> imageList = new ArrayList<String>();

    @Override
    protected int setLayout() {
        return R.layout.activity_post_repair;
    }

    @OnClick(R.id.iv_back)
    void ivBack() {
        finish();
    }


    /**
     * Handles a tap on the photo grid. While the grid is not full, a tap on position 0 asks for
     * permission and opens the multi-image picker, capped at the free slots. With two photos held,
     * getCount is 3, so 6 - (3 - 1) = 4 more may be picked.
     */
    @OnItemClick(R.id.gv_repair)
    void photo(final int position) {
        final List<String> strList = new ArrayList<String>();

        if (!photoAdapter.hasOver()) {
            if (position == 0) {
                PerMissionUtils.applyEMBrowerPermission(this, new OnPermissionListener() {
                    @Override
                    public void onPermissionSucessListener() {
                        Boxing.of(new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(6 - (photoAdapter.getCount() - 1)))
                                .withIntent(PostRepairActivity.this, BoxingActivity.class).start(PostRepairActivity.this, REQUEST_CODE);
                    }
                });
            } else {
                PerMissionUtils.applyAlumPermission(this, new OnPermissionListener() {
                    @Override
                    public void onPermissionSucessListener() {
                        for (int i = 1; i < photoAdapter.getCount(); i++) {
                            strList.add(photoAdapter.getItem(i - 1).getPath());
                        }
                    }
                });
            }
        } else {
            PerMissionUtils.applyStoragePermission(this, new OnPermissionListener() {
                @Override
                public void onPermissionSucessListener() {
                    for (int i = 0; i < photoAdapter.getCount(); i++) {
                        strList.add(photoAdapter.getItem(i).getPath());
                    }
                }
            });
        }

    }

    /**
     * Checks the form in this order: types loaded, a type chosen (getSelectPos is -1 when none is
     * chosen) and content not empty. A toast is shown only for the last two. A count of 1 means
     * only the add tile is shown, so the request goes out with no picture; otherwise the photos
     * are uploaded first.
     */
    @OnClick(R.id.btn_post)
    void posts() {
        if (typeAdapter == null) {
            return;
        }
        if (typeAdapter.getSelectPos() == -1) {
            ToastUtils.shortToast(mContext, "请选择报修类型");
            return;
        }
        if (edRepairContent.getText().toString().equals("")) {
            ToastUtils.shortToast(mContext, "请输入报修内容");
            return;
        }

        if (photoAdapter.getCount() == 1) {
            // The null third argument makes PostRepairTask leave EQ_picUrl out of the request.
            new PostRepairTask().execute(edRepairContent.getText().toString(), typeAdapter.getItem(typeAdapter.getSelectPos()).getId() + "", null);
        } else {
            new PostPhoteTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
        }


    }

    /**
     * Sets the title, starts loading the repair types, and gives the photo grid an adapter built
     * from no media and not marked full, so posts sees a count of 1 until photos are added.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle.setText("我要报修");

        new GetRepairTypeTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new String[0]);
        photoAdapter = new RepairPhotoAdapter(null, false);
        gvPhoto.setAdapter(photoAdapter);

        gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
                // A long press offers deletion. In a full grid pos is already the item index.
                // Otherwise pos 0 is the add tile and is ignored, and the photo at pos is item pos
                // - 1.
                if (photoAdapter.hasOver()) {
                    DialogV7Utils.showDialog(PostRepairActivity.this, "是否删除？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            photoAdapter.removeItem(pos);
                            // Rebuilds imageList so the upload no longer includes the removed
                            // file.
                            makeImageList();
                        }
                    });
                } else {
                    if (pos != 0) {
                        DialogV7Utils.showDialog(PostRepairActivity.this, "是否删除？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                photoAdapter.removeItem(pos - 1);
                                makeImageList();
                            }
                        });
                    }
                }
                // Returning true consumes the long press, so no tap is delivered to photo as well.
                return true;
            }
        });

    }


    /**
     * Rebuilds the photo adapter from the picker result, then remakes imageList for every held
     * photo, not just the new ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            if (requestCode == REQUEST_CODE) {
                // getCount includes the add tile, so a sum of 7 or more means the grid reaches six
                // photos. For example, one held photo gives a count of 2; picking 5 makes 7, and
                // since 5 is not 6 the picks are appended.
                if ((photoAdapter.getCount() + medias.size()) >= (1 + 6)) {
                    // The picker allows six picks only when the grid is empty (6 - (1 - 1) = 6).
                    // Such a result replaces the adapter with one marked full, which has no add
                    // tile.
                    if (medias.size() == 6) {
                        photoAdapter = new RepairPhotoAdapter(medias, true);
                        gvPhoto.setAdapter(photoAdapter);
                        photoAdapter.notifyDataSetChanged();
                    } else {
                        photoAdapter.addItems(medias);
                    }
                } else {
                    // An adapter at count 1 that is not marked full holds only the add tile, so it
                    // is replaced by one built from the picks; otherwise the picks are appended.
                    if (photoAdapter.hasOver() || (photoAdapter.getCount() != 1)) {
                        photoAdapter.addItems(medias);
                    } else {
                        photoAdapter = new RepairPhotoAdapter(medias, false);
                        gvPhoto.setAdapter(photoAdapter);
                        photoAdapter.notifyDataSetChanged();
                    }
                }
                makeImageList();
            }
        }
    }

    /**
     * Makes imageList anew for the photos held now. Compression reads and writes files, so it runs
     * off the UI thread, on the serial executor and from a copy of the photos' paths: the runs for
     * picks and deletions go one after another, and the upload, queued there too, waits for them.
     */
    private void makeImageList() {
        final List<String> paths = photoAdapter.getPaths();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The list is cleared on the executor thread rather than at the call, so a job
                // queued earlier finishes filling it before it is emptied.
                imageList.clear();
                for (int i = 0; i < paths.size(); i++) {
                    File file = new File(paths.get(i));
                    Log.e(TAG, file.getAbsolutePath() + "\n" + file.getName() + "\n" + file.length());
                    // The index i names the compressed copy, so each photo's copy goes under
                    // repair plus i, and each rerun writes to the same names.
                    judgeFile(file, i);
                }
            }
        });
    }


    /**
     * Chooses a JPEG quality from the size in whole kilobytes, using integer division: over 3000
     * gives 70, over 2000 gives 80, over 250 gives 95, and up to 250 the original path is kept.
     * For example, 2,600,000 bytes is 2539 KB, so quality is 80 and imageList gets the repair-pos
     * .jpeg path. Each call adds exactly one path, so imageList keeps the photos' order.
     */
    private void judgeFile(File file, int pos) {
        if ((file.length() / 1024) > (3 * 1000)) {   //3000
            Log.e(TAG, "3000KB");
            compressFile(70, file.getPath(), pos);
            imageList.add(FileUtil.FILE_PATH + "/FDEstate/Repair/repair" + pos + ".jpeg");

        } else if ((file.length() / 1024) > (2 * 1000)) {//2000
            Log.e(TAG, "2000KB");
            compressFile(80, file.getPath(), pos);
            imageList.add(FileUtil.FILE_PATH + "/FDEstate/Repair/repair" + pos + ".jpeg");

        } else if ((file.length() / 1024) > 250) {
            Log.e(TAG, "250KB");
            compressFile(95, file.getPath(), pos);
            imageList.add(FileUtil.FILE_PATH + "/FDEstate/Repair/repair" + pos + ".jpeg");

        } else {
            imageList.add(file.getPath());
        }
    }

    /**
     * Writes a JPEG copy of the file at path, at most 720 wide and 1280 high and decoded as
     * RGB_565, into the Repair folder under FileUtil.FILE_PATH, named repair followed by pos.
     */
    private void compressFile(int quality, String path, int pos) {
        new Compressor.Builder(this)
                .setMaxWidth(720)
                .setMaxHeight(1280)
                .setQuality(quality)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(FileUtil.FILE_PATH + "/FDEstate/Repair")
                .setFileName("repair" + pos)
                .build()
                .compressToFile(new File(path));
    }

    /**
     * Fetches the repair types behind a loading dialog, sending the stored tel and token. A failed
     * request is reported through httpException and gives null, which onPostExecute ignores after
     * it closes the dialog.
     */
    class GetRepairTypeTask extends AsyncTask<String, Void, RepairTypeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected RepairTypeBean doInBackground(String... params) {
            String result = null;
            try {
                result = SingleOkHttpUtils.okSyncPost(PostRepairActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(
                        4, 30001,
                        "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                        "EQ_token", MainUtils.getLoginConfig(mContext).getToken()));
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PostRepairActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, RepairTypeBean.class);
        }


        @Override
        protected void onPostExecute(RepairTypeBean typeBean) {
            super.onPostExecute(typeBean);
            dismissDialog();
            if (typeBean == null) {
                return;
            }
            // G of 1 marks success, and only then does the type grid get an adapter that posts can
            // read a choice from.
            if (typeBean.getG() == 1) {
                typeAdapter = new RepairTypeAdapter(typeBean.getData());
                gvType.setAdapter(typeAdapter);
            } else if (typeBean.getA() != null) {
                MainUtils.singleLogin(PostRepairActivity.this, typeBean.getG(), typeBean.getA() + "");
            }
        }
    }


    /**
     * Sends the request. params[0] is the content, params[1] the type id as text and params[2] the
     * uploaded picture path or null; EQ_picUrl is sent only when params[2] is not null. On success
     * it shows a toast and closes the screen.
     */
    class PostRepairTask extends AsyncTask<String, Void, RepairTypeBean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog();
        }

        @Override
        protected RepairTypeBean doInBackground(String... params) {
            String result = null;
            try {
                if (params[2] != null) {
                    result = SingleOkHttpUtils.okSyncPost(PostRepairActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(
                            1, 30002,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_content", params[0],
                            "EQ_repairType", params[1],
                            "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid(),
                            "EQ_picUrl", params[2]));
                } else {
                    result = SingleOkHttpUtils.okSyncPost(PostRepairActivity.this, "https://estate.example/regex", "r", PostJsonUtils.jsonToStr(
                            1, 30002,
                            "EQ_tel", MainUtils.getLoginConfig(mContext).getTel(),
                            "EQ_token", MainUtils.getLoginConfig(mContext).getToken(),
                            "EQ_content", params[0],
                            "EQ_repairType", params[1],
                            "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
                }

                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PostRepairActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, RepairTypeBean.class);
        }


        @Override
        protected void onPostExecute(RepairTypeBean typeBean) {
            super.onPostExecute(typeBean);
            dismissDialog();
            if (typeBean == null) {
                return;
            }
            if (typeBean.getG() == 1) {
                ToastUtils.shortToast(mContext, "提交成功");
                finish();
            } else if (typeBean.getA() != null) {
                MainUtils.singleLogin(PostRepairActivity.this, typeBean.getG(), typeBean.getA() + "");
            }
        }
    }


    /**
     * Uploads every path in imageList behind a progress dialog. On success it starts
     * PostRepairTask with the path from getTruePath.
     */
    class PostPhoteTask extends AsyncTask<String, Void, UpLoadFileBean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadDialog("正在上传图片....");
        }

        @Override
        protected UpLoadFileBean doInBackground(String... params) {
            String result = null;
            try {
                // This upload goes through the serial executor, after the imageList runs queued
                // before it, so it sends the paths of the photos held.
                result = SingleOkHttpUtils.okavatrPost(PostRepairActivity.this, "https://estate.example/uploadFile", imageList);
                Log.e(TAG, result);
            } catch (Exception e) {
                e.printStackTrace();
                SingleOkHttpUtils.httpException(e, PostRepairActivity.this);
                return null;
            }
            return FastJsonUtils.getBean(result, UpLoadFileBean.class);
        }


        @Override
        protected void onPostExecute(UpLoadFileBean uploadBean) {
            super.onPostExecute(uploadBean);
            dismissDialog();
            if (uploadBean == null) {
                return;
            }
            if (uploadBean.getG() == 1) {
                // The content and type are read from the form now, after the upload, so edits made
                // during the upload are the ones sent. execute also runs on the serial executor.
                new PostRepairTask().execute(edRepairContent.getText().toString(),
                        typeAdapter.getItem(typeAdapter.getSelectPos()).getId() + "",
                        uploadBean.getData().getTruePath());

            } else if (uploadBean.getA() != null) {
                MainUtils.singleLogin(PostRepairActivity.this, uploadBean.getG(), uploadBean.getA() + "");
            }
        }
    }


}
