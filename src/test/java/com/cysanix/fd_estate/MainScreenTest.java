/*
 * Robolectric tests that drive the app's main screen against the test server held in the inherited
 * server field. They cover tab paging, the version check and download, door opening from the lock
 * icon and the home grid, the back key, and the home tab's lists and weather. Most tests call
 * start, which registers and signs a phone in, builds the activity and waits for the home list's
 * adapter. Tests that change the server's data (server.data) or the saved login config must do so
 * before the screen is built, because the screen reads them while it starts. Door openings are
 * checked through server.openings, which holds entries of the form phone@door.
 */
package com.cysanix.fd_estate;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cysanix.baselibrary.update.UpDateDialog;
import com.cysanix.baselibrary.utils.SingleOkHttpUtils;
import com.cysanix.fd_estate.home.activity.CellSelectionActivity;
import com.cysanix.fd_estate.home.activity.CommunityNoticeActivity;
import com.cysanix.fd_estate.home.activity.ComplainActivity;
import com.cysanix.fd_estate.home.activity.EstateActivity;
import com.cysanix.fd_estate.home.activity.PayPrepareActivity;
import com.cysanix.fd_estate.home.activity.PostRepairActivity;
import com.cysanix.fd_estate.home.activity.VisitorActivity;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.activity.MineMessageActivity;
import com.cysanix.fd_estate.mine.activity.MyCellActivity;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.SecondListActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth.BLEOpenDoorSDK;
import ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth.BleService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its tabs, the version check, the door, the back key and the home tab, with the
 * ops behind them.
 */
public class MainScreenTest extends AppTest {

    /** Members of door 1101 of 沣东翠园 in estate.json: an owner and a family member; one waiting for approval at 1102. */
    private static final String OWNER = "13800000001", FAMILY = "13800000003", PENDING = "13800000002";
    /** A phone that is no member of any door. */
    private static final String NEWCOMER = "13900001001";

    /**
     * Tab buttons in page order: index i of this array is expected to select pager page i, which
     * is how both loops in the tab test compare them.
     */
    private static final int[] TABS = {R.id.rb_home, R.id.rb_service, R.id.rb_neignhours, R.id.rb_mine};

    // ---- 1. tabs ----

    @Test
    public void tabsAndSwipesKeepPageAndButtonInStep() throws Exception {
        MainActivity main = start(OWNER);
        ViewPager pager = main.findViewById(R.id.vp_home);
        // Clicking from the last tab down to the first makes each click move the pager from where
        // the previous click left it, so a click that did nothing would fail the check.
        for (int tab = 3; tab >= 0; tab--) {
            main.findViewById(TABS[tab]).performClick();
            step();
            assertEquals(tab, pager.getCurrentItem());
        }
        // Page 0 is left out because the click loop has already brought the pager there. Each
        // swipe must leave exactly one button checked: the one whose index equals the page.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page, true);
            step();
            for (int tab = 0; tab < 4; tab++)
                assertEquals(tab == page, ((RadioButton) main.findViewById(TABS[tab])).isChecked());
        }
    }

    // ---- 2. version check ----

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // Storage permissions are granted first so the update download can write to external
        // storage.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        JSONObject version = server.data.getJSONObject("version");
        MainActivity main = start(OWNER);
        Dialog dialog = awaitUpdateDialog();
        assertEquals(version.getString("intro"), text(dialog.findViewById(R.id.tv_update_log)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());

        click(dialog.findViewById(R.id.btn_update));
        // The file name is the one the download is expected to use; it matches the server file
        // keyed "/apk/fd_estate-1.1.apk" that the next checks compare against.
        final File apk = new File(Environment.getExternalStorageDirectory(), "fd_estate-1.1.apk");
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // throwing until a toast starting with the completion text appears.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载完成"));
        assertArrayEquals(server.files.get("/apk/fd_estate-1.1.apk"), Files.readAllBytes(apk.toPath()));
        assertFalse(dialog.isShowing());
        // the package goes to the system's installer through this app's FileProvider
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The path expected on the content URI is "/download/" followed by the APK's file name.
        assertEquals("/download/" + apk.getName(), install.getData().getPath());
        // the provider finds the downloaded file behind the URI: its name and size
        try (Cursor file = main.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(apk.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The read-grant flag must be set so the installer may open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void forcedUpdateCannotBeSetAside() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // isForce is set on the server's version record before start, so the check made during
        // startup reads the forced value.
        server.data.getJSONObject("version").put("isForce", 1);
        start(OWNER);
        Dialog dialog = awaitUpdateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_update_cancel).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionOffersNoUpdate() throws Exception {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The offered version string is overwritten before start so the startup check works from
        // the changed value.
        server.data.getJSONObject("version").put("version", "1.0");
        start(OWNER);
        // Absence of a dialog proves nothing until the check has run. Waiting for the background
        // pool to go idle keeps the assertion from passing too early.
        awaitBackgroundWork();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpDateDialog);
    }

    // ---- 3. the door from the lock icon ----

    @Test
    public void lockWithoutCellOpensCellSelection() throws Exception {
        MainActivity main = start(NEWCOMER);
        click(main.findViewById(R.id.iv_lock));
        assertEquals(CellSelectionActivity.class.getName(), opened(main).getComponent().getClassName());
        // An empty openings list shows no open request reached the server.
        assertTrue(server.openings.isEmpty());
    }

    @Test
    public void lockOpensTheDoorOfAnApprovedResident() throws Exception {
        MainActivity main = start(OWNER);
        click(main.findViewById(R.id.iv_lock));
        awaitToast("开门成功");
        // A one-element list proves the door was opened exactly once, for the owner's door 1101.
        assertEquals(Collections.singletonList(OWNER + "@1101"), server.openings);
    }

    @Test
    public void bleDoorAnswersEveryOpenAlsoBeforeItsServiceIsBound() throws Exception {
        MainActivity main = start(OWNER);
        // Robolectric gives bindService nothing to connect to by default. Registering the binder
        // of a built BleService makes a bind to that component deliver it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(main, BleService.class), Robolectric.buildService(BleService.class).get().onBind(null));
        // Both callbacks append to one list: success adds the returned data and failure adds the
        // error code as text. The list therefore records each answer in the order it came.
        final List<String> answers = new ArrayList<>();
        BLEOpenDoorSDK.OpenDoorCallBack callBack = new BLEOpenDoorSDK.OpenDoorCallBack() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onFailure(int errorCode) {
                answers.add("" + errorCode);
            }
        };
        // getInstance returns a shared SDK object. Its init here uses the activity for both
        // arguments.
        BLEOpenDoorSDK door = BLEOpenDoorSDK.getInstance();
        // Bluetooth is off: the service is not bound, and each open says that no door device was found
        door.initBLEOpenDoorSDK(main, main);
        door.openDoorWithCardNo("1101", callBack);
        door.openDoorWithCardNoVirtual("A1101", callBack);
        // Both calls are answered at once, one failure code each, before any binding happens.
        assertEquals(Arrays.asList("193", "193"), answers);

        // Bluetooth comes on: the service is bound, and the door opens
        BluetoothAdapter.getDefaultAdapter().enable();
        // The state-change broadcast with STATE_ON is what the screen reacts to by binding the
        // service. enable() alone is followed by this broadcast so the change is delivered.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        step();
        door.openDoorWithCardNoVirtual("A1101", callBack);
        // The answer from the bound service arrives asynchronously, so the test waits for the
        // third entry before reading it.
        await(() -> answers.size() == 3);
        assertEquals("door opened", answers.get(2));
        door.cancelBLE();
    }

    @Test
    public void lockChecksAnUnknownAuthStateFirstAndKeepsIt() throws Exception {
        LoginConfig config = signIn(FAMILY);
        // Clearing both auth fields in the saved config before the screen is built forces the lock
        // to ask the server for the state before opening.
        save(config.setAuthState("").setAuthStateStr(""));
        MainActivity main = open();
        click(main.findViewById(R.id.iv_lock));
        awaitToast("开门成功");
        assertEquals(Collections.singletonList(FAMILY + "@1101"), server.openings);
        // The state fetched for the family member is written back into the saved login config: "1"
        // with its label.
        assertEquals("1", MainUtils.getLoginConfig(main).getAuthState());
        assertEquals("家属", MainUtils.getLoginConfig(main).getAuthStateStr());
    }

    @Test
    public void lockRefusesAPersonWithoutApprovedRole() throws Exception {
        MainActivity main = start(PENDING);
        // The pending person's saved door is 1102, not the approved door 1101.
        assertEquals("1102", MainUtils.getLoginConfig(main).getDoorId());
        click(main.findViewById(R.id.iv_lock));
        awaitToast("您的认证正在审核中，请等待物业审核");
        assertTrue(server.openings.isEmpty());
        // A refused person's auth state is left empty in the saved config rather than filled in.
        assertEquals("", MainUtils.getLoginConfig(main).getAuthState());
    }

    @Test
    public void lockAfterALoginElsewhereSendsBackToLogin() throws Exception {
        MainActivity main = start(OWNER);
        // Signing the same phone in with another registerid makes this device's session stale on
        // the server. The next lock tap must notice this.
        post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", OWNER, "EQ_password", "secret1", "EQ_registerid", "other"));
        click(main.findViewById(R.id.iv_lock));
        awaitToast("登录已失效，请重新登录");
        assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());
        // Being sent to login also finishes the main screen and turns auto-login off in the saved
        // config.
        assertTrue(main.isFinishing());
        assertFalse(MainUtils.getLoginConfig(main).isAutoLogin());
        assertTrue(server.openings.isEmpty());
    }

    // ---- 4. the back key ----

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = start(OWNER);
        back(main);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The app reads the wall clock: the hint's press is moved 2.5 s back instead of waiting.
        main.firstTime -= 2500;
        // After the shift, the second press comes more than 2 s after the recorded one. For
        // example, a hint press at t is recorded as t-2500, and a press at t+10 is 2510 ms later.
        // It is therefore treated as a first press again: a second hint, no exit.
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // This press follows the previous one within 2 s, so the screen finishes and sends the
        // exit broadcast.
        back(main);
        assertTrue(main.isFinishing());
        boolean exit = false;
        // Every broadcast the application sent is scanned, since others may have been sent after
        // the exit action.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            exit |= "action.exit".equals(sent.getAction());
        assertTrue(exit);
    }

    // ---- 5. the home tab ----

    @Test
    public void homeTabLoadsBannerActivitiesAndNews() throws Exception {
        MainActivity main = start(OWNER);
        ListView news = main.findViewById(R.id.lv_main_home);
        RecyclerView activities = main.findViewById(R.id.rv_community);
        // The banner widget's first child is the ViewPager whose adapter count gives the number of
        // banners.
        ViewPager banner = (ViewPager) ((android.view.ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Two banners and three activities are the counts in the server's data. Adapter counts are
        // ready before any row is laid out.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(3, activities.getAdapter().getItemCount());
        // Rows exist only after layout, so the test waits for the first activity row and all four
        // news rows before reading their texts.
        await(() -> activities.getChildCount() > 0 && news.getChildCount() == 4);
        assertEquals("冬至包饺子", text(activities.getChildAt(0).findViewById(R.id.tv_title)));
        assertEquals("报名中", text(activities.getChildAt(0).findViewById(R.id.tv_status)));
        assertEquals("地下车库新增二十个充电桩，已投入使用。", text(news.getChildAt(0).findViewById(R.id.tv_content)));
        assertEquals("0条评论", text(news.getChildAt(0).findViewById(R.id.tv_comment)));
        // The time label depends on when the test runs. It is accepted as just now, minutes, hours
        // or days ago, or a yyyy-MM-dd date.
        assertTrue(text(news.getChildAt(0).findViewById(R.id.tv_minute)).matches("刚刚|\\d+(分钟|小时|天)前|\\d{4}-\\d\\d-\\d\\d"));

        // performItemClick takes the view, its position and its id. Here row 1's expected detail
        // id is 5, so the id passed is not what the screen opens.
        news.performItemClick(news.getChildAt(1), 1, 1);
        Intent detail = opened(main);
        assertEquals(NeignbourDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, detail.getIntExtra("id", -1));
        activities.getChildAt(0).performClick();
        Intent action = opened(main);
        assertEquals(CommunityActionDetailActivity.class.getName(), action.getComponent().getClassName());
        assertEquals(2, action.getIntExtra("id", -1));

        // A third banner is added on the server and the list is pulled to refresh. A count of 3
        // shows the refresh fetched the banners again.
        server.data.getJSONArray("banners").add(new JSONObject().fluentPut("picUrl", "https://estate.example/img/banner3.png"));
        pull(main.findViewById(R.id.ptr));
        await(() -> banner.getAdapter().getCount() == 3);
    }

    @Test
    @Config(shadows = MainScreenTest.XianyangGeocoder.class)
    public void weatherIsForTheLocatedCity() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is enabled with a last known fix at the test coordinates, stamped
        // with the current time.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(34.33);
        here.setLongitude(108.70);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        MainActivity main = start(OWNER);
        final TextView weather = main.findViewById(R.id.tv_weather);
        // The weather arrives after location, geocoding and a request, so its text is awaited
        // before the other fields are read.
        await(() -> "多云".equals(text(weather)));
        assertEquals("10℃", text(main.findViewById(R.id.tv_weather_num)));
        assertEquals("10℃", SharePerferenceUtils.getTemperature(main));
        assertEquals("多云", SharePerferenceUtils.getWeather(main));
        // The geocoder returns the locality with the 市 suffix, and the saved city is expected
        // without it: "咸阳市" becomes "咸阳".
        assertEquals("咸阳", MainUtils.getLoginConfig(main).getCity());
        assertEquals(34.33, MainUtils.getLoginConfig(main).getLatitude(), 0.001);
    }

    @Test
    public void weatherIsForXianWithoutLocation() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With the network provider off there is no fix, so the test expects the weather for Xi'an
        // (晴, 12℃).
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = start(OWNER);
        final TextView weather = main.findViewById(R.id.tv_weather);
        await(() -> "晴".equals(text(weather)));
        assertEquals("12℃", text(main.findViewById(R.id.tv_weather_num)));
        assertEquals("12℃", SharePerferenceUtils.getTemperature(main));
        assertEquals("晴", SharePerferenceUtils.getWeather(main));
    }

    @Test
    public void weatherThatComesAfterTheScreenClosedIsStillKept() throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        signIn(OWNER);
        // Port 0 lets the system pick a free port. The fd.server property is pointed at this
        // socket before the activity is built.
        try (ServerSocket late = new ServerSocket(0)) {
            System.setProperty("fd.server", "http://127.0.0.1:" + late.getLocalPort());
            // The screen runs through its whole lifecycle and is destroyed before any request has
            // been answered.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            online();
            // Only the weather request is answered. The wait that follows checks that its result
            // still reaches the saved preferences after the screen is gone.
            answerLate(late, "/v1/weather/query");
        }
        // The preferences are read through the application context, since the activity has been
        // destroyed.
        await(() -> "晴".equals(SharePerferenceUtils.getWeather(RuntimeEnvironment.getApplication())));
        assertEquals("12℃", SharePerferenceUtils.getTemperature(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void cellLabelShowsTheBoundCellAndFollowsTheBroadcast() throws Exception {
        MainActivity main = start(NEWCOMER);
        TextView cell = main.findViewById(R.id.tv_cell);
        assertEquals("请先认证小区", text(cell));
        // The new cell is saved first, and the label changes only once the broadcast arrives.
        save(MainUtils.getLoginConfig(main).setCellid("1").setCellname("沣东翠园").setDoorId("1102"));
        main.sendBroadcast(new Intent("com.qiao.cellDefault"));
        step();
        assertEquals("沣东翠园", text(cell));
        click(cell);
        assertEquals(MyCellActivity.class.getName(), opened(main).getComponent().getClassName());
    }

    @Test
    public void messageIconAndNewsMoreOpenTheirScreens() throws Exception {
        MainActivity main = start(OWNER);
        click(main.findViewById(R.id.rl_message));
        assertEquals(MineMessageActivity.class.getName(), opened(main).getComponent().getClassName());
        click(main.findViewById(R.id.tv_news_more));
        Intent more = opened(main);
        assertEquals(SecondListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(10000, more.getIntExtra("flag", -1));
        assertEquals(3, more.getIntExtra("type", -1));
        assertEquals("社区新闻", more.getStringExtra("name"));
    }

    @Test
    public void gridWithoutCellAsksForOne() throws Exception {
        MainActivity main = start(NEWCOMER);
        // Position 0 sends a person without a cell to cell selection. Positions 1, 2, 3, 4 and 7
        // open nothing and show the needs-a-cell toast.
        assertEquals(CellSelectionActivity.class.getName(), grid(main, 0).getComponent().getClassName());
        for (int position : new int[]{1, 2, 3, 4, 7}) {
            assertNull(grid(main, position));
            assertEquals("您的账号没有认证小区，请先认证小区", ShadowToast.getTextOfLatestToast());
        }
        // Notices at position 5 open even without a cell. Position 6 only shows the not-yet-open
        // toast.
        Intent notices = grid(main, 5);
        assertEquals(CommunityNoticeActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(1, notices.getIntExtra("type", -1));
        assertEquals("社区公告", notices.getStringExtra("name"));
        assertNull(grid(main, 6));
        assertEquals("该功能暂未开放,敬请期待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridOpensTheResidentsScreensForAnApprovedResident() throws Exception {
        MainActivity main = start(OWNER);
        // The array is indexed by grid position. The null slots are positions that open no
        // resident screen in this test.
        Class<?>[] screens = {null, PayPrepareActivity.class, VisitorActivity.class, PostRepairActivity.class,
                ComplainActivity.class, null, null, EstateActivity.class};
        for (int position : new int[]{1, 2, 3, 4, 7})
            assertEquals(screens[position].getName(), grid(main, position).getComponent().getClassName());
        // Position 0 opens the door instead of a screen, so nothing is started and the opening is
        // awaited.
        assertNull(grid(main, 0));
        awaitToast("开门成功");
        assertEquals(Collections.singletonList(OWNER + "@1101"), server.openings);
    }

    @Test
    public void gridChecksAnUnknownAuthStateBeforeOpening() throws Exception {
        save(signIn(OWNER).setAuthState("").setAuthStateStr(""));
        MainActivity main = open();
        // grid returns at once while the auth check is still running, so nothing has started yet.
        // The repair screen is awaited afterwards.
        assertNull(grid(main, 3));
        assertEquals(PostRepairActivity.class.getName(), awaitOpened(main).getComponent().getClassName());
        // The state fetched for the owner, "0", is written back into the saved login config.
        assertEquals("0", MainUtils.getLoginConfig(main).getAuthState());
    }

    @Test
    public void gridRefusesAPersonWithoutApprovedRole() throws Exception {
        MainActivity main = start(PENDING);
        assertNull(grid(main, 7));
        awaitToast("您的认证正在审核中，请等待物业审核");
        // After the refusal toast, no screen has been started.
        assertNull(opened(main));
    }

    /** The Geocoder of a device located in 咸阳. */
    @Implements(Geocoder.class)
    public static class XianyangGeocoder {

        /**
         * Reporting the geocoder as present lets the app's location code use it.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Returns one address in the 咸阳 locality that echoes the queried coordinates, whatever
            // they are.
            Address address = new Address(Locale.SIMPLIFIED_CHINESE);
            address.setLocality("咸阳市");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    // ---- helpers ----

    /** Signs the person in (registering the account first) and opens the main screen on its home tab. */
    private MainActivity start(String tel) throws Exception {
        signIn(tel);
        final MainActivity main = open();
        final ListView news = main.findViewById(R.id.lv_main_home);
        // A set adapter on the home news list marks the home tab as loaded, so tests start from a
        // filled screen.
        await(() -> news.getAdapter() != null);
        return main;
    }

    /** Opens the main screen for the person signed in, on a screen in touch mode as a phone's is. */
    private static MainActivity open() {
        // Touch mode is set before the activity is built so its views start in the mode a phone's
        // would.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() drives the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private LoginConfig signIn(String tel) throws Exception {
        // Every phone in these tests uses the same password.
        register(tel, "secret1");
        return signIn(tel, "secret1");
    }

    private static void save(LoginConfig config) throws Exception {
        // The config is serialized and stored as the app's saved login config. A screen built
        // afterwards, or a later read, sees it.
        MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(), MainUtils.serialize(config));
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps the home grid's item, and gives the screen it opened at once (null: none). */
    private static Intent grid(MainActivity main, int position) {
        AdapterView<?> grid = main.findViewById(R.id.gv_main_home);
        // Position and id are passed as the same number.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return opened(main);
    }

    /** The next screen that the main screen opened (null: none), passing over the system's permission requests. */
    private static Intent opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric records permission requests as started activities. They are skipped so
        // callers see the screen the app itself opened.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()))
            intent = shadowOf(main).getNextStartedActivity();
        return intent;
    }

    private static Intent awaitOpened(final MainActivity main) throws Exception {
        final Intent[] opened = new Intent[1];
        // A one-element array carries the found intent out of the lambda, which may only capture
        // effectively final variables.
        await(() -> (opened[0] = opened(main)) != null);
        return opened[0];
    }

    /**
     * Takes the requests the app sent to this port, as a slow network holds them, until the one for
     * this path, and answers that one now from the stand-in; those taken before it fail.
     */
    private void answerLate(ServerSocket late, String path) throws Exception {
        // Each accepted connection whose path does not match is closed unanswered by the
        // try-with-resources, so that request fails. The loop then takes the next one.
        while (true) {
            try (Socket held = late.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(held.getInputStream(), StandardCharsets.UTF_8));
                // The request line reads like "GET /v1/weather/query?... HTTP/1.1"; the second
                // space-separated part is the target.
                String target = in.readLine().split(" ")[1];
                if (target.startsWith(path)) {
                    // Request headers are read up to the blank line that ends them before the
                    // response is written.
                    while (!in.readLine().isEmpty()) {
                    }
                    // The same target is fetched synchronously from the test server, and its body
                    // is relayed as the answer.
                    byte[] answer = SingleOkHttpUtils.okSyncGet(null, server.url() + target).getBytes(StandardCharsets.UTF_8);
                    // Content-Length and Connection: close let the client read exactly the body
                    // and not reuse this socket.
                    held.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    held.getOutputStream().write(answer);
                    return;
                }
            }
        }
    }

    private static void back(MainActivity main) {
        // Only the key-down event is dispatched. step() then lets the screen handle it before the
        // caller checks.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        step();
    }

    private static Dialog awaitUpdateDialog() throws Exception {
        // Both the dialog's type and its showing state are checked, since the latest dialog may be
        // another one or may not be shown yet.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpDateDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until the app's background tasks have finished and their results are on the screen. */
    private static void awaitBackgroundWork() throws Exception {
        // THREAD_POOL_EXECUTOR is declared as an Executor and is cast to read the count of running
        // tasks; zero means none is running.
        await(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        step();
    }

    private static String text(View view) {
        // The view must be a TextView, otherwise the cast throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
