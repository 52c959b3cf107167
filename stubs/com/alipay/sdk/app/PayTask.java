package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alipay SDK's PayTask: no Alipay app or gateway can be reached here, so a payment
 * always ends as cancelled by the user (resultStatus 6001), in Alipay's result form
 * "resultStatus={...};memo={...};result={...}". Only a test may set it to answer paid (9000); a
 * paid answer first does what Alipay's server does: it tells the merchant at the order string's
 * notify_url (form fields out_trade_no, trade_no, trade_status TRADE_SUCCESS, total_fee).
 */
public class PayTask {

    private static volatile boolean paidForTest;

    /**
     * The activity is the one the real SDK shows its pay screen over; here no screen is shown.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Makes the following payments answer paid (true) or cancelled (false); for tests only.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the signed order string; blocks like the real call, so run it off the main thread.
     */
    public String pay(String orderInfo) {
        if (paidForTest) {
            notifyMerchant(orderInfo);
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled by the user};result={}";
    }

    /** Posts the payment's success to the order's notify_url, when it names one. */
    private static void notifyMerchant(String orderInfo) {
        Map<String, String> order = new LinkedHashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                order.put(pair.substring(0, eq), pair.substring(eq + 1).replaceAll("^\"|\"$", ""));
        }
        if (order.get("notify_url") == null)
            return;
        String form = "out_trade_no=" + encode(order.get("out_trade_no"))
                + "&trade_no=" + UUID.randomUUID().toString().replace("-", "")
                + "&trade_status=TRADE_SUCCESS&total_fee=" + encode(order.get("total_fee"));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            connection.getInputStream().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(String.valueOf(text), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
