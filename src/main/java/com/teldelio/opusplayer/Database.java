/*
 * Keeps favorite tracks in an SQLite file through SQLiteOpenHelper, which creates the table on
 * first open; insert_audio appends one row and get_favorites reads all rows back as a cursor.
 */
package com.teldelio.opusplayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favorites table. Its columns are, in this order, the row id, title, date and path.
 */
public class Database extends SQLiteOpenHelper {

    public Database(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is first created; no column is unique, so the same path can be
        // stored more than once.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, date TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert_audio(String title, String date, String path) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("date", date);
        values.put("path", path);
        getWritableDatabase().insert("favorites", null, values);
    }

    public Cursor get_favorites() {
        // The query has no ORDER BY, so no row order is declared; the caller owns the returned
        // cursor and should close it.
        return getReadableDatabase().rawQuery("SELECT * FROM favorites", null);
    }
}
