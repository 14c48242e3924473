/*
 * Runs through HomeActivity's listen tab against the test server in one test. It covers the book
 * list with its header, the header tap, a grade filter, and the scan button's camera permission
 * request. It then starts a fresh home and checks that the header of the chosen grade is shown
 * again, so the choice outlives the closed activity.
 */
package com.zenvivio.learn.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.course.ListenActivity;
import com.zenvivio.learn.ui.activity.course.MyCaptureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The listen tab. */
public class ListenTabTest extends AppTestCase {

    @Test
    public void listenBooksWithHeaderFiltersAndScan() {
        HomeActivity home = start(HomeActivity.class);
        ((RadioGroup) home.findViewById(R.id.bottomBarGroup)).check(R.id.bottom_tab_listen_id);
        settle();
        View tab = home.getSupportFragmentManager().findFragmentById(R.id.main_contentview).getView();
        RecyclerView recycler = tab.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // The rows list is refilled on each check, so it holds the latest adapter data when the
        // wait ends.
        waitFor("listen books", () -> {
            rows.clear();
            for (Object book : ((SimpleRecyclerAdapter<?, ?>) recycler.getAdapter()).getData()) {
                rows.add(((BookModel) book).BookID);
            }
            return !rows.isEmpty();
        });
        assertEquals(Arrays.asList("l2", "l3", "l4"), rows);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.select_layout).getVisibility());
        assertEquals("no back button on a tab", View.GONE, tab.findViewById(R.id.title_left).getVisibility());

        shadowOf(app).clearNextStartedActivities();
        TextView header = tab.findViewById(R.id.name);
        assertEquals("成语故事", header.getText().toString());
        // The header's content spans the full width of the list.
        assertEquals(recycler.getWidth(), tab.findViewById(R.id.content).getWidth());
        tab.findViewById(R.id.content).performClick();
        // Tapping the header opens the listen screen.
        assertEquals(ListenActivity.class.getName(), nextStarted().getComponent().getClassName());

        waitFor("grade choices", () -> {
            tab.findViewById(R.id.select_grade).performClick();
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        ((XTabLayout) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Grade 3 brings a new header and no rows.
        waitFor("third grade", () -> header.getText().toString().equals("睡前故事"));
        assertEquals(0, ((SimpleRecyclerAdapter<?, ?>) recycler.getAdapter()).getData().size());

        tab.findViewById(R.id.title_right).performClick();
        // The scan button asks only for the camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        // Emptying the queue here shows that the capture screen is started by the permission
        // result, not by the button.
        shadowOf(app).clearNextStartedActivities();
        // The grant is handed to the home activity, which made the request.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MyCaptureActivity.class.getName(), nextStarted().getComponent().getClassName());

        close(home);
        HomeActivity restarted = start(HomeActivity.class);
        ((RadioGroup) restarted.findViewById(R.id.bottomBarGroup)).check(R.id.bottom_tab_listen_id);
        settle();
        View again = restarted.getSupportFragmentManager().findFragmentById(R.id.main_contentview).getView();
        // The new tab shows the grade picked before the restart, so the choice was kept outside
        // the closed activity.
        waitFor("the tab made anew shows its header", () -> again.findViewById(R.id.name) != null
                && ((TextView) again.findViewById(R.id.name)).getText().toString().equals("睡前故事"));
    }
}
