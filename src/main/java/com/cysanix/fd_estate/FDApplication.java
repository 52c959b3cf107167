/*
 * Sets up the shared libraries when the app process starts. The picker's image loader, crash
 * reporting, push and the Mob SDK are started in turn on the main thread. A background thread then
 * builds the OkHttp client and passes it to SingleOkHttpUtils.
 */
package com.cysanix.fd_estate;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.bilibili.boxing.BoxingMediaLoader;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.main.BoxingPicassoLoader;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FDApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        BoxingMediaLoader.getInstance().init(new BoxingPicassoLoader());
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        MobSDK.init(this);

        // onCreate returns without waiting for this thread, so the client may not be set yet when
        // the first screens start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initOkHttp();
            }
        }).start();
    }

    public void initOkHttp() {
        // Connecting and each read give up after 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        SingleOkHttpUtils.setInit(client);
    }

}
