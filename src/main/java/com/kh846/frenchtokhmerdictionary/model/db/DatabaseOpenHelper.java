/*
 * Opens fr_kh.db at schema version 1 via SQLiteAssetHelper, which copies the database bundled in
 * the app's assets on first use.
 */
package com.kh846.frenchtokhmerdictionary.model.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "fr_kh.db";
    private static final int DATABASE_VERSION = 1;
    public DatabaseOpenHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
