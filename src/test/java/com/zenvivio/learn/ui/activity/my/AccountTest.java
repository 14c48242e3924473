/*
 * Checks the account screens for user u1 against the test server's data: the coin balance and
 * recharge, binding gift cards, bought courses and the points record. Some tests first change
 * server state through serverCall, placing an order and confirming it without a third-party payer.
 * They log in and open the screen only after that, so the screen loads the changed data. Lists are
 * read through the adapter behind R.id.recyclerView, and waitFor guards every count or text that
 * depends on a server reply.
 */
package com.zenvivio.learn.ui.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.entity.PaySuccessEvent;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.GiftCardModel;
import com.zenvivio.learn.model.ScoreRecordModel;
import com.zenvivio.learn.ui.activity.course.CourseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coin recharge, gift cards, my courses and points records. */
public class AccountTest extends AppTestCase {

    /**
     * The cast assumes the screen's recyclerView uses a SimpleRecyclerAdapter. The wildcards let
     * one helper serve every list in these tests.
     */
    private static SimpleRecyclerAdapter<?, ?> list(Activity screen) {
        return (SimpleRecyclerAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    @Test
    public void rechargeMakesAnOrderThatTheBillingStandInLeavesUnpaid() throws Exception {
        login("13800000001", "123456");
        CoinRechargeActivity recharge = start(CoinRechargeActivity.class);
        TextView balance = recharge.findViewById(R.id.coin_balance);
        waitFor("balance", () -> balance.getText().toString().equals("100"));
        tap(recharge.findViewById(R.id.submit));
        // Submitting with no amount chosen only shows a hint.
        assertEquals(app.getString(R.string.hint_select_amount), lastToast());

        RecyclerView amounts = recharge.findViewById(R.id.select_amount);
        // The amounts list must be laid out first, because findViewHolderForAdapterPosition
        // returns null for items that are not laid out.
        settle();
        tap(amounts.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(amounts.findViewHolderForAdapterPosition(1).itemView.isSelected());
        tap(recharge.findViewById(R.id.submit));
        // The payment choice is a dialog whose content's first child is a ListView. Requiring it
        // to be showing keeps an earlier dialog from ending the wait.
        waitFor("pay methods", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ListView);
        Dialog methods = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) ((ViewGroup) methods.findViewById(android.R.id.content)).getChildAt(0);
        // Picking the first method creates the order but leaves it unpaid, and the failure toast
        // follows.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        waitFor("unpaid", () -> "支付失败".equals(lastToast()));

        // Clearing the balance makes the next wait prove a fresh load. The PaySuccessEvent makes
        // the screen fetch the balance again, and the server still reports 100.
        balance.setText("");
        EventBusManager.getInstance().post(new PaySuccessEvent("wechat"));
        waitFor("balance reloaded", () -> balance.getText().toString().equals("100"));
    }

    @Test
    public void giftCardsBindOnceAndShowInTheList() throws Exception {
        login("13800000001", "123456");
        GiftCardActivity cards = start(GiftCardActivity.class);
        settle();
        // The user has no cards yet, so the list starts empty.
        assertEquals(0, list(cards).getItemCount());
        tap(cards.findViewById(R.id.title_right));
        BindCardActivity bind = startNext(BindCardActivity.class);
        EditText password = bind.findViewById(R.id.pwdEdit);
        tap(bind.findViewById(R.id.submit));
        assertEquals(app.getString(R.string.hint_input_card_pwd), lastToast());
        // An unknown card password is refused by the server, a valid one binds, and submitting the
        // same one again is refused as already bound.
        password.setText("CARD-9999");
        tap(bind.findViewById(R.id.submit));
        waitFor("refused", () -> "卡密不存在".equals(lastToast()));
        password.setText("CARD-1000");
        tap(bind.findViewById(R.id.submit));
        waitFor("bound", () -> "绑定成功".equals(lastToast()));
        tap(bind.findViewById(R.id.submit));
        waitFor("used", () -> "该卡已被绑定".equals(lastToast()));
        // The gift balance is now 25: the 15 the user already had, which is what ConfirmOrderTest
        // shows, plus the bound card's value of 10 checked below.
        assertTrue(serverCall("Book/GetUserAccountLeft", "FuserID", "u1").contains("\"GiftLeft\":\"25\""));

        // A new GiftCardActivity loads the list again, this time with the bound card.
        GiftCardActivity again = start(GiftCardActivity.class);
        waitFor("card listed", () -> list(again).getItemCount() == 1);
        assertEquals("10", ((GiftCardModel) list(again).getData().get(0)).GiftValue);
    }

    @Test
    public void boughtCoursesAndThePointsTheySpent() throws Exception {
        // The order pays 20 in points and 25 in cash. Its number is pulled from the JSON reply
        // with a regex, and the order is then confirmed without a third-party payer, so b3 counts
        // as bought before login.
        String order = serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", "b3", "IntegralPayment", "20", "CashPayment", "25");
        String number = order.replaceAll(".*\"UserOrderNumber\":\"([^\"]+)\".*", "$1");
        serverCall("Pay/ConfirmationOrderNoThirdParty", "FuserID", "u1", "OrderNumber", number, "LearningMoneyValue", "25", "type", "1");
        login("13800000001", "123456");

        MyCourseActivity courses = start(MyCourseActivity.class);
        waitFor("my course", () -> list(courses).getItemCount() == 1);
        assertEquals("b3", ((BookModel) list(courses).getData().get(0)).BookID);
        settle();
        // Tapping a bought course opens CourseActivity.
        tap(((RecyclerView) courses.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals(CourseActivity.class.getName(), nextStarted().getComponent().getClassName());

        ScoreRecordActivity points = start(ScoreRecordActivity.class);
        waitFor("points record", () -> list(points).getItemCount() == 1);
        ScoreRecordModel record = (ScoreRecordModel) list(points).getData().get(0);
        // The 20 points spent on the order show up as one record of -20 whose source names the
        // bought book.
        assertEquals("-20", record.IntegralValue);
        assertEquals("购买《二年级数学上册》", record.InteralSource);
    }
}
