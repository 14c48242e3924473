/*
 * Exercises custom widgets on a bare FragmentActivity built by Robolectric, and each test makes
 * its widget by hand and drives it only through public calls. Time moves through idle, which
 * advances the main looper's clock, so timer-driven behaviour such as banner auto-play and
 * countdown ticks is checked at exact points. The banner tests reach the pager and the indicator
 * by child index. The lifecycle test registers the banner as an observer of the activity so that
 * controller.pause and resume reach it. ad builds an AdModel that carries only a photo, the one
 * field these tests set or read back.
 */
package com.zenvivio.learn.ui.widget;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivio.learn.R;
import com.zenvivio.learn.base.ui.widget.PagerIndicator.CirclePageIndicator;
import com.zenvivio.learn.base.ui.widget.imageview.WebImageView;
import com.zenvivio.learn.base.ui.widget.recyclerview.AbstractViewHolder;
import com.zenvivio.learn.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.zenvivio.learn.model.AdModel;
import com.zenvivio.learn.ui.widget.banner.NHBanner;
import com.zenvivio.learn.ui.widget.banner.NHBannerDelegate;
import com.zenvivio.learn.ui.widget.recycleview.GridItemDecorationForHeader;
import com.zenvivio.learn.ui.widget.recycleview.SpaceFirstItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The widgets no screen uses yet, through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * setup() creates, starts and resumes the activity. JUnit makes a new test object for every
     * method, so each test gets its own activity.
     */
    private final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity activity = controller.get();

    /**
     * Runs every main-looper task due within the next millis milliseconds while moving the clock
     * forward; the banner and countdown timers are advanced through this.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AdModel ad(String photo) {
        AdModel ad = new AdModel();
        ad.photo = photo;
        return ad;
    }

    @Test
    public void bannerPlaysItsPagesEveryDelayAndPausesWithItsOwnerAndOnTouch() {
        // Sets a 4dp indicator margin, a 3000 ms page delay and a 150dp expected height, each of
        // which the asserts below read back.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.indicatorMargin, "4dp").addAttribute(R.attr.delayTime, "3000")
                .addAttribute(R.attr.expectHeight, "150dp").addAttribute(R.attr.indicatorGravity, "3").build();
        NHBanner banner = new NHBanner(activity, attrs);
        activity.setContentView(banner);
        // Registers the banner for the activity's lifecycle events, which is how controller.pause
        // further down reaches it.
        activity.getLifecycle().addObserver(banner);
        banner.setData(Arrays.asList(ad("http://127.0.0.1/a.jpg"), ad("http://127.0.0.1/b.jpg"), ad("http://127.0.0.1/c.jpg")));
        // Gives posted setup and layout work a short run before the children are inspected.
        idle(100);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        CirclePageIndicator indicator = (CirclePageIndicator) banner.getChildAt(1);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(pager.getChildAt(0) instanceof WebImageView);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // 4dp at the test screen's density, truncated to whole pixels by the int cast: for example
        // 4 at density 1.0 and 8 at density 2.0.
        assertEquals((int) (4 * activity.getResources().getDisplayMetrics().density), indicator.getPaddingTop());
        // The expectHeight attribute fixes the measured height: 150dp is 150 px at density 1.0 and
        // 300 px at density 2.0.
        assertEquals((int) (150 * activity.getResources().getDisplayMetrics().density), banner.getMeasuredHeight());

        idle(3000);
        assertEquals(1, banner.getCurrentIndex());
        assertEquals(1, indicator.getCurrentPage());
        // One 3000 ms delay moved from page 0 to page 1; two more delays go 1 → 2 → 0, so the
        // three pages wrap back to the start.
        idle(6000);
        assertEquals("wraps round", 0, banner.getCurrentIndex());

        controller.pause();
        // While the owner is paused, 6000 ms covers two delays with no page change.
        idle(6000);
        assertEquals(0, banner.getCurrentIndex());
        controller.resume();
        // A finger held down stops auto-play even though the owner is resumed again. Lifting it
        // restarts the timer, so one full delay after ACTION_UP lands on page 1.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(6000);
        assertEquals(0, banner.getCurrentIndex());
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(3000);
        assertEquals(1, banner.getCurrentIndex());

        banner.setData(Arrays.asList(ad("http://127.0.0.1/a.jpg")));
        // With a single page the indicator hides.
        assertEquals(View.GONE, indicator.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerWithCustomViewsHandsThemToItsDelegate() {
        NHBanner banner = new NHBanner(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(banner);
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        // Uses a one-element array so the anonymous delegate can write the click result back,
        // because a captured local String could not be reassigned inside it.
        String[] clicked = new String[1];
        // Passes the views to show and one model per view in the same order, along with a delegate
        // that fills each view and handles its clicks.
        banner.setData(Arrays.asList(first, second), Arrays.asList(ad("one"), ad("two")),
                new NHBannerDelegate<TextView, AdModel>() {
                    @Override
                    public void onFetchData(TextView view, AdModel model, int position) {
                        view.setText(model.photo);
                    }

                    @Override
                    public void onViewClick(TextView view, AdModel model, int position) {
                        clicked[0] = model.photo + position;
                    }
                });
        idle(100);
        assertEquals("one", first.getText().toString());
        first.performClick();
        // The click reports the model and its position: photo "one" at position 0 gives "one0".
        assertEquals("one0", clicked[0]);
        // xhdpi means density 2.0, so a 120dp default height is measured as 240 px.
        assertEquals("120dp without a height", 240, banner.getMeasuredHeight());
    }

    @Test
    public void circleProcessViewDrawsProgressAroundItsImage() {
        CircleProcessView view = new CircleProcessView(activity);
        assertEquals(100, view.getProgress(), 0);
        view.setProgress(40);
        assertEquals(40, view.getProgress(), 0);
        // Progress starts at 100 and is capped at 100, so setting 150 reads back 100.
        view.setProgress(150);
        assertEquals(100, view.getProgress(), 0);
        view.setData(R.drawable.icon_play, true, true);
        ImageView avatar = (ImageView) view.getChildAt(0);
        assertEquals(R.drawable.icon_play, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_cricle_process_color, shadowOf(view.getBackground()).getCreatedFromResId());
        // 3dp converted to pixels rounded by +0.5, for example 3 × 2.0 + 0.5 = 6.5, which the cast
        // truncates to 6.
        assertEquals((int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f),
                ((FrameLayout.LayoutParams) avatar.getLayoutParams()).leftMargin);
    }

    @Test
    public void emptyViewReadsImageAndTextByIndex() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.emptyImage, "@drawable/icon_checked").addAttribute(R.attr.emptyText, "@string/empty").build();
        EmptyView view = new EmptyView(activity, attrs);
        assertEquals("暂无内容", ((TextView) view.findViewById(R.id.text)).getText().toString());
        assertEquals(R.drawable.icon_checked, shadowOf(((ImageView) view.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        // Built in code from a string resource, with -1 in place of the image argument; the text
        // still shows.
        EmptyView made = new EmptyView(activity, R.string.loading, -1);
        assertEquals("加载中…", ((TextView) made.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void progressDialogShowsItsHintOnlyWhenGiven() {
        HProgressDialog withHint = new HProgressDialog(activity, "请稍候");
        withHint.show();
        TextView hint = withHint.findViewById(R.id.progress_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("请稍候", hint.getText().toString());
        // The progress bar is animated once the dialog is shown.
        assertTrue(withHint.findViewById(R.id.progress_bar).getAnimation() != null);
        HProgressDialog plain = new HProgressDialog(activity);
        plain.show();
        assertEquals(View.GONE, plain.findViewById(R.id.progress_hint).getVisibility());
    }

    @Test
    public void countdownShowsTheTimeLeftUntilUnlocked() {
        CountdownTextView view = new CountdownTextView(activity);
        // 3725000 ms is 1 h 2 min 5 s, which the first tick shows as 01:02:05.
        view.init(3725000);
        idle(10);
        assertEquals("01:02:05后自动解锁", view.getText().toString());
        assertFalse(view.isEnabled());
        // 3726000 ms covers all 3725000 ms with a second to spare, so the view ends unlocked and
        // enabled again.
        idle(3726000);
        assertEquals("已解锁", view.getText().toString());
        assertTrue(view.isEnabled());
        CountdownTextView done = new CountdownTextView(activity);
        // Zero time left shows the unlocked text at once, without any idling.
        done.init(0);
        assertEquals("已解锁", done.getText().toString());

        CountdownTextView shown = new CountdownTextView(activity);
        activity.setContentView(shown);
        shown.init(10000);
        idle(1010);
        String left = shown.getText().toString();
        // After about one second, swapping in other content detaches the view; 3000 ms later its
        // text is unchanged.
        activity.setContentView(new FrameLayout(activity));
        idle(3000);
        assertEquals("stopped while detached", left, shown.getText().toString());
        activity.setContentView(shown);
        // Time spent detached still counts: 1010 + 3000 + 6100 = 10110 ms passes the 10000 ms
        // total, whereas the 7110 ms spent attached alone would not.
        idle(6100);
        assertEquals("goes on with the time left", "已解锁", shown.getText().toString());
    }

    @Test
    public void itemDecorationsSpaceTheHeaderAndTheFirstRow() {
        RecyclerView list = new RecyclerView(activity);
        // Three columns; one header plus four items gives five children, with the header at index
        // 0 and "b" at index 2.
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        // An anonymous adapter whose rows are plain TextViews showing each string.
        SimpleRecyclerAdapter<String, AbstractViewHolder<String>> adapter = new SimpleRecyclerAdapter<String, AbstractViewHolder<String>>() {
            @Override
            protected AbstractViewHolder<String> onCreateAbstractViewHolder(ViewGroup parent, int viewType) {
                return new AbstractViewHolder<String>(new TextView(parent.getContext())) {
                    @Override
                    public void bindData(String data) {
                        ((TextView) itemView).setText(data);
                    }
                };
            }
        };
        list.setAdapter(adapter);
        adapter.addHeaderView(new TextView(activity));
        adapter.setData(Arrays.asList("a", "b", "c", "d"));
        activity.setContentView(list);
        idle(100);

        Rect header = new Rect();
        Rect second = new Rect();
        GridItemDecorationForHeader grid = new GridItemDecorationForHeader(3, 30, 10, true);
        grid.getItemOffsets(header, list.getChildAt(0), list, new RecyclerView.State());
        // Child 2 is the second data item, "b", which is checked against the header's offsets.
        grid.getItemOffsets(second, list.getChildAt(2), list, new RecyclerView.State());
        assertEquals(new Rect(30, 10, 30, 10), header);
        assertEquals(new Rect(20, 10, 20, 10), second);

        Rect first = new Rect();
        Rect next = new Rect();
        SpaceFirstItemDecoration space = new SpaceFirstItemDecoration(8);
        // Child 0 is the header and child 1 the first data item, "a".
        space.getItemOffsets(first, list.getChildAt(0), list, new RecyclerView.State());
        space.getItemOffsets(next, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(0, 8, 0, 8), first);
        assertEquals(new Rect(0, 0, 0, 8), next);
    }
}
