/*
 * Robolectric tests that drive the cell screens end to end and check two records after each flow:
 * the LoginConfig stored through MainUtils, and the JSON tree in server.data (villages, buildings,
 * units, doors, members). Each test signs a phone in through signedIn, builds the activities
 * itself, and uses await to poll until list rows or toasts appear. Some tests edit server.data
 * directly, for example by adding villages or by dropping a member's "state" to approve it. Before
 * a screen is tapped or swiped, rest must let its pull-to-refresh settle, and step runs the queued
 * main-thread work after each action.
 */
package com.cysanix.fd_estate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cysanix.fd_estate.home.activity.CellLastActivity;
import com.cysanix.fd_estate.home.activity.CellOneActivity;
import com.cysanix.fd_estate.home.activity.CellSelectionActivity;
import com.cysanix.fd_estate.home.activity.CellThreeActivity;
import com.cysanix.fd_estate.home.activity.CellTwoActivity;
import com.cysanix.fd_estate.home.activity.EstateActivity;
import com.cysanix.fd_estate.main.bean.LoginConfig;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.activity.MyCellActivity;
import com.cysanix.fd_estate.mine.activity.MyHouseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cells: choosing a village down to a door and applying to live there, the door until and after
 * the property company's approval, searching and the nearest villages, the property company's
 * screen, the person's cells and switching between them, a house's members and removing one.
 */
public class CellsTest extends AppTest {

    /** From estate.json: 王五 owns 2101 in 沣东紫园 (王小明 family, 赵六 tenant there) and waits for approval at 1201 in 沣东翠园. */
    private static final String OWNER = "13800000005", FAMILY = "13800000006", TENANT = "13800000007";
    /** A phone that is no member of any door. */
    private static final String NEWCOMER = "13900002001";
    /**
     * The valid card number used in every application; appending one digit makes it one character
     * too long, and the form rejects it.
     */
    private static final String ID_CARD = "610102199001011234";

    // ---- choosing a door and applying ----

    @Test
    public void choosingADoorAndApplyingLeavesThePersonBoundAndPending() throws Exception {
        // Registering and signing in first puts NEWCOMER's token into the stored config before the
        // screen reads it.
        signedIn(NEWCOMER);
        CellSelectionActivity selection = Robolectric.setupActivity(CellSelectionActivity.class);
        ListView villages = selection.findViewById(R.id.lv_cell);
        // Ten rows is the first page; later tests show the list growing to 12 or 20 only after a
        // swipe at the bottom.
        await(() -> villages.getChildCount() == 10);
        assertEquals("沣东翠园", name(villages, 0));

        // Each choose waits for rest, taps the row, checks which screen was started and builds it
        // from that intent, so every wizard step gets the extras the step before it sent.
        CellOneActivity one = choose(selection, villages, 0, CellOneActivity.class);
        ListView buildings = one.findViewById(R.id.lv_cell_next);
        await(() -> buildings.getChildCount() == 2);
        assertEquals(Arrays.asList("1号楼", "2号楼"), names(buildings));
        CellTwoActivity two = choose(one, buildings, 1, CellTwoActivity.class);
        ListView units = two.findViewById(R.id.lv_cell_next);
        await(() -> units.getChildCount() == 1);
        CellThreeActivity three = choose(two, units, 0, CellThreeActivity.class);
        ListView doors = three.findViewById(R.id.lv_cell_next);
        await(() -> doors.getChildCount() == 10);
        assertEquals("102室", name(doors, 1));
        CellLastActivity last = choose(three, doors, 1, CellLastActivity.class);
        // The title joins the village, building, unit and door names handed down through the
        // "cellName" extra.
        assertEquals("沣东翠园2号楼1单元102室", text(last, R.id.tv_name));

        type(last, R.id.ed_name, "陈七");
        // With rb_two checked the stored member type is "1", while the test that checks no radio
        // button stores "0".
        last.findViewById(R.id.rb_two).performClick();
        type(last, R.id.ed_card, ID_CARD);
        click(last.findViewById(R.id.btn_post));
        await(last::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // A successful submit closes the whole wizard chain, not just the last screen.
        await(() -> selection.isFinishing() && one.isFinishing() && two.isFinishing() && three.isFinishing());

        LoginConfig config = MainUtils.getLoginConfig(last);
        assertEquals("1", config.getCellid());
        assertEquals("沣东翠园", config.getCellname());
        // Door 102 of building 2, unit 1 has the id 1202 in the server data.
        assertEquals("1202", config.getDoorId());
        // While the application is pending, the auth state is empty both in the local config and
        // in a fresh login's answer.
        assertEquals("", config.getAuthState());
        JSONObject member = member("1202", NEWCOMER);
        assertEquals("陈七", member.getString("name"));
        assertEquals("1", member.getString("type"));
        assertEquals(ID_CARD, member.getString("idCard"));
        assertEquals("pending", member.getString("state"));
        // session logs in again, so these values come from what the server has bound to the
        // account, not from the local config.
        JSONObject session = session(NEWCOMER);
        assertEquals("1", session.getString("villageId"));
        assertEquals("1202", session.getString("doorId"));
        assertEquals("", session.getString("authState"));
    }

    @Test
    public void theDoorRefusesAnApplicantUntilThePropertyCompanyApproves() throws Exception {
        // apply posts the application directly with type "2", bypassing the form; the second
        // sign-in then stores the new binding locally.
        apply(signedIn(NEWCOMER).getToken(), "1202", "2");
        signIn(NEWCOMER, "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.iv_lock));
        awaitToast("您的认证正在审核中，请等待物业审核");
        // No opening is recorded while the membership is pending.
        assertTrue(server.openings.isEmpty());

        // Dropping "state" from the member record is how these tests approve an application.
        member("1202", NEWCOMER).remove("state");
        click(main.findViewById(R.id.iv_lock));
        awaitToast("开门成功");
        // Each successful opening appears in server.openings as tel@doorId.
        assertEquals(Collections.singletonList(NEWCOMER + "@1202"), server.openings);
        // Opening the door also refreshes the stored auth state, and type "2" reads as tenant.
        assertEquals("2", MainUtils.getLoginConfig(main).getAuthState());
        assertEquals("租客", MainUtils.getLoginConfig(main).getAuthStateStr());
    }

    @Test
    public void anApplicationNeedsAValidIdCardAndIsMadeOnceADoor() throws Exception {
        signedIn(NEWCOMER);
        CellLastActivity last = lastStep("1202");
        // With the name empty the form stops at the first check, so nothing is sent.
        click(last.findViewById(R.id.btn_post));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(last, R.id.ed_name, "陈七");
        type(last, R.id.ed_card, ID_CARD + "5");
        click(last.findViewById(R.id.btn_post));
        assertEquals("请输入合法的身份证号", ShadowToast.getTextOfLatestToast());
        // Running the queued work before the lookup proves that no request with the invalid card
        // reached the server.
        step();
        assertNull(member("1202", NEWCOMER));

        type(last, R.id.ed_card, ID_CARD);
        click(last.findViewById(R.id.btn_post));
        await(last::isFinishing);
        // No role radio button was clicked, so the default type "0" is sent.
        assertEquals("0", member("1202", NEWCOMER).getString("type"));

        // A second application for the same door and phone is refused by the server, and the form
        // stays open.
        CellLastActivity again = lastStep("1202");
        type(again, R.id.ed_name, "陈七");
        type(again, R.id.ed_card, ID_CARD);
        click(again.findViewById(R.id.btn_post));
        awaitToast("您已提交过该房屋的认证");
        assertFalse(again.isFinishing());
    }

    @Test
    public void anApplicationKeepsTheCellAlreadyChosen() throws Exception {
        // OWNER is already bound to the approved door 2101 in village 2.
        signedIn(OWNER);
        CellLastActivity last = lastStep("1203");
        type(last, R.id.ed_name, "王五");
        type(last, R.id.ed_card, ID_CARD);
        click(last.findViewById(R.id.btn_post));
        await(last::isFinishing);
        assertEquals("pending", member("1203", OWNER).getString("state"));
        // Applying for another door leaves the current cell, door and auth state "0" unchanged,
        // unlike a person with no cell (first test).
        assertEquals("2", MainUtils.getLoginConfig(last).getCellid());
        assertEquals("2101", MainUtils.getLoginConfig(last).getDoorId());
        JSONObject session = session(OWNER);
        assertEquals("2", session.getString("villageId"));
        assertEquals("2101", session.getString("doorId"));
        assertEquals("0", session.getString("authState"));
    }

    // ---- searching, the nearest village, paging ----

    @Test
    public void searchFiltersTheVillagesAndTheNearestOneLeadsOn() throws Exception {
        // Coordinates are written into the stored config before the screen opens, so its
        // nearest-village lookup uses them.
        MainUtils.setLoginConfig(RuntimeEnvironment.getApplication(),
                MainUtils.serialize(signedIn(NEWCOMER).setLatitude(34.301).setLongitude(108.801)));
        CellSelectionActivity selection = Robolectric.setupActivity(CellSelectionActivity.class);
        ListView villages = selection.findViewById(R.id.lv_cell);
        // Both the first page and the nearest-village label must arrive before the search is
        // typed.
        await(() -> villages.getChildCount() == 10 && "沣东紫园".equals(text(selection, R.id.tv_location_cell)));

        type(selection, R.id.ed_cell_search, "紫");
        await(() -> villages.getChildCount() == 1);
        assertEquals("沣东紫园", name(villages, 0));
        // Each new search waits for the previous reload to settle.
        rest(selection);
        // Clearing the search brings back the unfiltered first page of ten.
        type(selection, R.id.ed_cell_search, "");
        await(() -> villages.getChildCount() == 10);

        rest(selection);
        click(selection.findViewById(R.id.tv_location_cell));
        // Tapping the nearest-village label opens the buildings step with that village's name and
        // its id 2 as an int extra.
        Intent open = shadowOf(selection).getNextStartedActivity();
        assertEquals(CellOneActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("沣东紫园", open.getStringExtra("cellName"));
        assertEquals(2, open.getIntExtra("id", -1));
    }

    @Test
    public void aSearchPagesOnThroughTheVillagesThatMatch() throws Exception {
        // Nine villages with ids 21 to 29 and no buildings are added, so the full list of 21 shows
        // 10, then 20 after one swipe.
        for (int i = 1; i <= 9; i++)
            server.data.getJSONArray("villages").add(new JSONObject().fluentPut("id", "" + (20 + i))
                    .fluentPut("name", "新园" + i).fluentPut("buildings", new JSONArray()));
        signedIn(NEWCOMER);
        CellSelectionActivity selection = Robolectric.setupActivity(CellSelectionActivity.class);
        ListView villages = selection.findViewById(R.id.lv_cell);
        await(() -> villages.getChildCount() == 10);
        rest(selection);
        swipeUp(selection.findViewById(R.id.scrollView));
        await(() -> villages.getChildCount() == 20);

        // 沣东翠园, 紫园, 锦园, 花园, 馨园 and 新园1 to 9 have it: a page of ten, then four
        type(selection, R.id.ed_cell_search, "园");
        // The third row is checked as well as the count, because the unfiltered page also has ten
        // rows.
        await(() -> villages.getChildCount() == 10 && "沣东锦园".equals(name(villages, 2)));
        rest(selection);
        swipeUp(selection.findViewById(R.id.scrollView));
        // The next page is appended, so rows 10 to 13 are the four matches left after the first
        // page of ten.
        await(() -> names(villages).size() > 10);
        assertEquals(Arrays.asList("新园6", "新园7", "新园8", "新园9"), names(villages).subList(10, names(villages).size()));
    }

    @Test
    public void villagesAndDoorsLoadTheirNextPageAtTheBottom() throws Exception {
        signedIn(NEWCOMER);
        CellSelectionActivity selection = Robolectric.setupActivity(CellSelectionActivity.class);
        ListView villages = selection.findViewById(R.id.lv_cell);
        await(() -> villages.getChildCount() == 10);
        // With no coordinates in the config, the nearest-village label shows its empty text.
        assertEquals("暂无", text(selection, R.id.tv_location_cell));
        rest(selection);
        swipeUp(selection.findViewById(R.id.scrollView));
        // There are twelve villages, so the second page adds two rows.
        await(() -> villages.getChildCount() == 12);
        // A set of names the same size as the row count shows that no row was loaded twice.
        assertEquals(12, new HashSet<>(names(villages)).size());
        assertEquals("斗门小区", name(villages, 11));

        // The doors step is opened directly with unit id 121, as the units step would pass it.
        CellThreeActivity three = Robolectric.buildActivity(CellThreeActivity.class, new Intent()
                .putExtra("cellName", "沣东翠园2号楼1单元").putExtra("id", 121)).setup().get();
        ListView doors = three.findViewById(R.id.lv_cell_next);
        await(() -> doors.getChildCount() == 10);
        rest(three);
        swipeUp(three.findViewById(R.id.scrollView));
        await(() -> doors.getChildCount() == 12);
        assertEquals(12, new HashSet<>(names(doors)).size());
        assertEquals("602室", name(doors, 11));
        // a refresh after the last page lets the next page come again
        pull(three.findViewById(R.id.ptr));
        // A pull-to-refresh goes back to the first page of ten.
        await(() -> doors.getChildCount() == 10);
        rest(three);
        swipeUp(three.findViewById(R.id.scrollView));
        // Another swipe loads the second page again, so the refresh reset the paging state.
        await(() -> doors.getChildCount() == 12);
    }

    @Test
    public void aNextPageThatFailedComesAtTheNextBottom() throws Exception {
        // 沣东雅苑 gets eleven buildings, its 1号楼 eleven units
        JSONObject village = server.data.getJSONArray("villages").getJSONObject(2);
        JSONObject building = village.getJSONArray("buildings").getJSONObject(0);
        // i runs from 2 to 11, adding ten buildings (3102 to 3111) and ten units (31102 to 31111),
        // so each list holds eleven with the existing one.
        for (int i = 2; i <= 11; i++) {
            village.getJSONArray("buildings").add(new JSONObject().fluentPut("id", "" + (3100 + i))
                    .fluentPut("name", i + "号楼").fluentPut("units", new JSONArray()));
            building.getJSONArray("units").add(new JSONObject().fluentPut("id", "" + (31100 + i))
                    .fluentPut("name", i + "单元").fluentPut("doors", new JSONArray()));
        }
        signedIn(NEWCOMER);
        // Twelve villages, eleven buildings and eleven units: in each case one page of ten and
        // then a short page.
        nextPageAfterAFailure(Robolectric.setupActivity(CellSelectionActivity.class), R.id.lv_cell, 12);
        nextPageAfterAFailure(Robolectric.buildActivity(CellOneActivity.class, new Intent()
                .putExtra("cellName", "沣东雅苑").putExtra("id", 3)).setup().get(), R.id.lv_cell_next, 11);
        nextPageAfterAFailure(Robolectric.buildActivity(CellTwoActivity.class, new Intent()
                .putExtra("cellName", "沣东雅苑1号楼").putExtra("id", 31)).setup().get(), R.id.lv_cell_next, 11);
    }

    // ---- the property company ----

    @Test
    public void propertyCompanyScreenShowsTheCompanyAndCallsIt() throws Exception {
        signedIn(OWNER);
        EstateActivity estate = Robolectric.setupActivity(EstateActivity.class);
        // The company fields load asynchronously, so the name is awaited before the other fields
        // are read.
        await(() -> "紫园物业管理有限公司".equals(text(estate, R.id.tv_estate_name)));
        assertEquals("029-88887777", text(estate, R.id.tv_tel));
        assertEquals("沣东新城征和四路2号紫园会所", text(estate, R.id.tv_location));
        assertEquals("周一至周六 09:00-18:00", text(estate, R.id.tv_time));
        assertTrue(text(estate, R.id.tv_content).startsWith("负责紫园"));

        click(estate.findViewById(R.id.btn_tel));
        // The call button asks for CALL_PHONE; granting it lets the screen start the call.
        answerPermission(estate, PackageManager.PERMISSION_GRANTED);
        // started skips the intents Robolectric records for permission requests.
        Intent call = started(estate);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:029-88887777", call.getDataString());
    }

    @Test
    public void propertyCompanyScreenWithoutACompanyAndWithTheCallRefused() throws Exception {
        // The newcomer applies as owner to door 12101 and signs in again to be bound to it; the
        // server has no property company there and answers with an empty data message.
        apply(signedIn(NEWCOMER).getToken(), "12101", "0");
        signIn(NEWCOMER, "secret1");
        EstateActivity estate = Robolectric.setupActivity(EstateActivity.class);
        awaitToast("data为空，请联系管理员");
        assertEquals("", text(estate, R.id.tv_estate_name));

        click(estate.findViewById(R.id.btn_tel));
        // When the permission is refused, the screen shows a toast and opens the app's settings
        // page instead of calling.
        answerPermission(estate, PackageManager.PERMISSION_DENIED);
        assertEquals("请先开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(estate).getAction());
    }

    // ---- my cells ----

    @Test
    public void myCellsListTheHousesWithTheirStateAndOpenAnApprovedOne() throws Exception {
        signedIn(OWNER);
        MyCellActivity cells = Robolectric.setupActivity(MyCellActivity.class);
        ListView list = cells.findViewById(R.id.lv_cell);
        // OWNER has a pending application at 1201 and the approved door 2101.
        await(() -> list.getChildCount() == 2);
        View pending = list.getChildAt(0), approved = list.getChildAt(1);
        assertEquals("沣东翠园", text(pending, R.id.tv_cell_name));
        assertEquals("2号楼1单元101室", text(pending, R.id.tv_cell_detail));
        assertEquals("待审核", text(pending, R.id.tv_num));
        // A pending row's radio button is hidden, so it cannot be checked.
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.radio).getVisibility());
        assertEquals("沣东紫园", text(approved, R.id.tv_cell_name));
        assertEquals("业主", text(approved, R.id.tv_status));
        assertEquals("3人", text(approved, R.id.tv_num));
        // The approved row is checked because it is the current cell.
        assertTrue(((CompoundButton) approved.findViewById(R.id.radio)).isChecked());

        tap(list, 1);
        Intent house = shadowOf(cells).getNextStartedActivity();
        assertEquals(MyHouseActivity.class.getName(), house.getComponent().getClassName());
        assertEquals("0", house.getStringExtra("type"));
        // 4 is OWNER's membership id at 2101, the same id that remove sends later as the remover's
        // id.
        assertEquals(4, house.getIntExtra("id", -1));
        assertEquals("沣东紫园1号楼1单元101室", house.getStringExtra("name"));
        assertEquals("2101", house.getStringExtra("doorId"));
        // Tapping the pending row only shows a toast and starts nothing.
        tap(list, 0);
        assertEquals("待审核的小区无法查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cells).getNextStartedActivity());
    }

    @Test
    public void switchingTheCurrentCellRebindsTheAccountAndTellsTheHomeTab() throws Exception {
        signedIn(OWNER);
        MyCellActivity cells = Robolectric.setupActivity(MyCellActivity.class);
        ListView list = cells.findViewById(R.id.lv_cell);
        await(() -> list.getChildCount() == 2);

        // A long press on the row, then confirming the dialog, switches the cell even to the
        // pending door.
        longPress(list, 0);
        confirm("确定切换到该小区？");
        awaitToast("切换成功");
        LoginConfig config = MainUtils.getLoginConfig(cells);
        assertEquals("1", config.getCellid());
        assertEquals("沣东翠园", config.getCellname());
        assertEquals("1201", config.getDoorId());
        List<String> actions = new ArrayList<>();
        // Collects the actions of every broadcast the application sent, to find the one for the
        // home tab.
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            actions.add(broadcast.getAction());
        assertTrue(actions.contains("com.qiao.cellDefault"));
        JSONObject session = session(OWNER);
        assertEquals("1", session.getString("villageId"));
        assertEquals("1201", session.getString("doorId"));
        // The auth state is empty because 1201 is still pending.
        assertEquals("", session.getString("authState"));
    }

    @Test
    public void checkingAnApprovedHouseSwitchesToItsDoorAndOnlyToThePersonsOwn() throws Exception {
        String token = signedIn(FAMILY).getToken();
        // FAMILY gets a second, approved membership: door 3101 in village 3, with type "2".
        apply(token, "3101", "2");
        member("3101", FAMILY).remove("state");
        MyCellActivity cells = Robolectric.setupActivity(MyCellActivity.class);
        ListView list = cells.findViewById(R.id.lv_cell);
        await(() -> list.getChildCount() == 2);
        assertEquals("沣东雅苑", text(list.getChildAt(1), R.id.tv_cell_name));
        assertEquals("1人", text(list.getChildAt(1), R.id.tv_num));

        // Clicking the radio button switches straight away, with no dialog.
        list.getChildAt(1).findViewById(R.id.radio).performClick();
        awaitToast("切换成功");
        assertEquals("3", MainUtils.getLoginConfig(cells).getCellid());
        assertEquals("3101", MainUtils.getLoginConfig(cells).getDoorId());
        // A switch request for door 1101, which FAMILY does not belong to, is refused with g 0,
        // and the binding checked next stays on 3101.
        JSONObject refused = post(PostJsonUtils.jsonToStr(2, 10010, "EQ_tel", FAMILY, "EQ_token", token, "EQ_doorId", "1101"));
        assertEquals(0, refused.getIntValue("g"));
        assertEquals("您不是该小区的住户", refused.getString("a"));
        JSONObject session = session(FAMILY);
        assertEquals("3", session.getString("villageId"));
        assertEquals("3101", session.getString("doorId"));
        // The auth state "2" is the type FAMILY applied with.
        assertEquals("2", session.getString("authState"));
    }

    @Test
    public void scrollingMyCellsKeepsTheCheckedHouseAndSwitchesNothing() throws Exception {
        String token = signedIn(OWNER).getToken();
        // Eleven more applications (1202 to 1212) plus 1201 and 2101 make thirteen rows, more than
        // fit on screen.
        for (int door = 1202; door <= 1212; door++)
            apply(token, "" + door, "0");
        MyCellActivity cells = Robolectric.setupActivity(MyCellActivity.class);
        ListView list = cells.findViewById(R.id.lv_cell);
        // getCount counts the adapter's items; the child count only covers the rows laid out.
        await(() -> list.getCount() == 13 && list.getChildCount() > 0);
        rest(cells);

        // Scrolling recycles rows; rebinding a row's radio button must not open the switch dialog
        // or change the cell.
        swipeUp(list);
        swipe(list, 10, 2000);
        swipeUp(list);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("2", MainUtils.getLoginConfig(cells).getCellid());
        // Of the visible rows, only adapter position 12, the approved 2101, is checked, whichever
        // rows are on screen.
        for (int i = 0; i < list.getChildCount(); i++)
            assertEquals(list.getFirstVisiblePosition() + i == 12, ((CompoundButton) list.getChildAt(i).findViewById(R.id.radio)).isChecked());
    }

    // ---- my house ----

    @Test
    public void theOwnerSeesTheHousesPeopleAndRemovesOne() throws Exception {
        signedIn(OWNER);
        // Type "0" opens the house as its owner, so each member row offers removal.
        MyHouseActivity house = house("0");
        ListView people = house.findViewById(R.id.lv_house);
        await(() -> people.getChildCount() == 3);
        assertEquals("沣东紫园1号楼1单元101室", text(house, R.id.tv_cell));
        View tenant = people.getChildAt(2);
        assertEquals("赵六", text(tenant, R.id.tv_name));
        assertEquals(TENANT, text(tenant, R.id.tv_tel));
        assertEquals("租客", text(tenant, R.id.tv_type));
        assertEquals(View.VISIBLE, tenant.findViewById(R.id.tv_remove).getVisibility());

        rest(house);
        // Removing asks for confirmation, then the list reloads without the tenant and the member
        // is gone from the server data.
        click(tenant.findViewById(R.id.tv_remove));
        confirm("确定移除该家属吗？");
        await(() -> people.getChildCount() == 2);
        assertEquals(Arrays.asList("王五", "王小明"), Arrays.asList(text(people.getChildAt(0), R.id.tv_name), text(people.getChildAt(1), R.id.tv_name)));
        assertNull(member("2101", TENANT));
    }

    @Test
    public void onlyTheOwnerRemovesAndTheRemovedPersonLosesTheCell() throws Exception {
        String family = signedIn(FAMILY).getToken();
        // Type "1" opens the house as family, and the remove action is hidden.
        MyHouseActivity house = house("1");
        ListView people = house.findViewById(R.id.lv_house);
        await(() -> people.getChildCount() == 3);
        assertEquals(View.GONE, people.getChildAt(2).findViewById(R.id.tv_remove).getVisibility());
        // Sent directly with FAMILY's membership id 5 and the tenant's id 6, the removal is still
        // refused by the server.
        JSONObject refused = remove(FAMILY, family, "5", "6");
        assertEquals(0, refused.getIntValue("g"));
        assertEquals("只有业主可以移除住户", refused.getString("a"));

        // Signing the tenant in first gives it a session bound to 2101.
        assertEquals("2101", signedIn(TENANT).getDoorId());
        String owner = signedIn(OWNER).getToken();
        // With the owner's membership id 4 the removal succeeds, and the tenant's next login is
        // bound to village "0".
        assertEquals(1, remove(OWNER, owner, "4", "6").getIntValue("g"));
        assertEquals("0", session(TENANT).getString("villageId"));
        // Even with a fresh token, the tenant's page request for 2101 is refused.
        JSONObject outsider = post(PostJsonUtils.jsonPageToStr(4, 20007, 1, 20, "EQ_tel", TENANT,
                "EQ_token", signIn(TENANT, "secret1").getToken(), "EQ_doorId", "2101"));
        assertEquals("您不是该房屋的认证住户", outsider.getString("a"));
    }

    // ---- the person and the stand-in ----

    /** Registers the person and signs in, as the login screen keeps it. */
    private LoginConfig signedIn(String tel) throws Exception {
        // Every test uses the same password, which session and signIn rely on.
        register(tel, "secret1");
        return signIn(tel, "secret1");
    }

    /** A new login's answer: the cell the stand-in has the account bound to. */
    private JSONObject session(String tel) throws Exception {
        // Posts a fresh login for the phone and returns its "data" object, which holds the
        // village, door and auth state bound on the server.
        return post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", tel, "EQ_password", "secret1", "EQ_registerid", "test"))
                .getJSONObject("data");
    }

    /** The application as CellLastActivity sends it. */
    private void apply(String token, String doorId, String type) throws Exception {
        // The phone comes from the stored config, so the token passed in must belong to whoever
        // signed in last.
        String tel = MainUtils.getLoginConfig(RuntimeEnvironment.getApplication()).getTel();
        JSONObject answer = post(PostJsonUtils.jsonPageToStr(1, 20005, 1, 10, "EQ_tel", tel, "EQ_token", token,
                "EQ_name", "申请人", "EQ_doorId", doorId, "EQ_type", type, "EQ_idCard", ID_CARD));
        // Fails the test at once if the server refuses the application being set up.
        assertEquals(1, answer.getIntValue("g"));
    }

    /** The removal as MyHouseActivity sends it: the remover's membership id and the member's id. */
    private static JSONObject remove(String tel, String token, String mine, String who) throws Exception {
        // mine is the remover's membership id, not a door number; who is the id of the member to
        // remove.
        return post(PostJsonUtils.jsonToStr(3, 20008, "EQ_tel", tel, "EQ_token", token, "EQ_doorId", mine, "EQ_id", who));
    }

    /** The member record of the phone at the door in the stand-in's data, or null. */
    private JSONObject member(String doorId, String tel) {
        // Walks every village, building, unit and door; at the first door whose id matches,
        // returns the first member with that phone, or null.
        for (Object village : server.data.getJSONArray("villages"))
            for (Object building : ((JSONObject) village).getJSONArray("buildings"))
                for (Object unit : ((JSONObject) building).getJSONArray("units"))
                    for (Object door : ((JSONObject) unit).getJSONArray("doors"))
                        if (doorId.equals(((JSONObject) door).getString("id")))
                            for (Object member : ((JSONObject) door).getJSONArray("members"))
                                if (tel.equals(((JSONObject) member).getString("tel")))
                                    return (JSONObject) member;
        return null;
    }

    // ---- the screens ----

    /** The last step of the wizard for a door of 沣东翠园 2号楼 1单元, as CellThreeActivity opens it. */
    private static CellLastActivity lastStep(String doorId) {
        // The door id goes in as an int "id" extra, the same way the other steps receive ids.
        return Robolectric.buildActivity(CellLastActivity.class, new Intent()
                .putExtra("cellName", "沣东翠园2号楼1单元").putExtra("id", Integer.parseInt(doorId))).setup().get();
    }

    /** 2101's members, as MyCellActivity opens it for a person of the role type. */
    private static MyHouseActivity house(String type) {
        // 4 is OWNER's membership id at 2101, as the my-cells screen passes it.
        return Robolectric.buildActivity(MyHouseActivity.class, new Intent().putExtra("type", type).putExtra("id", 4)
                .putExtra("name", "沣东紫园1号楼1单元101室").putExtra("doorId", "2101")).setup().get();
    }

    /** Taps the row once the screen is at rest, and sets up the screen it opens. */
    private static <T extends Activity> T choose(Activity screen, ListView list, int position, Class<T> next) throws Exception {
        // Waiting for rest first means the rows are in place and no refresh is still running when
        // the tap lands.
        rest(screen);
        tap(list, position);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), open.getComponent().getClassName());
        // Building the next screen from the started intent carries over all of its extras.
        return Robolectric.buildActivity(next, open).setup().get();
    }

    private static void tap(ListView list, int position) {
        // performItemClick calls the list's item-click listener without touch events; step then
        // runs whatever the click posted.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        step();
    }

    /** A finger held on the row until the long press is taken. */
    private static void longPress(ListView list, int position) {
        View row = list.getChildAt(position);
        // The touch lands at the row's centre, in the list's coordinates, because getTop is
        // relative to the list.
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down for sixty steps before ACTION_UP is sent, so the long-press
        // callback can fire first.
        for (int i = 0; i < 60; i++)
            step();
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        step();
    }

    /** The person answers the screen's request for the phone permission. */
    private static void answerPermission(Activity activity, int result) {
        // Fails unless the last request was exactly CALL_PHONE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        // Only a granted answer is recorded on the application, so the screen's later permission
        // check passes; a refusal leaves it ungranted.
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Robolectric does not answer permission requests, so the result is passed to the activity
        // by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        step();
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests show up as started activities with this action and are skipped; the
        // result is null when nothing else was started.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()))
            intent = shadowOf(activity).getNextStartedActivity();
        return intent;
    }

    /** Once the screen's first page is in, the next one fails with the network gone, and comes at the next bottom. */
    private void nextPageAfterAFailure(Activity screen, int listId, int all) throws Exception {
        ListView list = screen.findViewById(listId);
        // Ten rows means the first page has loaded.
        await(() -> list.getChildCount() == 10);
        rest(screen);
        swipeUpAfterAFailure(screen.findViewById(R.id.scrollView), list);
        // A footer count of zero shows that the loading footer was taken away after the last page.
        await(() -> list.getChildCount() == all && list.getFooterViewsCount() == 0);
        // No row appears twice after the retried page.
        assertEquals(all, new HashSet<>(names(list)).size());
    }

    /** Waits until the screen's pull-to-refresh, once its list came, is at rest, so another screen may be set up. */
    private static void rest(Activity activity) throws Exception {
        final PtrFrameLayout ptr = activity.findViewById(R.id.ptr);
        // A content view back at top 0 means the refresh header has finished retracting.
        await(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == 0);
        // Twenty more steps let any work posted by the refresh run before the caller acts.
        for (int i = 0; i < 20; i++)
            step();
    }

    private static String name(ListView list, int position) {
        // The row's name is read from the item view at that child position, so only rows on screen
        // can be read.
        return text(list.getChildAt(position), R.id.tv_cell_name);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).findViewById(R.id.tv_cell_name) != null)
                names.add(name(list, i));
        return names;
    }
}
