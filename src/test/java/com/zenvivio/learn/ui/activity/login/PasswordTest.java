/*
 * Walks the password screens in turn. FindPwdActivity verifies a mobile by code and opens
 * SetPwdActivity, whose submit goes home or, for a new account, to SelectTypeActivity, while
 * ResetPwdActivity changes a known password. The intent a screen starts is only recorded, not
 * launched, so each test reads it with opened and starts the next screen itself, passing that
 * intent on so its extras arrive. Tests that need a session call login first. Server state carries
 * through a test, so a changed password holds for the next login in the same test.
 */
package com.zenvivio.learn.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find, set and change the password, choose the identity. */
public class PasswordTest extends AppTestCase {

    /**
     * The screen the test is on at the moment; type and tap act on it.
     */
    private Activity screen;

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next screen starts only after a server reply, so this polls for it before taking its
     * intent.
     */
    private Intent opened() {
        waitFor("next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @Test
    public void findPasswordLogsInWithACodeThenSetsANewOne() throws Exception {
        screen = start(FindPwdActivity.class);
        type(R.id.accountEdit2, "13800000001");
        tap(R.id.get_code);
        // Polls until the server has issued a code for this mobile, then types that same code.
        waitFor("code", () -> server.lastCode("13800000001") != null);
        type(R.id.codeEdit, server.lastCode("13800000001"));
        tap(R.id.next);
        Intent setPwd = opened();
        assertEquals(SetPwdActivity.class.getName(), setPwd.getComponent().getClassName());
        // find true marks a recovery, unlike the false that code login gives a new mobile.
        assertTrue(setPwd.getBooleanExtra("find", false));

        // Started with the captured intent so that the find extra reaches the screen.
        screen = start(SetPwdActivity.class, setPwd);
        // Checks run in order: new password empty, confirmation empty, then mismatch. Nothing is
        // sent until both fields match.
        tap(R.id.submit);
        assertEquals(app.getString(R.string.hint_input_new_pwd), lastToast());
        type(R.id.pwdEdit, "abcdef");
        tap(R.id.submit);
        assertEquals(app.getString(R.string.hint_confirm_pwd), lastToast());
        type(R.id.confirmEdit, "abcdeg");
        tap(R.id.submit);
        assertEquals("密码不一致", lastToast());
        type(R.id.confirmEdit, "abcdef");
        tap(R.id.submit);
        assertEquals(HomeActivity.class.getName(), opened().getComponent().getClassName());
        // Clearing the session and logging in with the new password shows that the server stored
        // it for u1.
        LoginManager.getInstance().clear();
        login("13800000001", "abcdef");
        assertEquals("u1", LoginManager.getInstance().getCurrentUserId());
    }

    @Test
    public void newUserSetsAPasswordThenChoosesAnIdentity() throws Exception {
        screen = start(FindPwdActivity.class);
        type(R.id.accountEdit2, "13900000008");
        tap(R.id.get_code);
        waitFor("code", () -> server.lastCode("13900000008") != null);
        type(R.id.codeEdit, server.lastCode("13900000008"));
        tap(R.id.next);
        // Only the wait matters here. The next screen is started by hand with find set to false,
        // which leads to choosing an identity instead of going home.
        opened();

        screen = start(SetPwdActivity.class, new Intent(app, SetPwdActivity.class).putExtra("find", false));
        type(R.id.pwdEdit, "abcdef");
        type(R.id.confirmEdit, "abcdef");
        tap(R.id.submit);
        Intent select = opened();
        assertEquals(SelectTypeActivity.class.getName(), select.getComponent().getClassName());

        screen = start(SelectTypeActivity.class, select);
        // Choosing student goes home and stores that identity on the current user.
        tap(R.id.student);
        assertEquals(HomeActivity.class.getName(), opened().getComponent().getClassName());
        assertEquals(BaseUser.UserType.student, LoginManager.getInstance().getCurrentUser().getFuserIdentity());
    }

    @Test
    public void teacherWhoMayGoBackLeavesAfterChoosing() throws Exception {
        login("13800000001", "123456");
        // With back_able true, the screen finishes after saving the choice instead of opening
        // home.
        screen = start(SelectTypeActivity.class, new Intent(app, SelectTypeActivity.class).putExtra("back_able", true));
        tap(R.id.teacher);
        waitFor("identity saved", () -> screen.isFinishing());
        assertEquals(BaseUser.UserType.teacher, LoginManager.getInstance().getCurrentUser().getFuserIdentity());
    }

    @Test
    public void backFromSetPasswordGoesHome() throws Exception {
        login("13800000001", "123456");
        screen = start(SetPwdActivity.class);
        // Pressing back on SetPwdActivity still leads home.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksBothFieldsAndTheOldOne() throws Exception {
        login("13800000001", "123456");
        screen = start(ResetPwdActivity.class);
        // Here pwdEdit holds the old password and confirmEdit the new one. Checks run in order:
        // old empty, new empty, new equal to old. Each failure shows its own toast.
        tap(R.id.submit);
        assertEquals(app.getString(R.string.hint_input_old_pwd), lastToast());
        type(R.id.pwdEdit, "123456");
        tap(R.id.submit);
        assertEquals(app.getString(R.string.hint_input_new_pwd), lastToast());
        type(R.id.confirmEdit, "123456");
        tap(R.id.submit);
        assertEquals("新旧密码不能一致！", lastToast());
        // A wrong old password passes the local checks and is refused by the server, so the toast
        // comes only after the reply.
        type(R.id.pwdEdit, "000000");
        type(R.id.confirmEdit, "654321");
        tap(R.id.submit);
        waitFor("refusal", () -> "原密码错误".equals(lastToast()));
        // 654321 stays in the new-password field, so only the old password is corrected before the
        // accepted submit.
        type(R.id.pwdEdit, "123456");
        tap(R.id.submit);
        waitFor("changed", () -> screen.isFinishing());
        assertEquals(app.getString(R.string.reset_pwd_success), lastToast());
    }
}
