/*
 * Base class for Robolectric tests that drive the app end to end. Before each test a LearnServer
 * starts from the stub data and the app's host preference points at it; after each test every
 * started screen is torn down, the login cleared, the server stopped and the tab fragments' static
 * instances reset. Screens started through start() are kept in mControllers, so close, comeBackTo,
 * recreate and teardown can drive their lifecycles. Server replies arrive on other threads, so
 * waitFor and settle alternate idling the main looper with short sleeps until a condition holds or
 * the call queue is empty.
 */
package com.zenvivio.learn;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenvivio.learn.base.http.GsonManager;
import com.zenvivio.learn.base.http.retrofit.RetrofitManager;
import com.zenvivio.learn.constant.PrefConstants;
import com.zenvivio.learn.net.HttpApiBase;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.response.LoginResult;
import com.zenvivio.learn.net.security.MD5;
import com.zenvivio.learn.server.LearnServer;
import com.zenvivio.learn.ui.fragment.CourseFragment;
import com.zenvivio.learn.ui.fragment.ListenFragment;
import com.zenvivio.learn.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app on the host against a fresh server replacement (its address set as the app's PREF_HOST
 * setting), with helpers to start screens, wait for replies and sign in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;
    protected LearnServer server;
    /**
     * Every screen started here, in start order; teardown walks it backwards.
     */
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The stub data path is relative, so it resolves against the working directory of the test
        // run.
        server = LearnServer.start(0, Paths.get("stubs/server/data.json"));
        // commit() writes synchronously, so the new host is stored before HttpApiBase.init(app)
        // runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PrefConstants.PREF_HOST, server.baseUrl()).commit();
        HttpApiBase.init(app);
    }

    @After
    public void stopAll() {
        // Work still posted on the main looper runs first, while the screens are alive.
        shadowOf(Looper.getMainLooper()).idle();
        // Newest first, so a screen goes before the ones below it; screens the test already closed
        // are skipped.
        for (int i = mControllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = mControllers.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        LoginManager.getInstance().clear();
        server.stop();
        // the next test is a new start of the app: its tab fragments are made anew
        for (Class<?> tab : new Class<?>[]{CourseFragment.class, ListenFragment.class, MyFragment.class}) {
            try {
                Field instance = tab.getDeclaredField("mInstance");
                instance.setAccessible(true);
                // The fields are static, so the target object is null.
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the teardown rather than letting a cached
                // fragment carry into the next test.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A new server whose data has each text fromTo[2i] replaced by fromTo[2i + 1]. */
    protected void restartServer(String... fromTo) throws IOException {
        server.stop();
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // fromTo needs an even length; pairs apply in order to every literal occurrence, so ("a",
        // "b", "b", "c") turns every a into c.
        for (int i = 0; i < fromTo.length; i += 2) {
            data = data.replace(fromTo[i], fromTo[i + 1]);
        }
        // Changes go to a temp copy; the stub file itself is never changed.
        Path changed = Files.createTempFile("data", ".json");
        Files.write(changed, data.getBytes(StandardCharsets.UTF_8));
        server = LearnServer.start(0, changed);
        // The same host switch as in startServer, now pointing at the new server.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PrefConstants.PREF_HOST, server.baseUrl()).commit();
        HttpApiBase.init(app);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible; its
        // controller is kept for the later lifecycle steps.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mControllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    /** A tap; the main looper then runs, as ButterKnife's listeners take the next tap only after it. */
    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen goes away (destroyed). */
    protected void close(Activity screen) {
        for (ActivityController<?> controller : mControllers) {
            // A screen already destroyed is left alone, so closing twice is harmless.
            if (controller.get() == screen && !screen.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** The user comes back to the screen from another one. */
    protected void comeBackTo(Activity screen) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == screen) {
                // The whole leave-and-return lifecycle, so onPause, onStop, onRestart, onStart and
                // onResume all run as on a device.
                controller.pause().stop().restart().start().resume();
            }
        }
    }

    /** The system makes the screen anew, handing the new one what the old one saved. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : mControllers) {
            if (controller.get() == screen) {
                // The controller saves the old screen's state, destroys it and builds the new one
                // with that state; it is the controller kept in the list, so teardown reaches the
                // new screen.
                return (T) controller.recreate().get();
            }
        }
        // Only screens started through start() can be recreated.
        throw new IllegalArgumentException("not started here");
    }

    /** The task affinity the manifest gives a screen: its finishAffinity() closes the screens below that share it. */
    protected String affinity(Class<? extends Activity> screen) throws PackageManager.NameNotFoundException {
        return app.getPackageManager().getActivityInfo(new ComponentName(app, screen), 0).taskAffinity;
    }

    /** Starts the screen that the app asked for last; it must be of the given type. */
    protected <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no screen was opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The app's own intent is reused, so its extras reach the new screen.
        return start(type, intent);
    }

    /** The last screen the app asked for (null: none), taken off the list. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (replies come from the server's threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Ten seconds at most.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check delivers any replies already posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets every reply in flight arrive: at least 300 ms, and on while the app's calls run (10 s at most). */
    protected void settle() {
        long start = System.currentTimeMillis();
        // The dispatcher of the app's own OkHttp client, read through RetrofitManager's call
        // factory.
        Dispatcher calls = ((OkHttpClient) RetrofitManager.get().callFactory()).dispatcher();
        // && binds tighter than ||, so the loop lasts at least 300 ms and then goes on while any
        // call runs or waits, ending at 10 s regardless: calls done at 120 ms still give 300 ms,
        // and a call still running at 10 s does not hold the loop longer.
        while (System.currentTimeMillis() < start + 300
                || calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < start + 10000) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle delivers replies posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String lastToast() {
        // A toast posted to the main looper is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks the server directly (to set up a state), form fields as name, value pairs; the JSON reply. */
    protected String serverCall(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // fields needs an even length, as name, value pairs.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "/webapi/" + path).post(form.build()).build();
        // A separate client run synchronously, so settle's count of the app's calls does not
        // include it; the response is closed once its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** u1 buys a book outright with study coins. */
    protected void buyWithCoins(String bookId, String price) throws IOException {
        // Two steps: submit the order, read its number from Data.UserOrderNumber in the reply,
        // then confirm it paid with LearningMoneyValue equal to the price.
        String order = serverCall("Book/SubmitOrder", "FuserID", "u1", "BuyObjID", bookId, "CashPayment", price);
        String number = GsonManager.getGson().fromJson(order, JsonObject.class)
                .getAsJsonObject("Data").get("UserOrderNumber").getAsString();
        serverCall("Pay/ConfirmationOrderNoThirdParty", "FuserID", "u1", "OrderNumber", number, "LearningMoneyValue", price, "type", "1");
    }

    /** Signs in with a password as the login screen does, and keeps the login as it does. */
    protected void login(String mobile, String password) throws IOException {
        // The password goes as its MD5 hex string.
        String reply = serverCall("sign/Login", "UserName", mobile, "Password", new MD5().getMD5ofStr(password),
                "LoginType", "1", "isAppLogin", "1");
        LoginManager.getInstance().setLoginResult(GsonManager.getGson().fromJson(reply, LoginResult.class));
        // HttpApiBase.init runs again once the login result is stored.
        HttpApiBase.init(app);
    }
}
