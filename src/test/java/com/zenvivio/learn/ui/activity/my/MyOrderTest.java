/*
 * Checks MyOrderActivity's rows and the actions each row offers for its order's state, then
 * OrderDetailAvtivity's fields for an order split across payments and joined to a group. Orders
 * are made through server calls before login so that the screens load them. row and rows read the
 * list behind R.id.recyclerView, and opened taps a view and returns the intent it started.
 */
package com.zenvivio.learn.ui.activity.my;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.ui.activity.course.AddEvaluateActivity;
import com.zenvivio.learn.ui.activity.order.OrderDetailAvtivity;
import com.zenvivio.learn.ui.activity.order.SelectPayActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My orders, their actions by state, and an order's detail. */
public class MyOrderTest extends AppTestCase {

    private MyOrderActivity orders;

    /**
     * The row must be laid out first; otherwise findViewHolderForAdapterPosition returns null and
     * this throws. The tests call settle before using it.
     */
    private View row(int position) {
        return ((RecyclerView) orders.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int rows() {
        return ((RecyclerView) orders.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private Intent opened(View view) {
        tap(view);
        return nextStarted();
    }

    @Test
    public void actionsFollowTheOrderState() throws Exception {
        // Two orders are made: b3 paid with coins and b1 left unpaid. The unpaid one is at
        // position 0 and the paid b3 at position 1.
        buyWithCoins("b3", "45");
        serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", "b1", "IntegralPayment", "10", "CashPayment", "20");
        login("13800000001", "123456");
        orders = start(MyOrderActivity.class);
        waitFor("orders", () -> rows() == 2);
        settle();
        // An unpaid order shows the pay action and hides evaluate, and its pay action opens
        // SelectPayActivity.
        View unpaid = row(0);
        assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.toPay).getVisibility());
        assertEquals(View.GONE, unpaid.findViewById(R.id.evaluate).getVisibility());
        assertEquals(SelectPayActivity.class.getName(), opened(unpaid.findViewById(R.id.toPay)).getComponent().getClassName());
        Intent detail = opened(row(1).findViewById(R.id.detail));
        assertEquals(OrderDetailAvtivity.class.getName(), detail.getComponent().getClassName());
        // Evaluate on the paid order passes the book id in the id extra.
        Intent evaluate = opened(row(1).findViewById(R.id.evaluate));
        assertEquals(AddEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("b3", evaluate.getStringExtra("id"));

        // Cancelling changes the row's status and reveals the delete action, and deleting removes
        // the row.
        tap(unpaid.findViewById(R.id.cancel));
        waitFor("cancelled", () -> ((TextView) row(0).findViewById(R.id.status)).getText().toString().equals("已取消"));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.del).getVisibility());
        tap(row(0).findViewById(R.id.del));
        waitFor("deleted", () -> rows() == 1);
        // After returning to the screen, the list must reload with one row, which shows that the
        // deletion was stored on the server.
        comeBackTo(orders);
        waitFor("reloaded", () -> rows() == 1);
    }

    @Test
    public void detailShowsThePartsAndTheGroup() throws Exception {
        // Splits the price into 5 in points, 15 from the gift card and 0 in cash, under group
        // option t1b.
        String reply = serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", "b1", "IntegralPayment", "5",
                "GiftCardPayment", "15", "CashPayment", "0", "BookBuyTogetherPriceID", "t1b");
        // The reply's Data object is parsed into OrderModel, which is handed to the detail screen
        // in the order extra.
        OrderModel order = GsonManager.getGson().fromJson(JsonParser.parseString(reply).getAsJsonObject().get("Data"), OrderModel.class);
        serverCall("Pay/ConfirmationOrderNoThirdParty", "FuserID", "u1", "OrderNumber", order.UserOrderNumber,
                "LearningMoneyValue", "0", "type", "1");
        login("13800000001", "123456");
        OrderDetailAvtivity detail = start(OrderDetailAvtivity.class, new Intent(app, OrderDetailAvtivity.class).putExtra("order", order));
        View screen = detail.getWindow().getDecorView();
        // The detail fields are filled from a server reply, so the test waits until the order
        // number appears.
        waitFor("detail", () -> text(screen, R.id.order_number).equals(order.UserOrderNumber));
        assertEquals("5", text(screen, R.id.score_deduction));
        assertEquals("15", text(screen, R.id.gift_card_deduction));
        assertEquals("已使用", text(screen, R.id.use_gift));
        assertEquals("3人团", text(screen, R.id.together_type));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.togetherUserLay).getVisibility());
        settle();
        // settle lets the group members list lay out; it must hold one member.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.together_user)).getAdapter().getItemCount());
        // The order was confirmed, so a pay time is shown.
        assertEquals(false, text(screen, R.id.pay_time).isEmpty());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
