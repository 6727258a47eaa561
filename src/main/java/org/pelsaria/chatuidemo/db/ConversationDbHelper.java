/*
 * Owns the SQLite database conversation.db, which holds one table keyed by username. onCreate
 * builds that table the first time the database is opened. delete removes one user's row, opening
 * and closing a writable database on each call.
 */
package org.pelsaria.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local table of conversations, one row per chat user.
 */
public class ConversationDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "conversation.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "conversation";
    private static final String COLUMN_USERNAME = "username";

    public ConversationDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // As the primary key, a username can appear at most once.
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Deletes the row of the user's conversation.
     */
    public void delete(String username) {
        SQLiteDatabase db = getWritableDatabase();
        // The name is bound as an argument rather than joined into the SQL. A name with no row
        // deletes nothing.
        db.delete(TABLE_NAME, COLUMN_USERNAME + " = ?", new String[]{username});
        db.close();
    }
}
