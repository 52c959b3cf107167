/*
 * Drives the repair, complaint and feedback screens under Robolectric as a registered, signed-in
 * person and checks what the app uploads and lists. picture writes photos as PNG noise files. hand
 * gives them to the repair screen as the Boxing picker's result, and pick also waits for them in
 * the screen's private imageList. post and takeOff submit the form or remove a photo. After a
 * repair is submitted, MyRepairActivity is built to read it back: its picUrl joins the uploaded
 * paths with '#', and each path is looked up in server.files to compare bytes. Complaints and
 * feedback are checked in server.complaints and server.feedback.
 */
package com.cysanix.fd_estate;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;
import android.widget.ListView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.cysanix.baselibrary.utils.FileUtil;
import com.cysanix.fd_estate.home.activity.ComplainActivity;
import com.cysanix.fd_estate.home.activity.PostRepairActivity;
import com.cysanix.fd_estate.mine.activity.MinePhotBrowseActivity;
import com.cysanix.fd_estate.mine.activity.MyRepairActivity;
import com.cysanix.fd_estate.mine.adapter.MineRepairListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Repairs, complaints and feedback: reporting a repair with its photos, my repairs, a complaint,
 * feedback, with the ops behind them.
 */
public class RepairTest extends AppTest {

    @Test
    public void aRepairWithPhotosIsUploadedAndListedInMyRepairs() throws Exception {
        resident("13800000001");
        PostRepairActivity repair = repairScreen();
        GridView types = repair.findViewById(R.id.gv_repair_type);
        assertEquals("门窗维修", text(types.getChildAt(1), R.id.tv_type));

        // a small photo goes up as it is, one over 250 KB is compressed first
        File small = picture("small.png", 40, 30);
        File big = picture("big.png", 320, 320);
        // The big picture must really exceed 250 KB, or it would go up uncompressed and the JPEG
        // checks below would not test compression.
        assertTrue(big.length() > 250 * 1024);
        pick(repair, small, big);
        // Three cells: the add cell plus the two photos.
        assertEquals(3, ((GridView) repair.findViewById(R.id.gv_repair)).getCount());
        // The second photo picked was compressed to repair1.jpeg, so the file name follows its
        // place in the pick.
        assertTrue(new File(FileUtil.FILE_PATH + "/FDEstate/Repair/repair1.jpeg").length() > 0);

        click(types.getChildAt(1));
        type(repair, R.id.ed_repair_content, "阳台窗户关不上");
        click(repair.findViewById(R.id.btn_post));
        await(repair::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));

        MyRepairActivity mine = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        final ListView list = mine.findViewById(R.id.lv_repair);
        await(() -> list.getChildCount() == 1);
        assertEquals("我的报修", text(mine.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("【门窗维修】阳台窗户关不上", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("待处理", text(list.getChildAt(0), R.id.tv_status));
        String[] paths = ((MineRepairListAdapter) list.getAdapter()).getItem(0).getPicUrl().split("#");
        assertEquals(2, paths.length);
        // The small photo is stored byte for byte. The big one is stored as the compressed copy,
        // recognised by the JPEG start bytes FF D8.
        assertArrayEquals(Files.readAllBytes(small.toPath()), server.files.get(paths[0]));
        byte[] stored = server.files.get(paths[1]);
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);

        GridView pictures = list.getChildAt(0).findViewById(R.id.gv_repair);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second photo opens the browser with every path and position 1, which the
        // browser shows as page "2/2".
        pictures.performItemClick(pictures.getChildAt(1), 1, pictures.getItemIdAtPosition(1));
        Intent browse = shadowOf(mine).getNextStartedActivity();
        assertEquals(MinePhotBrowseActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(Arrays.asList(paths), browse.getStringArrayListExtra("image"));
        assertEquals(1, browse.getIntExtra("pos", -1));
        // Lets the list screen's refresh settle before the browser screen is set up.
        still(mine);
        Activity photos = Robolectric.buildActivity(MinePhotBrowseActivity.class, browse).setup().get();
        assertEquals("2/2", text(photos.getWindow().getDecorView(), R.id.tv_page));
    }

    @Test
    public void theFormAsksForATypeAndWordsAndARepairMayGoWithoutPhotos() throws Exception {
        resident("13800000001");
        PostRepairActivity repair = repairScreen();
        GridView types = repair.findViewById(R.id.gv_repair_type);
        type(repair, R.id.ed_repair_content, "厨房下水道堵了");
        // The type is checked before the words: with words but no type, only the type toast
        // appears.
        click(repair.findViewById(R.id.btn_post));
        awaitToast("请选择报修类型");

        click(types.getChildAt(2));
        // Waits until the type is shown as selected, so the empty-words check below runs with a
        // type chosen.
        await(() -> types.getChildAt(2).findViewById(R.id.tv_type).isSelected());
        type(repair, R.id.ed_repair_content, "");
        click(repair.findViewById(R.id.btn_post));
        awaitToast("请输入报修内容");
        assertFalse(repair.isFinishing());

        type(repair, R.id.ed_repair_content, "厨房下水道堵了");
        click(repair.findViewById(R.id.btn_post));
        await(repair::isFinishing);

        MyRepairActivity mine = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        final ListView list = mine.findViewById(R.id.lv_repair);
        await(() -> list.getChildCount() == 1);
        assertEquals("【管道疏通】厨房下水道堵了", text(list.getChildAt(0), R.id.tv_content));
        // With no photos the stored picUrl is null and the list row hides its photo grid.
        assertNull(((MineRepairListAdapter) list.getAdapter()).getItem(0).getPicUrl());
        assertEquals(android.view.View.GONE, list.getChildAt(0).findViewById(R.id.gv_repair).getVisibility());
    }

    @Test
    public void aPhotoTakenOffTheFormIsNotUploaded() throws Exception {
        resident("13800000001");
        PostRepairActivity repair = repairScreen();
        File first = picture("first.png", 20, 20);
        File second = picture("second.png", 24, 24);
        pick(repair, first, second);
        final GridView photos = repair.findViewById(R.id.gv_repair);
        // the second photo (the add cell comes first)
        takeOff(repair, 2);
        await(() -> photos.getChildCount() == 2);

        // Only the photo left on the form is uploaded, byte for byte the first one.
        String[] paths = post(repair, "客厅灯不亮");
        assertEquals(1, paths.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), server.files.get(paths[0]));
    }

    @Test
    public void aPhotoTakenOffBeforeItIsReadyIsNotUploaded() throws Exception {
        resident("13800000001");
        PostRepairActivity repair = repairScreen();
        // Five 700 by 700 noise pictures take long enough to compress that the small one can be
        // removed while they are still being prepared.
        File[] files = new File[6];
        for (int i = 0; i < 5; i++)
            files[i] = picture("big" + i + ".png", 700, 700);
        files[5] = picture("small.png", 20, 20);
        // The small photo is picked and removed first, so the form is empty again before all six
        // are handed over.
        pick(repair, files[5]);
        takeOff(repair, 1);
        // six photos fill the grid; the small one is taken off and the form posted while the screen
        // still compresses the large ones
        hand(repair, files);
        // With six photos the grid is full and shows no add cell, so place 5 is the sixth, small
        // photo.
        takeOff(repair, 5);
        String[] paths = post(repair, "卫生间漏水");
        // Only the five big photos are stored, named repair0 to repair4 in the order they were
        // picked.
        assertEquals(5, paths.length);
        for (int i = 0; i < 5; i++)
            assertTrue(paths[i].endsWith("repair" + i + ".jpeg"));
    }

    @Test
    public void aPersonWhoseCellIsNotYetApprovedCannotReportARepair() throws Exception {
        // 13800000002 waits for approval, so posting is refused with a toast, the screen stays
        // open and the typed words are kept.
        resident("13800000002");
        PostRepairActivity repair = repairScreen();
        click(((GridView) repair.findViewById(R.id.gv_repair_type)).getChildAt(0));
        type(repair, R.id.ed_repair_content, "门锁坏了");
        click(repair.findViewById(R.id.btn_post));
        awaitToast("您的认证正在审核中，请等待物业审核");
        assertFalse(repair.isFinishing());
        assertEquals("门锁坏了", text(repair.getWindow().getDecorView(), R.id.ed_repair_content));
    }

    @Test
    public void aComplaintGoesToThePersonsEstate() throws Exception {
        resident("13800000001");
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        assertEquals("投诉建议", text(complain.getWindow().getDecorView(), R.id.tv_title));
        click(complain.findViewById(R.id.btn_post));
        awaitToast("请输入投诉内容");

        type(complain, R.id.ed_content, "夜里广场舞太吵");
        click(complain.findViewById(R.id.btn_post));
        await(complain::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        // A complaint carries the person's estate as villageId 1 and their tel, and nothing goes
        // to feedback.
        assertEquals(1, server.complaints.size());
        assertEquals("夜里广场舞太吵", server.complaints.get(0).getString("content"));
        assertEquals("1", server.complaints.get(0).getString("villageId"));
        assertEquals("13800000001", server.complaints.get(0).getString("tel"));
        assertTrue(server.feedback.isEmpty());
    }

    @Test
    public void feedbackFromTheMineTabNeedsNoCell() throws Exception {
        resident("13900002001");
        // With noCell the same screen becomes feedback: the title and prompt change, and the text
        // goes to feedback rather than to complaints.
        ComplainActivity feedback = Robolectric.buildActivity(ComplainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class).putExtra("noCell", true)).setup().get();
        assertEquals("用户反馈", text(feedback.getWindow().getDecorView(), R.id.tv_title));
        click(feedback.findViewById(R.id.btn_post));
        awaitToast("请输入反馈内容");

        type(feedback, R.id.ed_content, "希望能加个夜间模式");
        click(feedback.findViewById(R.id.btn_post));
        await(feedback::isFinishing);
        assertTrue(ShadowToast.showedToast("提交成功"));
        assertEquals(1, server.feedback.size());
        assertEquals("希望能加个夜间模式", server.feedback.get(0).getString("content"));
        assertEquals("13900002001", server.feedback.get(0).getString("tel"));
        assertTrue(server.complaints.isEmpty());
    }

    // ---- the person and the screens ----

    /** Registers and signs in the person (a member listed at a door is bound to it), who allows what the app asks for. */
    private void resident(String tel) throws Exception {
        register(tel, "secret1");
        signIn(tel, "secret1");
        // Grants every permission the app's package requests, so the screens find them already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The repair screen as the home page opens it, once its four types are shown. */
    private static PostRepairActivity repairScreen() throws Exception {
        PostRepairActivity repair = Robolectric.buildActivity(PostRepairActivity.class).setup().get();
        final GridView types = repair.findViewById(R.id.gv_repair_type);
        // The four repair types arrive through a request, so setup alone does not show them.
        await(() -> types.getChildCount() == 4);
        assertEquals("我要报修", text(repair.getWindow().getDecorView(), R.id.tv_title));
        return repair;
    }

    /** Hands the pictures to the screen as hand does, and waits until the screen has them ready to upload. */
    private static void pick(PostRepairActivity repair, final File... files) throws Exception {
        hand(repair, files);
        // the screen makes the list of files to upload on a thread of its own
        final List<?> uploads = (List<?>) field(repair, "imageList");
        // Only once imageList holds one entry per file, compressed where needed, may the form be
        // posted.
        await(() -> uploads.size() == files.length);
    }

    /** Taps the add cell and hands the pictures back as the picker does when they are ticked. */
    private static void hand(PostRepairActivity repair, final File... files) {
        GridView photos = repair.findViewById(R.id.gv_repair);
        // Position 0 is the add cell while the grid has room; tapping it starts the picker for a
        // result, which must allow at most 6 photos.
        photos.performItemClick(photos.getChildAt(0), 0, photos.getItemIdAtPosition(0));
        ShadowActivity.IntentForResult picker = shadowOf(repair).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(6, ((BoxingConfig) picker.intent.getSerializableExtra(Boxing.EXTRA_CONFIG)).getMaxCount());
        ArrayList<BaseMedia> medias = new ArrayList<>();
        for (File file : files)
            medias.add(new ImageMedia(file.getAbsolutePath()));
        // Delivers the files as the picker's OK result, then step lets the screen handle it.
        shadowOf(repair).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, medias));
        step();
    }

    /** Posts the form with the first repair type and these words, and gives the photos the repair was stored with. */
    private static String[] post(PostRepairActivity repair, String content) throws Exception {
        click(((GridView) repair.findViewById(R.id.gv_repair_type)).getChildAt(0));
        type(repair, R.id.ed_repair_content, content);
        click(repair.findViewById(R.id.btn_post));
        await(repair::isFinishing);
        MyRepairActivity mine = Robolectric.buildActivity(MyRepairActivity.class).setup().get();
        final ListView list = mine.findViewById(R.id.lv_repair);
        await(() -> list.getChildCount() == 1);
        return ((MineRepairListAdapter) list.getAdapter()).getItem(0).getPicUrl().split("#");
    }

    /** A long press on the photo at this place of the grid (the add cell, while shown, comes first), and yes. */
    private static void takeOff(PostRepairActivity repair, int place) {
        GridView photos = repair.findViewById(R.id.gv_repair);
        // Calls the long-click listener directly, since the grid has no long press to perform,
        // then answers the confirmation dialog.
        photos.getOnItemLongClickListener().onItemLongClick(photos, photos.getChildAt(place), place, photos.getItemIdAtPosition(place));
        confirm("是否删除？");
    }

    private static Object field(Object owner, String name) throws Exception {
        // Reads a private field of the screen itself, not a copy, so a list read here shows later
        // changes.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A picture of noise (so that it does not pack small) in the device's picture folder. */
    private static File picture(String name, int width, int height) throws Exception {
        File dir = new File(FileUtil.FILE_PATH, "DCIM");
        dir.mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded by the name's hash, so a given file name always gets the same pixels. Random
        // colours keep the PNG from compressing much, which lets 320 by 320 pass 250 KB.
        Random random = new Random(name.hashCode());
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++)
                image.setRGB(x, y, random.nextInt(0x1000000));
        File file = new File(dir, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Waits until the screen's pull-to-refresh has come to rest (its header closes in a second), so another screen may be set up. */
    private static void still(Activity activity) throws Exception {
        final PtrFrameLayout ptr = activity.findViewById(R.id.ptr);
        // Unlike the PayTest version, this one has no time floor. The 100 steps give the header
        // time to close.
        await(() -> !ptr.isRefreshing());
        for (int i = 0; i < 100; i++)
            step();
    }
}
