/*
 * Goes from the launcher to the home screen with every requested permission granted. It waits
 * until the home tab bar holds three course titles from the server. The first title appears in
 * R.id.text and the others as tab texts, and the launcher is finishing once home is up.
 */
package com.zenvivio.learn.ui.activity;

import android.Manifest;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.ui.activity.login.LaunchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher and reaches the home screen with the server's course titles. */
public class StartTest extends AppTestCase {

    @Test
    public void launcherOpensHomeWithCourseTitles() {
        // Granting before start lets the launcher proceed, unlike HomeTest's refused case.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LaunchActivity launch = start(LaunchActivity.class);
        // startNext builds HomeActivity from the intent the launcher started.
        HomeActivity home = startNext(HomeActivity.class);

        XTabLayout tabs = home.findViewById(R.id.tabLayout);
        // The titles come from the server after start, so the count is polled rather than read at
        // once.
        waitFor("course titles", () -> tabs.getTabCount() == 3);
        assertEquals("同步课堂", ((TextView) home.findViewById(R.id.text)).getText().toString());
        assertEquals("趣味课堂", tabs.getTabAt(1).getText().toString());
        assertEquals("名师讲座", tabs.getTabAt(2).getText().toString());
        assertEquals(true, launch.isFinishing());
    }
}
