/*
 * Opens CourseActivity with a book id, and optionally a shared order, against the test server,
 * then checks the header, the buy bar, the tab count and the intents its buttons start. Paid book
 * b1 is covered signed out, signed in and already bought, alongside free book b2 and joining
 * shared order o99. The catalog tab playing a trial file and the evaluation tab linking to the
 * full list are also covered. The screen is set to w360dp-h1000dp for every test.
 */
package com.zenvivio.learn.ui.activity.course;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.model.TogetherModel;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.activity.order.ConfirmOrderAvtivity;
import com.zenvivio.learn.ui.fragment.BookCatalogFragment;
import com.zenvivio.learn.ui.fragment.BookDescFragment;
import com.zenvivio.learn.ui.fragment.BookEvaluateFragment;
import com.zenvivio.learn.ui.widget.video.SampleCoverVideo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course screen and its description, catalog and evaluation tabs. */
@Config(qualifiers = "w360dp-h1000dp")
public class CourseTest extends AppTestCase {

    /**
     * open sets this, and tab, text and tapped read it, so open must run first.
     */
    private CourseActivity course;

    /**
     * The name becomes non-empty once the book detail has loaded. Started intents are then
     * cleared, so a later nextStarted only sees what a tap starts.
     */
    private CourseActivity open(String bookId, String order) {
        Intent intent = new Intent(app, CourseActivity.class).putExtra("id", bookId);
        // The order extra is added only when given, and with it the group button turns into
        // joining that order.
        if (order != null) {
            intent.putExtra("order", order);
        }
        course = start(CourseActivity.class, intent);
        waitFor("book detail", () -> !text(R.id.name).isEmpty());
        shadowOf(app).clearNextStartedActivities();
        return course;
    }

    /**
     * Returns the view of the first fragment of the given type, or null when no such tab fragment
     * exists.
     */
    private View tab(Class<? extends Fragment> type) {
        for (Fragment fragment : course.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) course.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, settles the looper, then returns whatever the click started.
     */
    private Intent tapped(int id) {
        course.findViewById(id).performClick();
        settle();
        return nextStarted();
    }

    @Test
    public void withoutABookTheScreenCloses() {
        // Without an "id" extra the screen is already finishing right after start.
        assertTrue(start(CourseActivity.class).isFinishing());
    }

    @Test
    public void paidBookSignedOutDescriptionAndButtons() {
        open("b1", null);
        assertEquals("一年级数学上册", text(R.id.name));
        assertEquals("30", text(R.id.price));
        assertEquals("356人学习", text(R.id.count));
        assertEquals("共51分钟", text(R.id.dateline));
        View desc = tab(BookDescFragment.class);
        assertEquals(1, ((RecyclerView) desc.findViewById(R.id.teachers)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) desc.findViewById(R.id.photos)).getAdapter().getItemCount());
        // Recommendations and the group price load separately from the detail, so each is polled.
        waitFor("recommendations", () -> ((RecyclerView) course.findViewById(R.id.recommendList)).getAdapter().getItemCount() == 3);
        waitFor("group price", () -> text(R.id.collage_price).equals("¥20"));
        assertEquals(View.VISIBLE, course.findViewById(R.id.buyLay).getVisibility());
        // The paid book has three tabs, while free book b2 below has two and no evaluation tab.
        assertEquals(3, ((XTabLayout) course.findViewById(R.id.tabLayout)).getTabCount());
        // Signed out, both buy and group buy lead to LoginActivity.
        assertEquals(LoginActivity.class.getName(), tapped(R.id.buy).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tapped(R.id.collageBtn).getComponent().getClassName());
    }

    @Test
    public void freeBookHasNoBuyBarNorEvaluations() {
        open("b2", null);
        assertEquals(View.GONE, course.findViewById(R.id.buyLay).getVisibility());
        assertEquals(2, ((XTabLayout) course.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void boughtBookHidesTheBuyBar() throws Exception {
        // b1 is bought with coins before signing in, so the signed-in user owns it and the buy bar
        // stays hidden.
        buyWithCoins("b1", "30");
        login("13800000001", "123456");
        open("b1", null);
        assertEquals(View.GONE, course.findViewById(R.id.buyLay).getVisibility());
    }

    @Test
    public void signedInBuyAndGroupBuyConfirmTheOrder() throws Exception {
        login("13800000001", "123456");
        open("b1", null);
        Intent buy = tapped(R.id.buy);
        assertEquals(ConfirmOrderAvtivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("b1", buy.<BookModel>getParcelableExtra("book").BookID);

        waitFor("group options", () -> text(R.id.collage_price).equals("¥20"));
        course.findViewById(R.id.collageBtn).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The group options dialog lists two prices. Confirming with the positive button passes a
        // TogetherModel whose id is "t1b".
        assertEquals(2, options.getListView().getAdapter().getCount());
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        Intent group = nextStarted();
        assertEquals(ConfirmOrderAvtivity.class.getName(), group.getComponent().getClassName());
        assertEquals("t1b", group.<TogetherModel>getParcelableExtra("together").BookBuyTogetherPriceID);
    }

    @Test
    public void sharedOrderJoinsTheGroup() throws Exception {
        login("13800000001", "123456");
        open("b1", "o99");
        // With a shared order the plain buy button is hidden and the group button reads "参与拼团".
        // Tapping it sends the order id "o99" to confirmation.
        assertEquals(View.GONE, course.findViewById(R.id.buy).getVisibility());
        assertEquals("参与拼团", text(R.id.collage));
        Intent join = tapped(R.id.collageBtn);
        assertEquals(ConfirmOrderAvtivity.class.getName(), join.getComponent().getClassName());
        assertEquals("o99", join.getStringExtra("orderId"));
    }

    @Test
    public void catalogTreeAndATappedTrialPlays() {
        open("b1", null);
        ((XTabLayout) course.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 opens the catalog, and settling lets its fragment create its view.
        settle();
        View catalog = tab(BookCatalogFragment.class);
        // The polled text reads "共4节" for four sections. The second settle lets the nested lists
        // bind so their view holders exist.
        waitFor("catalog", () -> ((TextView) catalog.findViewById(R.id.count)).getText().toString().equals("共4节"));
        settle();
        RecyclerView chapters = catalog.findViewById(R.id.catalogs);
        assertEquals(4, chapters.getAdapter().getItemCount());
        // Each chapter row holds its own catalogs list, and the first chapter has two files.
        RecyclerView files = chapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.catalogs);
        assertEquals(2, files.getAdapter().getItemCount());
        files.findViewHolderForAdapterPosition(0).itemView.performClick();

        SampleCoverVideo player = course.findViewById(R.id.detail_player);
        waitFor("play url", () -> player.getPlayUrl() != null);
        // The trial plays from the server's base URL plus /media/b1-1.mp4.
        assertEquals(server.baseUrl() + "/media/b1-1.mp4", player.getPlayUrl());
        assertEquals(SampleCoverVideo.CURRENT_STATE_PLAYING, player.getCurrentState());

        // After entering fullscreen, the first back only leaves fullscreen. The second back
        // finishes the screen.
        player.getFullscreenButton().performClick();
        course.onBackPressed();
        assertFalse(course.isFinishing());
        course.onBackPressed();
        assertTrue(course.isFinishing());
    }

    @Test
    public void evaluationsTabShowsThreeOfAllAndLeadsToTheList() {
        open("b1", null);
        ((XTabLayout) course.findViewById(R.id.tabLayout)).getTabAt(2).select();
        settle();
        View evaluations = tab(BookEvaluateFragment.class);
        // The header counts all four evaluations while the list shows three. see_all then opens
        // EvaluateActivity for b1.
        waitFor("evaluations", () -> ((TextView) evaluations.findViewById(R.id.count)).getText().toString().equals("评价（4）"));
        assertEquals(3, ((RecyclerView) evaluations.findViewById(R.id.evaluates)).getAdapter().getItemCount());
        evaluations.findViewById(R.id.see_all).performClick();
        Intent all = nextStarted();
        assertEquals(EvaluateActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("b1", all.getStringExtra("id"));
    }
}
