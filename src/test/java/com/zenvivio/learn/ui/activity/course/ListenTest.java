/*
 * Robolectric tests for the listen screens. Each test registers fake media durations, starts an
 * activity with an "id" extra and waits on the AppTestCase helpers until the catalog or playback
 * is ready. It then taps controls and advances the main looper, checking both the AudioController
 * singleton's current item and the views. Durations must be registered before playback begins,
 * because ShadowMediaPlayer matches them by the full server URL of each file.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.model.CatalogModel;
import com.zenvivio.learn.utils.AudioController;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A listen book, playing its entries, and playing a book's own audio. */
public class ListenTest extends AppTestCase {

    /**
     * Registers a duration with no preparation delay for the file at server.baseUrl() + path, so
     * the shadow player reports that length once it prepares the file.
     */
    private void media(String path, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + path), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    /**
     * Moves the main looper clock forward so that posted progress updates run and shadow playback
     * advances. For example, idle(2) after starting playback leaves progress at 1000 ms or more.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each chapter row holds its own nested RecyclerView of files.
     * findViewHolderForAdapterPosition returns null for any position without a bound holder, so
     * both lists must be laid out before this is called.
     */
    private View row(RecyclerView chapters, int chapter, int file) {
        RecyclerView files = chapters.findViewHolderForAdapterPosition(chapter).itemView.findViewById(R.id.catalogs);
        return files.findViewHolderForAdapterPosition(file).itemView;
    }

    /**
     * Returns the resource id the ImageView's drawable was loaded from, so it can be compared with
     * R.drawable constants.
     */
    private int image(View screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void bookCatalogOpensThePlayer() {
        ListenActivity book = start(ListenActivity.class, new Intent(app, ListenActivity.class).putExtra("id", "l1"));
        // The count text changes only once the catalog has loaded, so it works as a ready signal.
        waitFor("catalog", () -> text(book.getWindow().getDecorView(), R.id.count).equals("共3节"));
        settle();
        RecyclerView chapters = book.findViewById(R.id.catalogs);
        assertEquals(2, chapters.getAdapter().getItemCount());
        // Opens the first file of the second chapter; the test then checks that this starts the
        // player with the book's id and name.
        row(chapters, 1, 0).performClick();
        Intent play = nextStarted();
        assertEquals(ListenPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("l1", play.getStringExtra("id"));
        assertEquals("成语故事", play.getStringExtra("name"));
    }

    @Test
    public void playerPlaysPausesSeeksAndMovesAcrossChapters() {
        // Four files of 300000 ms each, which is five minutes, matching the "/05:00" total checked
        // below.
        for (int i = 1; i <= 4; i++) {
            media("/media/b1-" + i + ".mp4", 300000);
        }
        ListenPlayActivity player = start(ListenPlayActivity.class, new Intent(app, ListenPlayActivity.class)
                .putExtra("id", "b1").putExtra("name", "一年级数学上册"));
        View screen = player.getWindow().getDecorView();
        RecyclerView chapters = player.findViewById(R.id.catalogs);
        waitFor("catalog", () -> chapters.getAdapter().getItemCount() == 4);
        settle();

        // The first file of the second chapter maps to b1-f3.
        row(chapters, 1, 0).performClick();
        idle(2);
        CatalogModel current = AudioController.getInstance().getCurrent();
        assertEquals("b1-f3", current.ID);
        assertTrue(current.playing);
        assertEquals(View.VISIBLE, row(chapters, 1, 0).findViewById(R.id.playing_flag).getVisibility());
        assertEquals(View.INVISIBLE, row(chapters, 0, 0).findViewById(R.id.playing_flag).getVisibility());
        SeekBar progress = player.findViewById(R.id.progress_bar);
        assertEquals(300000, progress.getMax());
        assertTrue(progress.getProgress() >= 1000);
        assertEquals("/05:00", text(screen, R.id.time_total));
        assertEquals(R.drawable.icon_pause, image(screen, R.id.controlImg));

        // Pausing swaps the icons on both controlImg and controlImg2.
        tap(player.findViewById(R.id.controlImg));
        assertEquals(R.drawable.icon_play_green, image(screen, R.id.controlImg));
        assertEquals(R.drawable.icon_play, image(screen, R.id.controlImg2));
        idle(1);
        tap(player.findViewById(R.id.controlImg));
        assertEquals(R.drawable.icon_pause, image(screen, R.id.controlImg));

        // Calls the tracking callbacks around setProgress to mimic a user drag. 120000 ms is
        // 02:00, and the one-second idle that follows keeps the played time within "02:0x".
        SeekBar.OnSeekBarChangeListener drag = shadowOf(progress).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(progress);
        progress.setProgress(120000);
        drag.onStopTrackingTouch(progress);
        idle(1);
        assertTrue(progress.getProgress() >= 120000);
        assertTrue(text(screen, R.id.time_played).startsWith("02:0"));

        // The earlier item object is kept in current, so after the move its playing flag can be
        // checked as cleared.
        tap(player.findViewById(R.id.next));
        assertEquals("empty chapter 3 is skipped", "b1-f4", AudioController.getInstance().getCurrent().ID);
        assertFalse(current.playing);
        // Two taps on front step back from b1-f4 to b1-f3 and then to b1-f2.
        tap(player.findViewById(R.id.front));
        assertEquals("b1-f3", AudioController.getInstance().getCurrent().ID);
        tap(player.findViewById(R.id.front));
        assertEquals("b1-f2", AudioController.getInstance().getCurrent().ID);

        tap(player.findViewById(R.id.show_control));
        assertEquals(View.GONE, player.findViewById(R.id.processLay).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.controlLay).getVisibility());
        tap(player.findViewById(R.id.show_process));
        assertEquals(View.VISIBLE, player.findViewById(R.id.processLay).getVisibility());

        // Closing the player clears AudioController's current item.
        close(player);
        assertNull(AudioController.getInstance().getCurrent());
    }

    @Test
    public void bookOwnAudioPlaysAndPauses() {
        // 90000 ms is 01:30, the total expected below.
        media("/media/l4.mp3", 90000);
        ListenActivity book = start(ListenActivity.class, new Intent(app, ListenActivity.class).putExtra("id", "l4"));
        // A book with no catalog finishes its own activity and starts ListenEmptyActivity.
        waitFor("a book without catalog opens its own player", book::isFinishing);
        ListenEmptyActivity player = startNext(ListenEmptyActivity.class);
        View screen = player.getWindow().getDecorView();
        assertEquals("睡前故事", text(screen, R.id.title_text));
        waitFor("playing", () -> AudioController.getInstance().getCurrent() != null);
        idle(3);
        assertEquals(server.baseUrl() + "/media/l4.mp3", AudioController.getInstance().getCurrent().BookFilePath);
        assertEquals(90000, ((SeekBar) player.findViewById(R.id.progress_bar)).getMax());
        assertEquals("/01:30", text(screen, R.id.time_total));
        // This screen uses icon_play and icon_pause_green, which differ from the icons on
        // ListenPlayActivity.
        tap(player.findViewById(R.id.controlImg));
        assertEquals(R.drawable.icon_play, image(screen, R.id.controlImg));
        tap(player.findViewById(R.id.controlImg));
        assertEquals(R.drawable.icon_pause_green, image(screen, R.id.controlImg));
    }
}
