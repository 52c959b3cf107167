/*
 * Robolectric tests that drive the profile, settings, messages, points and my-publications
 * screens, then check both what the screens show and what the `server` object stores afterwards.
 * Each test makes its accounts and data by posting JSON built with PostJsonUtils. It signs a
 * person in through signedIn, which leaves that person in the tel and token fields, opens a screen
 * and waits with await or awaitToast for asynchronous answers. The helpers build screens by
 * clicking the row that opens them and replaying the started intent. refreshWhileTheNextPageIsHeld
 * routes one page request through a loopback relay so that request is answered only after a
 * refresh.
 */
package com.cysanix.fd_estate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cysanix.fd_estate.main.fragment.MineFragment;
import com.cysanix.fd_estate.main.utils.MainUtils;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.main.widget.CountDownTextView;
import com.cysanix.fd_estate.mine.PublishCommentsFragment;
import com.cysanix.fd_estate.mine.PublishPostsFragment;
import com.cysanix.fd_estate.mine.activity.MineIntegralActivity;
import com.cysanix.fd_estate.mine.activity.MineMessageActivity;
import com.cysanix.fd_estate.mine.activity.MinePubLishActivity;
import com.cysanix.fd_estate.mine.activity.ModifyPasswdActivity;
import com.cysanix.fd_estate.mine.activity.ModifyPhoneActivity;
import com.cysanix.fd_estate.mine.activity.PersonActivity;
import com.cysanix.fd_estate.mine.activity.SettingActivity;
import com.cysanix.fd_estate.mine.widget.wheelview.WheelView;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The person's own screens: the profile, the settings with the password and phone changes, the
 * messages, the points, and the person's posts and comments.
 */
public class MineTest extends AppTest {

    /**
     * Base of the headPic URL that the upload is expected to produce. The header test strips this
     * prefix to get the path under which server.files keeps the uploaded bytes.
     */
    private static final String HOST = "https://api.estate.example";

    /**
     * Phone and token of the person signedIn handled last. profile, login, myRows and the comment
     * query read them, so they must be set before those helpers run.
     */
    private String tel, token;
    /** The phone of each account made here, by its token. */
    private final Map<String, String> telOf = new HashMap<>();
    /**
     * The main screen built by mineTab. person(mine) and the posts test read the intents it
     * started, so it is only meaningful after mineTab.
     */
    private MainActivity main;

    // ---- the profile ----

    @Test
    public void nicknameIsSavedAndTheMineTabFollows() throws Exception {
        // mineTab signs in 13900002001, and the nickname awaited below ends in that phone's last
        // four digits.
        View mine = mineTab("13900002001");
        // The profile is opened from the mine tab so that the tab's own nickname can be checked at
        // the end.
        PersonActivity person = person(mine);
        await(() -> "用户2001".equals(text(person, R.id.tv_nick)));
        assertEquals("个人信息", text(person, R.id.tv_title));
        assertEquals("13900002001", text(person, R.id.tv_tel));

        // Tapping the nickname row opens an AlertDialog whose single EditText is prefilled with
        // the current nickname.
        click(person.findViewById(R.id.rl_nick));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText nick = find(dialog.getWindow().getDecorView(), EditText.class);
        assertEquals("用户2001", nick.getText().toString());
        // Spaces around the name are typed on purpose: the value stored and shown below is the
        // trimmed one.
        nick.setText(" 老王 ");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitToast("修改成功");
        assertEquals("老王", text(person, R.id.tv_nick));
        // profile() reads the server's copy, which proves the change was sent and not only shown.
        assertEquals("老王", profile().getString("nickName"));
        // The mine tab, a different screen, shows the new nickname without being reopened.
        assertEquals("老王", text(mine, R.id.tv_nick));
    }

    @Test
    public void sexIsSaved() throws Exception {
        PersonActivity person = person();
        await(() -> "13900002002".equals(text(person, R.id.tv_tel)));
        // A new account has no sex set, so the row text is empty.
        assertEquals("", text(person, R.id.tv_sex));
        click(person.findViewById(R.id.rl_sex));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView sexes = dialog.getListView();
        // The sex dialog offers three choices. Position 1 is expected to be stored as "1" and
        // shown with its label.
        assertEquals(3, sexes.getCount());
        // performItemClick needs a row view, so one is built from the adapter for position 1
        // rather than read from the drawn children.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        awaitToast("修改成功");
        assertEquals("男", text(person, R.id.tv_sex));
        assertEquals("1", profile().getString("sex"));
        // A second PersonActivity loads the profile again, showing the value came back from the
        // server and not from the first screen's state.
        PersonActivity again = Robolectric.setupActivity(PersonActivity.class);
        await(() -> "男".equals(text(again, R.id.tv_sex)));
    }

    @Test
    public void birthdayIsSavedAsTheWheelsShowIt() throws Exception {
        PersonActivity person = person();
        await(() -> "13900002002".equals(text(person, R.id.tv_tel)));
        click(person.findViewById(R.id.rl_birthday));
        // The dialog holds three WheelViews. As the assertions expect it, year item 70 (100 - 30)
        // maps to the current year minus 30. Month item 4 maps to month 5 and day item 19 to day
        // 20, since both count from zero. With current year Y the text is (Y-30)-5-20.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wv_year)).setCurrentItem(100 - 30);
        ((WheelView) dialog.findViewById(R.id.wv_month)).setCurrentItem(4);
        ((WheelView) dialog.findViewById(R.id.wv_day)).setCurrentItem(19);
        click(dialog.findViewById(R.id.tv_wheel_date_sure));
        // The confirm button closes the dialog at once, before the server's answer brings the
        // toast.
        assertFalse(dialog.isShowing());
        awaitToast("修改成功");
        // Built from the clock at run time so the expectation follows the year. Month and day
        // carry no leading zeros.
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 30) + "-5-20";
        assertEquals(birthday, text(person, R.id.tv_birthday));
        assertEquals(birthday, profile().getString("birthday"));
    }

    @Test
    public void headerPictureIsUploadedAndSavedAndTheMineTabFollows() throws Exception {
        // A new account on the mine tab shows the bundled header image before any upload.
        View mine = mineTab("13900002003");
        ImageView header = mine.findViewById(R.id.iv_center_user);
        assertEquals(R.mipmap.header, resId(header));
        PersonActivity person = person(mine);
        // The header row starts the picker for a result. The test answers that request itself
        // instead of running the picker.
        click(person.findViewById(R.id.rl_header));
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), pick.intent.getComponent().getClassName());

        // the person picks one picture in the picker
        File picture = new File(person.getCacheDir(), "face.png");
        // A few arbitrary bytes are enough: the check is that the same bytes reach the server, not
        // that they form an image.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picture.toPath(), bytes);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(picture.getPath()));
        // Answers the picker request with one ImageMedia in Boxing.EXTRA_RESULT, which is what
        // starts the upload and then the profile update.
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, picked));
        awaitToast("修改成功");

        String headPic = profile().getString("headPic");
        // The URL must lie under HOST + "/upload/" and end with "-face.png", the picked file's
        // name after a prefix.
        assertTrue(headPic, headPic.startsWith(HOST + "/upload/") && headPic.endsWith("-face.png"));
        // The URL path after HOST is the key under which server.files holds the upload. Its bytes
        // must equal those written above.
        assertArrayEquals(bytes, server.files.get(headPic.substring(HOST.length())));
        // Scans every broadcast sent so far and keeps the last one with action "header". Its "img"
        // extra must be the new URL.
        Intent told = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("header".equals(sent.getAction()))
                told = sent;
        assertEquals(headPic, told.getStringExtra("img"));
        // the picture is being loaded on both screens (the placeholder stands in while it comes)
        assertEquals(R.drawable.img_placeholder, resId(person.findViewById(R.id.iv_header)));
        assertEquals(R.drawable.img_placeholder, resId(header));
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        PersonActivity person = person();
        await(() -> "用户2002".equals(text(person, R.id.tv_nick)));
        click(person.findViewById(R.id.rl_nick));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only spaces are typed. After trimming this is empty, so a prompt toast is expected and
        // nothing is sent.
        find(dialog.getWindow().getDecorView(), EditText.class).setText("  ");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        awaitToast("请输入昵称");
        // The server still has the old nickname, so no request went out.
        assertEquals("用户2002", profile().getString("nickName"));
        assertEquals("用户2002", text(person, R.id.tv_nick));
    }

    // ---- the settings: password and phone ----

    @Test
    public void settingRowsOpenThePasswordAndThePhoneChange() throws Exception {
        signedIn("13900002010");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("设置", text(setting, R.id.tv_title));
        // Each settings row starts its own screen. getNextStartedActivity consumes the intent, so
        // the two checks read two different intents.
        click(setting.findViewById(R.id.rl_modify_passwd));
        assertEquals(ModifyPasswdActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        click(setting.findViewById(R.id.rl_modify_phone));
        assertEquals(ModifyPhoneActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // The back arrow finishes the settings screen.
        click(setting.findViewById(R.id.iv_back));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void passwordChangeWantsTheOldPasswordAndTheNewOneLogsIn() throws Exception {
        signedIn("13900002011");
        ModifyPasswdActivity screen = fromSettings(ModifyPasswdActivity.class, R.id.rl_modify_passwd);
        assertEquals("修改密码", text(screen, R.id.tv_title));
        // A wrong old password with a matching new pair reaches the server, which refuses it, and
        // the screen stays open.
        type(screen, R.id.ed_passwd, "wrong1");
        type(screen, R.id.ed_passwd_new, "secret2");
        type(screen, R.id.ed_passwd_ok, "secret2");
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("旧密码错误");
        assertFalse(screen.isFinishing());

        // Only the old password is corrected; the two new fields keep their text.
        type(screen, R.id.ed_passwd, "secret1");
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        // The app's stored login config is updated to the new password as well.
        assertEquals("secret2", MainUtils.getLoginConfig(screen).getPassword());
        // Logging in straight to the server: "g" is 0 with the old password and 1 with the new
        // one.
        assertEquals(0, login("secret1").getIntValue("g"));
        assertEquals(1, login("secret2").getIntValue("g"));
    }

    @Test
    public void passwordFormChecksItsFieldsBeforeSending() throws Exception {
        signedIn("13900002012");
        ModifyPasswdActivity screen = fromSettings(ModifyPasswdActivity.class, R.id.rl_modify_passwd);
        // Each tap shows the toast for the first field still wrong, in the order old, new and
        // confirmation, and finally the mismatch of the two new ones.
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("请输入旧密码");
        type(screen, R.id.ed_passwd, "secret1");
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("请输入新密码");
        type(screen, R.id.ed_passwd_new, "secret2");
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("请确定密码");
        type(screen, R.id.ed_passwd_ok, "secret3");
        click(screen.findViewById(R.id.btn_modify));
        awaitToast("俩次密码输入不一致");
        // step lets any pending work run before the check that the screen stayed open.
        step();
        assertFalse(screen.isFinishing());
        // The old password still logs in, so none of the refused attempts sent a change.
        assertEquals(1, login("secret1").getIntValue("g"));
    }

    @Test
    public void phoneChangeSendsACodeToThePersonsPhoneAndCountsDown() throws Exception {
        signedIn("13900002013");
        ModifyPhoneActivity screen = fromSettings(ModifyPhoneActivity.class, R.id.rl_modify_phone);
        CountDownTextView code = screen.findViewById(R.id.tv_code);
        // Tapping the code view asks the server for a code. server.code(phone, "change") becomes
        // non-null once that request arrives for the signed-in phone.
        click(code);
        await(() -> server.code("13900002013", "change") != null);
        // Right after the request the countdown reads 60s and the view is disabled, so it cannot
        // be tapped again.
        assertEquals("60s", code.getText().toString());
        assertFalse(code.isEnabled());
        // The dialog shown while the request ran is gone once the answer is handled.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- messages and points ----

    @Test
    public void messagesShowTheRepliesToMyCommentsPageByPage() throws Exception {
        // messages() makes 11 replies from 13900002021 to one comment of 13900002020. That is one
        // more than the first page holds.
        MineMessageActivity screen = messages("13900002020", "13900002021", 11);
        assertEquals("我的消息", text(screen, R.id.tv_title));
        ListView list = screen.findViewById(R.id.lv_message);
        // The first page holds 10 rows, newest first, so row 0 is reply 11.
        await(() -> list.getChildCount() > 0 && list.getCount() == 10);
        assertEquals("评论回复", text(list.getChildAt(0), R.id.tv_message_title));
        String newest = text(list.getChildAt(0), R.id.tv_message_content);
        assertTrue(newest, newest.startsWith("用户2021") && newest.endsWith("回复11"));
        // Times are shown as year-month-day hours:minutes:seconds.
        assertTrue(text(list.getChildAt(0), R.id.tv_message_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Selecting the last loaded row reaches the end and asks for page 2, which holds the one
        // remaining reply. Once it is in, the loading footer is removed because no pages remain.
        list.setSelection(9);
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);
        list.setSelection(10);
        // The oldest reply, number 1, ends the list.
        await(() -> String.valueOf(text(list.getChildAt(list.getChildCount() - 1), R.id.tv_message_content)).endsWith("回复1"));
    }

    @Test
    public void aRefreshBeforeTheNextPageOfMessagesCameKeepsEachMessageOnce() throws Exception {
        // 21 replies give pages of 10, 10 and 1.
        MineMessageActivity screen = messages("13900002022", "13900002023", 21);
        ListView list = screen.findViewById(R.id.lv_message);
        PtrFrameLayout ptr = screen.findViewById(R.id.ptr);

        // If the held page 2 were appended after the refresh had reloaded page 1, rows would
        // repeat and the count would pass 21.
        assertEquals(21, refreshWhileTheNextPageIsHeld(list, () -> {
            pull(ptr);
            return null;
        }));
        // The last row is the oldest reply, so the order held as well.
        assertTrue(text(row(list, 20), R.id.tv_message_content).endsWith("回复1"));
    }

    @Test
    public void pointsShowTheTotalAndTheHistoryPageByPage() throws Exception {
        signedIn("13900002030");
        // Each post is expected to earn 5 points. 11 posts give a total of 55 and 11 history rows,
        // one more than the first page of 10.
        for (int i = 1; i <= 11; i++)
            publish(token, "帖子" + i);

        MineIntegralActivity screen = Robolectric.setupActivity(MineIntegralActivity.class);
        assertEquals("我的积分", text(screen, R.id.tv_title));
        ListView list = screen.findViewById(R.id.lv_integral);
        // Waits until the total reads 55 and the first 10 rows are drawn.
        await(() -> "55".equals(text(screen, R.id.tv_mine_integral)) && list.getChildCount() == 10);
        assertEquals("发布帖子", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("5", text(list.getChildAt(0), R.id.tv_integral));
        assertEquals("获", text(list.getChildAt(0), R.id.tv_types));
        assertTrue(text(list.getChildAt(0), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // This list sits in a scroll view, so the next page is asked for by swiping that view up
        // rather than by selecting the list's last row.
        swipeUp(screen.findViewById(R.id.scrollView));
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);
        // Row 10 is off screen, so it is built from the adapter to check that it is worth 5 as
        // well.
        assertEquals("5", text(list.getAdapter().getView(10, null, list), R.id.tv_integral));
    }

    @Test
    public void aPageOfPointsThatFailedIsAskedForAgain() throws Exception {
        signedIn("13900002031");
        for (int i = 1; i <= 11; i++)
            publish(token, "帖子" + i);
        MineIntegralActivity screen = Robolectric.setupActivity(MineIntegralActivity.class);
        ListView list = screen.findViewById(R.id.lv_integral);
        await(() -> list.getChildCount() == 10);

        // After the helper's swipe, the list must still reach all 11 rows with no footer left.
        swipeUpAfterAFailure(screen.findViewById(R.id.scrollView), list);
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);
    }

    // ---- my posts and comments ----

    @Test
    public void myPostsAreListedAndDeletingOneTakesItAwayEverywhere() throws Exception {
        // The neighbour's account is made first. token() leaves the app's login alone, so the
        // later mineTab sign-in decides whose screens are shown.
        String neighbour = token("13900002041");
        String mineToken = token("13900002040");
        publish(mineToken, "我的第一帖");
        // publish returns the new post's id, kept to check the detail intent below.
        int second = publish(mineToken, "我的第二帖");
        publish(neighbour, "邻居的帖子");

        View mine = mineTab("13900002040");
        // The mine tab counts 2 posts: the neighbour's post is not included.
        await(() -> "2".equals(text(mine, R.id.tv_action)));
        click(mine.findViewById(R.id.ll_action));
        // The tap started MinePubLishActivity from main, and replaying that intent builds the
        // screen as the app would.
        MinePubLishActivity screen = Robolectric.buildActivity(MinePubLishActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("我的发布", text(screen, R.id.tv_title));
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("发布的帖子", tabs.getTabAt(0).getText().toString());
        assertEquals("发布的评论", tabs.getTabAt(1).getText().toString());
        // The tab strip is the TabLayout's first child. Its second tab view must have weight 1 and
        // a start margin of 30dp in pixels, for example 45 at density 1.5.
        LinearLayout.LayoutParams tab = (LinearLayout.LayoutParams) ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).getLayoutParams();
        assertEquals(1f, tab.weight, 0f);
        assertEquals(Math.round(30 * screen.getResources().getDisplayMetrics().density), tab.getMarginStart());

        ListView posts = page(screen, PublishPostsFragment.class).findViewById(R.id.lv_publish);
        // Only two rows are drawn: the neighbour's post stays out of the list.
        await(() -> posts.getChildCount() == 2);
        View row = posts.getChildAt(0);
        assertEquals("我的第二帖", text(row, R.id.tv_content));
        // A post made moments ago shows a relative time text rather than a date.
        assertEquals("刚刚", text(row, R.id.tv_time));
        assertEquals("赞 0", text(row, R.id.tv_like));
        assertEquals("评论 0", text(row, R.id.tv_comment));
        assertEquals("我的第一帖", text(posts.getChildAt(1), R.id.tv_content));

        // Tapping the newest post opens the neighbour detail with flag 10001 and that post's id.
        posts.performItemClick(row, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NeignbourDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(10001, detail.getIntExtra("flag", -1));
        assertEquals(second, detail.getIntExtra("id", -1));

        // Deleting asks for confirmation first, and confirm answers the dialog that carries this
        // message.
        click(row.findViewById(R.id.tv_delete));
        confirm("确定删除该帖子？");
        await(() -> posts.getCount() == 1);
        // step lets the list redraw, so that child 0 is the remaining post.
        step();
        assertEquals("我的第一帖", text(posts.getChildAt(0), R.id.tv_content));
        // The server keeps only the first post for this person.
        JSONArray left = myRows(10017);
        assertEquals(1, left.size());
        assertEquals("我的第一帖", left.getJSONObject(0).getString("content"));
        // The mine tab's count drops to 1 without the tab being reopened.
        await(() -> "1".equals(text(mine, R.id.tv_action)));
    }

    @Test
    public void aPageOfMyPostsThatFailedIsAskedForAgain() throws Exception {
        signedIn("13900002042");
        // 11 posts make a first page of 10 and a second page of 1.
        for (int i = 1; i <= 11; i++)
            publish(token, "帖子" + i);
        ListView posts = page(Robolectric.setupActivity(MinePubLishActivity.class), PublishPostsFragment.class).findViewById(R.id.lv_publish);
        await(() -> posts.getCount() == 10);

        // With the network off, reaching the end fails once and shows one network toast.
        offline();
        posts.setSelection(9);
        awaitToast("网络异常");
        // About half a second of steps follows. The toast count below stays at one, so the failed
        // page is not retried on its own.
        for (int i = 0; i < 50; i++) {
            step();
            Thread.sleep(10);
        }
        assertEquals(1, ShadowToast.shownToastCount()); // asked again only when the person comes back to the end
        online();
        // Scrolling to the top and back to the end is what makes the list ask for the page again.
        posts.setSelection(0);
        step();
        posts.setSelection(9);
        await(() -> posts.getCount() == 11 && posts.getFooterViewsCount() == 0);
        // The oldest post comes last.
        assertEquals("帖子1", text(row(posts, 10), R.id.tv_content));
    }

    @Test
    public void aRefreshBeforeTheNextPageOfMyPostsCameKeepsEachPostOnce() throws Exception {
        signedIn("13900002043");
        // 21 posts make pages of 10, 10 and 1. A final count of exactly 21 means no post was added
        // twice.
        for (int i = 1; i <= 21; i++)
            publish(token, "帖子" + i);
        View page = page(Robolectric.setupActivity(MinePubLishActivity.class), PublishPostsFragment.class);
        ListView posts = page.findViewById(R.id.lv_publish);

        // The refresh here is a pull on the posts page's pull-to-refresh layout.
        assertEquals(21, refreshWhileTheNextPageIsHeld(posts, () -> {
            pull(page.findViewById(R.id.ptr));
            return null;
        }));
        assertEquals("帖子1", text(row(posts, 20), R.id.tv_content));
    }

    @Test
    public void myCommentsAreListedAndDeletingOneTakesItAway() throws Exception {
        String neighbour = token("13900002051");
        int post = publish(neighbour, "出一辆童车");
        signedIn("13900002050");
        // Comments go on notices 2 and 3 and on the neighbour's post. The comment made next, by
        // the neighbour, must not show in this person's list.
        comment(token, "notice", 2, "报名了");
        comment(token, "notice", 3, "好消息");
        comment(token, "article", post, "我要了");
        comment(neighbour, "notice", 3, "邻居的评论");

        ListView comments = commentsTab(Robolectric.setupActivity(MinePubLishActivity.class));
        await(() -> comments.getCount() == 3);
        // Newest first: the comment on the post comes first, titled with the post's content.
        assertEquals("我要了", text(row(comments, 0), R.id.tv_content));
        assertEquals("出一辆童车", text(row(comments, 0), R.id.tv_title));
        assertEquals("好消息", text(row(comments, 1), R.id.tv_content));
        assertEquals("报名了", text(row(comments, 2), R.id.tv_content));
        // A notice comment is titled with the notice's title as the server gives it.
        assertEquals("冬至包饺子", text(row(comments, 2), R.id.tv_title));
        assertTrue(text(row(comments, 2), R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // The delete button sits on a drawn child, so at least two rows must be drawn before child
        // 1 is used.
        await(() -> comments.getChildCount() > 1);
        click(comments.getChildAt(1).findViewById(R.id.tv_delete));
        confirm("确定删除该评论？");
        await(() -> comments.getCount() == 2);
        // The comment on notice 2 moves up to position 1.
        assertEquals("报名了", text(row(comments, 1), R.id.tv_content));
        assertEquals(2, myRows(10018).size());
        // Query 40006 lists the comments on notice 3. Only the neighbour's is left, so the delete
        // removed just this person's comment.
        JSONArray onNotice = post(PostJsonUtils.jsonPageToStr(4, 40006, 1, 10, "EQ_tel", tel, "EQ_token", token, "EQ_noticeId", "3"))
                .getJSONObject("data").getJSONArray("datas");
        assertEquals(1, onNotice.size());
        assertEquals("邻居的评论", onNotice.getJSONObject(0).getString("content"));
    }

    @Test
    public void aRefreshBeforeTheNextPageOfMyCommentsCameKeepsEachCommentOnce() throws Exception {
        signedIn("13900002052");
        // 21 comments on notice 3 give pages of 10, 10 and 1.
        for (int i = 1; i <= 21; i++)
            comment(token, "notice", 3, "评论" + i);
        ListView comments = commentsTab(Robolectric.setupActivity(MinePubLishActivity.class));

        // the refresh that deleting a post sends
        assertEquals(21, refreshWhileTheNextPageIsHeld(comments, () -> {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.qiao.mine.comment.refresh"));
            return null;
        }));
        assertEquals("评论1", text(row(comments, 20), R.id.tv_content));
    }

    @Test
    public void aCommentOpensWhatItWasWrittenOn() throws Exception {
        String neighbour = token("13900002061");
        int post = publish(neighbour, "求借梯子");
        signedIn("13900002060");
        comment(token, "notice", 2, "报名了");
        comment(token, "notice", 3, "好消息");
        // Three comments, listed newest first: on the post, on notice 3, then on notice 2.
        comment(token, "article", post, "我有");

        MinePubLishActivity screen = Robolectric.setupActivity(MinePubLishActivity.class);
        ListView comments = commentsTab(screen);
        await(() -> comments.getCount() == 3);
        Intent[] opened = new Intent[3];
        // Each row is tapped in turn and its intent read right after, so opened[i] belongs to row
        // i.
        for (int i = 0; i < 3; i++) {
            comments.performItemClick(row(comments, i), i, i);
            opened[i] = shadowOf(screen).getNextStartedActivity();
        }
        // A post comment opens the neighbour detail with flag 10001 and the post id. Notice 3
        // opens the same screen with flag 10000. Notice 2 opens the community action detail
        // instead.
        assertEquals(NeignbourDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(10001, opened[0].getIntExtra("flag", -1));
        assertEquals(post, opened[0].getIntExtra("id", -1));
        assertEquals(NeignbourDetailActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(10000, opened[1].getIntExtra("flag", -1));
        assertEquals(3, opened[1].getIntExtra("id", -1));
        assertEquals(CommunityActionDetailActivity.class.getName(), opened[2].getComponent().getClassName());
        assertEquals(2, opened[2].getIntExtra("id", -1));
    }

    @Test
    public void deletingAPostReloadsMyCommentsWithoutTheOnesOnIt() throws Exception {
        signedIn("13900002070");
        // One comment goes on the person's own post and one on notice 3.
        int post = publish(token, "周末踢球");
        comment(token, "article", post, "我也去");
        comment(token, "notice", 3, "好消息");

        MinePubLishActivity screen = Robolectric.setupActivity(MinePubLishActivity.class);
        ListView posts = page(screen, PublishPostsFragment.class).findViewById(R.id.lv_publish);
        // Both pages are loaded before the delete, so the comments list has to reload to drop the
        // row.
        await(() -> posts.getChildCount() == 1);
        ListView comments = commentsTab(screen);
        await(() -> comments.getChildCount() == 2);
        // Back to the posts tab, so that the delete is clicked on the page being shown.
        selectTab(screen, 0);
        click(posts.getChildAt(0).findViewById(R.id.tv_delete));
        confirm("确定删除该帖子？");
        // Deleting the post also removes the comment written on it, in the list and on the server
        // alike.
        await(() -> posts.getCount() == 0 && comments.getCount() == 1);
        assertEquals("好消息", text(comments.getChildAt(0), R.id.tv_content));
        assertEquals(1, myRows(10018).size());
    }

    /**
     * Scrolls the list, on its first page of 10, to its end while a slow network holds the next
     * page's answer, asks for a refresh that is answered first, and lets the held answer come
     * after it; then scrolls on to the last row. Gives the rows the list ends with.
     */
    private int refreshWhileTheNextPageIsHeld(ListView list, Callable<?> refresh) throws Exception {
        // Starts only once the first page of 10 is in.
        await(() -> list.getCount() == 10);
        // taken signals that the app's page request reached the relay. go releases that request to
        // the server.
        CountDownLatch taken = new CountDownLatch(1), go = new CountDownLatch(1);
        // Port of the server that the relay forwards to.
        int port = URI.create(server.url()).getPort();
        // The relay listens on a free loopback port and accepts only one connection.
        try (ServerSocket slow = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // The relay thread holds the accepted connection unanswered until go, then pumps
                // bytes both ways, one direction on a new thread. Leaving the try closes both
                // sockets.
                try (Socket app = slow.accept(); Socket real = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    taken.countDown();
                    go.await();
                    new Thread(() -> copy(app, real)).start();
                    copy(real, app);
                } catch (IOException | InterruptedException e) {
                    throw new AssertionError(e);
                }
            }).start();
            // fd.server is set to the relay, so the next request, the one for page 2, passes
            // through it.
            System.setProperty("fd.server", "http://127.0.0.1:" + slow.getLocalPort());
            list.setSelection(9);
            // Page 2 is now asked for and held.
            await(() -> taken.getCount() == 0);
            // online() runs before the refresh. The refresh must be answered while the relay still
            // holds page 2, and the relay takes no second connection.
            online();
            // Scrolls back to the top before the refresh.
            list.setSelection(0);
            step();
            refresh.call();
            // About half a second of steps lets the refresh's answer arrive and be shown before
            // the held page is released.
            for (int i = 0; i < 50; i++) {
                step();
                Thread.sleep(10);
            }
            // Releases the held page 2 answer, which now lands after the refresh.
            go.countDown();
            // Keeps selecting the last row so that every remaining page is asked for, until at
            // least 21 rows are in and the footer is gone.
            await(() -> {
                list.setSelection(list.getCount() - 1);
                return list.getCount() >= 21 && list.getFooterViewsCount() == 0;
            });
        }
        // Callers compare this count with the rows on the server. More would mean some rows were
        // added twice.
        return list.getCount();
    }

    /** Passes on what comes from one socket to the other, until either is closed. */
    private static void copy(Socket from, Socket to) {
        try {
            // transferTo copies until end of stream. An IOException, as when a socket is closed,
            // just ends the copy.
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
        }
    }

    // ---- the person and the screens ----

    /** Signs the person in (making the account first) and keeps the login config, as logging in does. */
    private void signedIn(String tel) throws Exception {
        // telOf maps tokens to phones, hence containsValue. A phone already seen by signedIn or
        // token() is not registered again.
        if (!telOf.containsValue(tel))
            register(tel, "secret1");
        this.tel = tel;
        // The token from the base class's signIn becomes the token every helper here sends.
        this.token = signIn(tel, "secret1").getToken();
        telOf.put(token, tel);
    }

    /** Makes an account on the stand-in and gives its token, without touching the app's login. */
    private String token(String tel) throws Exception {
        register(tel, "secret1");
        // Logs in with op 10004 directly, so the app's stored login stays as it was.
        String token = post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", tel, "EQ_password", "secret1", "EQ_registerid", "test"))
                .getJSONObject("data").getString("token");
        // Recorded so that publish and comment can find the phone for this token.
        telOf.put(token, tel);
        return token;
    }

    /** The answer of logging the signed-in person in with this password. */
    private JSONObject login(String password) throws Exception {
        // The password tests read "g" from this answer: 1 when the login succeeds, 0 when it is
        // refused.
        return post(PostJsonUtils.jsonToStr(4, 10004, "EQ_tel", tel, "EQ_password", password, "EQ_registerid", "test"));
    }

    private JSONObject profile() throws Exception {
        // Op 10006 with the current phone and token returns the profile. The tests read nickName,
        // sex, birthday and headPic from its data.
        return post(PostJsonUtils.jsonToStr(4, 10006, "EQ_tel", tel, "EQ_token", token)).getJSONObject("data");
    }

    /** All the signed-in person's posts (10017) or comments (10018) as the stand-in gives them. */
    private JSONArray myRows(int op) throws Exception {
        // A single page of 100 holds every row the tests make.
        return post(PostJsonUtils.jsonPageToStr(4, op, 1, 100, "EQ_tel", tel, "EQ_token", token))
                .getJSONObject("data").getJSONArray("datas");
    }

    /** A circle post in village 1 by the account with this token, as PostNeighbourActivity sends it; gives its id. */
    private int publish(String token, String content) throws Exception {
        // The token must come from token() or signedIn; otherwise the phone looked up is null.
        String tel = tel(token);
        assertEquals(1, post(PostJsonUtils.jsonToStr(1, 40009, "EQ_tel", tel, "EQ_token", token,
                "EQ_content", content, "EQ_type", "11", "EQ_villageId", "1")).getIntValue("g"));
        // After the create succeeds, page 1 of size 1 of list 40010 is read and its first id
        // returned. That is the new post only while the list comes newest first.
        return post(PostJsonUtils.jsonPageToStr(4, 40010, 1, 1, "EQ_tel", tel, "EQ_token", token))
                .getJSONObject("data").getJSONArray("datas").getJSONObject(0).getIntValue("id");
    }

    /** A comment on a notice (40008) or a post (40015), as the detail screens send it; gives its row. */
    private JSONObject comment(String token, String on, int id, String content) throws Exception {
        // The target decides both the op, 40008 or 40015, and the id key that is sent.
        boolean notice = on.equals("notice");
        JSONObject answer = post(PostJsonUtils.jsonToStr(1, notice ? 40008 : 40015, "EQ_tel", tel(token), "EQ_token", token,
                notice ? "EQ_noticeId" : "EQ_articleId", "" + id, "EQ_content", content));
        assertEquals(1, answer.getIntValue("g"));
        return answer.getJSONObject("data");
    }

    /** The phone of the account with this token. */
    private String tel(String token) {
        // Null for any token not made by this class.
        return telOf.get(token);
    }

    /** The messages screen of a person, signed in here, whose comment on a notice a neighbour answered this often. */
    private MineMessageActivity messages(String tel, String neighbourTel, int replies) throws Exception {
        // The neighbour's token is made before signedIn, so the fields end up holding the person's
        // phone and token.
        String neighbour = token(neighbourTel);
        signedIn(tel);
        // The person's comment on notice 3. Its id ties each reply to it.
        int comment = comment(token, "notice", 3, "几点开始？").getIntValue("id");
        // Each reply is a notice comment by the neighbour that carries EQ_commentId pointing at
        // the person's comment.
        for (int i = 1; i <= replies; i++)
            assertEquals(1, post(PostJsonUtils.jsonToStr(1, 40008, "EQ_tel", neighbourTel, "EQ_token", neighbour,
                    "EQ_noticeId", "3", "EQ_content", "回复" + i, "EQ_commentId", "" + comment)).getIntValue("g"));
        return Robolectric.setupActivity(MineMessageActivity.class);
    }

    /** The main screen of the signed-in person on its mine tab, come to rest; gives the tab's page. */
    private View mineTab(String tel) throws Exception {
        signedIn(tel);
        // Grants every permission listed as requested in the app's package info before the main
        // screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Kept in main so that person and the posts test can read what it started.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        step();
        // Switches to the mine tab. Its fragment is then found among the attached fragments.
        main.findViewById(R.id.rb_mine).performClick();
        View mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments())
            if (fragment instanceof MineFragment)
                mine = fragment.getView();
        // Copied into a final local so that the lambda can use it.
        final View page = mine;
        // Waits until the tab shows this person's phone.
        await(() -> tel.equals(text(page, R.id.tv_tel)));
        // still is applied to the screen's pull-to-refresh layout before the page is handed out.
        still(find(main.getWindow().getDecorView(), PtrFrameLayout.class));
        return page;
    }

    /** The profile screen, opened from the mine tab. */
    private PersonActivity person(View mine) {
        click(mine.findViewById(R.id.ll_person));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), open.getComponent().getClassName());
        // Built with the started intent, so the screen gets whatever extras the tab put in it.
        return Robolectric.buildActivity(PersonActivity.class, open).setup().get();
    }

    /** The profile screen of a newly signed-in person (13900002002). */
    private PersonActivity person() throws Exception {
        signedIn("13900002002");
        return Robolectric.setupActivity(PersonActivity.class);
    }

    /** The screen that a row of the settings opens. */
    private <T extends Activity> T fromSettings(Class<T> type, int row) {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(setting.findViewById(row));
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(type.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(type, open).setup().get();
    }

    /**
     * The view of the first attached fragment of the type, or null when none is attached.
     */
    private static View page(MinePubLishActivity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return fragment.getView();
        return null;
    }

    /** Goes to the comments tab and gives its list. */
    private static ListView commentsTab(MinePubLishActivity screen) {
        // The tab is selected before its fragment is looked up.
        selectTab(screen, 1);
        return page(screen, PublishCommentsFragment.class).findViewById(R.id.lv_publish);
    }

    private static void selectTab(MinePubLishActivity screen, int index) {
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        // Tab views are the children of the TabLayout's first child, the strip. Clicking one
        // selects that tab.
        click(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** The row of the list at this place, as its adapter makes it (rows below the screen have no view). */
    private static View row(ListView list, int position) {
        // Passing no convertView makes the adapter build a new row, so any position works and not
        // only the drawn ones.
        return list.getAdapter().getView(position, null, list);
    }
}
