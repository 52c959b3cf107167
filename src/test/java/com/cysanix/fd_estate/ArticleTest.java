/*
 * Robolectric tests drive the app's notice, activity and circle-post screens against the backend
 * held in the base class's `server`, whose data some tests extend before a screen starts. A test
 * usually makes the accounts with neighbour() and me(), seeds comments, posts or notices through
 * ask() and numbered ops, and starts a screen with start(). It then waits on the screen's views
 * and reads the stored result back through row(), comments() or ask(). The owner's reads use the
 * token that me() sets, and ask() for NEIGHBOUR uses the one that neighbour() sets. rest() lets a
 * screen's pull-to-refresh settle before the next screen is built, and the photo tests list
 * generated PNGs through the Pictures provider.
 */
package com.cysanix.fd_estate;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cysanix.baselibrary.utils.FileUtil;
import com.cysanix.fd_estate.home.activity.CommunityNoticeActivity;
import com.cysanix.fd_estate.main.activity.LoginActivity;
import com.cysanix.fd_estate.main.fragment.CommunityFragment;
import com.cysanix.fd_estate.main.fragment.NeighboursFragment;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionActivity;
import com.cysanix.fd_estate.neighbour.activity.CommunityActionDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.NeignbourDetailActivity;
import com.cysanix.fd_estate.neighbour.activity.PostNeighbourActivity;
import com.cysanix.fd_estate.neighbour.activity.SecondListActivity;
import com.cysanix.fd_estate.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The neighbours' notices and posts beyond the tab lists: a category's list with its header, a
 * notice's, an activity's and a post's detail with its comments, commenting and replying, likes,
 * shares, and publishing a circle post with photos; with the ops behind them.
 */
public class ArticleTest extends AppTest {

    /** The approved owner of door 1101 in 沣东翠园 (estate.json): the person using the app. */
    private static final String OWNER = "13800000001";
    /** A neighbour who comments and posts through the backend. */
    private static final String NEIGHBOUR = "13900002001";

    /**
     * token is the owner's, set by me() and again after the re-sign-in in the session test;
     * neighbourToken is set by neighbour(). ask() picks between them by comparing tel with OWNER,
     * so any other tel gets neighbourToken, which stays null in tests that never call neighbour().
     */
    private String token, neighbourToken;

    // ---- details and their comments ----

    @Test
    public void newsDetailShowsTheNewsAndPagesItsComments() throws Exception {
        // The neighbour's account has to exist before its comments go in; me() comes afterwards so
        // the screen runs as the owner.
        neighbour();
        // Twelve comments on notice 3 make a first page of ten, as the wait below expects, and
        // leave two for the next page.
        for (int i = 1; i <= 12; i++)
            comment(40008, "EQ_noticeId", 3, "评论" + i);
        me();
        // In these tests flag 10000 opens a notice-type item (news, activity) and 10001 opens a
        // circle post; id 3 is the notice the comments were attached to through EQ_noticeId.
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10000).putExtra("id", 3).putExtra("pos", 0));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        // The rows and the total in the header can arrive separately, so the wait covers both.
        await(() -> comments.getCount() == 10 && "评论（12）".equals(text(detail, R.id.tv_comment)));
        assertEquals("社区新闻", text(detail, R.id.tv_title));
        assertEquals("物业服务中心", text(detail, R.id.tv_name));
        assertEquals("地下车库新增二十个充电桩，已投入使用。", text(detail, R.id.tv_content));
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_repair)).getCount());
        assertEquals("0", text(detail, R.id.tv_like));
        assertEquals("评论1", text(comments.getChildAt(0), R.id.tv_content));
        assertEquals("用户2001", text(comments.getChildAt(0), R.id.tv_name));

        // Swiping to the end of the scroll view asks for the next page, which brings the count
        // from 10 to 12.
        swipeUp(detail.findViewById(R.id.scrollView));
        await(() -> comments.getCount() == 12);
        assertEquals("评论12", text(comments.getChildAt(11), R.id.tv_content));

        // back at the top, a pull starts the comments over from their first page
        swipeDown(detail.findViewById(R.id.scrollView));
        // The pull is done after scrolling back to the top, where the pull-to-refresh can take it;
        // the refresh loads the first page again, so the count drops back to 10.
        pull(detail.findViewById(R.id.ptr));
        await(() -> comments.getCount() == 10);
        // One more step, so the reloaded rows are laid out before the first child is read.
        step();
        assertEquals("评论1", text(comments.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void postCommentsPageInAfterTheirFirstPageMetNoNetwork() throws Exception {
        neighbour();
        // A post of type 11 carrying six picture paths joined by '#'; g equal to 1 is taken as
        // success here, as in comment() and publish().
        assertEquals(1, ask(NEIGHBOUR, 40009, "EQ_content", "旧家具，看图", "EQ_type", "11", "EQ_villageId", "1",
                "EQ_picUrl", "/upload/1.jpg#/upload/2.jpg#/upload/3.jpg#/upload/4.jpg#/upload/5.jpg#/upload/6.jpg").getIntValue("g"));
        me();
        // postId() reads the first row of the type-11 list, which here is this post.
        int post = Integer.parseInt(postId());
        // Op 40015 attaches the replies to the post through EQ_articleId, where notices use 40008
        // and EQ_noticeId.
        for (int i = 1; i <= 12; i++)
            comment(40015, "EQ_articleId", post, "回复" + i);
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10001).putExtra("id", post));
        // the post's detail waits behind other work while its comments' first page meets no network
        final CountDownLatch held = new CountDownLatch(1);
        // This task blocks AsyncTask's serial executor until the latch opens or 30 seconds pass,
        // so the screen's work queued behind it waits, while the comments' first page is asked for
        // offline.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of quietly releasing the queued work.
                throw new AssertionError(e);
            }
        });
        offline();
        // The toast marks the first page of comments failing against the offline backend.
        awaitToast("网络异常");
        online();
        // Opening the latch, with the backend back online, lets the queued detail load, and the
        // header then shows all 12 comments.
        held.countDown();
        await(() -> "评论（12）".equals(text(detail, R.id.tv_comment)));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        // The failed first page never set an adapter on the list.
        assertNull(comments.getAdapter());

        swipeUp(detail.findViewById(R.id.scrollView));
        // The next swipe asks for the page after the failed one: of 12 replies in pages of ten,
        // that page holds the 11th and 12th, so two rows starting with 回复11.
        await(() -> comments.getCount() == 2);
        assertEquals("回复11", text(comments.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void activityDetailShowsTheActivityAndPagesItsComments() throws Exception {
        neighbour();
        // Three comments on notice 2, the activity that the detail below opens.
        for (int i = 1; i <= 3; i++)
            comment(40008, "EQ_noticeId", 2, "报名" + i);
        me();
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), CommunityActionDetailActivity.class)
                .putExtra("id", 2).putExtra("list", "com.qiao.list.flag").putExtra("pos", 0));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        // The activity detail's first page shows two of the three comments.
        await(() -> comments.getCount() == 2 && "评论（3）".equals(text(detail, R.id.tv_comment)));
        assertEquals("社区活动", text(detail, R.id.tv_title));
        assertEquals("冬至包饺子", text(detail, R.id.tv_action_title));
        assertEquals("报名中", text(detail, R.id.tv_type));
        assertEquals("冬至当天在会所一起包饺子，欢迎报名。", text(detail, R.id.tv_content));

        swipeUp(detail.findViewById(R.id.scrollView));
        // The third comment comes with the next page, and the list's footer goes once nothing is
        // left to load.
        await(() -> comments.getCount() == 3 && comments.getFooterViewsCount() == 0);
        assertEquals("报名3", text(comments.getChildAt(2), R.id.tv_content));
    }

    @Test
    public void commentAndReplyAreStoredCountedAndTheListFollows() throws Exception {
        neighbour();
        // One stored comment, so the news row starts with a count of 1.
        comment(40008, "EQ_noticeId", 3, "充电桩在哪一层？");
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), SecondListActivity.class)
                .putExtra("type", 3).putExtra("name", "社区新闻").putExtra("flag", 10000));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        await(() -> rows.getCount() == 4);
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_comment));
        // The list's pull-to-refresh is let settle first, so the detail that the click starts can
        // be set up.
        rest(list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // awaitStarted gives the intent the list started, and start() builds that screen from it.
        final Activity detail = start(awaitStarted(list));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        await(() -> comments.getCount() == 1);

        // send() types into the bottom box and presses the keyboard's send key.
        send(detail, "负一层东边");
        await(() -> comments.getCount() == 2);
        assertEquals("负一层东边", text(comments.getChildAt(1), R.id.tv_content));
        // The owner's display name ends in the same four digits as OWNER, as the neighbour's
        // 用户2001 does with NEIGHBOUR.
        assertEquals("用户0001", text(comments.getChildAt(1), R.id.tv_name));
        assertEquals("评论（2）", text(detail, R.id.tv_comment));
        EditText box = detail.findViewById(R.id.ed_content);
        // A comment that was stored clears the box.
        assertEquals("", box.getText().toString());

        // Tapping reply on the neighbour's comment turns the box's hint toward that person; once
        // the reply is sent, the hint returns to the default checked further down.
        click(comments.getChildAt(0).findViewById(R.id.tv_reply));
        assertEquals("回复：用户2001", box.getHint().toString());
        send(detail, "谢谢");
        await(() -> comments.getCount() == 3);
        assertEquals("评论（3）", text(detail, R.id.tv_comment));
        assertEquals("跟您的邻居互动起来..", box.getHint().toString());
        // The list row, still alive behind the detail, follows the detail's count of 3.
        assertEquals("3", text(rows.getChildAt(0), R.id.tv_comment));

        // The backend keeps all three in the order they were sent.
        JSONArray stored = comments(40006, "EQ_noticeId", 3);
        assertEquals(Arrays.asList("充电桩在哪一层？", "负一层东边", "谢谢"), contents(stored));
        assertEquals(3, row(40002, "EQ_type", "3").getIntValue("commentCount"));
        // Op 10011 gives the owner's point count, which reads 4 after the comment and the reply.
        assertEquals(4, ask(OWNER, 10011).getJSONObject("data").getIntValue("myPointCount"));
        // The neighbour's first page of messages (op 10013) holds, first, the notice of the
        // owner's reply.
        JSONObject message = post(PostJsonUtils.jsonPageToStr(4, 10013, 1, 10, "EQ_tel", NEIGHBOUR, "EQ_token", neighbourToken))
                .getJSONObject("data").getJSONArray("datas").getJSONObject(0);
        assertEquals("评论回复", message.getString("typeName"));
        assertEquals("用户0001回复了您的评论：谢谢", message.getString("data"));
    }

    @Test
    public void aCommentThatCannotBeStoredIsSaidSo() throws Exception {
        neighbour();
        // The neighbour's comment on activity 2; its id is kept so it can be deleted later.
        String asked = ask(NEIGHBOUR, 40008, "EQ_noticeId", "2", "EQ_content", "几点开始？").getJSONObject("data").getString("id");
        me();
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), CommunityActionDetailActivity.class)
                .putExtra("id", 2).putExtra("pos", 0));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        await(() -> comments.getCount() == 1 && "评论（1）".equals(text(detail, R.id.tv_comment)));
        // An empty send only raises the prompt toast.
        send(detail, "");
        awaitToast("请输入要评论的内容");

        // the neighbour takes the comment back while the person answers it
        click(comments.getChildAt(0).findViewById(R.id.tv_reply));
        // Op 10020 with EQ_type 2 removes the comment whose reply box is already open.
        assertEquals(1, ask(NEIGHBOUR, 10020, "EQ_commentId", asked, "EQ_type", "2").getIntValue("g"));
        send(detail, "上午十点");
        awaitToast("该评论不存在");
        // A reply that fails keeps its text in the box and leaves the count at 1.
        assertEquals("上午十点", text(detail, R.id.ed_content));
        assertEquals("评论（1）", text(detail, R.id.tv_comment));

        // a session ended elsewhere leads to the login screen
        post(PostJsonUtils.jsonToStr(1, 10016, "EQ_tel", OWNER, "EQ_token", token));
        // The send after the session was ended remotely is answered with the expired toast and a
        // start of the login screen.
        send(detail, "我报名");
        awaitToast("登录已失效，请重新登录");
        Intent login = awaitStarted(detail);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Signing in again gives a fresh owner token for the reads that follow; the empty list
        // shows the deleted comment is gone and neither failed send was stored.
        token = signIn(OWNER, "secret1").getToken();
        assertEquals(0, comments(40006, "EQ_noticeId", 2).size());
    }

    // ---- likes ----

    @Test
    public void likesOfANewsItemAndOfACommentToggleAndAreKept() throws Exception {
        neighbour();
        // The neighbour comments on news 3 and likes that comment through op 40007, so the comment
        // starts with one like and the item with none.
        ask(NEIGHBOUR, 40007, "EQ_commentId", ask(NEIGHBOUR, 40008, "EQ_noticeId", "3", "EQ_content", "好消息").getJSONObject("data").getString("id"));
        me();
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10000).putExtra("id", 3).putExtra("pos", 0));
        final ListView comments = detail.findViewById(R.id.lv_cell);
        await(() -> comments.getCount() == 1 && "0".equals(text(detail, R.id.tv_like)));
        assertEquals("1", text(comments.getChildAt(0), R.id.tv_like));

        // The count changes at once on the tap, before the backend answers; the await below waits
        // for the stored like.
        click(detail.findViewById(R.id.tv_like));
        assertEquals("1", text(detail, R.id.tv_like));
        assertEquals(R.mipmap.like_select, likeIcon(detail));
        // Op 40005 reads the item's detail as the owner, whose isLike turns "1".
        await(() -> "1".equals(ask(OWNER, 40005, "EQ_noticeId", "3").getJSONObject("data").getString("isLike")));

        // The comment's like toggles: 1 goes to 2 on the first tap and back to 1 on the second,
        // with the stored count and isLike following.
        click(comments.getChildAt(0).findViewById(R.id.tv_like));
        assertEquals("2", text(comments.getChildAt(0), R.id.tv_like));
        await(() -> comments(40006, "EQ_noticeId", 3).getJSONObject(0).getIntValue("likeCount") == 2);
        click(comments.getChildAt(0).findViewById(R.id.tv_like));
        assertEquals("1", text(comments.getChildAt(0), R.id.tv_like));
        await(() -> "0".equals(comments(40006, "EQ_noticeId", 3).getJSONObject(0).getString("isLike")));

        // the news item stays liked: the list and another detail show it so
        JSONObject row = row(40002, "EQ_type", "3");
        assertEquals("1", row.getString("isLike"));
        assertEquals(1, row.getIntValue("likeCount"));
        // The first detail settles before a second one is built for the same item.
        rest(detail);
        // Opened as the home page opens it, with isHome and no pos.
        final Activity again = start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10000).putExtra("id", 3).putExtra("isHome", true));
        await(() -> "1".equals(text(again, R.id.tv_like)));
        assertEquals(R.mipmap.like_select, likeIcon(again));
    }

    @Test
    public void aLikeFromTheHomePageLeavesTheNeighboursListAlone() throws Exception {
        me();
        // Every permission the package requests is granted, so the main screen starts without
        // asking for any.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        step();
        // Switches to the neighbours tab, whose child CommunityFragment holds the list.
        main.findViewById(R.id.rb_neignhours).performClick();
        step();
        View page = null;
        // The walk leaves page null if no CommunityFragment is found, and the lookup below then
        // fails.
        for (Fragment tab : main.getSupportFragmentManager().getFragments())
            if (tab instanceof NeighboursFragment)
                for (Fragment fragment : tab.getChildFragmentManager().getFragments())
                    if (fragment instanceof CommunityFragment)
                        page = fragment.getView();
        final ListView rows = page.findViewById(R.id.lv_repair);
        // The list's first ten rows have to be laid out before they are read.
        await(() -> rows.getChildCount() == 10);
        assertEquals("小区新增充电桩", text(rows.getChildAt(0), R.id.tv_title));
        final long opened = SystemClock.uptimeMillis();
        // At least 1.5 s of uptime passes after the list appeared before the home-page screens
        // open.
        await(() -> SystemClock.uptimeMillis() - opened > 1500);
        rest(main);

        // the home page's news item 垃圾分类新规 and activity 冬至包饺子, as the home page opens them
        final Activity news = start(new Intent(main, NeignbourDetailActivity.class).putExtra("flag", 10000).putExtra("isHome", true).putExtra("id", 5));
        await(() -> "0".equals(text(news, R.id.tv_like)));
        click(news.findViewById(R.id.tv_like));
        assertEquals("1", text(news, R.id.tv_like));
        rest(news);
        final Activity action = start(new Intent(main, CommunityActionDetailActivity.class).putExtra("isHome", true).putExtra("id", 2));
        await(() -> "0".equals(text(action, R.id.tv_like)));
        Thread.sleep(500);
        click(action.findViewById(R.id.tv_like));
        assertEquals("1", text(action, R.id.tv_like));
        // The backend counts the activity's like before the list is checked.
        await(() -> row(40002, "EQ_type", "2").getIntValue("likeCount") == 1);
        // Ten steps give the list time to take any update from the two likes; its first row still
        // shows 0.
        for (int i = 0; i < 10; i++)
            step();
        assertEquals("0", text(rows.getChildAt(0), R.id.tv_like));
    }

    @Test
    public void postDetailLikesAndCommentsFollowInTheCircleList() throws Exception {
        neighbour();
        // The only type-11 post, so the list below has one row.
        publish("旧婴儿车送人", "11");
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), SecondListActivity.class)
                .putExtra("type", 11).putExtra("name", "闲置交换").putExtra("flag", 10001));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        await(() -> rows.getCount() == 1);
        rest(list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // The list opens the post with the circle flag 10001.
        Intent open = awaitStarted(list);
        assertEquals(10001, open.getIntExtra("flag", -1));
        final Activity detail = start(open);
        await(() -> "0".equals(text(detail, R.id.tv_like)));
        assertEquals("帖子详情", text(detail, R.id.tv_title));
        assertEquals("旧婴儿车送人", text(detail, R.id.tv_content));
        assertEquals("用户2001", text(detail, R.id.tv_name));

        click(detail.findViewById(R.id.tv_like));
        assertEquals("1", text(detail, R.id.tv_like));
        send(detail, "我要了");
        await(() -> "评论（1）".equals(text(detail, R.id.tv_comment)));
        // Op 40011 reads the post's detail as the owner, with its like and comment count.
        await(() -> "1".equals(ask(OWNER, 40011, "EQ_articleId", postId()).getJSONObject("data").getString("isLike")));
        assertEquals(1, ask(OWNER, 40011, "EQ_articleId", postId()).getJSONObject("data").getIntValue("commentCount"));
        assertEquals("我要了", contents(comments(40012, "EQ_articleId", Integer.parseInt(postId()))).get(0));

        // the row that opened the post counts the like and the comment, and no share
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_like));
        assertEquals("1", text(rows.getChildAt(0), R.id.tv_comment));
        assertEquals("0", text(rows.getChildAt(0), R.id.tv_share));
    }

    @Test
    public void aMissingPostIsSaidSo() throws Exception {
        me();
        // No post has id 99, so the detail answers with the missing-post toast.
        start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10001).putExtra("id", 99));
        awaitToast("该帖子不存在");
    }

    // ---- shares ----

    @Test
    public void aShareDoneInWeChatIsCounted() throws Exception {
        me();
        final Activity detail = start(new Intent(RuntimeEnvironment.getApplication(), NeignbourDetailActivity.class)
                .putExtra("flag", 10000).putExtra("id", 3).putExtra("pos", 0));
        await(() -> "0".equals(text(detail, R.id.tv_share)));
        // Without WeChat on the device the share stops at the install toast, and nothing is
        // counted yet.
        click(detail.findViewById(R.id.tv_share));
        awaitToast("请先安装微信");

        // WeChat answers the share request that ShareUtils tagged with the detail's code
        rest(detail);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        // The transaction starts with the detail's share code and an underscore, the tag that
        // WXEntryActivity matches to count the share; errCode 0 is a success.
        resp.transaction = Constants.SHARE_DETAIL + "_" + System.currentTimeMillis();
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
        // WXEntryActivity finishes once it has handled the answer.
        assertTrue(entry.isFinishing());
        await(() -> "1".equals(text(detail, R.id.tv_share)));
        // The share is counted both in the item's detail and in its list row.
        assertEquals(1, ask(OWNER, 40005, "EQ_noticeId", "3").getJSONObject("data").getIntValue("shareCount"));
        assertEquals(1, row(40002, "EQ_type", "3").getIntValue("shareCount"));
    }

    // ---- a category's list ----

    @Test
    public void newsCategoryListShowsItsHeaderAndPagesToTheEnd() throws Exception {
        // 21 more news items, newer than the stored ones, so 新闻21 heads the list.
        news(21);
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), SecondListActivity.class)
                .putExtra("type", 3).putExtra("name", "社区新闻").putExtra("flag", 10000));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        await(() -> rows.getCount() == 10 && !text(list, R.id.tv_type_content).isEmpty());
        assertEquals("社区新闻", text(list, R.id.tv_title));
        assertEquals("社区新闻", text(list, R.id.tv_type_name));
        assertEquals("小区的新设施、新规定和身边的新鲜事。", text(list, R.id.tv_type_content));
        // The publish button is hidden for a news category.
        assertEquals(View.GONE, list.findViewById(R.id.tv_publish).getVisibility());
        assertEquals("新闻21", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("物业服务中心", text(rows.getChildAt(0), R.id.tv_name));

        swipeUp(list.findViewById(R.id.scrollView));
        // Pages of ten: 10, then 20, then the last 5, for 25 items (the 21 added and 4 more in the
        // backend's data), ending with the oldest.
        await(() -> rows.getCount() == 20);
        swipeUp(list.findViewById(R.id.scrollView));
        await(() -> rows.getCount() == 25);
        assertEquals("各楼栋门口新增智能快递柜。", text(rows.getChildAt(24), R.id.tv_content));
    }

    @Test
    public void circleCategoryListPagesByThree() throws Exception {
        neighbour();
        // Four type-11 posts and one type-12 post; only the four belong to the list below.
        for (int i = 1; i <= 4; i++)
            publish("闲置" + i, "11");
        publish("求助", "12");
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), SecondListActivity.class)
                .putExtra("type", 11).putExtra("name", "闲置交换").putExtra("flag", 10001));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        // The circle list's first page holds three rows, newest first, and the fourth comes with
        // the next.
        await(() -> rows.getCount() == 3);
        // The publish button shows for a circle category.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_publish).getVisibility());
        assertEquals("闲置4", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("用户2001", text(rows.getChildAt(0), R.id.tv_name));
        swipeUp(list.findViewById(R.id.scrollView));
        await(() -> rows.getCount() == 4 && rows.getFooterViewsCount() == 0);
        assertEquals("闲置1", text(rows.getChildAt(3), R.id.tv_content));
    }

    @Test
    public void activitiesListPagesAndOpensAnActivity() throws Exception {
        for (int i = 1; i <= 9; i++)
            server.data.getJSONArray("notices").add(notice(100 + i, 2, "活动" + i, "2026-10-0" + i + " 09:00:00"));
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CommunityActionActivity.class)
                .putExtra("type", 2).putExtra("name", "社区活动"));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        // The header's description and the first page of ten are waited for together.
        await(() -> rows.getCount() == 10 && !text(list, R.id.tv_type_content).isEmpty());
        assertEquals("小区里的节日活动和邻里聚会，欢迎报名参加。", text(list, R.id.tv_type_content));
        assertEquals("冬至当天在会所一起包饺子，欢迎报名。", text(rows.getChildAt(0), R.id.tv_content));
        swipeUp(list.findViewById(R.id.scrollView));
        await(() -> rows.getCount() == 12);
        assertEquals("活动1", text(rows.getChildAt(11), R.id.tv_content));

        swipeDown(list.findViewById(R.id.scrollView));
        pull(list.findViewById(R.id.ptr));
        await(() -> rows.getCount() == 10);
        // the list pages again after the refresh
        swipeUp(list.findViewById(R.id.scrollView));
        // Paging still works after the refresh, so the refresh started paging over.
        await(() -> rows.getCount() == 12);

        rest(list);
        // The click on the second row opens its activity with that row's id and its place 1 as
        // pos.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = awaitStarted(list);
        assertEquals(CommunityActionDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(6, open.getIntExtra("id", -1));
        assertEquals(1, open.getIntExtra("pos", -1));
    }

    @Test
    public void noticesCategoryShowsItsHeaderAndNotices() throws Exception {
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeActivity.class)
                .putExtra("type", 1).putExtra("name", "社区公告"));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        // The notices category shows five notices and its header.
        await(() -> rows.getCount() == 5 && !text(list, R.id.tv_type_content).isEmpty());
        assertEquals("社区公告", text(list, R.id.tv_title));
        assertEquals("物业发布的停水停电、检修和安全等通知。", text(list, R.id.tv_type_content));
        assertEquals("本周六上午9点至12点小区停水检修。", text(rows.getChildAt(0), R.id.tv_content));
    }

    @Test
    public void noticesPageOnAfterALoadThatFailed() throws Exception {
        // Ten older notices, 公告10 to 公告1, are added after the five in the backend's data, for 15
        // in all.
        notices(10);
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeActivity.class)
                .putExtra("type", 1).putExtra("name", "社区公告"));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        await(() -> rows.getCount() == 10);
        rest(list);
        // The next page's first request fails, then paging goes on and brings the rows from 10 to
        // 15, ending with the oldest, 公告1.
        swipeUpAfterAFailure(list.findViewById(R.id.scrollView), rows);
        await(() -> rows.getCount() == 15);
        assertEquals("公告1", text(rows.getChildAt(14), R.id.tv_content));
    }

    @Test
    public void aNoticesPageAfterAFirstPageThatFailedIsShown() throws Exception {
        notices(10);
        // The description of the first notice type (key detial, as the data names it) becomes 30
        // lines long, so the list starts below the screen.
        server.data.getJSONArray("noticeTypes").getJSONObject(0).put("detial", String.join("\n", Collections.nCopies(30, "停水停电、检修和安全等通知。")));
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), CommunityNoticeActivity.class)
                .putExtra("type", 1).putExtra("name", "社区公告"));
        // the header, long enough to scroll, comes while the clock stands: the list is asked for 0.3 s on
        for (int i = 0; i < 500 && text(list, R.id.tv_type_content).isEmpty(); i++) {
            // The main looper is drained in 10 ms rounds, at most 500 times, until the header
            // shows.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The toast count before going offline, so the failed first page can be told by a new
        // toast.
        final int toasts = ShadowToast.shownToastCount();
        offline();
        await(() -> ShadowToast.shownToastCount() > toasts);
        online();
        rest(list);
        swipeUp(list.findViewById(R.id.scrollView));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        // The swipe asks for the second page: of 15 notices in pages of ten, it holds the 11th to
        // the 15th, so five rows ending with 公告1.
        await(() -> rows.getCount() == 5);
        assertEquals("公告1", text(rows.getChildAt(4), R.id.tv_content));
    }

    // ---- publishing a circle post ----

    @Test
    public void aCirclePostWithPhotosIsPublishedFromItsCategory() throws Exception {
        neighbour();
        // An existing type-12 post, so the list starts with one row.
        publish("谁家有打气筒", "12");
        File small = picture("small.png", 20, 20);
        File large = picture("large.png", 700, 700);
        // The noisy 700 × 700 PNG is over 250 KB, the size at which the upload below is
        // compressed; the 20 × 20 one stays well under it.
        assertTrue(large.length() > 250 * 1024);
        pictures(small, large);
        me();
        final Activity list = start(new Intent(RuntimeEnvironment.getApplication(), SecondListActivity.class)
                .putExtra("type", 12).putExtra("name", "邻里求助").putExtra("flag", 10001));
        final ListView rows = list.findViewById(R.id.lv_second_list);
        await(() -> rows.getCount() == 1);
        rest(list);
        click(list.findViewById(R.id.tv_publish));
        Intent open = awaitStarted(list);
        // The publish screen gets the category as id and isSecond set.
        assertEquals(12, open.getIntExtra("id", -1));
        assertTrue(open.getBooleanExtra("isSecond", false));
        final PostNeighbourActivity post = Robolectric.buildActivity(PostNeighbourActivity.class, open).setup().get();
        assertEquals("请输入要发布的邻里求助内容", ((EditText) post.findViewById(R.id.ed_repair_content)).getHint().toString());

        // Picks the small picture, then the large one; the grid shows the two plus its add cell.
        pick(post, 0, 1);
        final GridView photos = post.findViewById(R.id.gv_repair);
        assertEquals(3, photos.getCount());
        // The large picture, picked second, is compressed to circle1.jpeg, the name ending with
        // its place 1.
        final File compressed = new File(FileUtil.FILE_PATH + "/FDEstate/Circle/circle1.jpeg");
        await(compressed::exists);
        Thread.sleep(300);
        type(post, R.id.ed_repair_content, "借个梯子");
        click(post.findViewById(R.id.btn_post));
        awaitToast("提交成功");
        await(post::isFinishing);

        JSONObject stored = row(40010, "EQ_type", "12");
        assertEquals("借个梯子", stored.getString("content"));
        List<String> pictures = stored.getJSONArray("picUrlList").toJavaList(String.class);
        assertEquals(2, pictures.size());
        // The small picture is uploaded with its bytes unchanged, the large one as the compressed
        // JPEG, in the order they were picked.
        assertArrayEquals(Files.readAllBytes(small.toPath()), server.files.get(pictures.get(0)));
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), server.files.get(pictures.get(1)));
        assertTrue(pictures.get(1).endsWith("circle1.jpeg"));
        // The list behind puts the new post first, with its two pictures.
        await(() -> rows.getCount() == 2 && "借个梯子".equals(text(rows.getChildAt(0), R.id.tv_content)));
        assertEquals(2, ((GridView) rows.getChildAt(0).findViewById(R.id.gv_repair)).getCount());
    }

    @Test
    public void aPhotoTakenOutIsNotUploaded() throws Exception {
        // Three small pictures, so none needs compressing.
        pictures(picture("a.png", 10, 10), picture("b.png", 10, 10), picture("c.png", 10, 10));
        me();
        final PostNeighbourActivity post = Robolectric.buildActivity(PostNeighbourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostNeighbourActivity.class).putExtra("id", 11).putExtra("name", "闲置交换"))
                .setup().get();
        pick(post, 0, 1, 2);
        Thread.sleep(300);
        GridView photos = post.findViewById(R.id.gv_repair);
        // Three photos and the add cell, which comes first.
        assertEquals(4, photos.getCount());
        // With the add cell at place 0, place 2 is b.png, so after yes a.png and c.png remain and
        // are uploaded in that order.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(2), 2, 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(3, photos.getCount());
        type(post, R.id.ed_repair_content, "两把椅子");
        click(post.findViewById(R.id.btn_post));
        awaitToast("提交成功");

        List<String> pictures = row(40010, "EQ_type", "11").getJSONArray("picUrlList").toJavaList(String.class);
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0).endsWith("a.png"));
        assertTrue(pictures.get(1).endsWith("c.png"));
    }

    @Test
    public void aPhotoTakenOutBeforeItIsReadyIsNotUploaded() throws Exception {
        File[] files = new File[6];
        for (int i = 0; i < 5; i++)
            files[i] = picture("big" + i + ".png", 700 + i, 700);
        // Five large pictures of slightly different widths, so each gets different pixels, and one
        // small one, d.png, listed last.
        files[5] = picture("d.png", 10, 10);
        pictures(files);
        me();
        final PostNeighbourActivity post = Robolectric.buildActivity(PostNeighbourActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostNeighbourActivity.class).putExtra("id", 11).putExtra("name", "闲置交换"))
                .setup().get();
        // d.png alone is picked, then taken out at place 1, just after the add cell, leaving the
        // grid empty.
        pick(post, 5);
        Thread.sleep(300);
        takeOut(post, 1);
        // six photos fill the grid; the small one is taken out and the post sent while the screen
        // still compresses the large ones
        pick(post, 0, 1, 2, 3, 4, 5);
        takeOut(post, 5);
        type(post, R.id.ed_repair_content, "一张书桌");
        click(post.findViewById(R.id.btn_post));
        awaitToast("提交成功");

        List<String> pictures = row(40010, "EQ_type", "11").getJSONArray("picUrlList").toJavaList(String.class);
        // Only the five large pictures are uploaded, each compressed to circle plus its place in
        // the pick.
        assertEquals(5, pictures.size());
        for (int i = 0; i < 5; i++)
            assertTrue(pictures.get(i).endsWith("circle" + i + ".jpeg"));
    }

    // ---- the person, the neighbour and the backend ----

    /** Signs the owner in as the app's person, who allows what the app asks for. */
    private void me() throws Exception {
        // The owner is registered anew before signing in.
        register(OWNER, "secret1");
        token = signIn(OWNER, "secret1").getToken();
        // Storage and camera are granted, so the photo screens can read pictures and write the
        // compressed ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Makes the neighbour's account, as registering does. */
    private void neighbour() throws Exception {
        // Keeps the token from the register answer for the neighbour's requests.
        neighbourToken = register(NEIGHBOUR, "secret2").getString("token");
    }

    /** Sends the op for the owner or the neighbour (tel), with these EQ_ pairs. */
    private JSONObject ask(String tel, int op, String... pairs) throws Exception {
        // The tel and its token lead; the pairs follow as keys and values in turn, so they have to
        // come in even numbers.
        List<String> keys = new ArrayList<>(Arrays.asList("EQ_tel", tel, "EQ_token", OWNER.equals(tel) ? token : neighbourToken));
        keys.addAll(Arrays.asList(pairs));
        // Sent as a request of kind 1 with the op; the tests read g for success and data for
        // results.
        return post(PostJsonUtils.jsonToStr(1, op, keys.toArray(new String[0])));
    }

    /** The neighbour's comment on a notice (40008) or a post (40015). */
    private void comment(int op, String key, int id, String content) throws Exception {
        JSONObject answer = ask(NEIGHBOUR, op, key, "" + id, "EQ_content", content);
        // The answer's a field is the message shown if g is not 1.
        assertEquals(answer.getString("a"), 1, answer.getIntValue("g"));
    }

    /** The neighbour's circle post in village 1. */
    private void publish(String content, String type) throws Exception {
        // Always in village 1, the village that row() reads.
        JSONObject answer = ask(NEIGHBOUR, 40009, "EQ_content", content, "EQ_type", type, "EQ_villageId", "1");
        assertEquals(1, answer.getIntValue("g"));
    }

    /** The first page of the comments (40006, 40012) on an item, as the owner gets it. */
    private JSONArray comments(int op, String key, int id) throws Exception {
        // A request of kind 4, the first page as the owner, keyed by the item's id; the rows are
        // data.datas.
        return post(PostJsonUtils.jsonPageToStr(4, op, 1, 10, "EQ_tel", OWNER, "EQ_token", token, key, "" + id))
                .getJSONObject("data").getJSONArray("datas");
    }

    /** The first row of the community (40002) or circle (40010) list of a category, as the person gets it. */
    private JSONObject row(int op, String key, String type) throws Exception {
        // The list of a category in village 1 as the owner; an empty list makes the read of its
        // first row fail.
        return post(PostJsonUtils.jsonPageToStr(4, op, 1, 10, "EQ_tel", OWNER, "EQ_token", token, key, type, "EQ_villageId", "1"))
                .getJSONObject("data").getJSONArray("datas").getJSONObject(0);
    }

    /** The id of the only circle post. */
    private String postId() throws Exception {
        // The first type-11 row, so this is the right id only while one post of that type exists.
        return row(40010, "EQ_type", "11").getString("id");
    }

    /**
     * The comments' texts in the order the backend gave them.
     */
    private static List<String> contents(JSONArray comments) {
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++)
            contents.add(comments.getJSONObject(i).getString("content"));
        return contents;
    }

    /** More news of the estate, newer than that in estate.json: 新闻1 to 新闻count (the newest). */
    private void news(int count) {
        // The time rises with i: for i = 21 the format gives 2026-12-09 20:21:00, and i = 60 would
        // roll over to the 10th at minute 00.
        for (int i = 1; i <= count; i++)
            server.data.getJSONArray("notices").add(notice(200 + i, 3, "新闻" + i,
                    String.format("2026-12-%02d 20:%02d:00", 9 + i / 60, i % 60)));
    }

    /** More notices of the estate, older than those in estate.json: 公告count (the newest) to 公告1. */
    private void notices(int count) {
        // Day i of January, so a higher i is newer and 公告1 the oldest.
        for (int i = 1; i <= count; i++)
            server.data.getJSONArray("notices").add(notice(300 + i, 1, "公告" + i, String.format("2026-01-%02d 08:00:00", i)));
    }

    private static JSONObject notice(int id, int type, String content, String time) {
        // An ordered JSONObject keeps its keys in insertion order; title and content both carry
        // the text, and the source is the name the lists show.
        return new JSONObject(true).fluentPut("id", id).fluentPut("type", type).fluentPut("villageId", "1")
                .fluentPut("title", content).fluentPut("content", content).fluentPut("source", "物业服务中心")
                .fluentPut("createTime", time);
    }

    // ---- the screens ----

    private static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types the comment into the box at the bottom and sends it with the keyboard's send key. */
    private static void send(Activity detail, String text) {
        EditText box = detail.findViewById(R.id.ed_content);
        box.setText(text);
        // Calls the box's editor action as the send key would, which goes to the listener the
        // screen set.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // One step lets the screen act on the send.
        step();
    }

    /**
     * Taps the add cell, ticks the pictures at these places in the picker, confirms, and hands the
     * picker's result back to the post screen.
     */
    private static void pick(PostNeighbourActivity post, int... places) throws Exception {
        GridView photos = post.findViewById(R.id.gv_repair);
        // Place 0 is the add cell, which opens the picker for a result.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        // Takes the picker's start off the screen's record, so the intent can build it and later
        // carry its result back.
        Intent open = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(BoxingActivity.class.getName(), open.getComponent().getClassName());
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, open).setup().get();
        final GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        // The picker's grid has a cell for each path that Pictures lists.
        await(() -> grid.getChildCount() == Pictures.PATHS.size());
        for (int place : places)
            grid.performItemClick(grid.getChildAt(place), place, place);
        // The first button found in the picker's window is the confirm button.
        View ok = find(picker.getWindow().getDecorView(), Button.class);
        click(ok);
        assertTrue(picker.isFinishing());
        // The picker's result code and data go to the post screen as if the picker had returned.
        shadowOf(post).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        step();
    }

    /** A long press on the photo at this place of the grid (the add cell, while shown, comes first), and yes. */
    private static void takeOut(PostNeighbourActivity post, int place) {
        GridView photos = post.findViewById(R.id.gv_repair);
        // The long press goes through the grid's listener directly, and confirm() answers yes in
        // the dialog it opens.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(place), place, place);
        confirm("是否删除？");
    }

    /** A noisy picture of this size in the device's storage. */
    private static File picture(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // The seed is the width, so pictures of the same width get the same pixels; a random
        // colour per pixel keeps PNG from shrinking the file much.
        Random random = new Random(width);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                image.setRGB(x, y, random.nextInt());
        // Written under DCIM in the device's external storage, with the folders made first.
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** The device's pictures are these. */
    private static void pictures(File... files) {
        // The list is static, so each call replaces whatever an earlier call left in it.
        Pictures.PATHS.clear();
        for (File file : files)
            Pictures.PATHS.add(file.getPath());
        // Registering Pictures under the media authority sends the picker's media queries to it.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
    }

    /** The intent with which WeChat hands its answer to the app's WXEntryActivity. */
    private static Intent fromWeChat(SendMessageToWX.Resp resp) {
        Bundle extras = new Bundle();
        // The response's fields go into the extras that WXEntryActivity hands to the SDK.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=" + Constants.WECHAT_ID;
        // The same version goes into the extras and into the checksum, so both have to use this
        // one value.
        int sdkVersion = 0x28000000;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // the checksum that WeChat puts on its messages, made by the SDK's own (obfuscated) helper
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", 2);
    }

    /** Waits until every pull-to-refresh of the screen has come to rest, so another screen may be set up. */
    private static void rest(Activity activity) throws Exception {
        final List<PtrFrameLayout> ptrs = new ArrayList<>();
        // Collects every pull-to-refresh layout in the window, at any depth.
        all(activity.getWindow().getDecorView(), PtrFrameLayout.class, ptrs);
        await(() -> {
            for (PtrFrameLayout ptr : ptrs)
                if (ptr.isRefreshing() || ptr.getContentView().getTop() != 0)
                    return false;
            return true;
        });
        // Forty more steps let the screen finish what the end of the refresh started.
        for (int i = 0; i < 40; i++)
            step();
    }

    /** A finger drawn down over the view, far past its start. */
    private static void swipeDown(View view) {
        swipe(view, 10, 2000);
    }

    private static <T extends View> void all(View view, Class<T> type, List<T> found) {
        // The view itself is checked before its children, so the search covers the whole tree
        // depth-first.
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all(((ViewGroup) view).getChildAt(i), type, found);
    }

    private static int likeIcon(Activity activity) {
        // The left drawable of the like text, read as the resource it was made from, so it can be
        // compared with R.mipmap.like_select.
        return shadowOf(((TextView) activity.findViewById(R.id.tv_like)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The device's pictures, as the media provider lists them to the picker. */
    public static class Pictures extends ContentProvider {
        /**
         * Shared by every instance and filled by pictures() before the provider is set up.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // One DATA column with a row for each path, in list order; the uri, projection,
            // selection and sort order are not used.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS)
                cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Nothing here depends on a MIME type, so the provider reports none.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only lists pictures, so insert stores nothing and returns null.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Nothing is deleted, so the count is 0.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Nothing is updated, so the count is 0.
            return 0;
        }
    }
}
