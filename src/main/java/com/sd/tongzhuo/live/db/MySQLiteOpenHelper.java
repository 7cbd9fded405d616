/*
 * Opens or creates the live database file through SQLiteOpenHelper, which runs onCreate only the
 * first time the file is made.
 */
package com.sd.tongzhuo.live.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The live rooms' local database; nothing keeps tables in it yet. */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    public MySQLiteOpenHelper(Context context) {
        // The null factory gives the default cursors; onUpgrade runs only once this version number
        // is raised above 1.
        super(context, "live.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
