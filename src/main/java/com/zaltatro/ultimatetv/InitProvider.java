package com.zaltatro.ultimatetv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import sdk.base.core.tv.init.InitManager;

/**
 * Runs the SDK's registered init handlers (InitManager) when called with method "init";
 * KGTvApplicationManager calls it from a worker thread at start-up. Authority: the app's package
 * name + ".ultimatetv.init".
 */
public class InitProvider extends ContentProvider {

    public static Uri getConnectUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".ultimatetv.init");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("init".equals(method)) {
            InitManager.getInstance().init(getContext());
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
