/*
 * Applies one lyric load result to SongPlayerImpl's state and reports it through the player
 * callback. When lyrics are present, it checks them against the filter words, saves them to a
 * file, parses that file and marks the SongLyricExtra loaded. When lyrics are absent, it passes
 * the status code and message through. Each failure path calls both onLoadLyricResult and
 * onLoadLyricError, while success calls only onLoadLyricResult with code 0. Any exception is
 * logged and does not escape run().
 */
package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricInfo;
import com.zaltatro.ultimatetv.entity.SongLyric;
import com.zaltatro.ultimatetv.entity.SongLyricExtra;
import com.zaltatro.ultimatetv.util.CallbackUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.widgets.dynamiclyric.DynamicLyricData;
import com.zaltatro.ultimatetv.widgets.lyric.LyricDataUtil;

class LyricLoadTask implements Runnable {
    public final LyricLoadCallback loadCallback;
    public final SongLyric songLyric;
    /**
     * Returned as the first argument of every onLoadLyricResult call and used as the key when
     * saving the lyrics.
     */
    public final String lyricId;
    public final String message;
    /**
     * Read only when songLyric is null; on the success and failure paths with lyrics, fixed codes
     * are reported instead.
     */
    public final int statusCode;

    public LyricLoadTask(LyricLoadCallback loadCallback, SongLyric songLyric, String lyricId, String message, int statusCode) {
        this.loadCallback = loadCallback;
        this.songLyric = songLyric;
        this.lyricId = lyricId;
        this.message = message;
        this.statusCode = statusCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (this.songLyric != null) {
                // Fully filtered lyrics still get a SongLyricExtra, flagged full-filtered. They
                // are not saved, not parsed and never marked loaded, and both callbacks receive
                // code 800001.
                if (LyricDataUtil.isFullFilter(this.songLyric, LyricFilterManager.getInstance().getFilterWords())) {
                    KGLog.e(SongPlayerImpl.getLogTag(this.loadCallback.songPlayer), "loadLyric CODE_LYRIC_IS_FILTER");
                    CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                            callback -> callback.onLoadLyricResult(this.lyricId, 800001, "歌词含敏感关键字"));
                    CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                            callback -> callback.onLoadLyricError(800001, "歌词含敏感关键字"));
                    SongPlayerImpl.setLyricExtra(this.loadCallback.songPlayer, new SongLyricExtra(this.songLyric));
                    // The extra is tagged with the song id from the callback, not with the lyric
                    // id.
                    SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setId(this.loadCallback.songId);
                    SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setFullFiltered(true);
                    return;
                }
                // A fresh extra replaces the previous one before saving, so it exists even if the
                // save fails below; in that case setLoaded(true) is never called on it.
                SongPlayerImpl.setLyricExtra(this.loadCallback.songPlayer, new SongLyricExtra(this.songLyric));
                SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setId(this.loadCallback.songId);
                // saveLyric stores the lyrics under the lyric id and request code and returns a
                // path. TextUtils.isEmpty treats both null and "" as a failed save.
                SongPlayerImpl.setLyricPath(this.loadCallback.songPlayer, AccPlayer.saveLyric(this.lyricId, this.loadCallback.requestCode, this.songLyric));
                if (TextUtils.isEmpty(SongPlayerImpl.getLyricPath2(this.loadCallback.songPlayer))) {
                    CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                            callback -> callback.onLoadLyricResult(this.lyricId, -1, "歌词文件保存失败"));
                    CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                            callback -> callback.onLoadLyricError(-1, "歌词文件保存失败"));
                    return;
                }
                // The cache file is recorded only after a non-empty path has been confirmed.
                SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setCacheFile(SongPlayerImpl.getLyricPath2(this.loadCallback.songPlayer));
                // Parsing reads the saved file, not songLyric directly, and uses the player's
                // lyric manager.
                LyricInfo lyricInfo = LyricParser.parse(SongPlayerImpl.getLyricManager(this.loadCallback.songPlayer), SongPlayerImpl.getLyricPath2(this.loadCallback.songPlayer));
                if (!lyricInfo.hasError) {
                    // Dynamic lyric data is built from the parsed result only when the player has
                    // no dynamic lyric parser; otherwise it is left unchanged.
                    if (SongPlayerImpl.getDynamicLyricParser(this.loadCallback.songPlayer) == null) {
                        SongPlayerImpl.setDynamicLyricData(this.loadCallback.songPlayer, new DynamicLyricData(lyricInfo.lyricData));
                    }
                    // Loaded is set before the listener fires, so onLyricChanged already sees a
                    // loaded extra.
                    SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setLoaded(true);
                    if (SongPlayerImpl.getLyricChangedListener(this.loadCallback.songPlayer) != null) {
                        SongPlayerImpl.getLyricChangedListener(this.loadCallback.songPlayer).onLyricChanged();
                    }
                    // Success reports code 0 with the original message and does not call
                    // onLoadLyricError.
                    CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                            callback -> callback.onLoadLyricResult(this.lyricId, 0, this.message));
                    return;
                }
                // A parse error leaves the saved file and the cache path in place, but the extra
                // is not marked loaded.
                CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                        callback -> callback.onLoadLyricResult(this.lyricId, -1, "歌词文件加载失败"));
                CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                        callback -> callback.onLoadLyricError(-1, "歌词文件加载失败"));
                return;
            }
            // Code 200008 stores an empty extra that is marked loaded, so a song without lyrics
            // counts as a finished load. Both callbacks below still receive 200008.
            if (this.statusCode == 200008) {
                if (KGLog.DEBUG) {
                    KGLog.d(SongPlayerImpl.getLogTag(this.loadCallback.songPlayer), "loadLyric, curr song no lyric.");
                }
                SongPlayerImpl.setLyricExtra(this.loadCallback.songPlayer, new SongLyricExtra());
                SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setId(this.loadCallback.songId);
                SongPlayerImpl.getLyricExtra(this.loadCallback.songPlayer).setLoaded(true);
            }
            // For any other code the extra is left as it was, and the code and message are passed
            // through unchanged.
            CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                    callback -> callback.onLoadLyricResult(this.lyricId, this.statusCode, this.message));
            CallbackUtil.catchAndCheckNull(SongPlayerImpl.getPlayerCallback(this.loadCallback.songPlayer),
                    callback -> callback.onLoadLyricError(this.statusCode, this.message));
        } catch (Exception e) {
            KGLog.printStackTrace(SongPlayerImpl.getLogTag(this.loadCallback.songPlayer), e);
        }
    }
}
