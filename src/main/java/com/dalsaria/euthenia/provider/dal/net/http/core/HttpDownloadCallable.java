// Stand-in for the ad SDK's download of ad media (an ad service, not run here): nothing is
// downloaded, so no cached file is announced to the callback.
package com.dalsaria.euthenia.provider.dal.net.http.core;

import com.dalsaria.euthenia.provider.dal.db.model.AdContent;
import com.dalsaria.euthenia.util.log.ELog;
import com.dalsaria.euthenia.util.usage.Func1R;

public class HttpDownloadCallable implements Runnable {
    public static final String TAG = "HttpDownloadCallable";

    private final boolean isVideo;
    private final AdContent adContent;
    private final Func1R<String, String> onDownloaded;

    public HttpDownloadCallable(boolean isVideo, AdContent adContent, Func1R<String, String> onDownloaded) {
        this.isVideo = isVideo;
        this.adContent = adContent;
        this.onDownloaded = onDownloaded;
    }

    @Override
    public void run() {
        ELog.w(TAG, "ad media not downloaded (ad service unavailable): " + (adContent == null ? null : adContent.getAdMediaUrl()));
    }
}
