/*
 * Checks HomeActivity's course tab against the test server. The tab titles become XTabLayout tabs,
 * and each tab holds a list fragment whose first book is the header and the rest are rows.
 * Scrolling to the end loads more rows until the last page, and grade and subject popups refine
 * the request. The helpers dig the nested list fragment out of the home and course fragment
 * managers and read book ids from its adapter.
 */
package com.zenvivio.learn.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.BookModel;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.course.CourseActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The course tab's titles and the paged, filtered course lists. */
public class CourseTabTest extends AppTestCase {

    private HomeActivity home;

    private View list() {
        Fragment course = home.getSupportFragmentManager().findFragmentById(R.id.main_contentview);
        Fragment list = course.getChildFragmentManager().findFragmentById(R.id.course_content);
        // Null until the course fragment has added its child list.
        return list == null ? null : list.getView();
    }

    private List<String> rows() {
        // The adapter data holds only the rows under the header; the header book is not among
        // them.
        SimpleRecyclerAdapter<?, ?> adapter = (SimpleRecyclerAdapter<?, ?>) ((RecyclerView) list().findViewById(R.id.recyclerView)).getAdapter();
        List<String> ids = new ArrayList<>();
        for (Object book : adapter.getData()) {
            ids.add(((BookModel) book).BookID);
        }
        return ids;
    }

    private static TextView tabText(ViewGroup cells, int index) {
        // Each tab cell holds its title TextView as its first child.
        return (TextView) ((ViewGroup) cells.getChildAt(index)).getChildAt(0);
    }

    private String header() {
        return ((TextView) list().findViewById(R.id.name)).getText().toString();
    }

    private void open() {
        home = start(HomeActivity.class);
        waitFor("first list", () -> list() != null && rows().size() > 0);
    }

    @Test
    public void titlesBecomeTabsEachWithItsList() {
        open();
        XTabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(View.VISIBLE, list().findViewById(R.id.select_layout).getVisibility());
        ViewGroup cells = (ViewGroup) tabs.getChildAt(0);
        View first = ((ViewGroup) cells.getChildAt(0)).getChildAt(0);
        // The first title sits centred in its cell within one pixel: twice its left edge plus its
        // width equals the cell width.
        assertEquals("first tab centred", cells.getChildAt(0).getWidth(), 2 * first.getLeft() + first.getWidth(), 1);
        tabs.getTabAt(1).select();
        // The selected tab takes color_44 and the others a translucent black.
        assertEquals(app.getResources().getColor(R.color.color_44), tabText(cells, 1).getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.black_transparent30), tabText(cells, 2).getCurrentTextColor());
        waitFor("second list", () -> rows().equals(Arrays.asList("b9")));
        assertEquals("趣味数学启蒙", header());
        // The second tab's list has no filter bar.
        assertEquals(View.GONE, list().findViewById(R.id.select_layout).getVisibility());
    }

    @Test
    public void firstBookIsTheHeaderAndPagingStopsAtTheLastPage() {
        open();
        assertEquals("一年级数学上册", header());
        // On the first page the first book is the header, leaving four rows.
        assertEquals(Arrays.asList("b2", "b3", "b4", "b5"), rows());

        RecyclerView recycler = list().findViewById(R.id.recyclerView);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        // Scrolling to the last row loads the next page, which adds two rows.
        waitFor("second page", () -> rows().size() == 6);
        assertEquals(Arrays.asList("b2", "b3", "b4", "b5", "b6", "b7"), rows());
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        settle();
        // Another scroll to the end adds nothing, so the second page was the last.
        assertEquals(6, rows().size());

        recycler.findViewHolderForAdapterPosition(recycler.getAdapter().getItemCount() - 1).itemView.performClick();
        assertEquals(CourseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void choose(int filter, int tab) {
        // The click is retried until a showing popup appears.
        waitFor("filter choices", () -> {
            list().findViewById(filter).performClick();
            PopupWindow shown = shadowOf(app).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        XTabLayout tabs = pop.getContentView().findViewById(R.id.tabLayout);
        // Tab 0 of each filter is the all choice, so the other indexes count on from it.
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        tabs.getTabAt(tab).select();
    }

    @Test
    public void filterChoicesReachTheRequestAndAddUp() {
        open();
        choose(R.id.select_grade, 3);
        waitFor("third grade", () -> header().equals("三年级数学上册"));
        // Filters add up: grade 3 leaves b6 under the header, and a later subject choice keeps the
        // grade.
        assertEquals(Arrays.asList("b6"), rows());
        choose(R.id.select_subject, 2);
        waitFor("third grade Chinese", () -> header().equals("三年级语文上册"));
        assertEquals(0, rows().size());
        choose(R.id.select_subject, 3);
        // With no matching book, the header's name view is hidden.
        waitFor("no third grade English", () -> !list().findViewById(R.id.name).isShown());
        assertEquals(0, rows().size());
    }
}
