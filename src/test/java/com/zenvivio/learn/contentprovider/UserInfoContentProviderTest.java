/*
 * Drives the stored-login content provider through the application's ContentResolver, so every
 * call goes through CONTENT_URI as the manifest registers it. A second insert with the same uid
 * leaves a single row holding the later user and token. A null projection returns the columns by
 * name, while PROJECTION puts the uid at index 0. A delete with no selection reports one removed
 * row and leaves the table empty.
 */
package com.zenvivio.learn.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The stored login's provider, reached through its authority as the manifest registers it. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoContentProviderTest {

    /**
     * This builds one row from the three stored values: uid, user JSON and token.
     */
    private static ContentValues row(String uid, String user, String token) {
        ContentValues values = new ContentValues();
        values.put(UserInfoContentProvider.COLLUM_UID, uid);
        values.put(UserInfoContentProvider.COLLUM_USER, user);
        values.put(UserInfoContentProvider.COLLUM_TOKEN, token);
        return values;
    }

    @Test
    public void sameUidReplacesRowAndDeleteEmptiesTable() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertNotNull(resolver.insert(UserInfoContentProvider.CONTENT_URI, row("u1", "{\"FuserName\":\"a\"}", "t1")));
        // Same uid "u1" with a new user and token. The query below expects one row carrying these
        // later values, not two rows.
        assertNotNull(resolver.insert(UserInfoContentProvider.CONTENT_URI, row("u1", "{\"FuserName\":\"b\"}", "t2")));

        try (Cursor cursor = resolver.query(UserInfoContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("{\"FuserName\":\"b\"}", cursor.getString(cursor.getColumnIndex("USER")));
            assertEquals("t2", cursor.getString(cursor.getColumnIndex("TOKEN")));
        }
        // Under PROJECTION the uid is column 0.
        try (Cursor cursor = resolver.query(UserInfoContentProvider.CONTENT_URI, UserInfoContentProvider.PROJECTION, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("u1", cursor.getString(0));
        }

        // A null selection deletes every row. The count is 1 because the replacing insert left
        // only one.
        assertEquals(1, resolver.delete(UserInfoContentProvider.CONTENT_URI, null, null));
        try (Cursor cursor = resolver.query(UserInfoContentProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
