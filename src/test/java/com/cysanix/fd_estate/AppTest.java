package com.cysanix.fd_estate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.EstateServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' common ground: the backend stand-in on a free loopback port with fd.server pointing
 * at it, waiting for the app's background work, and a person with an account.
 */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected EstateServer server;

    @Before
    public void startServer() throws Exception {
        server = EstateServer.start(0);
        System.setProperty("fd.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("fd.server");
        synchronized (AppRunner.UNCAUGHT) {
            if (!AppRunner.UNCAUGHT.isEmpty()) {
                Throwable e = AppRunner.UNCAUGHT.remove(0);
                AppRunner.UNCAUGHT.clear();
                throw new AssertionError("a thread threw", e);
            }
        }
    }

    /**
     * Runs what the main looper has due, then lets the clock go on by 16 ms. Pull-to-refresh
     * animates by posting itself again until its time is up, so the looper is never run to idle.
     */
    protected static void step() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++)
            main.runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /** Steps the main looper, and lets background work go on, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            step();
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            Thread.sleep(10);
        }
    }

    /** Waits for the toast with this text. */
    protected static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Waits until the activity starts another one, and gives its intent. */
    protected static Intent awaitStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        step();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Sends one request as the app does, and gives the answer. */
    protected static JSONObject post(String json) throws Exception {
        return JSON.parseObject(SingleOkHttpUtils.okSyncPost(RuntimeEnvironment.getApplication(), "https://estate.example/regex", "r", json));
    }

    /** Makes the account on the stand-in, as registering does, and gives its session data. */
    protected JSONObject register(String tel, String password) throws Exception {
        post(PostJsonUtils.jsonToStr(1, 10002, "EQ_tel", tel, "EQ_scene", "reg"));
        return post(PostJsonUtils.jsonToStr(1, 10003, "EQ_tel", tel, "EQ_code", server.code(tel, "reg"), "EQ_password", password))
                .getJSONObject("data");
    }

    /** Logs the person in on the stand-in and keeps the login config, as LoginActivity does. */
    protected LoginConfig signIn(String tel, String password) throws Exception {
        JSONObject data = post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", tel, "EQ_password", password, "EQ_registerid", "test"))
                .getJSONObject("data");
        boolean cell = !"0".equals(data.getString("villageId"));
        LoginConfig config = new LoginConfig().setAutoLogin(true).setTel(tel).setToken(data.getString("token"))
                .setNickname(data.getString("nickName")).setPassword(password)
                .setCellid(cell ? data.getString("villageId") : "").setCellname(cell ? data.getString("villageName") : "")
                .setDoorId(cell ? data.getString("doorId") : "").setAuthState(cell ? data.getString("authState") : "")
                .setAuthStateStr(cell ? data.getString("authStateStr") : "");
        MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(), MainUtils.serialize(config));
        return config;
    }
}
