/*
 * Shows a song title, album, singer and a timed LrcView lyric in a vertical layout. The album and
 * singer setters hide both the value and its label when the text is empty, and they write text
 * only if it changed. setLyrics skips a lyric equal to the last one passed, otherwise clears the
 * label, loads it into the LrcView and, in the load callback, saves it under the song id.
 * setLyricsTime forwards playback time to the LrcView, and clear resets all four fields to empty
 * text.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;

import app.core2.AppCore;
import callback2.VoidAction;

public class LyricsBy2View extends LinearLayout {

    private DBTextView viewLyriceSongTitle;

    private TextView viewLyriceAlbum;

    private TextView viewLyriceSinger;

    private LrcView lrcView;

    /**
     * Last lyric passed on to loadLrc. It starts as null, and TextUtils.equals treats two nulls as
     * equal, so a null lyric is ignored until another lyric has been loaded.
     */
    private String lyric;

    private TextView viewLyriceAlbumTitle;

    private TextView viewLyriceSingerTitle;

    public LyricsBy2View(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LyricsBy2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LyricsBy2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        // Inflation must come before initView, whose findViewById calls need the inflated
        // children.
        inflate(getContext(), R.layout.view_lyrice_by_2, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }


    private void initattrs(Context context, AttributeSet attrs) {
    }

    public void clear() {
        setSinger("");
        setAlbum("");
        setSongName("");
        // This goes through the one-argument overload, so the song id used is empty.
        setLyrics("");
    }


    private void initView() {
        viewLyriceSongTitle = findViewById(R.id.view_lyrice_song_title);
        viewLyriceAlbum = (TextView) findViewById(R.id.view_lyrice_album);
        viewLyriceSinger = (TextView) findViewById(R.id.view_lyrice_singer);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
        viewLyriceAlbumTitle = (TextView) findViewById(R.id.view_lyrice_album_title);
        viewLyriceSingerTitle = (TextView) findViewById(R.id.view_lyrice_singer_title);
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
    }

    public void setAlbum(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            ViewHelper.hide(viewLyriceAlbum);
            ViewHelper.hide(viewLyriceAlbumTitle);
        } else {
            ViewHelper.show(viewLyriceAlbum);
            ViewHelper.show(viewLyriceAlbumTitle);
        }
        ViewHelper.setTextIfChanged(viewLyriceAlbum, albumName);
    }

    public void setLyrics(final String lyric) {
        // The empty song id is what the load callback passes to saveLyrics.
        setLyrics("", lyric);
    }

    public void setSinger(final String singerName) {
        if (TextUtils.isEmpty(singerName)) {
            ViewHelper.hide(viewLyriceSingerTitle);
            ViewHelper.hide(viewLyriceSinger);
        } else {
            ViewHelper.show(viewLyriceSinger);
            ViewHelper.show(viewLyriceSingerTitle);
        }
        ViewHelper.setTextIfChanged(viewLyriceSinger, singerName);
    }

    public void setSongName(final String songName) {
        if (TextUtils.isEmpty(songName)) {
            viewLyriceSongTitle.stopTextMarquee();
        } else {
            viewLyriceSongTitle.startTextMarquee();
        }
        ViewHelper.setTextIfChanged(viewLyriceSongTitle, songName);
    }

    public void setLyrics(final String songid, final String lrc) {
        if (TextUtils.equals(lrc, lyric)) {
            return;
        }
        // Clearing the label drops any "no lyrics" text set by setNoLyric before the new lyric
        // loads.
        lrcView.setLabel("");
        lrcView.loadLrc(lrc, new VoidAction() {
            @Override
            public void call() {
                AppCore.getInstance().getSettings().saveLyrics(songid, lrc);
            }
        });
        // The cache is updated right after the load starts, not in the callback, so an identical
        // lyric passed again is skipped even if that load has not finished.
        this.lyric = lrc;
    }

    public void setNoLyric() {
        // The cached lyric is left as it is, so passing the same lyric again after this call is
        // still skipped and the label stays.
        lrcView.setLabel("没有歌词");
    }

    public void setLyricsTime(long time) {
        lrcView.updateTime(time);
    }
}
