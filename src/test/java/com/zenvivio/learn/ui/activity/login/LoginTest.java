/*
 * Drives LoginActivity under Robolectric against the test server that AppTestCase provides. It
 * checks the input checks, where each kind of user lands after logging in, the countdown on the
 * code button, the help dialog, the agreement page, and how WXEntryActivity turns WeChat replies
 * into bus events. Every test starts its own screen and stores it in screen, which type and tap
 * then act on, so a screen must be started before typing or tapping. Server replies arrive later
 * than the click, so waitFor polls a condition rather than asserting straight after a tap. Event
 * checks register an Events listener before acting and unregister it afterwards.
 */
package com.zenvivio.learn.ui.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.event.EventBusManager;
import com.zenvivio.learn.event.WxAuthEvent;
import com.zenvivio.learn.event.entity.LoginEvent;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.ui.activity.HomeActivity;
import com.zenvivio.learn.ui.activity.web.WebViewActivity;
import com.zenvivio.learn.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password and code login, the routing after login, help, WeChat sign-in. */
public class LoginTest extends AppTestCase {

    /** Records the login events posted. */
    public static class Events {
        /**
         * Both handlers fill this in delivery order, so a test can read events by index and cast
         * each one to the type it expects there.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * EventBus finds this method through the annotation, and the parameter type decides which
         * posts reach it.
         */
        @Subscribe
        public void on(LoginEvent event) {
            events.add(event);
        }

        @Subscribe
        public void on(WxAuthEvent event) {
            events.add(event);
        }
    }

    /**
     * Set by each test, or by loginWithPassword, before type and tap use it; it is null until
     * then.
     */
    private LoginActivity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs the work the click posted, such as toasts and view changes,
     * before the test looks at them. Server replies can still be pending after this returns.
     */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Success and failure show up differently, so the wait ends on whichever comes first: a
     * started screen or a toast. The method returns the started intent, or null when only a toast
     * appeared, as with a wrong password.
     */
    private Intent loginWithPassword(String mobile, String password) {
        screen = start(LoginActivity.class);
        type(R.id.accountEdit, mobile);
        type(R.id.pwdEdit, password);
        tap(R.id.login_pwd);
        waitFor("login reply", () -> shadowOf(app).peekNextStartedActivity() != null || lastToast() != null);
        return nextStarted();
    }

    @Test
    public void emptyFieldsSendNothing() {
        screen = start(LoginActivity.class);
        tap(R.id.login_pwd);
        assertEquals(app.getString(R.string.hint_input_mobile), lastToast());
        type(R.id.accountEdit, "13800000001");
        tap(R.id.login_pwd);
        assertEquals(app.getString(R.string.hint_input_pwd), lastToast());
        settle();
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        // No screen opens, so the result is null, and the toast shows the text the server sent
        // back for the bad password.
        assertNull(loginWithPassword("13800000001", "bad"));
        assertEquals("账号或密码错误", lastToast());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void userWithPasswordAndIdentityGoesHome() {
        Events listener = new Events();
        List<Object> events = listener.events;
        // The listener is registered before logging in so the LoginEvent posted on success is
        // recorded. Exactly one event is expected.
        EventBusManager.getInstance().register(listener);
        Intent next = loginWithPassword("13800000001", "123456");
        EventBusManager.getInstance().unRegister(listener);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // After routing home, the login screen finishes itself.
        assertTrue(screen.isFinishing());
        assertEquals(app.getString(R.string.login_success), lastToast());
        assertEquals("u1", LoginManager.getInstance().getCurrentUserId());
        assertEquals(1, events.size());
    }

    @Test
    public void userWithoutIdentityChoosesOne() throws Exception {
        // The server is restarted with the user's identity field changed from 1 to 0, so this user
        // has chosen no identity yet.
        restartServer("\"FuserIdentity\": \"1\"", "\"FuserIdentity\": \"0\"");
        Intent next = loginWithPassword("13800000002", "654321");
        assertEquals(SelectTypeActivity.class.getName(), next.getComponent().getClassName());
        // back_able false means the identity screen must not let the user go back. The default of
        // true makes the check fail if the extra is missing.
        assertFalse(next.getBooleanExtra("back_able", true));
    }

    @Test
    public void codeLoginOfANewMobileSetsAPassword() {
        screen = start(LoginActivity.class);
        // Switches to code login, whose mobile field is accountEdit2 rather than accountEdit.
        tap(R.id.login_code_change);
        tap(R.id.get_code);
        assertEquals(app.getString(R.string.hint_input_mobile), lastToast());
        type(R.id.accountEdit2, "13900000009");
        tap(R.id.get_code);
        TextView button = screen.findViewById(R.id.get_code);
        // The button disables once the request goes out and then shows the countdown from 60.
        waitFor("code sent", () -> !button.isEnabled());
        assertEquals(app.getString(R.string.get_code_hint, "60"), button.getText().toString());
        String code = server.lastCode("13900000009");
        // Advancing the main looper by 61 seconds runs the whole 60-second countdown, after which
        // the button is enabled again with its usual label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.get_code), button.getText().toString());

        type(R.id.codeEdit, code);
        tap(R.id.login_code);
        waitFor("code login", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = nextStarted();
        // A mobile with no account goes to SetPwdActivity with find false, the path for setting a
        // first password rather than recovering one.
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("find", true));
        assertEquals("13900000009", LoginManager.getInstance().getCurrentUser().getFuserLoginName());
    }

    @Test
    public void helpDialogAndAgreementPage() {
        screen = start(LoginActivity.class);
        tap(R.id.not_receive_code);
        // The dialog appears only after the tap has been handled, so the test waits for it.
        waitFor("service text", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("收不到验证码？请联系客服：工作日 9:00-18:00",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tap(R.id.user_proticol_2);
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The agreement link opens the in-app web page, with the page address in the url extra.
        assertEquals("http://app.example/gb/legal.html", page.getStringExtra("url"));
    }

    @Test
    public void weChatSignInRepliesBecomeEvents() {
        screen = start(LoginActivity.class);
        tap(R.id.ll_wechat);
        // With no WeChat app present, the tap starts no activity.
        assertNull("no WeChat app here: nothing is opened", nextStarted());

        Events listener = new Events();
        List<Object> events = listener.events;
        EventBusManager.getInstance().register(listener);
        // onResp is called directly on the started entry activity, in place of a reply coming from
        // WeChat.
        WXEntryActivity entry = start(WXEntryActivity.class);
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled reply posts a LoginEvent whose loginResult is null, and an ok reply posts a
        // WxAuthEvent carrying the code. Their order in events follows the order of these two
        // calls.
        entry.onResp(cancelled);
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code";
        entry.onResp(ok);
        EventBusManager.getInstance().unRegister(listener);
        assertNull(((LoginEvent) events.get(0)).loginResult);
        assertEquals("wx-code", ((WxAuthEvent) events.get(1)).wxUserInfoModel.code);
        assertTrue(entry.isFinishing());
    }
}
