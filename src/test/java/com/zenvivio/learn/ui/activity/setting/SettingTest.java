/*
 * Checks the settings screen against the test server's user u1. Each row shows a field of the
 * logged-in user, and tapping a row either starts another screen or opens a dialog. A change is
 * written to the current user, to the server and to the user content provider. Dialogs are driven
 * through Robolectric's latest-dialog shadows, and activity results are fed back with
 * receiveResult. The last test checks InfoEditActivity alone: it returns RESULT_OK only with
 * trimmed text that is new and not blank.
 */
package com.zenvivio.learn.ui.activity.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivio.learn.AppTestCase;
import com.zenvivio.learn.R;
import com.zenvivio.learn.bean.BaseUser;
import com.zenvivio.learn.contentprovider.UserInfoContentProvider;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.ui.activity.login.ResetPwdActivity;
import com.zenvivio.learn.ui.activity.login.SelectTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDatePickerDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings rows and what each one changes, and the edit screen's result rule. */
public class SettingTest extends AppTestCase {

    /**
     * The settings screen opened by open; the row helpers read from it.
     */
    private SettingActivity settings;

    private String row(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private void pick(int position) {
        Dialog list = ShadowDialog.getLatestDialog();
        // The list dialog's content view holds the ListView as its first child. The click is sent
        // with the position used as both position and id.
        ListView items = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        items.performItemClick(items.getChildAt(position), position, position);
    }

    private String storedUser() {
        try (Cursor cursor = app.getContentResolver().query(UserInfoContentProvider.CONTENT_URI, null, null, null, null)) {
            // Reads the USER column of the provider's first row, or an empty string if there is
            // none.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("USER")) : "";
        }
    }

    private void open() throws Exception {
        login("13800000001", "123456");
        settings = start(SettingActivity.class);
        // Emptying the queue after start leaves only the intents started by the test's own taps.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void rowsShowTheStoredUserAndLeadOn() throws Exception {
        open();
        assertEquals("小明", row(R.id.name));
        assertEquals("爱学习", row(R.id.desc));
        assertEquals("学生", row(R.id.type));
        assertEquals("男", row(R.id.sex));
        assertEquals("2015-06-01", row(R.id.birthday));
        // The mobile row shows a bound state, not the number.
        assertEquals("已绑定", row(R.id.mobile));
        assertEquals("朝阳区", row(R.id.area));
        tap(settings.findViewById(R.id.typeLay));
        Intent type = nextStarted();
        assertEquals(SelectTypeActivity.class.getName(), type.getComponent().getClassName());
        // The type screen is opened with back_able set to true.
        assertTrue(type.getBooleanExtra("back_able", false));
        tap(settings.findViewById(R.id.updatePwdLay));
        assertEquals(ResetPwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(settings.findViewById(R.id.areaLay));
        assertEquals(SelectAreaAcitvity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void nameSexAndBirthdayAreSavedAndKept() throws Exception {
        open();
        tap(settings.findViewById(R.id.nameLay));
        Intent edit = nextStarted();
        assertEquals("小明", edit.getStringExtra("default"));
        // The edit screen's result is delivered straight to settings, with the new name in the
        // info extra.
        shadowOf(settings).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("info", "大明"));
        waitFor("name saved", () -> "大明".equals(LoginManager.getInstance().getCurrentUser().getFuserName()));
        assertEquals("大明", row(R.id.name));

        tap(settings.findViewById(R.id.sexLay));
        // Choosing the first item turns the user's sex flag false, and the row shows that label.
        pick(0);
        waitFor("sex saved", () -> !LoginManager.getInstance().getCurrentUser().isFuserSex());
        assertEquals("女", row(R.id.sex));

        tap(settings.findViewById(R.id.birthdayLay));
        DatePickerDialog picker = (DatePickerDialog) ShadowDatePickerDialog.getLatestDialog();
        DatePicker date = picker.getDatePicker();
        assertEquals(2015, date.getYear());
        // The picker starts at the stored birthday's year and cannot go past the current time.
        assertTrue(date.getMaxDate() <= System.currentTimeMillis());
        // Calendar months are zero-based, so FEBRUARY appears as 02 in the row.
        date.updateDate(2016, Calendar.FEBRUARY, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("2016-02-05", row(R.id.birthday));
        waitFor("birthday saved", () -> "2016-02-05".equals(LoginManager.getInstance().getCurrentUser().getFuserBirthday()));
        // Being kept for a restart means the change is in the provider's stored user JSON.
        waitFor("kept for a restart", () -> storedUser().contains("\"FuserName\":\"大明\"") && storedUser().contains("2016-02-05"));
        // After the first sex choice, the server holds FuserSex as the string 0.
        assertTrue(serverCall("sign/GetUserDetail", "FuserID", "u1").contains("\"FuserSex\":\"0\""));
    }

    @Test
    public void unsetBirthdayStartsTheCalendarToday() throws Exception {
        // A zero birthday is treated as unset, so the picker opens on the current year.
        restartServer("\"FuserBirthday\": \"2015-06-01\"", "\"FuserBirthday\": \"0000-00-00\"");
        open();
        tap(settings.findViewById(R.id.birthdayLay));
        DatePicker date = ((DatePickerDialog) ShadowDatePickerDialog.getLatestDialog()).getDatePicker();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), date.getYear());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        open();
        tap(settings.findViewById(R.id.headerLay));
        // The first avatar choice is the camera.
        pick(0);
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // The capture target is a FileProvider uri; its path after the external_files prefix names
        // a file under the app's external files dir.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zenvivio.learn.fileprovider", shot.getAuthority());
        // A real JPEG is written there so the result handler has a photo to read.
        File taken = new File(app.getExternalFilesDir(null), shot.getPath().substring("/external_files/".length()));
        try (OutputStream out = new FileOutputStream(taken)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Results arrive at a recreated screen, so the pending photo location has to survive
        // recreation for the test to pass.
        settings = recreate(settings);
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is a plain file uri, so its path is written to directly.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (OutputStream out = new FileOutputStream(cropped)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        settings = recreate(settings);
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, null);
        BaseUser user = LoginManager.getInstance().getCurrentUser();
        // The uploaded url is under the server's media path, with the user id in its name.
        waitFor("avatar uploaded", () -> user.getFuserImageUrl().startsWith(server.baseUrl() + "/media/avatar-u1-"));
        assertTrue(serverCall("sign/GetUserDetail", "FuserID", "u1").contains(user.getFuserImageUrl()));
    }

    @Test
    public void infoEditReturnsOnlyANewNonEmptyText() {
        // All three tries reuse one intent with the title and the default text.
        Intent edit = new Intent(app, InfoEditActivity.class).putExtra("title", "昵称").putExtra("default", "小明");
        InfoEditActivity screen = start(InfoEditActivity.class, edit);
        assertEquals("昵称", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        assertEquals("小明", ((TextView) screen.findViewById(R.id.edit)).getText().toString());
        // Saving unchanged text cancels.
        tap(screen.findViewById(R.id.title_right));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = start(InfoEditActivity.class, edit);
        ((TextView) screen.findViewById(R.id.edit)).setText("   ");
        tap(screen.findViewById(R.id.title_right));
        // Blank text also cancels.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        screen = start(InfoEditActivity.class, edit);
        ((TextView) screen.findViewById(R.id.edit)).setText(" 大明 ");
        tap(screen.findViewById(R.id.title_right));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved text comes back trimmed.
        assertEquals("大明", shadowOf(screen).getResultIntent().getStringExtra("info"));
    }
}
