/*
 * Boots the app under Robolectric the way a device would, then prints what the home screen shows,
 * asserting nothing. The server address goes into default preferences before HttpApiBase.init, and
 * the permissions are granted before the launcher runs. HomeActivity is then built from the intent
 * the launcher started. After the main looper has been run for a while, it prints the first course
 * title, the other tab labels, the header book, and each listed book with its price.
 */
package com.zenvivio.learn;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvivio.learn.constant.PrefConstants;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.net.HttpApiBase;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.login.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part only, not a test: starts the app from its launcher (granting the permissions it
 * asks for) against the server replacement at -Dlearn.server, and prints what the home screen
 * shows. Run: mvn test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 * -Dlearn.server=http://127.0.0.1:8080
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the host is in place before the HTTP layer is
        // initialised on the next line. Without -Dlearn.server the local address is used.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PrefConstants.PREF_HOST, System.getProperty("learn.server", "http://127.0.0.1:8080")).commit();
        HttpApiBase.init(app);
        // These are granted up front so the launcher's permission request is not answered with a
        // refusal. It is the same list StartTest grants.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // getNextStartedActivity returns the intent LaunchActivity started, so HomeActivity is
        // built as that hand-off would build it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A hundred rounds of idling the main looper with 30 ms sleeps give background replies
        // about three seconds to arrive and post their results before the views are read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        XTabLayout tabs = home.findViewById(R.id.tabLayout);
        System.out.println("Home, course tab: " + ((TextView) home.findViewById(R.id.text)).getText());
        // Index 0 is skipped because the first title was printed from R.id.text above.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            System.out.println("  tab: " + tabs.getTabAt(i).getText());
        }
        // The adapter's items are read as Object and each one is cast to BookModel below.
        BaseQuickAdapter<?, ?> books = (BaseQuickAdapter<?, ?>) ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter();
        System.out.println("  header book: " + ((TextView) home.findViewById(R.id.name)).getText());
        for (Object book : books.getData()) {
            System.out.println("  book: " + ((BookModel) book).BookName + "  ¥" + ((BookModel) book).BookPrice);
        }
    }
}
