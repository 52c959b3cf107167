package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Part of the backend stand-in (see EstateServer): the property fees: unpaid bills, bill details, orders and their payment through Alipay or WeChat, payment records and the person's orders.
 * The bills are the estate's fixed records (estate.json "bills": a door's month with its fee
 * items). An order covers a door's unpaid months, oldest first, up to the month chosen; it is paid
 * only when Alipay's server says so (the notification at "/alipay/notify", which the Alipay
 * stand-in sends for a payment that succeeded), and then its months are paid and the person gets
 * its points. WeChat's answer would come the same way; with no WeChat app here none comes.
 */
class PayOps implements EstateServer.Ops {

    /** One point for every this many yuan paid. */
    private static final int YUAN_PER_POINT = 10;

    private final EstateServer server;
    /** The orders made, oldest first. */
    final List<JSONObject> orders = new CopyOnWriteArrayList<>();
    /** The orders paid, in the order of their payment. */
    final List<JSONObject> payments = new CopyOnWriteArrayList<>();
    /** The months paid ("doorId/feesMonth"), with the order that paid each. */
    final Map<String, JSONObject> paid = new ConcurrentHashMap<>();
    private final AtomicInteger orderIds = new AtomicInteger();

    PayOps(EstateServer server) {
        this.server = server;
    }

    @Override
    public Object op(int op, JSONObject m, JSONObject u) throws EstateServer.Fail {
        switch (op) {
            case 60001:
                return unpaid(server.user(m), u);
            case 60002:
                return detail(server.user(m), m);
            case 60003:
                return order(server.user(m), m);
            case 60004:
                return records(server.user(m), u);
            case 60005:
                return alipay(payable(server.user(m), m));
            case 60006:
                return wechat(payable(server.user(m), m));
            case 60007:
                return myOrders(server.user(m), u);
            default:
                return NOT_MINE;
        }
    }

    /** One page of the unpaid months of the person's door, oldest first, with their sum and the house. */
    private Object unpaid(EstateServer.Account account, JSONObject u) throws EstateServer.Fail {
        JSONObject[] place = place(account);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject bill : bills(account.doorId))
            if (!paid.containsKey(key(bill)))
                rows.add(month(bill));
        JSONArray page = EstateServer.page(rows, u).getJSONArray("datas");
        if (page.isEmpty())
            throw new EstateServer.Fail(EstateServer.NO_DATA, "暂无待缴费用");
        BigDecimal total = BigDecimal.ZERO;
        for (Object row : page)
            total = total.add(new BigDecimal(((JSONObject) row).getString("allSum")));
        String proprietorName = "";
        for (Object member : place[3].getJSONArray("members"))
            if ("0".equals(((JSONObject) member).getString("type")) && !"pending".equals(((JSONObject) member).getString("state")))
                proprietorName = ((JSONObject) member).getString("name");
        JSONObject data = new JSONObject(true);
        data.put("villageName", place[0].getString("name"));
        data.put("buildingName", place[1].getString("name"));
        data.put("unitName", place[2].getString("name"));
        data.put("doorName", place[3].getString("name"));
        data.put("proprietorName", proprietorName);
        data.put("totalFees", total.doubleValue());
        data.put("payList", page);
        return data;
    }

    /**
     * The fee items of the months that a payment up to EQ_endMonth covers: the door's months up to
     * it that no earlier payment (one that ended before it) paid.
     */
    private Object detail(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String endMonth = EstateServer.need(m, "EQ_endMonth", "请选择缴费月份");
        place(account);
        JSONArray items = new JSONArray();
        for (JSONObject bill : bills(account.doorId)) {
            JSONObject order = paid.get(key(bill));
            if (bill.getString("feesMonth").compareTo(endMonth) > 0
                    || order != null && order.getString("endMonth").compareTo(endMonth) < 0)
                continue;
            for (Object item : bill.getJSONArray("items"))
                items.add(sums(bill, (JSONObject) item, order != null));
        }
        return items;
    }

    /** A new order of the person for the door's unpaid months up to EQ_endMonth: {pointCount, totalOrderDTO:{orderCode}}. */
    private Object order(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String endMonth = EstateServer.need(m, "EQ_endMonth", "请先选择缴费月份");
        place(account);
        JSONArray months = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject bill : bills(account.doorId))
            if (!paid.containsKey(key(bill)) && bill.getString("feesMonth").compareTo(endMonth) <= 0) {
                months.add(bill.getString("feesMonth"));
                total = total.add(new BigDecimal(month(bill).getString("allSum")));
            }
        if (months.isEmpty())
            throw new EstateServer.Fail(EstateServer.FAIL, "该月份之前没有待缴费用");
        LocalDateTime now = LocalDateTime.now();
        JSONObject order = new JSONObject(true);
        order.put("orderCode", "FD" + now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", orderIds.incrementAndGet()));
        order.put("tel", account.tel);
        order.put("doorId", account.doorId);
        order.put("months", months);
        order.put("endMonth", months.getString(months.size() - 1));
        order.put("totalFees", total.toPlainString());
        order.put("pointCount", total.intValue() / YUAN_PER_POINT);
        order.put("createTime", now.format(EstateServer.TIME));
        order.put("state", "0");
        orders.add(order);
        JSONObject dto = new JSONObject(true);
        dto.put("orderCode", order.getString("orderCode"));
        JSONObject data = new JSONObject(true);
        data.put("pointCount", order.getString("pointCount"));
        data.put("totalOrderDTO", dto);
        return data;
    }

    /** The person's order EQ_orderCode, when it can still be paid. */
    private JSONObject payable(EstateServer.Account account, JSONObject m) throws EstateServer.Fail {
        String code = EstateServer.need(m, "EQ_orderCode", "订单不存在");
        for (JSONObject order : orders)
            if (code.equals(order.getString("orderCode")) && account.tel.equals(order.getString("tel"))) {
                for (Object month : order.getJSONArray("months"))
                    if (paid.containsKey(order.getString("doorId") + "/" + month))
                        throw new EstateServer.Fail(EstateServer.FAIL, "该订单的费用已缴纳");
                return order;
            }
        throw new EstateServer.Fail(EstateServer.FAIL, "订单不存在");
    }

    /** The order string that the Alipay SDK pays: {body}, in Alipay's form key="value"&..., naming where Alipay tells of the payment. */
    private Object alipay(JSONObject order) {
        String body = "service=\"mobile.securitypay.pay\"&out_trade_no=\"" + order.getString("orderCode")
                + "\"&subject=\"物业费\"&body=\"物业费" + String.join(",", order.getJSONArray("months").toJavaList(String.class))
                + "\"&total_fee=\"" + order.getString("totalFees") + "\"&notify_url=\"" + server.url() + "/alipay/notify\"";
        JSONObject data = new JSONObject(true);
        data.put("body", body);
        return data;
    }

    /** The fields of WeChat's pay request for the order. */
    private Object wechat(JSONObject order) {
        JSONObject data = new JSONObject(true);
        data.put("appId", "wx0000000000000000");
        data.put("partnerid", "1900000109");
        data.put("prepayid", "wx" + order.getString("orderCode"));
        data.put("packageStr", "Sign=WXPay");
        data.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.put("paySign", Integer.toHexString(order.getString("orderCode").hashCode()).toUpperCase());
        return data;
    }

    /**
     * Alipay's notification of a payment (form fields out_trade_no, trade_status, total_fee): a
     * success for the whole sum pays the order, its months and its points. Answers "success" when
     * taken (also for a notification sent again), "fail" otherwise.
     */
    String notify(Map<String, String> form) {
        for (JSONObject order : orders)
            if (order.getString("orderCode").equals(form.get("out_trade_no"))) {
                if ("1".equals(order.getString("state")))
                    return "success";
                if (!"TRADE_SUCCESS".equals(form.get("trade_status")) || form.get("total_fee") == null
                        || new BigDecimal(order.getString("totalFees")).compareTo(new BigDecimal(form.get("total_fee"))) != 0)
                    return "fail";
                order.put("state", "1");
                order.put("payTime", LocalDateTime.now().format(EstateServer.TIME));
                payments.add(order);
                for (Object month : order.getJSONArray("months"))
                    paid.put(order.getString("doorId") + "/" + month, order);
                EstateServer.award(server.accounts.get(order.getString("tel")), order.getIntValue("pointCount"), "物业缴费");
                return "success";
            }
        return "fail";
    }

    /** One page of the payments made for the person's door, newest first: {endMonth, money, payTime}. */
    private Object records(EstateServer.Account account, JSONObject u) throws EstateServer.Fail {
        place(account);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : payments)
            if (account.doorId.equals(order.getString("doorId"))) {
                JSONObject row = new JSONObject(true);
                row.put("endMonth", order.getString("endMonth"));
                row.put("money", order.getString("totalFees"));
                row.put("payTime", order.getString("payTime"));
                rows.add(0, row);
            }
        return EstateServer.page(rows, u);
    }

    /** One page of the person's orders, newest first, with the sum of those paid: {totalAmount, result}. */
    private Object myOrders(EstateServer.Account account, JSONObject u) {
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JSONObject order : orders)
            if (account.tel.equals(order.getString("tel"))) {
                boolean done = "1".equals(order.getString("state"));
                if (done)
                    total = total.add(new BigDecimal(order.getString("totalFees")));
                JSONObject row = new JSONObject(true);
                row.put("endMonth", order.getString("endMonth"));
                row.put("totalFees", order.getString("totalFees"));
                row.put("createTime", order.getString("createTime"));
                row.put("stateStr", done ? "已支付" : "待支付");
                rows.add(0, row);
            }
        JSONObject data = new JSONObject(true);
        data.put("totalAmount", total.toPlainString());
        data.put("result", EstateServer.page(rows, u));
        return data;
    }

    // ---- the door and its bills ----

    /** The village, building, unit and door of the person's bound door, where the person is an approved member. */
    private JSONObject[] place(EstateServer.Account account) throws EstateServer.Fail {
        JSONObject[] place = server.place(account.doorId);
        if (place == null)
            throw new EstateServer.Fail(EstateServer.FAIL, "请先认证小区");
        JSONObject member = EstateServer.member(place[3], account.tel);
        if (member == null || "pending".equals(member.getString("state")))
            throw new EstateServer.Fail(EstateServer.FAIL, "您不是该房屋的认证住户，请先认证");
        return place;
    }

    /** The door's bills, oldest month first. */
    private List<JSONObject> bills(String doorId) {
        List<JSONObject> bills = new ArrayList<>();
        for (Object bill : server.data.getJSONArray("bills"))
            if (doorId.equals(((JSONObject) bill).getString("doorId")))
                bills.add((JSONObject) bill);
        Collections.sort(bills, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("feesMonth").compareTo(b.getString("feesMonth"));
            }
        });
        return bills;
    }

    private static String key(JSONObject bill) {
        return bill.getString("doorId") + "/" + bill.getString("feesMonth");
    }

    /** A month of a door (unpaid): the sums of its items, as the payList rows carry them. */
    private static JSONObject month(JSONObject bill) {
        String[] keys = {"fees_ValSum", "fees_PayedSum", "fees_OddsSum", "fees_ZNJSum", "fees_ZNJ_PayedSum", "fees_ZNJ_OddsSum", "allSum"};
        BigDecimal[] sums = new BigDecimal[keys.length];
        for (int i = 0; i < keys.length; i++)
            sums[i] = BigDecimal.ZERO.setScale(2);
        for (Object item : bill.getJSONArray("items")) {
            JSONObject row = sums(bill, (JSONObject) item, false);
            for (int i = 0; i < keys.length; i++)
                sums[i] = sums[i].add(new BigDecimal(row.getString(keys[i])));
        }
        JSONObject month = new JSONObject(true);
        month.put("feesMonth", bill.getString("feesMonth"));
        for (int i = 0; i < keys.length; i++)
            month.put(keys[i], sums[i].toPlainString());
        return month;
    }

    /** A fee item of a month with what was paid of it and what is owed (odds); allSum is the item's whole sum, late fee included. */
    private static JSONObject sums(JSONObject bill, JSONObject item, boolean paid) {
        BigDecimal value = new BigDecimal(item.getString("fees_ValSum"));
        BigDecimal late = new BigDecimal(item.getString("fees_ZNJSum"));
        BigDecimal zero = BigDecimal.ZERO.setScale(2);
        JSONObject row = new JSONObject(true);
        row.put("feesClass", item.getString("feesClass"));
        row.put("xiangmuName", item.getString("xiangmuName"));
        row.put("paraVal", item.getIntValue("paraVal"));
        row.put("rate", item.getDoubleValue("rate"));
        row.put("feesMonth", bill.getString("feesMonth"));
        row.put("fees_ValSum", value.toPlainString());
        row.put("fees_PayedSum", (paid ? value : zero).toPlainString());
        row.put("fees_OddsSum", (paid ? zero : value).toPlainString());
        row.put("fees_ZNJSum", late.toPlainString());
        row.put("fees_ZNJ_PayedSum", (paid ? late : zero).toPlainString());
        row.put("fees_ZNJ_OddsSum", (paid ? zero : late).toPlainString());
        row.put("allSum", value.add(late).toPlainString());
        return row;
    }
}
