/*
 * Starts an update download from one of the two sources held in an UpdateInfo.
 */
package com.dalsaria.update.net;

import android.content.Context;

import app.download.DownloadManager2;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.bean.UpdateInfo;

public class UpdateDownloader {
    /**
     * fromMarket true uses the nested bean's dbsc_downurl, false the top-level apk_url; appid,
     * reurl, reurl2, md5v and content_length come from the same source. Always returns true.
     */
    public static boolean startDownload(Context context, UpdateInfo updateInfo, boolean fromMarket) {
        DownloadEntry entry;
        if (fromMarket) {
            UpdateInfo.DangbeimarketBean dbmar = updateInfo.getDangbeimarket();
            entry = new DownloadEntry(dbmar.appid, dbmar.dbsc_downurl, dbmar.reurl, dbmar.reurl2, dbmar.md5v, dbmar.content_length);
            DownloadManager2.getInstance(context).startDownload(entry);
        } else {
            entry = new DownloadEntry(updateInfo.appid, updateInfo.apk_url, updateInfo.reurl, updateInfo.reurl2, updateInfo.md5v, updateInfo.content_length);
            DownloadManager2.getInstance(context).startDownload(entry);
        }
        return true;
    }
}
