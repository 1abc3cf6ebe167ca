/*
 * Keeps user names and passwords in a local SQLite table keyed by name. Each save opens its own
 * helper, writes one row and closes the helper again.
 */
package com.jalrolin.transport.login.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalrolin.transport.base.MyApplication;
import com.jalrolin.transport.bean.UserBean;

/**
 * 本地保存登录过的账号
 */
public class MyDBUtils {
    private static final String TABLE = "user";

    public static void saveUser(UserBean user) {
        ContentValues values = new ContentValues();
        values.put("name", user.getName());
        values.put("password", user.getPassword());
        DBHelper helper = new DBHelper(MyApplication.getContext());
        try {
            // Name is the primary key, so saving an existing name replaces its row: saving one
            // name twice leaves one row with the newer password.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            // Closed in finally so that a failed insert still releases the database.
            helper.close();
        }
    }

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            super(context, "jalrolin_user.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, on the first open.
            db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, password TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
