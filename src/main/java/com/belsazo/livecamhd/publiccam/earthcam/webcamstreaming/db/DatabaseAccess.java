/*
 * Turns rows of the LiveCams table into DBLiveCamBean lists and writes its bookmark column,
 * through one shared instance per process. Every public read goes through query, which binds its
 * arguments, orders by id and maps each column by name. The database handle set by open is state
 * shared by all callers, so open must run before any query or update and close after it.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.DBLiveCamBean;

import java.util.ArrayList;

/**
 * Single access point to the camera table of the bundled database. Callers open it before each
 * query and close it right after.
 */
public class DatabaseAccess {
    private static final String TABLE_CAMS = "LiveCams";
    /**
     * Created by the first getInstance call and kept afterwards; later calls ignore the context
     * they pass.
     */
    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so an activity passed in is
            // not held by the singleton.
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        // Replaces the shared handle; until this has run once, database is null and every query or
        // update throws a NullPointerException.
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        // The null check lets close be called before any open.
        if (database != null) {
            database.close();
        }
    }

    public ArrayList<DBLiveCamBean> getLiveCameraByCategory(int category) {
        // The category is compared as text through a bound argument; for example, 6 is passed as
        // "6".
        return query("cam_category = ?", String.valueOf(category));
    }

    public ArrayList<DBLiveCamBean> getLiveAllCamera() {
        // With no selection every row is returned, still in id order.
        return query(null);
    }

    public ArrayList<DBLiveCamBean> getLiveCameraByBookmark() {
        return query("bookmark = ?", "1");
    }

    public ArrayList<DBLiveCamBean> getLiveCameraByCountry(String country) {
        // Wraps the text in % wildcards, so "Nor" matches any country containing it, such as
        // Norway.
        return query("country LIKE ?", "%" + country + "%");
    }

    public void addBookmark(int id, String bookmark) {
        ContentValues values = new ContentValues();
        values.put("bookmark", bookmark);
        // Only the row with this id changes, and an unknown id changes nothing;
        // getLiveCameraByBookmark later matches only the value "1".
        database.update(TABLE_CAMS, values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteAllBookmark() {
        ContentValues values = new ContentValues();
        values.put("bookmark", "0");
        // A null where-clause applies the update to every row of the table.
        database.update(TABLE_CAMS, values, null, null);
    }

    private ArrayList<DBLiveCamBean> query(String selection, String... args) {
        ArrayList<DBLiveCamBean> cams = new ArrayList<>();
        // Null columns fetch every column, and the "id" order keeps results ascending by id for
        // every caller.
        Cursor c = database.query(TABLE_CAMS, null, selection, args, null, null, "id");
        while (c.moveToNext()) {
            // Only id is read as an int; every other column, category and bookmark included, comes
            // back as a string, and getColumnIndexOrThrow fails if a column is missing.
            cams.add(new DBLiveCamBean(c.getInt(c.getColumnIndexOrThrow("id")), text(c, "name"), text(c, "city"),
                    text(c, "country"), text(c, "location_key"), text(c, "weather_key"), text(c, "video_url"),
                    text(c, "thumbnail_url"), text(c, "flag_url"), text(c, "video_type"), text(c, "cam_category"),
                    text(c, "cam_status"), text(c, "coordinates"), text(c, "bookmark")));
        }
        c.close();
        return cams;
    }

    private static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
