package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask: no Alipay app or gateway can be reached here, so a payment
 * always ends as cancelled by the user (resultStatus 6001), in Alipay's result form
 * "resultStatus={...};memo={...};result={...}". Only a test may set it to answer paid (9000).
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
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={cancelled by the user};result={}";
    }
}
