/*
 * Exercises helper classes directly, each through its public calls. The pieces are a count-up
 * timer driven by Robolectric's paused main looper, a JSON adapter that scales coin values, the
 * singleton worker thread, the database pool with per-category queues, a texture view transform,
 * and the codec interfaces through a small hex codec declared here. Timer tests move the main
 * looper clock forward by fixed durations. Thread tests block on a latch or on futures, each with
 * a five-second limit.
 */
package com.zenvivio.learn.base;

import android.os.Looper;
import android.view.TextureView;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zenvivio.learn.base.utils.CountUpTimer;
import com.zenvivio.learn.base.utils.TextureTransformUtils;
import com.zenvivio.learn.base.utils.codec.BinaryDecoder;
import com.zenvivio.learn.base.utils.codec.BinaryEncoder;
import com.zenvivio.learn.base.utils.codec.DecoderException;
import com.zenvivio.learn.base.utils.codec.EncoderException;
import com.zenvivio.learn.net.jsonadapter.CoinValueJsonAdapter;
import com.zenvivio.learn.thread.DbThreadPool;
import com.zenvivio.learn.thread.WorkerHandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.StringReader;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The helpers no screen uses yet, through their own public calls. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * With a 10000 ms limit and a 3000 ms interval, the first 9500 ms give exactly three ticks,
     * and the third reports 6000 ms. The next 600 ms cross the limit, so onFinish runs and no
     * further tick is added.
     */
    @Test
    public void countUpTimerTicksElapsedTimeAndFinishesAtItsLimit() {
        List<Long> ticks = new ArrayList<>();
        // A one-element array lets the anonymous subclass set the flag, since captured locals must
        // be effectively final.
        boolean[] finished = new boolean[1];
        new CountUpTimer(10000, 3000) {
            @Override
            public void onFinish() {
                finished[0] = true;
            }

            @Override
            public void onTick(long millisElapsed) {
                ticks.add(millisElapsed);
            }
        }.start();
        // The main looper is paused, so the timer's posted callbacks only run as idleFor moves the
        // clock past them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals(3, ticks.size());
        assertEquals(6000L, (long) ticks.get(2));
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(finished[0]);
        assertEquals(3, ticks.size());
    }

    @Test
    public void coinValuesAreScaledByTenToTheEighth() throws Exception {
        // Values are scaled by 10^8 both ways. Writing "1.5" produces the JSON string "150000000",
        // and reading "250000000" gives "2.5". A non-numeric string such as "abc" is returned
        // unchanged on read.
        CoinValueJsonAdapter adapter = new CoinValueJsonAdapter();
        StringWriter out = new StringWriter();
        adapter.write(new JsonWriter(out), "1.5");
        assertEquals("\"150000000\"", out.toString());
        assertEquals("2.5", adapter.read(new JsonReader(new StringReader("\"250000000\""))));
        assertEquals("abc", adapter.read(new JsonReader(new StringReader("\"abc\""))));
    }

    @Test
    public void workerThreadRunsPostedWorkInOrderOffTheMainThread() throws Exception {
        WorkerHandlerThread worker = WorkerHandlerThread.getInstance();
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(2);
        Runnable cancelled = () -> ran.add("cancelled");
        worker.execute(() -> {
            // The recorded thread name must start with "WorkerHandlerThread", which shows the task
            // ran on the worker and not on the test thread.
            ran.add(Thread.currentThread().getName());
            done.countDown();
        });
        worker.getHandler().postDelayed(cancelled, 200);
        // The delayed task is cancelled before its 200 ms pass. The 300 ms sleep after the latch
        // outlasts that delay, so a run would have appeared as a third entry.
        worker.cancel(cancelled);
        worker.execute(() -> {
            ran.add("second");
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(300);
        assertTrue(ran.get(0).startsWith("WorkerHandlerThread"));
        assertEquals(2, ran.size());
        // This stops the shared singleton's thread once the checks are done.
        worker.stopWorking();
    }

    @Test
    public void dbPoolRunsEachCategoryInOrderOnItsOwnThread() throws Exception {
        List<String> users = Collections.synchronizedList(new ArrayList<>());
        String[] threads = new String[2];
        DbThreadPool pool = DbThreadPool.getInstance();
        // The first user task records its thread name for comparison with the message task's
        // thread.
        pool.submitUserTask(() -> {
            threads[0] = Thread.currentThread().getName();
            users.add("1");
        });
        pool.submitUserTask(() -> users.add("2"));
        // Waiting on this future guarantees threads[1] is set before the names are compared.
        pool.submitMessageTask(() -> threads[1] = Thread.currentThread().getName()).get(5, TimeUnit.SECONDS);
        // User tasks run in submission order, so once the third one's future completes, "1" and
        // "2" are already in the list.
        pool.submitUserTask(() -> users.add("3")).get(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("1", "2", "3"), users);
        // Different thread names show the user and message categories run on separate threads.
        assertFalse(threads[0].equals(threads[1]));
    }

    @Test
    public void textureIsScaledToFillItsViewByTheShortSide() {
        TextureView square = new TextureView(RuntimeEnvironment.getApplication());
        // layout gives the view its 1080x1920 size, since no parent measures it here.
        square.layout(0, 0, 1080, 1920);
        // A square 1080x1080 source in this view ends with scaleY 0.5625, which is 1080/1920.
        TextureTransformUtils.transform(square, 1080, 1080);
        assertEquals(0.5625f, square.getScaleY(), 0.001f);
        TextureView wide = new TextureView(RuntimeEnvironment.getApplication());
        wide.layout(0, 0, 1080, 1920);
        // A 1920x1080 source in the same portrait view ends rotated by 90 degrees.
        TextureTransformUtils.transform(wide, 1920, 1080);
        assertEquals(90f, wide.getRotation(), 0f);
    }

    /** An example codec on the interfaces: bytes as upper-case hex text and back. */
    static final class HexCodec implements BinaryEncoder, BinaryDecoder {
        /**
         * Each byte becomes two upper-case hex digits through %02X, so {10, 11} gives "0A0B". A
         * negative byte is formatted as its unsigned value.
         */
        @Override
        public byte[] encode(byte[] source) {
            StringBuilder hex = new StringBuilder();
            for (byte b : source) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().getBytes();
        }

        @Override
        public Object encode(Object source) throws EncoderException {
            if (!(source instanceof byte[])) {
                throw new EncoderException("not bytes: " + source);
            }
            return encode((byte[]) source);
        }

        @Override
        public byte[] decode(byte[] source) throws DecoderException {
            // An odd digit count cannot be split into whole bytes, so the check throws before
            // anything is allocated.
            if (source.length % 2 != 0) {
                throw new DecoderException("odd number of hex digits");
            }
            byte[] out = new byte[source.length / 2];
            for (int i = 0; i < out.length; i++) {
                // Each two-character pair is parsed in base 16, and the cast keeps the low 8 bits,
                // so "FF" becomes -1.
                out[i] = (byte) Integer.parseInt(new String(source, i * 2, 2), 16);
            }
            return out;
        }

        @Override
        public Object decode(Object source) throws DecoderException {
            // This delegates to the byte-array overload after casting the argument.
            return decode((byte[]) source);
        }
    }

    @Test
    public void codecInterfacesCarryTheirExceptions() throws Exception {
        // The round trip checks the output in both directions, then each overload's exception path
        // is driven once.
        HexCodec codec = new HexCodec();
        assertArrayEquals("0A0B".getBytes(), codec.encode(new byte[]{10, 11}));
        assertArrayEquals(new byte[]{10, 11}, codec.decode("0A0B".getBytes()));
        try {
            codec.decode("ABC".getBytes());
            fail();
        } catch (DecoderException e) {
            assertEquals("odd number of hex digits", e.getMessage());
        }
        try {
            codec.encode((Object) "text");
            fail();
        } catch (EncoderException e) {
            assertTrue(e.getMessage().startsWith("not bytes"));
        }
    }
}
