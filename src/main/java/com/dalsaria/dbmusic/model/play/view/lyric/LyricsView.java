/*
 * Shows a song title with a VIP badge, album, singer and a timed LrcView lyric in a frame layout.
 * The album and singer setters set both the value and its label to GONE when the text is empty,
 * and they set new text only when it is not empty. setLyrics skips a lyric equal to the last one
 * passed, otherwise clears the label, loads it into the LrcView and saves it under the song id in
 * the load callback. setLyricsTime forwards playback time, and setIsVip shows or hides the badge.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;

import app.core2.AppCore;
import callback2.VoidAction;

public class LyricsView extends FrameLayout {

    private DBTextView viewLyriceSongTitle;

    private DBView mLyricsVip;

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

    public LyricsView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LyricsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        // Inflation must come before initView, whose findViewById calls need the inflated
        // children.
        inflate(getContext(), R.layout.view_lyrice, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }


    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        viewLyriceSongTitle = findViewById(R.id.view_lyrice_song_title);
        viewLyriceAlbum = (TextView) findViewById(R.id.view_lyrice_album);
        viewLyriceSinger = (TextView) findViewById(R.id.view_lyrice_singer);
        lrcView = (LrcView) findViewById(R.id.lrc_view);
        viewLyriceAlbumTitle = (TextView) findViewById(R.id.view_lyrice_album_title);
        viewLyriceSingerTitle = (TextView) findViewById(R.id.view_lyrice_singer_title);
        mLyricsVip = (DBView) findViewById(R.id.view_lyrice_song_vip);
    }

    private void initViewState() {
    }

    private void setListener() {
    }

    private void loadData() {
    }

    public void setAlbum(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            // The old album text is not cleared here, only hidden, so it reappears if a later call
            // makes the view visible with the same text unchanged.
            viewLyriceAlbum.setVisibility(GONE);
            viewLyriceAlbumTitle.setVisibility(GONE);
        } else {
            viewLyriceAlbum.setVisibility(VISIBLE);
            viewLyriceAlbumTitle.setVisibility(VISIBLE);
            viewLyriceAlbum.setText(albumName);
        }
    }

    public void setIsVip(boolean isVip){
        if (isVip){
            ViewHelper.show(mLyricsVip);
        }else {
            ViewHelper.hide(mLyricsVip);
        }
    }

    public void setLyrics(final String lyric) {
        setLyrics("", lyric);
    }

    public void setSinger(final String singerName) {
        if (TextUtils.isEmpty(singerName)) {
            // As with the album, the previous singer text stays in the view while it is hidden.
            viewLyriceSingerTitle.setVisibility(GONE);
            viewLyriceSinger.setVisibility(GONE);
        } else {
            viewLyriceSinger.setVisibility(VISIBLE);
            viewLyriceSingerTitle.setVisibility(VISIBLE);
            viewLyriceSinger.setText(singerName);
        }
    }

    public void setSongName(final String songName) {
        if (TextUtils.isEmpty(songName)) {
            viewLyriceSongTitle.stopTextMarquee();
        } else {
            viewLyriceSongTitle.startTextMarquee();
        }
        // The title text is always replaced, even when empty; the marquee is stopped for empty
        // text and started otherwise.
        viewLyriceSongTitle.setText(songName);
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
                // The song id is empty when the lyric came through the one-argument setLyrics.
                AppCore.getInstance().getSettings().saveLyrics(songid, lrc);
            }
        });
        // The cache is updated right after the load starts, so an identical lyric passed again is
        // skipped even if that load has not finished.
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
