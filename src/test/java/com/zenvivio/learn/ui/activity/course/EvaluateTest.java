/*
 * Drives EvaluateActivity's list for a book and the AddEvaluateActivity opened from its input bar.
 * Signed out, the list shows four evaluations with the input bar hidden. Signed in, publishing
 * empty text only shows a hint. Publishing trimmed text with a rating closes the add screen, and
 * the list shows five on return, with the server having received the content and level.
 */
package com.zenvivio.learn.ui.activity.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The evaluation list and adding an evaluation. */
public class EvaluateTest extends AppTestCase {

    private EvaluateActivity open(String bookId) {
        return start(EvaluateActivity.class, new Intent(app, EvaluateActivity.class).putExtra("id", bookId));
    }

    private String count(EvaluateActivity list) {
        return ((TextView) list.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void listWithoutInputForAUserWhoHasNotEvaluated() {
        EvaluateActivity list = open("b1");
        // The count text is polled first, and settling lets the adapter bind its four items.
        waitFor("evaluations", () -> count(list).equals("共4条评价"));
        settle();
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The input bar stays hidden for this signed-out user.
        assertEquals(View.GONE, list.findViewById(R.id.inputLay).getVisibility());
    }

    @Test
    public void addedEvaluationShowsOnReturn() throws Exception {
        login("13800000001", "123456");
        EvaluateActivity list = open("b1");
        waitFor("input bar", () -> list.findViewById(R.id.inputLay).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.input).performClick();
        AddEvaluateActivity add = startNext(AddEvaluateActivity.class);
        View publish = add.findViewById(R.id.title_right);

        publish.performClick();
        // The hint toast is posted to the main looper, so it is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.hint_input_evaluate), lastToast());
        ((EditText) add.findViewById(R.id.input)).setText("  很实用  ");
        // The counter reads 3 of 200 for "很实用", so the surrounding spaces are not counted.
        assertEquals("3/200", ((TextView) add.findViewById(R.id.count)).getText().toString());
        ((SeekBar) add.findViewById(R.id.seek)).setProgress(4);
        // The seek bar's progress of 4 is published as the evaluation level.
        publish.performClick();
        waitFor("published", add::isFinishing);
        assertEquals("评价成功", lastToast());

        // Returning to the list must reload it, so the total goes from 4 to 5.
        comeBackTo(list);
        waitFor("new evaluation", () -> count(list).equals("共5条评价"));
        // The server received the trimmed text with level 4.
        assertTrue(serverCall("Book/GetBookEvaluateList", "BookID", "b1").contains("\"BookEvaluateContent\":\"很实用\",\"BookEvaluateLevel\":4"));
    }
}
