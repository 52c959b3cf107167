package com.cysanix.fd_estate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.EstateServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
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
        // Port 0 lets EstateServer take a free port, so runs do not clash.
        server = EstateServer.start(0);
        online();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching the next.
        System.clearProperty("fd.server");
        synchronized (AppRunner.UNCAUGHT) {
            if (!AppRunner.UNCAUGHT.isEmpty()) {
                // The first uncaught exception fails the test that just ran. The rest are dropped
                // so the next test starts clean.
                Throwable e = AppRunner.UNCAUGHT.remove(0);
                AppRunner.UNCAUGHT.clear();
                throw new AssertionError("a thread threw", e);
            }
        }
    }

    /** Sends the app's requests to a closed port, as when the network is gone. */
    protected static void offline() {
        System.setProperty("fd.server", "http://127.0.0.1:1");
    }

    /** Sends the app's requests to the backend stand-in again. */
    protected void online() {
        System.setProperty("fd.server", server.url());
    }

    /**
     * Runs what the main looper has due, then lets the clock go on by 16 ms. Pull-to-refresh
     * animates by posting itself again until its time is up, so the looper is never run to idle.
     */
    protected static void step() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The 1000-task cap bounds one step when a task keeps posting itself with no delay.
        for (int i = 0; i < 1000 && !main.isIdle(); i++)
            main.runOneTask();
        // 16 ms is about one frame, so animations move on a little each step.
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /** Steps the main looper, and lets background work go on, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            step();
            // The condition is checked only after a step, so at least one step always runs. For
            // example, await(() -> true) is exactly one step.
            if (condition.call())
                return;
            if (System.currentTimeMillis() > end)
                fail("timed out waiting");
            // Sleeping gives background threads such as AsyncTask and OkHttp time to finish their
            // work.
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
                // getNextStartedActivity takes the intent off the queue, so a later call sees the
                // next start, not this one.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected static void click(View view) {
        // performClick returns false when the view has no click listener, and the test fails on
        // it.
        assertTrue(view.performClick());
        // The step runs the work the click posted.
        step();
    }

    /**
     * The text is set directly, with no key events.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view of this type in the tree, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first and the root itself counts. The first match in that order
        // wins.
        if (type.isInstance(view))
            return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The resource a picture was made from, or 0. */
    protected static int resId(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Checks the question of the dialog on top and answers yes. */
    protected static void confirm(String question) {
        // The latest dialog must be a support AlertDialog, or the cast fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** A finger drawn from y over the view, by this much four times. */
    protected static void swipe(View view, int y, int by) {
        long time = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // There are four moves 10 ms apart, and the finger lifts at time + 50.
        for (int i = 1; i <= 4; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + i * by, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y + 4 * by, 0));
        step();
    }

    /** A finger drawn up over the view, far past its end. */
    protected static void swipeUp(View view) {
        // This starts 10 px above the bottom and ends 8000 px higher. For a height of 800, y goes
        // from 790 to -7210.
        swipe(view, view.getHeight() - 10, -2000);
    }

    /**
     * Scrolls the view to its end while the network is gone, waits until the list has told the
     * failure and ended its loading, then scrolls to the end again with the network back.
     */
    protected void swipeUpAfterAFailure(View scroller, final ListView list) throws Exception {
        // Toasts are counted first, so only a new one proves the failure was told.
        final int toasts = ShadowToast.shownToastCount();
        offline();
        swipeUp(scroller);
        // A footer count of 0 means the list's loading view is gone again.
        await(() -> ShadowToast.shownToastCount() > toasts && list.getFooterViewsCount() == 0);
        online();
        swipeUp(scroller);
    }

    /** Waits until the screen's pull-to-refresh has come to rest, so another screen may be set up. */
    protected static void still(final PtrFrameLayout ptr) throws Exception {
        final long start = SystemClock.uptimeMillis();
        // This needs at least 1500 ms of uptime, that is at least 94 steps of 16 ms, and no
        // refresh running.
        await(() -> SystemClock.uptimeMillis() - start > 1500 && !ptr.isRefreshing());
        // 80 more steps give 1280 ms for the header to slide back.
        for (int i = 0; i < 80; i++)
            step();
    }

    /** A finger pulling the list down, as a person asks for a refresh. */
    protected static void pull(final PtrFrameLayout ptr) throws Exception {
        // The pull starts only at rest, with the content at its top.
        await(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        float x = ptr.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20, 0));
        // There are 15 moves of 40 px, from 60 to 620, with a step after each so the header
        // follows the finger.
        for (int y = 60; y <= 620; y += 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            step();
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 620, 0));
        step();
    }

    /** Sends one request as the app does, and gives the answer. */
    protected static JSONObject post(String json) throws Exception {
        return JSON.parseObject(SingleOkHttpUtils.okSyncPost(RuntimeEnvironment.getApplication(), "https://estate.example/regex", "r", json));
    }

    /** Makes the account on the stand-in, as registering does, and gives its session data. */
    protected JSONObject register(String tel, String password) throws Exception {
        // EstateServer has the code for this number and "reg" only after this first request, so
        // the second one can read it.
        post(PostJsonUtils.jsonToStr(1, 10002, "EQ_tel", tel, "EQ_scene", "reg"));
        return post(PostJsonUtils.jsonToStr(1, 10003, "EQ_tel", tel, "EQ_code", server.code(tel, "reg"), "EQ_password", password))
                .getJSONObject("data");
    }

    /** Logs the person in on the stand-in and keeps the login config, as LoginActivity does. */
    protected LoginConfig signIn(String tel, String password) throws Exception {
        JSONObject data = post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", tel, "EQ_password", password, "EQ_registerid", "test"))
                .getJSONObject("data");
        // Any villageId other than "0", null included, counts as having a cell.
        boolean cell = !"0".equals(data.getString("villageId"));
        // Without a cell, every cell field is kept as an empty string.
        LoginConfig config = new LoginConfig().setAutoLogin(true).setTel(tel).setToken(data.getString("token"))
                .setNickname(data.getString("nickName")).setPassword(password)
                .setCellid(cell ? data.getString("villageId") : "").setCellname(cell ? data.getString("villageName") : "")
                .setDoorId(cell ? data.getString("doorId") : "").setAuthState(cell ? data.getString("authState") : "")
                .setAuthStateStr(cell ? data.getString("authStateStr") : "");
        // The config is stored in its serialized form.
        MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(), MainUtils.serialize(config));
        return config;
    }
}
