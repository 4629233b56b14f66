/*
 * Reads and updates rows of the tbl_frkh dictionary table. It returns all words or those matching
 * a phonetic prefix, toggles and lists favorites, and records and lists recently viewed words. One
 * shared instance wraps the open helper. Each public query method opens a writable connection,
 * runs its statement and closes the connection before returning, so callers never need to call
 * open or close themselves. Result rows are copied column by column from a cursor into Words
 * objects.
 */
package com.kh846.frenchtokhmerdictionary.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kh846.frenchtokhmerdictionary.model.data.Words;

import java.util.ArrayList;

public class DatabaseAccess {
    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;
    private String filter = "";

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DabaseAccess
     */
    public static DatabaseAccess getInstance(Context context) {
        // Lazily created on the first call; only that first Context reaches the open helper, and
        // later contexts are ignored.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    /**
     * Open the database connection.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public void close() {
        // Guard so that calling close before any open does nothing.
        if (database != null) {
            this.database.close();
        }
    }

    public boolean updateHistory(Long id) {
        open();
        // DATETIME() stores the current UTC time as text, which getHistorys sorts on so the most
        // recently viewed word comes first.
        database.execSQL("UPDATE tbl_frkh SET history = DATETIME() WHERE id = '" + id + "'");
        close();
        return true;
    }

    public int addFavorite(Long id, int index) {
        open();
        // Toggles the flag: index 0 becomes favorite 1, and any other index, for example 1,
        // becomes 0; the new value is returned to the caller.
        int favorite = index == 0 ? 1 : 0;
        database.execSQL("UPDATE tbl_frkh SET favorite = '" + favorite + "' WHERE id = '" + id + "'");
        close();
        return favorite;
    }

    public Integer getFavorite(Long id) {
        open();
        Cursor cursor = null;
        Integer favorite = null;
        try {
            cursor = database.rawQuery("SELECT favorite FROM tbl_frkh WHERE id=?", new String[]{id + ""});
            // When no row has this id, favorite stays null and null is returned.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
            }
            close();
        } finally {
            cursor.close();
        }
        return favorite;
    }

    /**
     * Read words from the database, all of them or those whose phonetic starts with the filter.
     *
     * @return a List of words
     */
    public ArrayList<Words> getWords(String filter) {
        open();
        this.filter = filter;
        ArrayList<Words> list = new ArrayList<>();
        Cursor cursor = null;
        String sql;

        // An empty filter selects every row with no WHERE clause.
        if ("".equals(filter)) {
            sql = "SELECT * FROM tbl_frkh";
            cursor = database.rawQuery(sql, null);
        } else {
            sql = "SELECT * FROM tbl_frkh WHERE phonetic_en LIKE ?";
            // Prefix match: filter "bon" becomes the pattern "bon%", matching phonetic_en values
            // that start with bon; SQLite LIKE ignores ASCII case by default.
            cursor = database.rawQuery(sql, new String[]{filter + "%"});
        }
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Words words = new Words();
            words.setId(cursor.getLong(cursor.getColumnIndex("id")));
            words.setWord(cursor.getString(cursor.getColumnIndex("word")));
            words.setAccent(cursor.getString(cursor.getColumnIndex("accent")));
            words.setType(cursor.getString(cursor.getColumnIndex("type")));
            words.setContent(cursor.getString(cursor.getColumnIndex("content")));
            words.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
            list.add(words);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return list;
    }

    public ArrayList<Words> getMarks() {
        open();
        ArrayList<Words> list = new ArrayList<>();
        // Rows flagged 1 by addFavorite.
        String sql = "SELECT * FROM tbl_frkh WHERE favorite = 1";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Words words = new Words();
            words.setId(cursor.getLong(cursor.getColumnIndex("id")));
            words.setWord(cursor.getString(cursor.getColumnIndex("word")));
            words.setAccent(cursor.getString(cursor.getColumnIndex("accent")));
            words.setType(cursor.getString(cursor.getColumnIndex("type")));
            words.setContent(cursor.getString(cursor.getColumnIndex("content")));
            words.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
            list.add(words);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return list;
    }

    public ArrayList<Words> getHistorys() {
        open();
        ArrayList<Words> list = new ArrayList<>();
        // Only rows stamped by updateHistory appear, newest first, at most 200 of them.
        String sql = "SELECT * FROM tbl_frkh WHERE history IS NOT NULL ORDER BY history DESC LIMIT 200";
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Words words = new Words();
            words.setId(cursor.getLong(cursor.getColumnIndex("id")));
            words.setWord(cursor.getString(cursor.getColumnIndex("word")));
            words.setAccent(cursor.getString(cursor.getColumnIndex("accent")));
            words.setType(cursor.getString(cursor.getColumnIndex("type")));
            words.setContent(cursor.getString(cursor.getColumnIndex("content")));
            words.setFavorite(cursor.getInt(cursor.getColumnIndex("favorite")));
            list.add(words);
            cursor.moveToNext();
        }
        cursor.close();
        close();
        return list;
    }
}
