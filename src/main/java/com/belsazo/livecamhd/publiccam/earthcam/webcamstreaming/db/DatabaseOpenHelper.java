/*
 * Opens LiveWebCamDB.db through SQLiteAssetHelper, which supplies the prebuilt database packaged
 * in the app assets; version 3 governs its upgrade handling.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "LiveWebCamDB.db";
    private static final int DATABASE_VERSION = 3;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
