/*
 * Decides whether a song may be downloaded: its URL must report playable code 0, and the user must
 * be VIP for songs or hold fewer than 30 downloaded songs.
 */
package com.zaltatro.ultimatetv.download;

import com.zaltatro.ultimatetv.UserManager;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongUrl;

import java.util.List;

public class DownloadPolicy {
    private static volatile DownloadPolicy INSTANCE;

    // 下载上限
    private static final int MAX_DOWNLOAD_COUNT = 30;

    public static DownloadPolicy getInstance() {
        if (INSTANCE == null) {
            synchronized (DownloadPolicy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DownloadPolicy();
                }
            }
        }
        return INSTANCE;
    }

    private DownloadPolicy() {
    }

    public boolean canDownload(SongUrl songUrl) {
        return songUrl.getPlayableCode() == 0 && canDownloadMore();
    }

    public boolean canDownloadMore() {
        if (UserManager.getInstance().isVipForSong()) {
            // VIP 不限制下载歌曲个数
            return true;
        }

        // A null list counts as no downloads; with 29 songs this returns true, with 30 it returns
        // false.
        List<Song> downloadSong = SongDownloadHelper.getInstance().getDownloadSong();
        if (downloadSong == null) {
            return true;
        }

        return downloadSong.size() < MAX_DOWNLOAD_COUNT;
    }
}
