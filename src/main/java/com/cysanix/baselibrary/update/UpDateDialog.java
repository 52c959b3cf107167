/*
 * The constructor fills dialog_update with the version and log, hides or wires the cancel button,
 * and wires the update button to download. download disables the button and runs a blocking fetch
 * on a new thread. It posts the result back with runOnUiThread to downloadFinish, which either
 * restores the button or starts the installer and closes the dialog. The activity is used for the
 * toasts, the FileProvider and the install intent.
 */
package com.cysanix.baselibrary.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;

import java.io.File;

/**
 * Offers a new version with its log. "Update" downloads the file at url into localPath (named by
 * the URL's last path segment) and tells the person when it is done or failed; a good download is
 * handed to the system's installer. A forced update has no cancel button and cannot be cancelled.
 * Made by its Builder.
 */
public class UpDateDialog extends Dialog {

    private final Activity activity;
    private final String localPath;
    private final String url;
    private final Button btnUpdate;

    private UpDateDialog(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.localPath = builder.localPath;
        this.url = builder.url;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        // Not cancelable means neither the back key nor a touch outside closes a forced-update
        // dialog.
        setCancelable(!builder.forceUpdate);
        ((TextView) findViewById(R.id.tv_update_version)).setText("发现新版本：" + builder.version);
        ((TextView) findViewById(R.id.tv_update_log)).setText(builder.updateLog);
        Button btnCancel = (Button) findViewById(R.id.btn_update_cancel);
        if (builder.forceUpdate) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        btnUpdate = (Button) findViewById(R.id.btn_update);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        // Disabled before the thread starts, so a second tap cannot start another download into
        // the same file.
        btnUpdate.setEnabled(false);
        btnUpdate.setText("下载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // The file takes the URL's last path segment, without the query: a URL ending
                    // in "/v2/app.apk" is saved as localPath/app.apk. Any exception leaves file
                    // null, which downloadFinish reports as a failure.
                    file = SingleOkHttpUtils.okSyncDownload(url,
                            new File(localPath, Uri.parse(url).getLastPathSegment()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed because file is reassigned above and the anonymous
                // Runnable can only capture a final local.
                final File downloaded = file;
                // The toast, the button and the dialog must be touched on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downloadFinish(downloaded);
                    }
                });
            }
        }).start();
    }

    private void downloadFinish(File file) {
        if (file == null) {
            ToastUtils.shortToast(activity, "下载失败");
            btnUpdate.setEnabled(true);
            // Restores the label so the person can try again.
            btnUpdate.setText(R.string.update_now);
            return;
        }
        ToastUtils.shortToast(activity, "下载完成：" + file.getAbsolutePath());
        // the system's installer takes the package from this app's FileProvider
        Intent install = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                        "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority packageName + ".fileprovider" must match a provider declared in the
        // manifest whose paths cover localPath, or getUriForFile throws before this line. The read
        // grant lets the installer open the file.
        activity.startActivity(install);
        // The download can end after the dialog has closed or its activity has begun finishing.
        if (isShowing() && !activity.isFinishing()) {
            dismiss();
        }
    }

    /**
     * Collects what the dialog shows and where it downloads to.
     */
    public static class Builder {

        private final Activity activity;
        private boolean forceUpdate;
        private String version;
        /**
         * The directory for the download; the file's own name comes from url.
         */
        private String localPath;
        private String url;
        private String updateLog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setLocalPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
            return this;
        }

        public UpDateDialog build() {
            return new UpDateDialog(this);
        }
    }
}
