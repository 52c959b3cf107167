/*
 * Drives the property-fee screens under Robolectric as a signed-in door member and checks them
 * against what the backend ops return. Each test starts with resident, which registers, signs in
 * and keeps tel and token in fields. The op helpers order, pay, unpaidMonths and ops send those
 * fields with every request, and login alone switches them to a member who is already registered.
 * Screens are built with Robolectric and waited on with await until their lists fill. The Alipay
 * outcome is switched with PayTask.setPaidForTest, which unpaidAgain resets after each test so a
 * paid result set in one test does not carry into the next.
 */
package com.cysanix.fd_estate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.cysanix.fd_estate.home.activity.PayDetailActivity;
import com.cysanix.fd_estate.home.activity.PayPostOrderActivity;
import com.cysanix.fd_estate.home.activity.PayPrepareActivity;
import com.cysanix.fd_estate.home.activity.PayRecordActivity;
import com.cysanix.fd_estate.home.activity.PaySucceedActivity;
import com.cysanix.fd_estate.main.utils.PostJsonUtils;
import com.cysanix.fd_estate.mine.activity.MyBillActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The property fees: the unpaid months and their total, the bill detail, ordering and paying with
 * Alipay or WeChat, the payment records and my orders, with the ops behind them.
 */
public class PayTest extends AppTest {

    /** Members of door 1101 of 沣东翠园 in estate.json: the owner and a family member; one waiting for approval at 1102. */
    private static final String OWNER = "13800000001", FAMILY = "13800000003", PENDING = "13800000002";

    /**
     * Credentials of whoever login last signed in; they must be set by resident or login before
     * any op helper or direct post runs.
     */
    private String tel, token;

    @After
    public void unpaidAgain() {
        // Runs after every test, including the ones that switched payment to paid and then failed
        // before switching it back.
        PayTask.setPaidForTest(false);
    }

    @Test
    public void theUnpaidMonthsAndTheTotalFollowTheMonthsPicked() throws Exception {
        resident(OWNER);
        // prepare(2) returns only once two month rows are drawn, so the row lookups below do not
        // race the request that fills them.
        PayPrepareActivity prepare = prepare(2);
        assertEquals("沣东翠园 101室", text(prepare, R.id.tv_house));
        assertEquals("张三", text(prepare, R.id.tv_person_name));
        ListView months = prepare.findViewById(R.id.lv_month);
        assertEquals("2026-08", text(months.getChildAt(0), R.id.tv_month));
        assertEquals("188.51", text(months.getChildAt(0), R.id.tv_money));
        assertEquals("181.50", text(months.getChildAt(1), R.id.tv_money));

        // Ticking the first box alone gives a total of 188.51 and picked "10". Adding the second
        // gives 188.51 + 181.50 = 370.01 and "11", and with every month ticked the pay-all box
        // turns itself on.
        click(months.getChildAt(0).findViewById(R.id.cb_month));
        assertEquals("188.51", text(prepare, R.id.tv_total));
        assertEquals("10", picked(prepare));
        click(months.getChildAt(1).findViewById(R.id.cb_month));
        assertEquals("370.01", text(prepare, R.id.tv_total));
        assertEquals("11", picked(prepare));
        assertTrue(((CheckBox) prepare.findViewById(R.id.cb_pay_all)).isChecked());

        // Unticking pay-all clears every month box and sets the total to "0", so tapping pay must
        // only toast and start nothing.
        click(prepare.findViewById(R.id.cb_pay_all));
        assertEquals("00", picked(prepare));
        assertEquals("0", text(prepare, R.id.tv_total));
        click(prepare.findViewById(R.id.tv_pay));
        assertTrue(ShadowToast.showedToast("请先选择缴费月份"));
        assertNull(shadowOf(prepare).getNextStartedActivity());

        click(prepare.findViewById(R.id.cb_pay_all));
        assertEquals("11", picked(prepare));
        assertEquals("370.01", text(prepare, R.id.tv_total));
        click(prepare.findViewById(R.id.tv_pay));
        // The order intent carries the last picked month as endMonth and all picked months joined
        // by commas; orderScreen builds the same extras by hand.
        Intent order = shadowOf(prepare).getNextStartedActivity();
        assertEquals(PayPostOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1号楼-1单元-101室", order.getStringExtra("house"));
        assertEquals("沣东翠园", order.getStringExtra("company"));
        assertEquals("2026-09", order.getStringExtra("endMonth"));
        assertEquals("2026-08,2026-09", order.getStringExtra("months"));
        assertEquals("370.01", order.getStringExtra("money"));

        click(prepare.findViewById(R.id.tv_pay_record));
        assertEquals(PayRecordActivity.class.getName(), shadowOf(prepare).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBillDetailListsTheFeeItemsUpToItsMonth() throws Exception {
        resident(OWNER);
        // The detail screen shows the month and sum from its extras as given, but its fee items
        // come from a request, so the four rows are awaited first.
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class,
                new Intent().putExtra("time", "2026-09").putExtra("money", "370.01")).setup().get();
        final ListView items = detail.findViewById(R.id.lv_pay_detail);
        await(() -> items.getChildCount() == 4);
        assertEquals("2026-09", text(detail, R.id.tv_month));
        assertEquals("370.01", text(detail, R.id.tv_money));
        assertEquals("物业服务费", text(items.getChildAt(0), R.id.tv_name));
        assertEquals("2026-08", text(items.getChildAt(0), R.id.tv_month));
        assertEquals("165.01", text(items.getChildAt(0), R.id.tv_money));
        assertEquals("公摊水电费", text(items.getChildAt(3), R.id.tv_name));
        assertEquals("2026-09", text(items.getChildAt(3), R.id.tv_month));
        assertEquals("21.30", text(items.getChildAt(3), R.id.tv_money));
    }

    @Test
    public void anAlipayPaymentIsUnpaidUnlessAlipaySaysPaid() throws Exception {
        resident(OWNER);
        PayPostOrderActivity order = orderScreen("2026-09");
        // setPaidForTest is still false here, so Alipay reports a cancel. The screen stays open,
        // no month is paid, no payment record (60004) exists, and the order made on posting sits
        // in my orders (60007) awaiting payment with a paid total of 0.00.
        choose(order.findViewById(R.id.rb_ali));
        click(order.findViewById(R.id.btn_post));
        awaitToast("支付取消");
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals("[2026-08, 2026-09, 2026-10]", unpaidMonths().toString());
        assertEquals(0, ops(60004).getJSONArray("datas").size());
        JSONObject mine = ops(60007);
        assertEquals("待支付", mine.getJSONObject("result").getJSONArray("datas").getJSONObject(0).getString("stateStr"));
        assertEquals("0.00", mine.getString("totalAmount"));
    }

    @Test
    public void aPaidAlipayPaymentPaysTheMonthsAndShowsTheSuccess() throws Exception {
        resident(OWNER);
        // Switched on before the fee screen is opened, so the Alipay call made by the order screen
        // reports a payment.
        PayTask.setPaidForTest(true);
        PayPrepareActivity prepare = prepare(2);
        click(prepare.findViewById(R.id.cb_pay_all));
        click(prepare.findViewById(R.id.tv_pay));
        // Building the order screen from the very intent the fee screen started keeps its months
        // and money exactly as sent.
        PayPostOrderActivity order = Robolectric.buildActivity(PayPostOrderActivity.class,
                shadowOf(prepare).getNextStartedActivity()).setup().get();
        assertEquals("2026-08,2026-09", text(order, R.id.tv_month));
        assertEquals("370.01", text(order, R.id.tv_money));
        choose(order.findViewById(R.id.rb_ali));
        click(order.findViewById(R.id.btn_post));
        // On success the order screen finishes both itself and the fee screen that opened it, and
        // starts the success screen.
        Intent started = awaitStarted(order);
        assertTrue(ShadowToast.showedToast("支付成功"));
        assertEquals(PaySucceedActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(order.isFinishing());
        assertTrue(prepare.isFinishing());

        PaySucceedActivity succeed = Robolectric.buildActivity(PaySucceedActivity.class, started).setup().get();
        // The 37 points shown here for 370.01 are the same count op 10011 reports as myPointCount
        // at the end of the test.
        assertEquals("37", text(succeed, R.id.tv_score));
        click(succeed.findViewById(R.id.btn_order));
        assertEquals(MyBillActivity.class.getName(), shadowOf(succeed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(succeed.isFinishing());

        // the months are paid: the fee screen offers the next one, and the records, my orders and my points show it
        ListView months = prepare(1).findViewById(R.id.lv_month);
        assertEquals("2026-10", text(months.getChildAt(0), R.id.tv_month));
        JSONObject record = ops(60004).getJSONArray("datas").getJSONObject(0);
        assertEquals("2026-09", record.getString("endMonth"));
        assertEquals("370.01", record.getString("money"));
        assertEquals("已支付", ops(60007).getJSONObject("result").getJSONArray("datas").getJSONObject(0).getString("stateStr"));
        assertEquals(37, ops(10011).getIntValue("myPointCount"));
    }

    @Test
    public void thePaymentRecordsListTheDoorsPaymentsAndOpenTheirDetail() throws Exception {
        resident(OWNER);
        // Two orders paid one after the other give two records, newest first: 2026-09 at 181.50,
        // then 2026-08.
        pay("2026-08");
        pay("2026-09");
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.lv_pay_list);
        await(() -> list.getChildCount() == 2);
        assertEquals("2026-09", text(list.getChildAt(0), R.id.tv_month));
        assertEquals("181.50", text(list.getChildAt(0), R.id.tv_money));
        assertTrue(text(list.getChildAt(0), R.id.tv_pay_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("2026-08", text(list.getChildAt(1), R.id.tv_month));

        // a payment's detail holds only the months it paid
        still(records);
        click(list.getChildAt(0));
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(PayDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("181.50", open.getStringExtra("money"));
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, open).setup().get();
        final ListView items = detail.findViewById(R.id.lv_pay_detail);
        // Waits until every adapter item has a view before counting. A payment for 2026-09 alone
        // lists that month's two items, against the four rows the bill detail up to 2026-09 shows
        // with no payment behind it.
        await(() -> items.getAdapter() != null && items.getChildCount() == items.getCount());
        assertEquals(2, items.getCount());
        assertEquals("2026-09", text(items.getChildAt(0), R.id.tv_month));
        assertEquals("160.20", text(items.getChildAt(0), R.id.tv_money));
    }

    @Test
    public void myOrdersListTheOrdersNewestFirstWithThePaidSum() throws Exception {
        resident(OWNER);
        // One paid order for 2026-08 and one unpaid order up to 2026-10 at 366.80. The newer
        // unpaid order is listed first, and the total at the top counts only the paid 188.51.
        pay("2026-08");
        order("2026-10");
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        final ListView list = bills.findViewById(R.id.lv_bill);
        await(() -> list.getChildCount() == 2);
        assertEquals("188.51", text(bills, R.id.tv_total));
        assertEquals("缴费至2026-10", text(list.getChildAt(0), R.id.tv_month));
        assertEquals("¥366.80", text(list.getChildAt(0), R.id.tv_money));
        assertEquals("待支付", text(list.getChildAt(0), R.id.tv_status));
        assertEquals("缴费至2026-08", text(list.getChildAt(1), R.id.tv_month));
        assertEquals("¥188.51", text(list.getChildAt(1), R.id.tv_money));
        assertEquals("已支付", text(list.getChildAt(1), R.id.tv_status));
    }

    @Test
    public void aPageOfMyOrdersThatFailedIsAskedForAgain() throws Exception {
        resident(OWNER);
        // Eleven orders: the first page fills ten rows, and the eleventh can only arrive with a
        // second page.
        for (int i = 0; i < 11; i++)
            order("2026-08");
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        final ListView list = bills.findViewById(R.id.lv_bill);
        await(() -> list.getChildCount() == 10);

        // The next-page request goes through a failure first. The list must still reach all 11
        // orders, with its loading footer removed.
        swipeUpAfterAFailure(bills.findViewById(R.id.scrollView), list);
        await(() -> list.getCount() == 11 && list.getFooterViewsCount() == 0);
    }

    // ---- rules and branches ----

    @Test
    public void theFeeScreenShowsItsEmptyStateWhenThereIsNothingThePersonMayPay() throws Exception {
        // PENDING waits for approval at 1102, so the screen shows its empty panel with a toast
        // asking for authentication, not the fee list.
        resident(PENDING);
        PayPrepareActivity prepare = prepare(0);
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.rl_no_pay).getVisibility());
        assertEquals(View.GONE, prepare.findViewById(R.id.rv_pay).getVisibility());
        assertTrue(ShadowToast.showedToast("您不是该房屋的认证住户，请先认证"));

        resident(FAMILY);
        // A family member of the same door may pay. Ordering up to 2026-09 covers 2026-08 too, and
        // then 2026-10 leaves nothing unpaid, so the empty panel returns with a different toast.
        pay("2026-09");
        pay("2026-10");
        prepare = prepare(0);
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.rl_no_pay).getVisibility());
        assertTrue(ShadowToast.showedToast("暂无待缴费用"));
    }

    @Test
    public void aWechatPaymentLeavesTheOrderUnpaidWithNoWechatApp() throws Exception {
        resident(OWNER);
        // Paid is switched on to show that even then the WeChat path does not pay anything.
        PayTask.setPaidForTest(true);
        PayPostOrderActivity order = orderScreen("2026-08");
        // No radio button is chosen, so the post goes through the WeChat option.
        click(order.findViewById(R.id.btn_post));
        // the WeChat request was made and handed to the WeChat SDK, which has no app to send it to
        await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing()
                && "获取微信支付数据中...".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString()));
        // The request leaves no toast, the order stays awaiting payment and every month is still
        // unpaid.
        assertNull(ShadowToast.getLatestToast());
        assertEquals("待支付", ops(60007).getJSONObject("result").getJSONArray("datas").getJSONObject(0).getString("stateStr"));
        assertFalse(order.isFinishing());
        assertNull(shadowOf(order).getNextStartedActivity());
        assertEquals("[2026-08, 2026-09, 2026-10]", unpaidMonths().toString());
    }

    @Test
    public void monthsPaidByAnotherMemberOfTheDoorAreNotOrderedOrPaidAgain() throws Exception {
        resident(OWNER);
        // The owner makes an order up to 2026-09 and opens an order screen for the same months.
        // The family member then pays those months on an order of their own.
        String early = order("2026-09");
        PayPostOrderActivity stale = orderScreen("2026-09");
        resident(FAMILY);
        pay("2026-09");

        // the owner's screen, opened before, confirms the same months
        login(OWNER);
        choose(stale.findViewById(R.id.rb_ali));
        click(stale.findViewById(R.id.btn_post));
        // The screen opened earlier is refused on confirming. Paying the owner's earlier order by
        // its code also fails, leaving only 2026-10 unpaid.
        awaitToast("该月份之前没有待缴费用");
        assertEquals("该订单的费用已缴纳", post(PostJsonUtils.jsonToStr(4, 60005, "EQ_tel", tel, "EQ_token", token,
                "EQ_orderCode", early)).getString("a"));
        assertEquals("[2026-10]", unpaidMonths().toString());
    }

    // ---- the person, the screens and the stand-in ----

    /** Signs the member of door 1101 (or 1102) in, as the app keeps the login. */
    private void resident(String tel) throws Exception {
        // Registration binds a member listed at a door to it; login then stores the credentials
        // the op helpers use.
        register(tel, "secret1");
        login(tel);
    }

    private void login(String tel) throws Exception {
        // Updates only the fields the op helpers send, so a test can switch between members
        // already registered.
        this.tel = tel;
        this.token = signIn(tel, "secret1").getToken();
    }

    /** The fee screen once its months (this many rows; 0: none) are shown. */
    private PayPrepareActivity prepare(final int rows) throws Exception {
        final PayPrepareActivity prepare = Robolectric.buildActivity(PayPrepareActivity.class).setup().get();
        final ListView months = prepare.findViewById(R.id.lv_month);
        // With rows 0 no row would ever appear, so the empty-state panel is awaited instead.
        if (rows == 0)
            await(() -> prepare.findViewById(R.id.rl_no_pay).getVisibility() == View.VISIBLE);
        else
            await(() -> months.getChildCount() == rows);
        return prepare;
    }

    /** The order screen as the fee screen opens it for the months up to endMonth. */
    private PayPostOrderActivity orderScreen(String endMonth) {
        // The intent carries the fee screen's extras, with months holding only endMonth and money
        // left empty.
        return Robolectric.buildActivity(PayPostOrderActivity.class, new Intent().putExtra("house", "1号楼-1单元-101室")
                .putExtra("company", "沣东翠园").putExtra("endMonth", endMonth).putExtra("months", endMonth)
                .putExtra("money", "")).setup().get();
    }

    /** An order of the person for the months up to endMonth, as the order screen makes it; gives its code. */
    private String order(String endMonth) throws Exception {
        // Op 60003 makes the order and gives its code under data.totalOrderDTO.orderCode.
        return post(PostJsonUtils.jsonToStr(1, 60003, "EQ_tel", tel, "EQ_token", token, "EQ_endMonth", endMonth))
                .getJSONObject("data").getJSONObject("totalOrderDTO").getString("orderCode");
    }

    /** The person orders the months up to endMonth and pays the order with Alipay. */
    private void pay(String endMonth) throws Exception {
        // Op 60005 turns the order into the Alipay order string in data.body.
        String body = post(PostJsonUtils.jsonToStr(4, 60005, "EQ_tel", tel, "EQ_token", token, "EQ_orderCode", order(endMonth)))
                .getJSONObject("data").getString("body");
        // Paid is on only around this call and is switched back off, so screens later in the test
        // see a cancel again. The result must start with resultStatus={9000}.
        PayTask.setPaidForTest(true);
        assertTrue(new PayTask(null).pay(body).startsWith("resultStatus={9000}"));
        PayTask.setPaidForTest(false);
    }

    /** The unpaid months of the person's door, as the stand-in gives them. */
    private List<String> unpaidMonths() throws Exception {
        List<String> months = new ArrayList<>();
        // Page 1 of 10 from op 60001; when g is not 1 the list is returned empty rather than read.
        JSONObject answer = post(PostJsonUtils.jsonPageToStr(4, 60001, 1, 10, "EQ_tel", tel, "EQ_token", token));
        if (answer.getIntValue("g") == 1)
            for (Object month : answer.getJSONObject("data").getJSONArray("payList"))
                months.add(((JSONObject) month).getString("feesMonth"));
        return months;
    }

    /** The data of a query op (60004 records, 60007 my orders, 10011 counts) for the person. */
    private JSONObject ops(int op) throws Exception {
        // Every query op takes page 1 of 10 with the person's credentials; the caller reads the
        // fields it needs from data.
        return post(PostJsonUtils.jsonPageToStr(4, op, 1, 10, "EQ_tel", tel, "EQ_token", token)).getJSONObject("data");
    }

    /** A tap on a radio button (it has no click listener: its group hears the change). */
    private static void choose(View button) {
        // step lets the change the group posts run before the test goes on.
        button.performClick();
        step();
    }

    /** Waits until the screen's pull-to-refresh has run and come to rest, so another screen may be set up. */
    private static void still(Activity activity) throws Exception {
        final PtrFrameLayout ptr = activity.findViewById(R.id.ptr);
        // The 500 ms floor keeps a refresh that has not started yet from counting as finished. The
        // 80 steps afterwards let the header finish closing.
        final long start = SystemClock.uptimeMillis();
        await(() -> SystemClock.uptimeMillis() - start > 500 && !ptr.isRefreshing());
        for (int i = 0; i < 80; i++)
            step();
    }

    /** The months' boxes of the fee screen, "1" ticked and "0" not. */
    private static String picked(PayPrepareActivity prepare) {
        // One character per drawn row; for example, two rows with only the first ticked give "10".
        ListView months = prepare.findViewById(R.id.lv_month);
        StringBuilder boxes = new StringBuilder();
        for (int i = 0; i < months.getChildCount(); i++)
            boxes.append(((CheckBox) months.getChildAt(i).findViewById(R.id.cb_month)).isChecked() ? "1" : "0");
        return boxes.toString();
    }
}
