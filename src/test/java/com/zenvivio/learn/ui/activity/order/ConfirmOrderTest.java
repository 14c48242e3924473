/*
 * Tests ConfirmOrderAvtivity, which takes a book or an existing order, loads the user's balances,
 * and splits the price across points, gift card and cash. Each change to the points field or the
 * gift toggle recomputes the figures at once, so assertions follow each setText without waiting.
 * Only loading the balances and submitting need waitFor. submitted taps submit and returns the
 * OrderModel passed to SelectPayActivity under order_id, which holds the split that was sent.
 */
package com.zenvivio.learn.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.OrderModel;
import com.zenvivio.learn.model.TogetherModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirming an order, and how math() splits its total. */
public class ConfirmOrderTest extends AppTestCase {

    private ConfirmOrderAvtivity confirm;

    /**
     * Builds only what the screen reads from a book: its id, its name and its price as a string.
     */
    private static BookModel book(String id, String price) {
        BookModel book = new BookModel();
        book.BookID = id;
        book.BookName = "一年级数学上册";
        book.BookPrice = price;
        return book;
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    private void points(String value) {
        ((EditText) confirm.findViewById(R.id.use_this_time)).setText(value);
    }

    private void open(Intent intent) {
        confirm = start(ConfirmOrderAvtivity.class, intent);
        // total_score stays empty until the balances arrive, so a non-empty value means they have
        // loaded.
        waitFor("balances", () -> !text(R.id.total_score).isEmpty());
    }

    private OrderModel submitted() {
        tap(confirm.findViewById(R.id.submit));
        waitFor("order", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = nextStarted();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        return pay.getParcelableExtra("order_id");
    }

    @Test
    public void pointsGiftCardAndCashSplitTheBookPrice() throws Exception {
        login("13800000001", "123456");
        open(new Intent(app, ConfirmOrderAvtivity.class).putExtra("book", book("b1", "30")));
        assertEquals("13800000001", text(R.id.account_name));
        assertEquals("小明", text(R.id.account_mobile));
        // For a price of 30 with a gift balance of 15 and no points, the gift card pays 15 and
        // cash pays 15.
        assertEquals("15", text(R.id.gift_card));
        assertEquals(View.GONE, confirm.findViewById(R.id.togetherLay).getVisibility());
        assertEquals("0", text(R.id.score_deduction));
        assertEquals("15", text(R.id.gift_card_deduction));
        assertEquals("15", text(R.id.total_money));

        // The user holds 20 points, the default that pointsAreCappedAtTheTotal raises to 50, so
        // asking for 25 puts an error on the field.
        points("25");
        assertEquals("积分不足", ((EditText) confirm.findViewById(R.id.use_this_time)).getError().toString());
        // With 10 points, 30 - 10 - 15 leaves 5 in cash.
        points("10");
        assertEquals("10", text(R.id.score_deduction));
        assertEquals("15", text(R.id.gift_card_deduction));
        assertEquals("5", text(R.id.total_money));
        // An empty field counts as zero points.
        points("");
        assertEquals("0", text(R.id.score_deduction));
        assertEquals("15", text(R.id.gift_card_deduction));
        assertEquals("15", text(R.id.total_money));
        points("10");
        // Switching the gift card off moves its 15 back to cash, giving 30 - 10 = 20. The second
        // tap switches it on again before submitting.
        tap(confirm.findViewById(R.id.use_gift));
        assertEquals("0", text(R.id.gift_card_deduction));
        assertEquals("20", text(R.id.total_money));
        tap(confirm.findViewById(R.id.use_gift));
        ((EditText) confirm.findViewById(R.id.markEdit)).setText("周末学习用");

        // The order sent carries the remark and the split of 10 points, 15 gift card and 5 cash.
        OrderModel order = submitted();
        assertEquals("周末学习用", order.DRemark);
        assertEquals("5", order.CashPayment);
        assertEquals("10", order.IntegralPayment);
        assertEquals("15", order.GiftCardPayment);
        assertEquals(false, order.isTogether);
    }

    @Test
    public void pointsAreCappedAtTheTotal() throws Exception {
        // The server's points balance is raised from 20 to 50, so 40 points are affordable.
        restartServer("\"IntegraLeft\": \"20\"", "\"IntegraLeft\": \"50\"");
        login("13800000001", "123456");
        open(new Intent(app, ConfirmOrderAvtivity.class).putExtra("book", book("b1", "30")));
        // 40 is more than the 30 total, so the field is rewritten to 30 with no error. Points pay
        // everything and the gift card takes nothing.
        points("40");
        assertEquals("30", text(R.id.use_this_time));
        assertEquals("30", text(R.id.score_deduction));
        assertEquals("0", text(R.id.gift_card_deduction));
        assertEquals("0", text(R.id.total_money));
        assertNull(((EditText) confirm.findViewById(R.id.use_this_time)).getError());
    }

    @Test
    public void groupPurchaseAtTheGroupPriceAndJoiningAnotherOne() throws Exception {
        login("13800000001", "123456");
        TogetherModel option = new TogetherModel();
        option.BookBuyTogetherPriceID = "t1b";
        option.BuyTogetherPrice = "20";
        option.Icount = "3";
        // With a group option the total becomes the group price of 20 and the group section shows.
        // Cash is then 20 - 15 from the gift card = 5.
        open(new Intent(app, ConfirmOrderAvtivity.class).putExtra("book", book("b1", "30")).putExtra("together", option));
        assertEquals("20", text(R.id.total_price));
        assertEquals("3人团", text(R.id.together_type));
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.togetherLay).getVisibility());
        assertEquals("5", text(R.id.total_money));
        OrderModel mine = submitted();
        assertTrue(mine.isTogether);

        String detail = serverCall("Book/GetUserOrderDetailSimple", "UserOrderID", mine.UserOrderID);
        // The group id is read from the first order's detail on the server.
        String group = GsonManager.getGson().fromJson(detail, JsonObject.class).getAsJsonObject("Data").get("UserOrderTogetherID").getAsString();
        // Opening with orderId instead of book loads that order's book and group, so the new order
        // joins the same group.
        open(new Intent(app, ConfirmOrderAvtivity.class).putExtra("orderId", mine.UserOrderID));
        waitFor("the order's book", () -> text(R.id.together_type).equals("3人团"));
        OrderModel joined = submitted();
        String joinedDetail = serverCall("Book/GetUserOrderDetailSimple", "UserOrderID", joined.UserOrderID);
        // The second order's detail must carry the first order's group id.
        assertTrue(joinedDetail.contains("\"UserOrderTogetherID\":\"" + group + "\""));
    }
}
