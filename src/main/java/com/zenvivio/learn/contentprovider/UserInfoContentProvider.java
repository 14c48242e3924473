/*
 * Exposes a single SQLite table of user records, with uid, user and token text columns, through a
 * content URI. A static UriMatcher maps the table path to code 1. delete, insert and query act
 * only when the URI matches that code; otherwise they return 0, null and null respectively.
 * onCreate only builds the helper, and the helper creates the table on the first database open.
 */
package com.zenvivio.learn.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;

public class UserInfoContentProvider extends ContentProvider {

	public static final String                                   AUTHORITY      = "com.zenvivio.learn.userinfo";

	public static final Uri                                      AUTHORITY_URI  = Uri.parse("content://" + AUTHORITY);

	/**
	 * Built from the same TABLENAME literal the matcher registers, so clients using this URI hit
	 * the matched path.
	 */
	public static final Uri                                      CONTENT_URI    = Uri.withAppendedPath(AUTHORITY_URI, UserInfoContentProvider.TABLENAME);

	public static final String                                   COLLUM_TOKEN   = "TOKEN";

	public static final String                                   COLLUM_UID     = "UID";

	public static final String                                   COLLUM_USER    = "USER";

	/**
	 * Column order is uid, user, token, which fixes cursor column indexes when a caller passes
	 * this projection.
	 */
	public static final String[]                                 PROJECTION     = { COLLUM_UID,
													   					            COLLUM_USER,
													   					            COLLUM_TOKEN };

	public static final int                                      VERSION        = 1;

	private static final String                                  DBNAME         = "userinfo";

	/** 用户信息表名 */
	static final String                                          TABLENAME      = "userinfo ";

	/**
	 * The UNIQUE constraint on UID is what lets insert replace an existing row for the same uid
	 * instead of adding a duplicate.
	 */
	private static final String                                  SQL_CREATE_MAIN           = "CREATE TABLE " + TABLENAME
					   																		  + " ( "
					   																		  + COLLUM_UID + " TEXT, "
					   																		  + COLLUM_USER + " TEXT, "
					   																		  + COLLUM_TOKEN + " TEXT, "
					   																		  + " UNIQUE(" + COLLUM_UID + ") )";


	private static final UriMatcher                              sUriMatcher    = new UriMatcher(UriMatcher.NO_MATCH);

	private UserInfoDatabaseHelper                                  mDatabaseHelper;

	private static final int                                     COLUM_MAIN     = 1;

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {

		switch (sUriMatcher.match(uri)) {
			case COLUM_MAIN:
				final SQLiteDatabase mainDB = mDatabaseHelper.getWritableDatabase();
				return mainDB.delete(TABLENAME, selection, selectionArgs);
		}
		return 0;
	}

	@Override
	public String getType(@NonNull Uri uri) {
		// Every URI, matched or not, reports the same single-item MIME type.
		return "vnd.android.cursor.item/vnd.com.nihao.time.userinfo";
	}

	@Override
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		long insertRowId = -1;
		switch (sUriMatcher.match(uri)) {
			case COLUM_MAIN:
				final SQLiteDatabase mainDB = mDatabaseHelper.getWritableDatabase();
				// With CONFLICT_REPLACE, inserting a uid that is already present deletes the old
				// row and inserts the new one, returning its fresh row id; a failure yields -1.
				insertRowId = mainDB.insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
				break;
			default:
				break;
		}
		// Both a failed insert and an unmatched URI leave -1 here, and both end as a null return.
		if (insertRowId >= 0) {
			return ContentUris.withAppendedId(uri, insertRowId);
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		// Only constructs the helper; SQLiteOpenHelper defers opening or creating the file until a
		// database is first requested.
		mDatabaseHelper = new UserInfoDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;

		switch (sUriMatcher.match(uri)) {
			case COLUM_MAIN:
				final SQLiteDatabase mainDB = mDatabaseHelper.getWritableDatabase();
				cursor = mainDB.query(TABLENAME,
									  projection,
									  selection,
									  selectionArgs,
									  null,
									  null,
									  sortOrder);
				break;
		}

		return cursor;
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {

		final SQLiteDatabase mainDB = mDatabaseHelper.getWritableDatabase();
		// Returns the number of rows changed; no rows matching the selection gives 0.
		return mainDB.update(TABLENAME, values, selection, selectionArgs);
	}

	// 数据库的创建
	static final class UserInfoDatabaseHelper extends SQLiteOpenHelper {

		UserInfoDatabaseHelper(Context context) {
			super(context, DBNAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_MAIN);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	}
	
	static {
		// Runs once at class load, before any instance method can be called, so the matcher is
		// ready for the first request.
		sUriMatcher.addURI(AUTHORITY, TABLENAME, COLUM_MAIN);
	}
}
