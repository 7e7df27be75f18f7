/*
 * Creates the offline SQLite store with two tables: offline_vdos for downloaded videos and their
 * download state, and vdo_queue for queued downloads.
 */
package com.ralronia.aegis.offline.dash.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The offline store: downloaded videos and the download queue.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 1. SQLiteOpenHelper calls onCreate only when the database file does not exist
        // yet, so a schema change needs a higher version number and matching onUpgrade work.
        super(context, "aegis_offline.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_vdos (mediaId TEXT, filePath TEXT, mtype TEXT, posters TEXT,"
                + " title TEXT, description TEXT, durationMs INTEGER, cancelled INTEGER, deleted INTEGER,"
                + " downloadStatus INTEGER, dlspec TEXT, dlIdentifiers TEXT, status INTEGER, reason INTEGER,"
                + " error TEXT, totalSize INTEGER, bytesDownloaded INTEGER, downloadPercent INTEGER,"
                + " lastModTime TEXT, manifest TEXT, keyId TEXT)");
        db.execSQL("CREATE TABLE vdo_queue (mediaId TEXT, cancelled INTEGER, deleted INTEGER, dlspec TEXT,"
                + " timeAdded TEXT, extras TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
