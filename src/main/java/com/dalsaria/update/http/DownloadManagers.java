/*
 * Starts a download of an update package: the fields of an UpdateInfo are packed into a
 * DownloadEntry and handed to the DownloadManager2 instance obtained for the given context.
 */
package com.dalsaria.update.http;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalsaria.downloader.entities.DownloadEntry;
import com.dalsaria.update.bean.UpdateInfo;

import app.download.DownloadManager2;

@Keep
public class DownloadManagers {

    /**
     * With isUpdate true the entry comes from the nested dangbeimarket bean and its dbsc_downurl,
     * otherwise from the top-level apk_url; both use the same reurl, reurl2, md5v and
     * content_length fields, and true is returned without checking the download's outcome.
     */
    public static boolean downLoad(Context context, UpdateInfo updateInfo, boolean isUpdate) {
        if (isUpdate) {
            UpdateInfo.DangbeimarketBean dangbeimarketBean = updateInfo.dangbeimarket;
            int length = dangbeimarketBean.content_length;
            DownloadEntry downloadEntry = new DownloadEntry(dangbeimarketBean.appid, dangbeimarketBean.dbsc_downurl, dangbeimarketBean.reurl, dangbeimarketBean.reurl2, dangbeimarketBean.md5v, length);
            DownloadManager2.getInstance(context).startDownload(downloadEntry);
        } else {
            int length = updateInfo.content_length;
            DownloadEntry downloadEntry = new DownloadEntry(updateInfo.appid, updateInfo.apk_url, updateInfo.reurl, updateInfo.reurl2, updateInfo.md5v, length);
            DownloadManager2.getInstance(context).startDownload(downloadEntry);
        }
        return true;
    }
}
