/*
 * Drives the main screen's service, neighbours and mine tabs under Robolectric, against the
 * backend AppTest runs, and checks what each tab shows and which screens it opens. Each test first
 * calls main(), which registers and signs in a phone number, can write an approved cell into the
 * saved login config, grants the requested permissions and sets up MainActivity. main() also
 * stores tel, token and controller, which publish(), firstRow() and the lifecycle and logout
 * checks reuse, so those helpers need main() to have run first. Tests then open a tab with tab(),
 * switch the neighbours pages with selectTab(), and wait with await() for loads that end later
 * before asserting.
 */
package com.cysanix.fd_estate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cysanix.fd_estate.home.activity.ComplainActivity;
import com.cysanix.fd_estate.main.SharePerferenceUtils;
import com.cysanix.fd_estate.main.activity.HomeActivity;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.fragment.CircleFragment;
import com.cysanix.fd_estate.main.fragment.CommunityFragment;
import com.cysanix.fd_estate.main.fragment.HomeFragment;
import com.cysanix.fd_estate.main.fragment.MineFragment;
import com.cysanix.fd_estate.main.fragment.NeighboursFragment;
import com.cysanix.fd_estate.main.fragment.ServiceFragment;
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
import com.cysanix.fd_estate.neighbour.activity.PostNeighbourActivity;
import com.cysanix.fd_estate.service.ServiceListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;
import java.util.Date;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The service, neighbours and mine tabs of the main screen, with the ops behind them.
 */
public class TabsTest extends AppTest {

    /**
     * Phone number and token of the person the latest main() signed in; publish, firstRow and the
     * logout check send them to the backend.
     */
    private String tel, token;
    /**
     * Controller of the MainActivity built by main(), kept so a test can pause, stop and destroy
     * the screen itself.
     */
    private ActivityController<MainActivity> controller;

    @Test
    public void serviceTabShowsThePictureAndTheShopTypes() throws Exception {
        MainActivity main = main("13900001101", false);
        View service = tab(main, R.id.rb_service);
        final ListView list = service.findViewById(R.id.service_lv);
        // The list fills from a backend answer, so the test waits for both shop-type rows before
        // reading them.
        await(() -> list.getChildCount() == 2);
        // With the backend reachable the header keeps img_placeholder; the offline test below
        // expects R.mipmap.service_bg instead.
        assertEquals(R.drawable.img_placeholder, resId(service.findViewById(R.id.iv_bg)));
        assertEquals("生活服务", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("餐饮美食", text(list.getChildAt(1), R.id.tv_title));
        GridView types = list.getChildAt(0).findViewById(R.id.gv_service);
        // The first row's grid holds three types; position 1 is the one checked and tapped below.
        assertEquals(3, types.getCount());
        assertEquals("送水上门", text(types.getChildAt(1), R.id.tv_name));

        // Tapping position 1 must start ServiceListActivity with that type's id, 2, and its name
        // as extras.
        types.performItemClick(types.getChildAt(1), 1, types.getItemIdAtPosition(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("id", -1));
        assertEquals("送水上门", open.getStringExtra("name"));
    }

    @Test
    public void serviceTabShowsItsOwnPictureWhenTheBackendCannotBeReached() throws Exception {
        MainActivity main = main("13900001102", false);
        // offline() comes after main(), which signs in through the backend, so only the tab's own
        // loading happens after it.
        offline();
        View service = tab(main, R.id.rb_service);
        final ImageView picture = service.findViewById(R.id.iv_bg);
        // With no answer the header falls back to R.mipmap.service_bg, and the list is never given
        // an adapter.
        await(() -> resId(picture) == R.mipmap.service_bg);
        assertNull(((ListView) service.findViewById(R.id.service_lv)).getAdapter());
    }

    @Test
    public void neighboursTabShowsTheDayTheWeatherAndTwoEqualTabs() throws Exception {
        // Stored before the screen is built, so the neighbours tab finds both values; it shows
        // them joined by "|".
        SharePerferenceUtils.setTemperatureAndWeather(RuntimeEnvironment.getApplication(), "12℃", "晴");
        MainActivity main = main("13900001103", false);
        View neighbours = tab(main, R.id.rb_neignhours);
        // The expected weekday, day and month/year come from the current clock; Calendar.MONTH
        // counts from 0, hence the +1, so a March date gives "3/" followed by the year.
        Calendar now = Calendar.getInstance();
        assertEquals(MainUtils.getWeekOfDate(new Date()), text(neighbours, R.id.tv_week));
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "", text(neighbours, R.id.tv_day));
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), text(neighbours, R.id.tv_year_month));
        assertEquals("12℃|晴", text(neighbours, R.id.tv_weather));

        TabLayout tabs = main.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("社区", tabs.getTabAt(0).getText().toString());
        assertEquals("圈子", tabs.getTabAt(1).getText().toString());
        // The TabLayout's first child is its strip of tab views; each must have width 0 and weight
        // 1 so the two tabs share the width equally, with a 50dp start margin turned into pixels
        // through the density (50 × 2.0 gives 100).
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < 2; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) strip.getChildAt(i).getLayoutParams();
            assertEquals(0, params.width);
            assertEquals(1f, params.weight, 0f);
            assertEquals(Math.round(50 * main.getResources().getDisplayMetrics().density), params.getMarginStart());
        }
    }

    @Test
    public void communityPageLoadsItsCategoriesAndPagesItsList() throws Exception {
        MainActivity main = main("13900001104", false);
        tab(main, R.id.rb_neignhours);
        View page = page(main, 0);
        final ListView list = page.findViewById(R.id.lv_repair);
        final RecyclerView types = page.findViewById(R.id.rc_type);
        // The community page shows ten notices and three categories once both of its loads have
        // finished.
        await(() -> list.getChildCount() == 10 && types.getChildCount() == 3);
        assertEquals("社区公告", text(types.getChildAt(0), R.id.tv_title));
        assertEquals("小区新增充电桩", text(list.getChildAt(0), R.id.tv_title));

        // Swiping up the scroll view asks for the next page; the count going from 10 to 12 shows
        // page two brought two rows, the last at index 11.
        swipeUp(page.findViewById(R.id.nest_scrollview));
        await(() -> list.getCount() == 12);
        assertEquals("绿化修剪", text(list.getChildAt(11), R.id.tv_title));

        // going to the other page and back loads the list again from its start, and it pages again
        selectTab(main, 1);
        selectTab(main, 0);
        // Going to 圈子 and back reloads from page one, so the count falls back to 10; the next
        // swipe reaching 12 again shows the page counter was reset as well.
        await(() -> list.getCount() == 10);
        swipeUp(page.findViewById(R.id.nest_scrollview));
        await(() -> list.getCount() == 12);
    }

    @Test
    public void circlePageLoadsWhenSelectedPagesAndReloads() throws Exception {
        MainActivity main = main("13900001105", true);
        // Eleven posts in category "1" fill one page of ten and leave one row for page two.
        for (int i = 1; i <= 11; i++)
            publish("帖子" + i, "1");
        tab(main, R.id.rb_neignhours);
        selectTab(main, 1);
        View page = page(main, 1);
        final ListView list = page.findViewById(R.id.lv_repair);
        final RecyclerView types = page.findViewById(R.id.rc_type);
        await(() -> list.getChildCount() == 10 && types.getChildCount() == 2);
        assertEquals("闲置交换", text(types.getChildAt(0), R.id.tv_title));
        // Newest first: the last post, 帖子11, heads the list with the person's nickname and the
        // "just now" time 刚刚.
        assertEquals("帖子11", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("用户1105", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("刚刚", text(list.getChildAt(0), R.id.tv_second));
        swipeUp(page.findViewById(R.id.nest_scrollview));
        // Page two holds only 帖子1, and with nothing more to load the list drops its footer view.
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);
        assertEquals("帖子1", text(list.getChildAt(10), R.id.tv_content));

        // a neighbour posts; going to the other page and back loads the list again from its start
        publish("帖子12", "12");
        // After a post in category "12", going to 社区 and back reloads page one, so 帖子12 ends up on
        // top.
        selectTab(main, 0);
        selectTab(main, 1);
        await(() -> "帖子12".equals(text(list.getChildAt(0), R.id.tv_content)));
        // One more step() lets the reload settle before counting: page one holds ten rows again,
        // and a swipe brings the other two of the twelve.
        step();
        assertEquals(10, list.getCount());
        swipeUp(page.findViewById(R.id.nest_scrollview));
        await(() -> list.getCount() == 12);
    }

    @Test
    public void aFailedNextPageIsLoadedAgain() throws Exception {
        MainActivity main = main("13900001110", true);
        // Eleven circle posts leave one row for page two of the circle list, hence the 11 below;
        // the community list's page two brings it to 12.
        for (int i = 1; i <= 11; i++)
            publish("帖子" + i, "1");
        tab(main, R.id.rb_neignhours);
        final ListView notices = page(main, 0).findViewById(R.id.lv_repair);
        await(() -> notices.getChildCount() == 10);
        nextPageAfterAFailure(page(main, 0), 12);

        selectTab(main, 1);
        final ListView posts = page(main, 1).findViewById(R.id.lv_repair);
        await(() -> posts.getChildCount() == 10);
        nextPageAfterAFailure(page(main, 1), 11);
    }

    @Test
    public void aLikeChangesTheRowAndIsKept() throws Exception {
        MainActivity main = main("13900001106", true);
        publish("有人要旧书吗", "11");
        tab(main, R.id.rb_neignhours);
        final ListView notices = page(main, 0).findViewById(R.id.lv_repair);
        await(() -> notices.getChildCount() == 10);
        // The tap changes the row at once, count and icon, before the backend answers; await then
        // checks that op 40002 reports the row liked with one like, and a second tap undoes both.
        click(notices.getChildAt(0).findViewById(R.id.tv_like));
        assertEquals("1", text(notices.getChildAt(0), R.id.tv_like));
        assertEquals(R.mipmap.like_select, likeIcon(notices.getChildAt(0)));
        await(() -> "1".equals(firstRow(40002).getString("isLike")));
        assertEquals(1, firstRow(40002).getIntValue("likeCount"));
        click(notices.getChildAt(0).findViewById(R.id.tv_like));
        assertEquals("0", text(notices.getChildAt(0), R.id.tv_like));
        await(() -> "0".equals(firstRow(40002).getString("isLike")));

        selectTab(main, 1);
        final ListView posts = page(main, 1).findViewById(R.id.lv_repair);
        // The circle list holds only the single post published above.
        await(() -> posts.getChildCount() == 1);
        click(posts.getChildAt(0).findViewById(R.id.tv_like));
        assertEquals("1", text(posts.getChildAt(0), R.id.tv_like));
        assertEquals(R.mipmap.like_select, likeIcon(posts.getChildAt(0)));
        await(() -> firstRow(40010).getIntValue("likeCount") == 1);
        assertEquals("1", firstRow(40010).getString("isLike"));
    }

    @Test
    public void publishButtonOffersTheCircleCategoriesToAPersonWithAnApprovedCell() throws Exception {
        MainActivity main = main("13800000001", true);
        tab(main, R.id.rb_neignhours);
        View button = main.findViewById(R.id.fabtn);
        // The publish button is hidden on 社区 and only shows once 圈子 is selected.
        assertEquals(View.GONE, button.getVisibility());
        selectTab(main, 1);
        assertEquals(View.VISIBLE, button.getVisibility());
        final GridView categories = openPublishPanel(main);
        assertEquals("邻里求助", text(categories.getChildAt(1), R.id.tv_title));

        // Picking 邻里求助 at position 1 must start PostNeighbourActivity with category id 12 and that
        // name, and close the panel.
        categories.performItemClick(categories.getChildAt(1), 1, categories.getItemIdAtPosition(1));
        Intent open = awaitStarted(main);
        assertEquals(PostNeighbourActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(12, open.getIntExtra("id", -1));
        assertEquals("邻里求助", open.getStringExtra("name"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_publish).getVisibility());
    }

    @Test
    public void publishIsRefusedWithoutACell() throws Exception {
        // Signed in without a cell: picking any category gives a toast asking the person to verify
        // a village, and nothing is started.
        MainActivity main = main("13900001107", false);
        tab(main, R.id.rb_neignhours);
        selectTab(main, 1);
        GridView categories = openPublishPanel(main);
        categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0));
        awaitToast("您的账号没有认证小区，请先认证小区");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mineTabShowsTheProfileAndTheCountsAndOpensEveryRow() throws Exception {
        MainActivity main = main("13900001108", true);
        publish("周末一起打球", "11");
        publish("求借梯子", "12");
        View mine = tab(main, R.id.rb_mine);
        // Two posts make the activity count "2"; the wait also covers the phone number, since both
        // come from backend answers.
        await(() -> "2".equals(text(mine, R.id.tv_action)) && "13900001108".equals(text(mine, R.id.tv_tel)));
        assertEquals("用户1108", text(mine, R.id.tv_nick));
        assertEquals(R.mipmap.header, resId(mine.findViewById(R.id.iv_center_user)));
        assertEquals("10", text(mine, R.id.tv_integral));
        assertEquals("0", text(mine, R.id.tv_vistor));

        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i, and only the feedback row must also carry noCell set to true.
        int[] rows = {R.id.ll_person, R.id.ll_integral, R.id.ll_action, R.id.ll_my_visitor, R.id.rl_bill, R.id.rl_repair,
                R.id.rl_my_cell, R.id.rl_feedback, R.id.rl_message, R.id.rl_setting};
        Class<?>[] screens = {PersonActivity.class, MineIntegralActivity.class, MinePubLishActivity.class, MyVisitorActivity.class,
                MyBillActivity.class, MyRepairActivity.class, MyCellActivity.class, ComplainActivity.class, MineMessageActivity.class,
                SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass reads
            // only what its own click started.
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), open.getComponent().getClassName());
            if (rows[i] == R.id.rl_feedback)
                assertTrue(open.getBooleanExtra("noCell", false));
        }
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheScreens() throws Exception {
        // A HomeActivity set up first plays an earlier screen; logout must finish it along with
        // the main screen.
        Activity guide = Robolectric.setupActivity(HomeActivity.class);
        MainActivity main = main("13900001109", false);
        View mine = tab(main, R.id.rb_mine);
        click(mine.findViewById(R.id.btn_logout));
        Intent login = awaitStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(guide.isFinishing());
        assertFalse(MainUtils.getLoginConfig(main).isAutoLogin());
        // The ended session is checked by sending the old tel and token to op 10006 and expecting
        // g to be 2.
        assertEquals(2, post(PostJsonUtils.jsonToStr(4, 10006, "EQ_tel", tel, "EQ_token", token)).getIntValue("g"));
    }

    @Test
    public void logoutEndsTheSessionWhenTheScreenIsLeftMeanwhile() throws Exception {
        MainActivity main = main("13900001111", false);
        View mine = tab(main, R.id.rb_mine);
        // The click is made while the screen lives; it is then destroyed before the logout answer
        // arrives, and the login screen must still start with auto-login off.
        assertTrue(mine.findViewById(R.id.btn_logout).performClick());
        controller.pause().stop().destroy();
        Intent login = awaitStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(MainUtils.getLoginConfig(main).isAutoLogin());
    }

    @Test
    public void countsAndCircleListFollowANewPost() throws Exception {
        MainActivity main = main("13800000001", true);
        View mine = tab(main, R.id.rb_mine);
        await(() -> "0".equals(text(mine, R.id.tv_action)));
        tab(main, R.id.rb_neignhours);
        selectTab(main, 1);
        // The circle list starts empty here, which the 暂无帖子 toast shows.
        awaitToast("暂无帖子");
        GridView categories = openPublishPanel(main);
        categories.performItemClick(categories.getChildAt(0), 0, categories.getItemIdAtPosition(0));
        Intent open = awaitStarted(main);
        still(find(main.getWindow().getDecorView(), PtrFrameLayout.class));

        // Robolectric does not run screens that are started, so the intent is built and set up
        // here as the post screen.
        PostNeighbourActivity post = Robolectric.buildActivity(PostNeighbourActivity.class, open).setup().get();
        type(post, R.id.ed_repair_content, "楼下有只小猫");
        click(post.findViewById(R.id.btn_post));
        await(post::isFinishing);
        final ListView list = page(main, 1).findViewById(R.id.lv_repair);
        // Once the post screen finishes, the circle list shows the new post and the mine count
        // becomes 1, with no refresh from the test.
        await(() -> list.getChildCount() == 1 && "1".equals(text(mine, R.id.tv_action)));
        assertEquals("楼下有只小猫", text(list.getChildAt(0), R.id.tv_content));
    }

    // ---- the person and the screen ----

    /** The main screen for a signed-in person; with a cell: the approved owner of door 1101 in village 1. */
    private MainActivity main(String tel, boolean cell) throws Exception {
        // Every account gets the same password; signIn returns the saved LoginConfig whose token
        // later calls reuse.
        register(tel, "secret1");
        LoginConfig config = signIn(tel, "secret1");
        // A cell is written into the saved config only when the backend gave none; an account that
        // already has one keeps its own.
        if (cell && config.getCellid().isEmpty())
            MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(), MainUtils.serialize(config.setCellid("1")
                    .setCellname("沣东翠园").setDoorId("1101").setAuthState("0").setAuthStateStr("业主")));
        this.tel = tel;
        this.token = config.getToken();
        // the person allows what the app asks for (the home page asks for the location)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup() runs the activity through its creation and resume before the first step().
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        step();
        return controller.get();
    }

    /** The person makes a circle post in village 1, as PostNeighbourActivity sends it. */
    private void publish(String content, String type) throws Exception {
        // Op 40009 with the given content and category type in village 1; a g of 1 is taken as
        // accepted.
        JSONObject answer = post(PostJsonUtils.jsonToStr(1, 40009, "EQ_tel", tel, "EQ_token", token,
                "EQ_content", content, "EQ_type", type, "EQ_villageId", "1"));
        assertEquals(1, answer.getIntValue("g"));
    }

    /** The first row of the community (40002) or circle (40010) list as the stand-in gives it to the person. */
    private JSONObject firstRow(int op) throws Exception {
        // Asks for page 1 with 10 rows and reads data.datas[0], so the list must already hold a
        // row.
        return post(PostJsonUtils.jsonPageToStr(4, op, 1, 10, "EQ_tel", tel, "EQ_token", token))
                .getJSONObject("data").getJSONArray("datas").getJSONObject(0);
    }

    /** The page of the neighbours tab: 0 社区, 1 圈子. */
    private static View page(MainActivity main, int index) {
        // Looks among NeighboursFragment's child fragments for the page's class; gives null when
        // that page has not been created yet.
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            if (tab instanceof NeighboursFragment)
                for (Fragment page : tab.getChildFragmentManager().getFragments())
                    if ((index == 0 ? CommunityFragment.class : CircleFragment.class).isInstance(page))
                        return page.getView();
        return null;
    }

    /** Taps a tab of the main screen's bar (a radio button: its tap has no click listener), and gives its page. */
    private static View tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        step();
        // The page class is picked by the pager's current item, so this order must match the
        // pager's: rb_mine selects item 3, MineFragment.
        Class<?> page = new Class<?>[]{HomeFragment.class, ServiceFragment.class, NeighboursFragment.class, MineFragment.class}
                [((ViewPager) main.findViewById(R.id.vp_home)).getCurrentItem()];
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (page.isInstance(fragment))
                return fragment.getView();
        return null;
    }

    private static void selectTab(MainActivity main, int index) {
        TabLayout tabs = main.findViewById(R.id.tablayout);
        // Clicks the tab view at that index in the strip, as a touch would, rather than selecting
        // it through TabLayout's own methods.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    private static GridView openPublishPanel(MainActivity main) throws Exception {
        final GridView categories = main.findViewById(R.id.gv_type);
        // The circle categories are kept in preferences once loaded; waiting for them means the
        // panel's grid has its data before it opens.
        await(() -> !SharePerferenceUtils.getTypeCircle(main).isEmpty());
        click(main.findViewById(R.id.fabtn));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_publish).getVisibility());
        await(() -> categories.getChildCount() == 2);
        assertEquals("闲置交换", text(categories.getChildAt(0), R.id.tv_title));
        return categories;
    }

    /** A load-more of the page that fails, as when the network is gone, then one that brings the rows it missed. */
    private void nextPageAfterAFailure(View page, final int rows) throws Exception {
        final ListView list = page.findViewById(R.id.lv_repair);
        // rows is the total the list must reach once the retry brings the missed page, 12 for
        // notices and 11 for posts, with the footer gone.
        swipeUpAfterAFailure(page.findViewById(R.id.nest_scrollview), list);
        await(() -> list.getCount() == rows && list.getFooterViewsCount() == 0);
    }

    private static int likeIcon(View row) {
        // Index 0 of the compound drawables is the left one; its shadow tells which resource it
        // was made from, telling like_select from the plain icon.
        return shadowOf(((TextView) row.findViewById(R.id.tv_like)).getCompoundDrawables()[0]).getCreatedFromResId();
    }
}
