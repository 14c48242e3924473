/*
 * Covers the launcher and the home screen through the shared helpers start, settle, waitFor,
 * nextStarted, lastToast, login and restartServer. It checks that refused permissions stop the
 * launch with a toast, and that the bottom tabs swap fragments in main_contentview. It also covers
 * back asking before quitting, the update dialog driven by the server's version reply, share links
 * routed to the course screen, and event bus posts that send home to login or refresh the
 * signed-in user.
 */
package com.zenvivio.learn.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.NeedLoginEvent;
import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.ui.activity.course.CourseActivity;
import com.zenvivio.learn.ui.activity.login.LaunchActivity;
import com.zenvivio.learn.ui.activity.login.LoginActivity;
import com.zenvivio.learn.ui.fragment.CourseFragment;
import com.zenvivio.learn.ui.fragment.ListenFragment;
import com.zenvivio.learn.ui.fragment.MyFragment;

import org.junit.Test;
import java.util.Arrays;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the home screen. */
public class HomeTest extends AppTestCase {

    @Test
    public void refusedPermissionsShowTheToast() {
        LaunchActivity launch = start(LaunchActivity.class);
        // This is the last permission request the launcher made, and it must include CAMERA. The
        // same list is answered below with every entry denied.
        String[] asked = shadowOf(launch).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        launch.onRequestPermissionsResult(0, asked, refused);
        assertEquals(app.getString(R.string.permission_error_unable_to_use_feature), lastToast());
        Intent opened = nextStarted();
        // After the refusal the launcher must not go on to HomeActivity. An intent started without
        // a component also passes.
        assertFalse(opened.getComponent() != null && opened.getComponent().getClassName().equals(HomeActivity.class.getName()));
    }

    @Test
    public void bottomTabsSwitchFragmentsAndBackAsksToQuit() {
        HomeActivity home = start(HomeActivity.class);
        // The course fragment is the one shown when home first opens.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_contentview) instanceof CourseFragment);
        RadioGroup bar = home.findViewById(R.id.bottomBarGroup);
        bar.check(R.id.bottom_tab_listen_id);
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_contentview) instanceof ListenFragment);
        bar.check(R.id.bottom_tab_my_id);
        settle();
        MyFragment my = (MyFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_contentview);
        // Checking the already selected tab again must keep the same MyFragment instance rather
        // than replace it.
        bar.check(R.id.bottom_tab_my_id);
        settle();
        assertSame(my, home.getSupportFragmentManager().findFragmentById(R.id.main_contentview));

        // Back is consumed (true is returned) and a confirmation dialog opens instead of
        // finishing. Only the positive button finishes the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("确定退出应用？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(home.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionShowsForcedUpdateDialog() throws Exception {
        // The server restarts with the reply's AppVersion raised from 1.0.0 to 1.2.0 and
        // IsUpdateForce switched to true, so home sees a newer, forced version.
        restartServer("\"AppVersion\": \"1.0.0\"", "\"AppVersion\": \"1.2.0\"",
                "\"IsUpdateForce\": false", "\"IsUpdateForce\": true");
        start(HomeActivity.class);
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复了已知问题", shadowOf(dialog).getMessage().toString());
        // A forced update's dialog cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionShowsNoUpdate() {
        // With the server's default reply, the same version leaves no dialog at all after
        // settling.
        start(HomeActivity.class);
        settle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sharedLinkOpensTheCourse() {
        // resolveActivity shows the manifest routes this scheme and path to HomeActivity. The
        // query parameters book_id and order_id come back as the "id" and "order" extras.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvivio://learn/share?book_id=b1&order_id=o7"));
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // setClass makes the intent explicit for start while keeping the data URI the activity
        // reads.
        link.setClass(app, HomeActivity.class);
        start(HomeActivity.class, link);
        Intent course = nextStarted();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("b1", course.getStringExtra("id"));
        assertEquals("o7", course.getStringExtra("order"));
    }

    @Test
    public void loginEventsReachHome() throws Exception {
        start(HomeActivity.class);
        // Intents started during home's own start are cleared, so the next one is the response to
        // NeedLoginEvent.
        shadowOf(app).clearNextStartedActivities();
        EventBusManager.getInstance().post(new NeedLoginEvent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13800000001", "123456");
        // The name is overwritten locally, so reaching "小明" proves the LoginEvent caused the user
        // to be fetched again.
        LoginManager.getInstance().getCurrentUser().setFuserName("旧名字");
        EventBusManager.getInstance().post(new LoginEvent(null));
        waitFor("user refreshed", () -> "小明".equals(LoginManager.getInstance().getCurrentUser().getFuserName()));
    }
}
