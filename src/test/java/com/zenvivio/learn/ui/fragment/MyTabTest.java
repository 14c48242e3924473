/*
 * Drives the home screen's My tab once signed out and once signed in, checking what the tab shows
 * and which screen each entry starts, using helpers inherited from AppTestCase. openMyTab starts
 * HomeActivity and switches the bottom bar to the My tab. It then returns the view of the fragment
 * in the main content container, and keeps the activity in home so the test can close it later.
 * assertOpens clicks one entry and compares the class of the next started intent. For that reason
 * openMyTab first empties the queue of started activities. The signed-in test also goes through
 * logout on the settings screen and checks that the still-open tab falls back to its signed-out
 * look.
 */
package com.zenvivio.learn.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.activity.my.CoinRechargeActivity;
import com.zenvivio.learn.ui.activity.my.GiftCardActivity;
import com.zenvivio.learn.ui.activity.my.MyCourseActivity;
import com.zenvivio.learn.ui.activity.my.MyOrderActivity;
import com.zenvivio.learn.ui.activity.my.ScoreRecordActivity;
import com.zenvivio.learn.ui.activity.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab signed out and in, its entries, logout and the invite. */
public class MyTabTest extends AppTestCase {

    /**
     * Written by every openMyTab call, so after the signed-in test reopens the tab it names the
     * newest home screen, which is the one the last close(home) closes.
     */
    private HomeActivity home;

    private View openMyTab() {
        home = start(HomeActivity.class);
        ((RadioGroup) home.findViewById(R.id.bottomBarGroup)).check(R.id.bottom_tab_my_id);
        settle();
        // Drops the launches made while the home screen was starting, so the first assertOpens
        // sees only the launch its own click caused.
        shadowOf(app).clearNextStartedActivities();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_contentview).getView();
    }

    private String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void assertOpens(View tab, int entry, Class<? extends Activity> screen) {
        tab.findViewById(entry).performClick();
        settle();
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedOutShowsThePromptAndEntriesAskToLogIn() {
        View tab = openMyTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.click_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.loginLay).getVisibility());
        assertEquals("V1.0.0", text(tab, R.id.version));
        assertOpens(tab, R.id.click_login, LoginActivity.class);
        // Signed out, the order and settings entries lead to the login screen instead of their own
        // screens.
        assertOpens(tab, R.id.my_order, LoginActivity.class);
        assertOpens(tab, R.id.settings, LoginActivity.class);
    }

    @Test
    public void signedInShowsTheUserEntriesAndLogsOut() throws Exception {
        login("13800000001", "123456");
        View tab = openMyTab();
        assertEquals("小明", text(tab, R.id.name));
        assertEquals("爱学习", text(tab, R.id.desc));
        // The balance is polled for rather than read at once because it is filled in after the tab
        // opens; the score is read only once the balance has arrived.
        waitFor("balances", () -> text(tab, R.id.balance).equals("100币"));
        assertEquals("20积分", text(tab, R.id.score));

        assertOpens(tab, R.id.balanceLay, CoinRechargeActivity.class);
        assertOpens(tab, R.id.my_order, MyOrderActivity.class);
        assertOpens(tab, R.id.gift_card, GiftCardActivity.class);
        assertOpens(tab, R.id.my_course, MyCourseActivity.class);
        assertOpens(tab, R.id.score, ScoreRecordActivity.class);

        tab.findViewById(R.id.invite).performClick();
        settle();
        assertEquals("no WeChat app here: the share opens nothing", null, nextStarted());

        tab.findViewById(R.id.settings).performClick();
        SettingActivity settings = startNext(SettingActivity.class);
        settings.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation first; the dialog's positive button is what signs out and
        // finishes the settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(settings.isFinishing());
        // The same tab view, never reopened, switches back to the login prompt once the sign-out
        // has settled.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.click_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.loginLay).getVisibility());

        close(home);
        login("13800000001", "123456");
        // A fresh home screen is opened signed in, and the invite is started and left pending
        // while that screen is closed straight away; the settle that follows lets any late work
        // run.
        openMyTab().findViewById(R.id.invite).performClick();
        close(home);
        settle();
        assertEquals("the invite's late reply reaches no closed screen", null, nextStarted());
    }
}
