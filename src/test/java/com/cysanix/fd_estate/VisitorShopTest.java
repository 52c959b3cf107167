/*
 * Robolectric tests that drive the visitor pass screens and the service shop screens, then check
 * both what the screens show and what the backend answers to direct posts. Each test first calls
 * resident, which signs a person in and stores that person's tel and token in the fields that
 * makePass and visitors read, so those helpers always speak for the person signed in last. The
 * visitor tests fill VisitorActivity through its views and dialogs, then open
 * VisitorPermitActivity with the very intent the form started. The shop tests open
 * ServiceListActivity or ServiceDetailActivity with an "id" extra and follow the intents they
 * start.
 */
package com.cysanix.fd_estate;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cysanix.fd_estate.home.activity.VisitorActivity;
import com.cysanix.fd_estate.home.activity.VisitorPermitActivity;
import com.cysanix.fd_estate.home.widget.CommonDatePicker;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.activity.MyVisitorActivity;
import com.cysanix.fd_estate.service.ServiceDetailActivity;
import com.cysanix.fd_estate.service.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Visitor passes (making one, seeing it, my visitors) and the shops of the service tab (the shops
 * of a type, a shop's detail with its call and map), with the ops behind them.
 */
public class VisitorShopTest extends AppTest {

    /**
     * Formats the expiry time that makePass sends, in the same layout the form shows, as checked
     * at 78, where tomorrow at 9:30 reads as the date followed by " 09:30:00".
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Both are set only by resident. After a second resident call, as in aPassNeedsAnApprovedCell,
     * visitors and makePass use the second person's credentials.
     */
    private String tel, token;

    // ---- visitor passes ----

    @Test
    public void aPassIsMadeForTheOwnersDoorAndShownWithItsPicture() throws Exception {
        resident("13800000001");
        VisitorActivity form = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        assertEquals("访客通行", text(form, R.id.tv_title));
        // A sex index of 1 picks the second list item, which the check at 79 confirms as 女.
        fill(form, "13912345678", "王五", "2", 1);
        // Day 1 is tomorrow, so the wheels at 9 and 30 yield tomorrow's date with 09:30:00.
        String time = pickTime(form, 1, 9, 30);
        assertEquals(LocalDate.now().plusDays(1) + " 09:30:00", time);
        assertEquals("女", text(form, R.id.tv_sex));
        click(form.findViewById(R.id.btn_post));
        // Waits until the form starts its next screen after the post is answered. The form then
        // finishes itself, as the next line checks.
        Intent open = awaitStarted(form);
        assertTrue(form.isFinishing());
        assertEquals(VisitorPermitActivity.class.getName(), open.getComponent().getClassName());
        // The form must also send a broadcast with this action. Any broadcast recorded by the
        // application counts.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.qiao.circleRefresh".equals(sent.getAction())));

        // what the stand-in keeps: the pass among the person's visitors, counted on the mine tab
        JSONObject row = visitors(1).getJSONArray("datas").getJSONObject(0);
        assertEquals("王五", row.getString("name"));
        assertEquals("13912345678", row.getString("tel"));
        // The stored expiry is the same string the form showed, seconds included.
        assertEquals(time, row.getString("failTime"));
        assertEquals("0", row.getString("overdueStr"));
        // No plate was typed, so carNo stays null. aPassWithACarShowsThePlate covers the filled
        // case.
        assertNull(row.getString("carNo"));
        assertEquals(1, post(PostJsonUtils.jsonToStr(4, 10011, "EQ_tel", tel, "EQ_token", token))
                .getJSONObject("data").getIntValue("myVisitorCount"));

        // The permit reads its data from the intent's extras, so building it from the form's
        // intent reproduces what a person would see.
        VisitorPermitActivity permit = Robolectric.buildActivity(VisitorPermitActivity.class, open).setup().get();
        assertEquals("访客通行证", text(permit, R.id.tv_title));
        assertEquals("尊敬的王五", text(permit, R.id.tv_name_num));
        // The visitor's 11-digit phone is shown split into groups of 3, 4 and 4, joined by dashes.
        assertEquals("139-1234-5678", text(permit, R.id.tv_pe));
        // The address is that of the cell the signed-in owner is bound to, not anything typed on
        // the form.
        assertEquals("地 址：沣东翠园1号楼1单元101室", text(permit, R.id.tv_adress));
        assertEquals("失效时间：" + time, text(permit, R.id.tv_time));
        // the pass's picture is one the server serves: a square picture of dark and light modules
        String url = open.getStringExtra("url");
        // The picture URL handed to the permit equals the qrCodeUrl the server stores with the
        // pass.
        assertEquals(row.getString("qrCodeUrl"), url);
        // Only the URL's path is used to find the bytes the server holds. ImageIO then decodes
        // them.
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(server.files.get(URI.create(url).getPath())));
        assertEquals(picture.getWidth(), picture.getHeight());
        // getRGB returns ARGB, so 0xFF000000 is opaque black at pixel (20, 20).
        assertEquals(0xFF000000, picture.getRGB(20, 20));

        // a valid pass may be shared (no WeChat here) and its picture opened large
        assertEquals(View.VISIBLE, permit.findViewById(R.id.btn_post).getVisibility());
        // The share button is visible for a valid pass. Tapping it with no WeChat installed only
        // shows the toast.
        click(permit.findViewById(R.id.btn_post));
        awaitToast("请先安装微信");
        click(permit.findViewById(R.id.iv_code));
        Intent photo = shadowOf(permit).getNextStartedActivity();
        assertEquals(MinePhotBrowseActivity.class.getName(), photo.getComponent().getClassName());
        // The photo browser gets a list holding just this one URL and starts at position 0.
        assertEquals(Arrays.asList(url), photo.getStringArrayListExtra("image"));
        assertEquals(0, photo.getIntExtra("pos", -1));
    }

    @Test
    public void aPassWithACarShowsThePlate() throws Exception {
        resident("13800000001");
        VisitorActivity form = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        fill(form, "13912345679", "赵六", "1", 0);
        // The plate is typed after fill, into its own field.
        type(form, R.id.tv_car_num, "陕A12345");
        pickTime(form, 2, 18, 0);
        click(form.findViewById(R.id.btn_post));
        Intent open = awaitStarted(form);
        assertEquals("陕A12345", visitors(1).getJSONArray("datas").getJSONObject(0).getString("carNo"));
        VisitorPermitActivity permit = Robolectric.buildActivity(VisitorPermitActivity.class, open).setup().get();
        // With a plate, the greeting joins the name and the plate with " | ".
        assertEquals("尊敬的赵六 | 陕A12345", text(permit, R.id.tv_name_num));
    }

    @Test
    public void theFormChecksEachFieldInTurnAndTheDialogRefusesAPastTime() throws Exception {
        resident("13800000001");
        VisitorActivity form = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        View post = form.findViewById(R.id.btn_post);
        refused(post, "请输入手机号");
        // Ten digits are refused as invalid, while the eleven digits at 143 pass and uncover the
        // next check.
        type(form, R.id.ed_tel_num, "1391234567");
        refused(post, "请输入合法的手机号");
        type(form, R.id.ed_tel_num, "13912345678");
        refused(post, "请输入访客姓名");
        type(form, R.id.ed_visitor_name, "王五");
        refused(post, "请输入来访人数");
        type(form, R.id.ed_visitor_num, "3");
        refused(post, "请先选择访客性别");
        // Index 0 is the first list item, shown as 男.
        chooseSex(form, 0);
        assertEquals("男", text(form, R.id.tv_sex));
        refused(post, "请先选择失效时间");

        // today at midnight is gone: the dialog stays and the form keeps no time
        click(form.findViewById(R.id.tv_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        setTime(dialog, 0, 0, 0);
        click(dialog.findViewById(R.id.tv_sure));
        assertTrue(ShadowToast.showedToast("请选择合适的时间"));
        // A refused time keeps the dialog open for another pick, and the form's time stays empty.
        // So the next post is still refused for a missing time.
        assertTrue(dialog.isShowing());
        assertEquals("", text(form, R.id.tv_time));
        refused(post, "请先选择失效时间");
        // No attempt reached the server, since none of the refused posts left a pass.
        assertEquals(0, visitors(1).getJSONArray("datas").size());
    }

    @Test
    public void aPassNeedsAnApprovedCell() throws Exception {
        // a tenant whose membership is still pending
        resident("13800000002");
        VisitorActivity form = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        fill(form, "13912345678", "王五", "1", 0);
        pickTime(form, 1, 10, 0);
        click(form.findViewById(R.id.btn_post));
        awaitToast("您的认证正在审核中，请等待物业审核");
        // The form stays open and starts nothing, so the person can retry once approved.
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());

        // a person with no cell at all
        resident("13900002001");
        // A fresh form is built so it runs for the person just signed in.
        form = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        fill(form, "13912345678", "王五", "1", 0);
        pickTime(form, 1, 10, 0);
        click(form.findViewById(R.id.btn_post));
        awaitToast("您的账号没有认证小区，请先认证小区");
        // visitors now queries the second person, whose passes number zero.
        assertEquals(0, visitors(1).getJSONArray("datas").size());
    }

    @Test
    public void myVisitorsArePagedAndAnExpiredPassIsMarkedAndNotShareable() throws Exception {
        resident("13800000001");
        // the oldest pass runs out two seconds from now; eleven more follow
        makePass("孙七", LocalDateTime.now().plusSeconds(2));
        // Eleven more passes make twelve in all: a first page of 10 and a second page of 2.
        for (int i = 1; i <= 11; i++)
            makePass("访客" + i, LocalDateTime.now().plusDays(1));
        // Sleeping 2.1 s lets the two-second pass expire, with 100 ms to spare.
        Thread.sleep(2100);

        MyVisitorActivity mine = Robolectric.buildActivity(MyVisitorActivity.class).setup().get();
        assertEquals("我的访客", text(mine, R.id.tv_title));
        final ListView list = mine.findViewById(R.id.lv_visitor);
        await(() -> list.getAdapter() != null && list.getCount() == 10);
        // Rows come newest first, so the pass made last heads the list.
        assertEquals("访客11", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("有效", text(list.getChildAt(0), R.id.tv_status));

        // Selecting row 9, the last of the first page, makes the list ask for page 2, which brings
        // the count from 10 to 12.
        list.setSelection(9);
        await(() -> list.getCount() == 12);
        list.setSelection(11);
        step();
        // getChildAt counts from the first visible row, so row 11 sits at 11 minus that position.
        View last = list.getChildAt(11 - list.getFirstVisiblePosition());
        assertEquals("孙七", text(last, R.id.tv_name));
        assertEquals("已过期", text(last, R.id.tv_status));
        // nothing more is asked for after the last page
        step();
        assertEquals(12, list.getCount());

        list.performItemClick(last, 11, list.getItemIdAtPosition(11));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(VisitorPermitActivity.class.getName(), open.getComponent().getClassName());
        // The list hands over canShare "1" for this expired pass, and with that extra the permit
        // hides its share button, as checked at 221.
        assertEquals("1", open.getStringExtra("canShare"));
        still((PtrFrameLayout) mine.findViewById(R.id.ptr));
        VisitorPermitActivity permit = Robolectric.buildActivity(VisitorPermitActivity.class, open).setup().get();
        assertEquals("尊敬的孙七", text(permit, R.id.tv_name_num));
        assertEquals(View.GONE, permit.findViewById(R.id.btn_post).getVisibility());
    }

    @Test
    public void myVisitorsAskForAFailedPageAgainAndARefreshKeepsItsPage() throws Exception {
        resident("13800000001");
        // Eleven passes give a full first page of 10 and a second page of 1.
        for (int i = 1; i <= 11; i++)
            makePass("访客" + i, LocalDateTime.now().plusDays(1));
        MyVisitorActivity mine = Robolectric.buildActivity(MyVisitorActivity.class).setup().get();
        final ListView list = mine.findViewById(R.id.lv_visitor);
        await(() -> list.getAdapter() != null && list.getCount() == 10);

        offline();
        // With the network off, reaching the end asks for page 2 and fails with the toast.
        list.setSelection(9);
        awaitToast("网络异常");
        online();
        // Scrolling away and back to the end asks again for the page that failed.
        list.setSelection(0);
        step();
        list.setSelection(9);
        // The footer disappears once the last page is in, since 11 rows are fewer than two full
        // pages.
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);

        // a pull, and a scroll to the end before the refresh is answered
        list.setSelection(0);
        PtrFrameLayout ptr = mine.findViewById(R.id.ptr);
        // A pull reloads from the first page, so the count drops back to 10.
        pull(ptr);
        await(() -> list.getCount() == 10);
        CountDownLatch hold = new CountDownLatch(1);
        // Blocks AsyncTask's serial executor until hold is released, so anything queued on it
        // afterwards waits.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // The second pull and the scroll to the end both happen while the executor is blocked.
        pull(ptr);
        list.setSelection(9);
        step();
        step();
        hold.countDown();
        CountDownLatch done = new CountDownLatch(1);
        // This task runs only after every task queued before it on the serial executor, so a count
        // of zero means those have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        await(() -> done.getCount() == 0 && !ptr.isRefreshing());
        // In the end the list holds each pass once, 11 rows from newest to oldest, with no page
        // lost or doubled.
        assertEquals(11, list.getCount());
        // The adapter builds the row directly, since rows off screen have no child view.
        assertEquals("访客11", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        assertEquals("访客1", text(list.getAdapter().getView(10, null, list), R.id.tv_name));
    }

    // ---- shops ----

    @Test
    public void theShopsOfATypeArePagedAndARowOpensItsDetail() throws Exception {
        resident("13800000001");
        // The "id" extra picks the shop type and the "name" extra becomes the title.
        ServiceListActivity shops = Robolectric.buildActivity(ServiceListActivity.class,
                new Intent().putExtra("id", 1).putExtra("name", "家政保洁")).setup().get();
        assertEquals("家政保洁", text(shops, R.id.tv_title));
        final ListView list = shops.findViewById(R.id.lv_service);
        await(() -> list.getAdapter() != null && list.getCount() == 10);
        assertEquals("洁净家政", text(list.getChildAt(0), R.id.tv_shop_name));
        assertEquals("丰产路10号商铺", text(list.getChildAt(0), R.id.tv_shop_address));

        // the next page, once it met no network and once it came
        swipeUpAfterAFailure(shops.findViewById(R.id.scrollView), list);
        // This type has 12 shops, so the second page adds 2 rows.
        await(() -> list.getCount() == 12);
        step();
        assertEquals("幸福家政", text(list.getChildAt(11), R.id.tv_shop_name));
        // the last page was reached: a further swipe asks for nothing
        swipeUp(shops.findViewById(R.id.scrollView));
        // Twenty steps give any request from the swipe time to be answered, yet the count stays at
        // 12.
        for (int i = 0; i < 20; i++)
            step();
        assertEquals(12, list.getCount());

        list.performItemClick(list.getChildAt(11), 11, list.getItemIdAtPosition(11));
        Intent open = shadowOf(shops).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), open.getComponent().getClassName());
        // The twelfth row opens the shop whose id is 12, passed as the "id" extra.
        assertEquals(12, open.getIntExtra("id", 0));
    }

    @Test
    public void aShopsDetailCallsItAfterThePermissionIsGrantedAndShowsTheWayThere() throws Exception {
        resident("13800000001");
        // detail returns only after the shop's name has loaded.
        ServiceDetailActivity shop = detail(1);
        assertEquals("洁净家政", text(shop, R.id.tv_service_name));
        assertEquals("丰产路10号商铺", text(shop, R.id.tv_location));
        assertEquals("洁净家政：日常保洁、深度保洁、开荒保洁。", text(shop, R.id.tv_content));
        assertEquals("营业时间：08:00-20:00", text(shop, R.id.tv_time));
        // A delta of 0 demands exactly 4.5.
        assertEquals(4.5f, ((RatingBar) shop.findViewById(R.id.rb_star)).getRating(), 0f);
        // no location known: the distance from the person's estate
        assertEquals("288m", text(shop, R.id.tv_distance));

        click(shop.findViewById(R.id.tv_go_here));
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("http://api.map.baidu.com/geocoder?location=34.272,108.772&coord_type=gcj02&output=html&src=webapp.baidu.openAPIdemo",
                map.getData().toString());

        // the person is asked for the call permission and allows it
        click(shop.findViewById(R.id.btn_tel));
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(shop).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(shop).getLastRequestedPermission();
        assertEquals(10011, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, asked.requestedPermissions);
        // The grant must be recorded in the application first, because the result callback and the
        // later tap find the permission held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not deliver the result itself, so the test calls the callback by hand
        // with the recorded code and permissions.
        shop.onRequestPermissionsResult(10011, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:02988000001"), call.getData());
        // once allowed, a tap calls at once
        click(shop.findViewById(R.id.btn_tel));
        // The permission is held now, so the tap starts the call directly without another request.
        assertEquals(Intent.ACTION_CALL, shadowOf(shop).getNextStartedActivity().getAction());
    }

    @Test
    public void theDistanceFollowsWhatIsKnownOfThePersonsPlace() throws Exception {
        // where the person is, when the app knows it
        LoginConfig config = resident("13800000001");
        // setLatitude and setLongitude return the config, so the updated copy is serialized and
        // saved as the app's login config.
        MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(), MainUtils.serialize(config.setLatitude(34.272).setLongitude(108.772)));
        assertEquals("0m", text(detail(1), R.id.tv_distance));

        // neither the place nor a cell: no distance, and a shop without a picture shows the app's own
        resident("13900002002");
        // Shop 14 is opened for a person with neither a place nor a cell.
        ServiceDetailActivity shop = detail(14);
        assertEquals("山泉水站", text(shop, R.id.tv_service_name));
        assertEquals("", text(shop, R.id.tv_distance));
        // With no picture for the shop, the view shows R.mipmap.banner, which is read back through
        // the drawable's resource id.
        assertEquals(R.mipmap.banner, shadowOf(((android.widget.ImageView) shop.findViewById(R.id.iv_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnknownShopHasNoWayThereAndARefusedCallLeadsToTheSettings() throws Exception {
        resident("13800000001");
        // The shop is built directly rather than through detail, whose wait for a name would never
        // end for an unknown id.
        ServiceDetailActivity shop = Robolectric.buildActivity(ServiceDetailActivity.class, new Intent().putExtra("id", 999)).setup().get();
        awaitToast("该商家不存在");
        click(shop.findViewById(R.id.tv_go_here));
        assertTrue(ShadowToast.showedToast("未获取到位置"));
        // With no location, tapping the map button starts nothing.
        assertNull(shadowOf(shop).getNextStartedActivity());

        click(shop.findViewById(R.id.btn_tel));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(shop).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(shop).getLastRequestedPermission();
        // The recorded request code is passed back with a denied result.
        shop.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("请先开启拨打电话权限"));
        Intent settings = shadowOf(shop).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens on this app's own details page.
        assertEquals("package:" + shop.getPackageName(), settings.getData().toString());
    }

    @Test
    public void aShopNotRatedYetShowsItsDetailAndTheWayThere() throws Exception {
        resident("13800000001");
        // The second shop in the data, at index 1, is the one opened as id 2 below. Its star value
        // is blanked, and the rating bar then shows 0.
        server.data.getJSONArray("shops").getJSONObject(1).put("evaluateStar", "");
        ServiceDetailActivity shop = detail(2);
        assertEquals("快洁保洁", text(shop, R.id.tv_service_name));
        assertEquals(0f, ((RatingBar) shop.findViewById(R.id.rb_star)).getRating(), 0f);
        click(shop.findViewById(R.id.tv_go_here));
        assertEquals(Intent.ACTION_VIEW, shadowOf(shop).getNextStartedActivity().getAction());
    }

    // ---- the person and the screens ----

    /** Registers and signs in the person; signing in binds the door that lists the phone. */
    private LoginConfig resident(String tel) throws Exception {
        // Every person uses the same password, so sign-in only needs the phone.
        register(tel, "secret1");
        LoginConfig config = signIn(tel, "secret1");
        this.tel = tel;
        // Kept for makePass and visitors, which post as this person.
        this.token = config.getToken();
        // Returned so a test can change the config, as
        // theDistanceFollowsWhatIsKnownOfThePersonsPlace does with the location.
        return config;
    }

    /** Types the visitor's phone, name and count, and picks the sex (0 男, 1 女) from its list. */
    private static void fill(VisitorActivity form, String phone, String name, String count, int sex) {
        type(form, R.id.ed_tel_num, phone);
        type(form, R.id.ed_visitor_name, name);
        type(form, R.id.ed_visitor_num, count);
        chooseSex(form, sex);
    }

    private static void chooseSex(VisitorActivity form, int which) {
        // Tapping the sex field opens an AlertDialog whose list holds the choices.
        click(form.findViewById(R.id.tv_sex));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getChildAt(which), which, items.getItemIdAtPosition(which));
        // One step lets the dialog close after the pick, which the next line requires.
        step();
        assertFalse(dialog.isShowing());
    }

    /** Picks the day (0 today) and time in the date dialog, confirms, and gives what the form shows. */
    private static String pickTime(VisitorActivity form, int day, int hour, int minute) {
        click(form.findViewById(R.id.tv_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title check makes sure the latest dialog is the time dialog and not another one.
        assertEquals("请选择失效时间", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        setTime(dialog, day, hour, minute);
        click(dialog.findViewById(R.id.tv_sure));
        // A closed dialog means the time was accepted. A refused time keeps the dialog open, as
        // the check at 159 shows.
        assertFalse(dialog.isShowing());
        return text(form, R.id.tv_time);
    }

    private static void setTime(Dialog dialog, int day, int hour, int minute) {
        ((CommonDatePicker) dialog.findViewById(R.id.scene_date)).setValue(day);
        // The hour and minute wheels are the first and second children of this group.
        ViewGroup wheels = dialog.findViewById(R.id.scene_date_hour);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
    }

    /** Taps the button and expects this toast, and no pass made. */
    private static void refused(View button, String toast) throws Exception {
        click(button);
        awaitToast(toast);
        // Nothing was started, so the refused post opened no permit.
        assertNull(shadowOf((Activity) button.getContext()).getNextStartedActivity());
    }

    /** Makes a pass as VisitorActivity sends it. */
    private void makePass(String name, LocalDateTime until) throws Exception {
        // Posts directly with the signed-in person's credentials, with a fixed visitor phone, sex
        // "1" and a count of "1". The expiry is formatted with TIME.
        JSONObject answer = post(PostJsonUtils.jsonToStr(1, 80002, "EQ_tel", tel, "EQ_token", token, "EQ_phone", "13912345678",
                "EQ_name", name, "EQ_sex", "1", "EQ_invalidTime", until.format(TIME), "EQ_visitorCount", "1"));
        // The answer's "a" serves as the failure message if "g" is not 1.
        assertEquals(answer.getString("a"), 1, answer.getIntValue("g"));
    }

    /** A page of the person's visitors as MyVisitorActivity asks for it. */
    private JSONObject visitors(int page) throws Exception {
        // Asks for pages of 10, as the screen does, and returns only the "data" object.
        return post(PostJsonUtils.jsonPageToStr(4, 80003, page, 10, "EQ_tel", tel, "EQ_token", token)).getJSONObject("data");
    }

    /** The detail of the shop, opened as the shop list opens it, once loaded. */
    private static ServiceDetailActivity detail(int id) throws Exception {
        final ServiceDetailActivity shop = Robolectric.buildActivity(ServiceDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The name stays empty until the shop has loaded, so waiting for it guarantees the other
        // fields are filled too.
        await(() -> text(shop, R.id.tv_service_name).length() > 0);
        return shop;
    }
}
