/*
 * Lets a signed-in user write a neighbourhood post with up to six photos and send it to the
 * server. Photos are picked through Boxing into a RepairPhotoAdapter grid, and after each pick or
 * long-press deletion makeImageList rebuilds imageList on AsyncTask's serial executor, shrinking
 * large files to JPEG. Posting with photos queues PostPhoteTask on that same executor, so the
 * upload starts only after pending rebuilds finish; it then chains PostNeighbourTask with the
 * returned path. With no photos, PostNeighbourTask runs directly, and a successful post broadcasts
 * refresh actions and closes the activity.
 */
package com.cysanix.fd_estate.neighbour.activity;

import android.app.Activity;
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
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.base.BaseFragmentActivity;
import com.cysanix.fd_estate.home.adapter.RepairPhotoAdapter;
import com.cysanix.fd_estate.home.bean.RepairTypeBean;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.bean.UpLoadFileBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostNeighbourActivity extends BaseFragmentActivity {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.gv_repair)
	JobsGridview gvPhoto;
	@BindView(R.id.ed_repair_content)
	EditText edRepairContent;
	RepairPhotoAdapter photoAdapter;
	private final static int REQUEST_CODE = 1024;//请求码
	/**
	 * Post type from the "id" int extra, kept as text; a missing extra gives "-1".
	 */
	private String id = "";
	private String name = "";
	/**
	 * Set from the "isSecond" extra; when true, a successful post also sends
	 * CIRCLE_SECOND_REFRESH.
	 */
	private boolean isSecondIntent = false;
	/**
	 * Upload paths, made anew on the serial executor after each pick or deletion (makeImageList);
	 * the upload, queued there too, waits for them.
	 */
	private List<String> imageList = new ArrayList<>();

	@OnClick(R.id.iv_back)
	void ivBack() {
		finish();
	}

	/**
	 * Handles taps on the photo grid. When the adapter is not full, position 0 is the add slot,
	 * and the rest of the code shifts photo indexes by one to skip it.
	 */
	@OnItemClick(R.id.gv_repair)
	void photo(int position) {
		final List<String> strList = new ArrayList<>();
		if (photoAdapter.hasOver()) {//照片已满
			PerMissionUtils.applyStoragePermission(PostNeighbourActivity.this, new OnPermissionListener() {
				@Override
				public void onPermissionSucessListener() {
					//收集图片路径
					for (int i = 0; i < photoAdapter.getCount(); i++) {
						strList.add(photoAdapter.getItem(i).getPath());
					}
				}
			});
		} else {
			if (position == 0) {
				// Asks for the browsing permission first; once it is granted, the picker limit
				// leaves the add slot out of the count: with the slot plus two photos, getCount()
				// is 3, so 6 - 2 = 4 more may be picked, keeping the total at six.
				PerMissionUtils.applyEMBrowerPermission(PostNeighbourActivity.this, new OnPermissionListener() {
					@Override
					public void onPermissionSucessListener() {
						//多选图片配置，剩余可选数量
						BoxingConfig multiImgConfig =
								new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).withMaxCount(6 - (photoAdapter.getCount() - 1));
						Boxing.of(multiImgConfig)
								.withIntent(PostNeighbourActivity.this, BoxingActivity.class)
								.start(PostNeighbourActivity.this, REQUEST_CODE);
					}
				});
			} else {
				PerMissionUtils.applyAlumPermission(PostNeighbourActivity.this, new OnPermissionListener() {
					@Override
					public void onPermissionSucessListener() {
						//收集图片路径（第一项为添加按钮）
						for (int i = 1; i < photoAdapter.getCount(); i++) {
							strList.add(photoAdapter.getItem(i - 1).getPath());
						}
					}
				});
			}
		}
	}

	/**
	 * Needs non-empty content text and a non-empty cell id from the login config. A count of 1
	 * means only the add slot shows, so the post goes out with a null picture path. Otherwise
	 * PostPhoteTask is queued on SERIAL_EXECUTOR behind any makeImageList run still compressing,
	 * so it reads the finished imageList.
	 */
	@OnClick(R.id.btn_post)
	void posts() {
		if (edRepairContent.getText().toString().equals("")) {
			ToastUtils.shortToast(mContext, "请输入要发布的" + name + "内容");
		} else if (MainUtils.getLoginConfig(mContext).getCellid().equals("")) {
			ToastUtils.shortToast(mContext, "请先认证小区");
		} else {
			if (photoAdapter.getCount() == 1) {//无图片
				new PostNeighbourTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, edRepairContent.getText().toString(), id, null);
			} else {
				new PostPhoteTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
			}
		}
	}

	/**
	 * Reads the extras, sets the hint and title, and starts the grid with an empty, non-full
	 * adapter. Long-press deletion uses the same indexing as taps: a full adapter removes pos as
	 * it is; otherwise pos 0, the add slot, is ignored and pos - 1 is removed. Each deletion
	 * rebuilds imageList.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		name = getIntent().getStringExtra("name");
		id = getIntent().getIntExtra("id", -1) + "";
		isSecondIntent = getIntent().getBooleanExtra("isSecond", false);
		edRepairContent.setHint("请输入要发布的" + name + "内容");
		tvTitle.setText("帖子发布");
		photoAdapter = new RepairPhotoAdapter(null, false);
		gvPhoto.setAdapter(photoAdapter);
		gvPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(final AdapterView<?> parent, View view, final int pos, long id) {
				if (photoAdapter.hasOver()) {
					DialogV7Utils.showDialog(PostNeighbourActivity.this, "是否删除？", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							photoAdapter.removeItem(pos);
							makeImageList();
						}
					});
				} else {
					if (pos != 0) {
						DialogV7Utils.showDialog(PostNeighbourActivity.this, "是否删除？", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								photoAdapter.removeItem(pos - 1);
								makeImageList();
							}
						});
					}
				}
				// Returning true consumes the long-press, so the grid does not also deliver it as
				// an item click.
				return true;
			}
		});
	}

	@Override
	protected int setLayout() {
		return R.layout.activity_post_neighbour;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			ArrayList<BaseMedia> medias = Boxing.getResult(data);
			if (requestCode == REQUEST_CODE) {
				// 7 is six photos plus the add slot. Example: the slot plus two photos (count 3)
				// and four picks gives 7, so the picks are appended. Six picks on a grid holding
				// only the slot (count 1) instead replace the adapter with one built in full mode.
				// Below 7, an adapter holding only the slot is replaced by one built from the
				// picks, and the other cases append.
				if (photoAdapter.getCount() + medias.size() >= 7) {
					if (medias.size() == 6) {
						photoAdapter = new RepairPhotoAdapter(medias, true);
						gvPhoto.setAdapter(photoAdapter);
						photoAdapter.notifyDataSetChanged();
					} else {
						photoAdapter.addItems(medias);
					}
				} else {
					if (photoAdapter.hasOver()) {
						photoAdapter.addItems(medias);
					} else if (photoAdapter.getCount() == 1) {
						photoAdapter = new RepairPhotoAdapter(medias, false);
						gvPhoto.setAdapter(photoAdapter);
						photoAdapter.notifyDataSetChanged();
					} else {
						photoAdapter.addItems(medias);
					}
				}
				// Paths are remade from the whole adapter, not just the new picks.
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
				imageList.clear();
				for (int i = 0; i < paths.size(); i++) {
					File file = new File(paths.get(i));
					Log.e(TAG, file.getAbsolutePath() + "\n" + file.getName() + "\n" + file.length());
					judgeFile(file, i);
				}
			}
		});
	}

	/**
	 * Picks a JPEG quality by size in whole KB (length / 1024): above 3000 gives 70, above 2000
	 * gives 80 and above 250 gives 95. Smaller files are sent as they are. Example: 2,500,000
	 * bytes is 2441 KB, so the quality is 80 and the path is circle{i}.jpeg. The added path uses
	 * the same directory and name that compressFile writes, so the index i keeps photos apart and
	 * a rebuild overwrites the same names.
	 */
	private void judgeFile(File file, int i) {
		if (file.length() / 1024 > 3000) {
			Log.e(TAG, "3000KB");
			compressFile(70, file.getPath(), i);
			imageList.add(FileUtil.FILE_PATH + "/FDEstate/Circle/circle" + i + ".jpeg");
		} else if (file.length() / 1024 > 2000) {
			Log.e(TAG, "2000KB");
			compressFile(80, file.getPath(), i);
			imageList.add(FileUtil.FILE_PATH + "/FDEstate/Circle/circle" + i + ".jpeg");
		} else if (file.length() / 1024 > 250) {
			Log.e(TAG, "250KB");
			compressFile(95, file.getPath(), i);
			imageList.add(FileUtil.FILE_PATH + "/FDEstate/Circle/circle" + i + ".jpeg");
		} else {
			Log.e(TAG, "不压缩");
			imageList.add(file.getPath());
		}
	}

	/**
	 * Scales the image to fit within 720 by 1280 and writes RGB_565 JPEG data as circle{i} under
	 * the Circle directory; it runs on the serial executor thread, through judgeFile.
	 */
	private void compressFile(int quality, String path, int i) {
		new Compressor.Builder(this)
				.setMaxWidth(720)
				.setMaxHeight(1280)
				.setQuality(quality)
				.setBitmapConfig(Bitmap.Config.RGB_565)
				.setCompressFormat(Bitmap.CompressFormat.JPEG)
				.setDestinationDirectoryPath(FileUtil.FILE_PATH + "/FDEstate/Circle")
				.setFileName("circle" + i)
				.build()
				.compressToFile(new File(path));
	}

	/**
	 * Uploads every path in imageList in one request while a loading dialog shows. A network
	 * failure goes to httpException and yields null, which onPostExecute only dismisses. When
	 * getG() is 1, PostNeighbourTask starts with the returned true path; other codes go to
	 * singleLogin when getA() is present.
	 */
	class PostPhoteTask extends AsyncTask<String, Void, UpLoadFileBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadDialog("正在上传图片....");
		}

		@Override
		protected UpLoadFileBean doInBackground(String... voids) {
			String results = null;
			try {
				results = SingleOkHttpUtils.okavatrPost(PostNeighbourActivity.this,
						"https://community.example/uploadFile", imageList);
				Log.e(TAG, results);
			} catch (Exception e) {
				e.printStackTrace();
				SingleOkHttpUtils.httpException(e, PostNeighbourActivity.this);
				return null;
			}
			return FastJsonUtils.getBean(results, UpLoadFileBean.class);
		}

		@Override
		protected void onPostExecute(UpLoadFileBean result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result == null) {
				return;
			}
			if (result.getG() == 1) {
				new PostNeighbourTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						edRepairContent.getText().toString(), id, result.getData().getTruePath());
			} else {
				if (result.getA() != null) {
					MainUtils.singleLogin(PostNeighbourActivity.this, result.getG(), "" + result.getA());
				}
			}
		}
	}

	/**
	 * Sends the post; its params are the content text, the type id, and the uploaded picture path
	 * or null.
	 */
	class PostNeighbourTask extends AsyncTask<String, Void, RepairTypeBean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoadDialog();
		}

		@Override
		protected RepairTypeBean doInBackground(String... params) {
			String results;
			try {
				// A null picture path leaves EQ_picUrl out of the request; both forms carry tel,
				// token and cell id from the login config.
				if (params[2] == null) {
					results = SingleOkHttpUtils.okSyncPost(PostNeighbourActivity.this,
							"https://community.example/regex", "r", PostJsonUtils.jsonToStr(1
							, 40009, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
							, "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
							, "EQ_content", params[0], "EQ_type", params[1], "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()));
				} else {
					results = SingleOkHttpUtils.okSyncPost(PostNeighbourActivity.this,
							"https://community.example/regex", "r", PostJsonUtils.jsonToStr(1
							, 40009, "EQ_tel", MainUtils.getLoginConfig(mContext).getTel()
							, "EQ_token", MainUtils.getLoginConfig(mContext).getToken()
							, "EQ_content", params[0], "EQ_type", params[1], "EQ_villageId", MainUtils.getLoginConfig(mContext).getCellid()
							, "EQ_picUrl", params[2]));
				}
				Log.e(TAG, results);
			} catch (Exception e) {
				e.printStackTrace();
				SingleOkHttpUtils.httpException(e, PostNeighbourActivity.this);
				return null;
			}
			return FastJsonUtils.getBean(results, RepairTypeBean.class);
		}

		@Override
		protected void onPostExecute(RepairTypeBean result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result == null) {
				return;
			}
			// On success, sends CIRCLE_REFRESH, and also CIRCLE_SECOND_REFRESH when opened with
			// isSecond, before closing.
			if (result.getG() == 1) {
				ToastUtils.shortToast(mContext, "提交成功");
				sendBroadcast(new Intent().setAction(Constants.CIRCLE_REFRESH));
				if (isSecondIntent) {
					sendBroadcast(new Intent().setAction(Constants.CIRCLE_SECOND_REFRESH));
				}
				finish();
			} else {
				if (result.getA() != null) {
					MainUtils.singleLogin(PostNeighbourActivity.this, result.getG(), "" + result.getA());
				}
			}
		}
	}
}
