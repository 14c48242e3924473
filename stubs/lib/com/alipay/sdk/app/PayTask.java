/*
 * STAND-IN for the Alipay SDK's PayTask (billing; the SDK and its service can't be had here).
 * pay() answers unpaid ("6001", cancelled) every time; only a test's own call to
 * setResultStatusForTest makes it answer another status, such as "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread; answers in Alipay's "resultStatus={..};result={..};memo={..}" form. */
    public String pay(String orderInfo) {
        // Never contacts Alipay; the real SDK runs the payment and answers its actual outcome.
        String status = sResultStatus;
        return "resultStatus={" + status + "};result={" + ("9000".equals(status) ? orderInfo : "")
                + "};memo={" + ("9000".equals(status) ? "" : "用户中途取消") + "}";
    }

    /** For tests only: the status pay() answers from now on. */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }
}
