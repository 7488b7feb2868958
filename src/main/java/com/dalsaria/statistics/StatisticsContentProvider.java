/*
 * A content provider used only for its onCreate, which Android runs during app startup before
 * Application.onCreate, to register Record handlers with StatisticsManager's strategies. Every
 * data method is a stub that returns 0 or null.
 */
package com.dalsaria.statistics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class StatisticsContentProvider extends ContentProvider {

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // All three registrations are keyed by Record.class: RecordUploader as batch submitter,
        // BulkDelayedReportingStrategy as submitter, and LocalCacheReportingStrategy as list
        // submitter.
        StatisticsManager
                .getInstance()
                .getStrategies()
                .registerBatchSubmitter(Record.class, new RecordUploader());
        StatisticsManager
                .getInstance()
                .getStrategies()
                .registerSubmitter(Record.class, new BulkDelayedReportingStrategy());
        StatisticsManager
                .getInstance()
                .getStrategies()
                .registerListSubmitter(Record.class, new LocalCacheReportingStrategy());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
