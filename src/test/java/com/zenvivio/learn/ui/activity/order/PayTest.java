/*
 * Drives the payment screen under Robolectric against the test server. Each test logs in as u1,
 * asks the server to create an order for book b1 with chosen points, gift-card and cash parts, and
 * opens SelectPayActivity with that order. It then taps a pay method and submit, and checks which
 * success screen starts and what the server reports afterwards. The Alipay result status is
 * static, so the @After hook puts it back after every test. The WeChat path never pays by itself;
 * it is completed by calling the reply activity's onResp directly.
 */
package com.zenvivio.learn.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.ui.activity.course.CourseActivity;
import com.zenvivio.learn.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing how to pay, the billing stand-ins, and the success screens. */
public class PayTest extends AppTestCase {

    /**
     * The payment screen the current test opened. open sets it and check reads its views, so open
     * must run before either is used.
     */
    private SelectPayActivity pay;

    @After
    public void unpaidAgain() {
        // PayTask's result status is static and outlives a test. It is reset here to the value the
        // Alipay test expects to give the failure toast, so a test that sets it otherwise cannot
        // leak into the next one.
        PayTask.setResultStatusForTest("6001");
    }

    /** u1's order of b1 with the given parts, as confirming it makes one. */
    private OrderModel order(String points, String gift, String cash, String together) throws Exception {
        // The together id is sent only when given: null makes a plain order, and a value makes a
        // group purchase order.
        String reply = together == null
                ? serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", "b1", "IntegralPayment", points, "GiftCardPayment", gift, "CashPayment", cash)
                : serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", "b1", "IntegralPayment", points, "GiftCardPayment", gift, "CashPayment", cash,
                "BookBuyTogetherPriceID", together);
        // The reply wraps the order in a Data field, so it is parsed as a JsonObject first and
        // only that field is mapped to OrderModel.
        return GsonManager.getGson().fromJson(GsonManager.getGson().fromJson(reply, JsonObject.class).get("Data"), OrderModel.class);
    }

    private void open(OrderModel order) {
        // The whole model travels in the order_id extra, not just an id.
        pay = start(SelectPayActivity.class, new Intent(app, SelectPayActivity.class).putExtra("order_id", order));
        // A non-empty total price is taken as the sign that the screen has loaded the order
        // details.
        waitFor("order", () -> !((TextView) pay.findViewById(R.id.total_price)).getText().toString().isEmpty());
        // Emptying the started-activity queue means later peeks and nextStarted calls see only
        // what a payment tap starts.
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent success() {
        // Peeking leaves the intent queued, so nextStarted can then take it.
        waitFor("success screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private int check(int id) {
        // Returns the resource id an ImageView's drawable was made from: a selected method shows
        // icon_checked, and an unselected one the white color resource.
        return shadowOf(((ImageView) pay.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void studyCoinsPayTheCashPart() throws Exception {
        login("13800000001", "123456");
        open(order("10", "15", "5", null));
        // Points 10 and gift 15 cover part of the price, so only the cash part, 5, is left to pay.
        assertEquals("5", ((TextView) pay.findViewById(R.id.total_money)).getText().toString());
        assertEquals("确认支付 ¥5", ((TextView) pay.findViewById(R.id.submit)).getText().toString());
        tap(pay.findViewById(R.id.pay_study_coin));
        assertEquals(R.drawable.icon_checked, check(R.id.check_study_coin));
        assertEquals(R.color.white, check(R.id.check_ali));
        tap(pay.findViewById(R.id.submit));
        assertEquals(PaySuccessActivity.class.getName(), success().getComponent().getClassName());
        // Coins drop from the server's starting 100 by the 5 cash part, leaving 95.
        assertTrue(serverCall("Book/GetUserAccountLeft", "FuserID", "u1").contains("\"LearningMoneyLeft\":\"95\",\"IntegraLeft\":\"10\",\"GiftLeft\":\"0\""));
    }

    @Test
    public void coinShortfallAsksToRecharge() throws Exception {
        // Rewrites the server's starting coin balance from 100 to 1, so a 30 cash order cannot be
        // paid in coins.
        restartServer("\"LearningMoneyLeft\": \"100\"", "\"LearningMoneyLeft\": \"1\"");
        login("13800000001", "123456");
        open(order("0", "0", "30", null));
        tap(pay.findViewById(R.id.pay_study_coin));
        tap(pay.findViewById(R.id.submit));
        waitFor("shortfall", () -> "学习币余额不足，请充值".equals(lastToast()));
        // A shortfall starts no screen.
        assertNull(nextStarted());

        // The order is made while the server is up; stopping the server afterwards means the
        // screen cannot load the order's details.
        OrderModel unread = order("0", "0", "30", null);
        server.stop();
        pay = start(SelectPayActivity.class, new Intent(app, SelectPayActivity.class).putExtra("order_id", unread));
        waitFor("no order detail", () -> "网络连接失败，请稍后重试".equals(lastToast()));
        // Submitting without loaded details must start nothing.
        tap(pay.findViewById(R.id.submit));
        settle();
        assertNull("nothing to pay without the order", nextStarted());
    }

    @Test
    public void nothingLeftToPayConfirmsAtOnceAndAGroupSharesItsLink() throws Exception {
        login("13800000001", "123456");
        // Points 5 plus gift 15 with cash 0 leave nothing to pay, and t1b makes this a group
        // purchase.
        OrderModel order = order("5", "15", "0", "t1b");
        // The flag is set on the local model before it is passed to the screen, and the group
        // success screen is expected below.
        order.isTogether = true;
        open(order);
        // With no cash due, the pay method choice is hidden and submit confirms straight away.
        assertEquals(View.GONE, pay.findViewById(R.id.selectPayLay).getVisibility());
        tap(pay.findViewById(R.id.submit));
        Intent shown = success();
        assertEquals(PayTogetherSuccessActivity.class.getName(), shown.getComponent().getClassName());

        PayTogetherSuccessActivity share = start(PayTogetherSuccessActivity.class, shown);
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.codeImage)).getDrawable()).getBitmap();
        // The QR code is 40% of the screen width, truncated to an int: on a 480 pixel wide display
        // it would be 192.
        assertEquals((int) (app.getResources().getDisplayMetrics().widthPixels * 0.4), qr.getWidth());
        String[] link = new String[1];
        // link[0] is asserted right after this call, so the test relies on analyzeBitmap calling
        // back before it returns.
        CodeUtils.analyzeBitmap(qr, new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                link[0] = result;
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        // The decoded link carries the book id and the order's UserOrderID.
        assertEquals("http://m.courses.example/#/share?Type=lesson&BookID=b1&OrderID=" + order.UserOrderID, link[0]);
        tap(share.findViewById(R.id.wechat));
        tap(share.findViewById(R.id.wechat_timeline));
        tap(share.findViewById(R.id.QQ));
        settle();
        assertNull("no WeChat app here: the shares open nothing", nextStarted());
        tap(share.findViewById(R.id.submit));
        // The group screen's submit closes it.
        assertTrue(share.isFinishing());
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestSaysPaid() throws Exception {
        login("13800000001", "123456");
        open(order("0", "0", "30", null));
        // No method is tapped here, so the preselected Alipay is used; with the reset status it
        // fails.
        tap(pay.findViewById(R.id.submit));
        waitFor("unpaid", () -> "支付失败".equals(lastToast()));
        assertNull(nextStarted());

        // With this status set, the next Alipay payment succeeds.
        PayTask.setResultStatusForTest("9000");
        tap(pay.findViewById(R.id.submit));
        assertEquals(PaySuccessActivity.class.getName(), success().getComponent().getClassName());
        assertEquals("支付成功", lastToast());
    }

    @Test
    public void weChatPayReplyLeadsToTheSuccessScreen() throws Exception {
        login("13800000001", "123456");
        open(order("0", "0", "30", null));
        tap(pay.findViewById(R.id.pay_wechat));
        assertEquals(R.drawable.icon_checked, check(R.id.check_wechat));
        tap(pay.findViewById(R.id.submit));
        settle();
        assertNull("no WeChat app here: nothing is paid", nextStarted());

        // An ERR_OK PayResp handed to the entry activity plays the part of WeChat's callback,
        // which closes the entry screen and leads on to the success screen.
        WXPayEntryActivity reply = start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        reply.onResp(paid);
        assertTrue(reply.isFinishing());
        Intent shown = success();
        assertEquals(PaySuccessActivity.class.getName(), shown.getComponent().getClassName());
        PaySuccessActivity done = start(PaySuccessActivity.class, shown);
        tap(done.findViewById(R.id.submit));
        assertTrue(done.isFinishing());
        // Every order screen shares the success screen's affinity, so they can close together,
        // while the course screen keeps a different affinity.
        for (Class<? extends Activity> flow : Arrays.asList(ConfirmOrderAvtivity.class, SelectPayActivity.class, PayTogetherSuccessActivity.class)) {
            assertEquals(affinity(PaySuccessActivity.class), affinity(flow));
        }
        assertNotEquals("finishAffinity stops at the course", affinity(CourseActivity.class), affinity(PaySuccessActivity.class));
    }
}
