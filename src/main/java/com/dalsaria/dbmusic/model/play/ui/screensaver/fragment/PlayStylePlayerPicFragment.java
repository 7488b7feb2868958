/*
 * Screen-saver play style that shows the current song's lyrics as two alternating lines over a
 * full-screen singer photo. A LyricPlayPresenter parses lyrics, looks up photos and calls back
 * into this view. showLyricLine handles each new line, showSongDetail a song change, showNextLines
 * replacing the photo pool and showLyricLines appending to it. clearLyric runs on every progress
 * tick and, while the player plays, swaps to a random photo from the pool at most once every 15
 * seconds. When no photos come back, three bundled default images form the pool.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.text.CustomTypefaceSpan;
import com.dalsaria.dbmusic.databinding.ActivityLyricScreenSaverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.SingerPlayView;

import util.collection.CollectionUtils;

import config.ConfigManager;

import app.core2.UserHelper;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import playback.ui.PlaybackTouchHandler;

import player.PlayerManager;

import ktv.fragment.callback.FragmentProvider;

public class PlayStylePlayerPicFragment extends PlayStyleBaseFragment implements LyricPlayContract.IView, FragmentProvider {


    public static final String TAG6 = "LyricPlayActivity";
    public LyricPlayPresenter lyricPresenter;
    /**
     * Picks which text view gets the current line next. It flips on each showLyricLine and resets
     * to true on a new song.
     */
    public boolean showingFirstLine = true;
    /**
     * Last player state from onPlayStarted. showNextLines checks it to decide whether the default
     * images may replace an existing pool.
     */
    public int playState;
    public ActivityLyricScreenSaverBinding binding;
    /**
     * Minimum gap between photo changes made in clearLyric.
     */
    public static final int CHANGE_INTERVAL_MS = 15000;
    public String currentPicUrl;
    /**
     * Pool of photo URLs the random swap picks from, created in initPresenter.
     */
    public List<String> picUrls;
    /**
     * Time of the last photo change in milliseconds. It starts at 0, so the first eligible tick
     * changes the picture at once.
     */
    public long lastChangeTime;
    public boolean showCover;

    public static PlayStylePlayerPicFragment newInstance() {
        return new PlayStylePlayerPicFragment();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new SingerPlayView(binding.rootFrame);
    }

    @Override
    public void onPlayListTypeChanged(int type) {

    }

    @Override
    public void onPlayProgress(long progress, long total, PlayStatusChangedEvent event) {
        lyricPresenter.updateProgress(progress, total);

    }

    /**
     * State 30 reloads the player's current song for lyrics only; state 32 also refreshes singer
     * photos for the event's song.
     */
    @Override
    public void onPlayStarted(PlayStatusChangedEvent event) {

        this.playState = event.getState();
        if (playState == 30) {
            this.lyricPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        } else if (playState == 32) {
            SongBean currentSong = event.getSongBean();
            this.lyricPresenter.onSongChanged(currentSong);
            this.lyricPresenter.onSongUpdated(currentSong);
        }
    }

    /**
     * Alternates which view holds the current line. The first call puts current in lyric1 and next
     * in lyric2, the following call swaps them, and the selected view is always the one with the
     * current line.
     */
    @Override
    public void showLyricLine(String currentLyric, long remainingDuration, String nextLyric) {

        if (showingFirstLine) {
            binding.lyric1Text.setText(currentLyric);
            binding.lyric2Text.setText(nextLyric);
            binding.lyric1Text.setSelected(true);
            binding.lyric2Text.setSelected(false);
            showingFirstLine = false;
        } else {
            binding.lyric1Text.setText(nextLyric);
            binding.lyric2Text.setText(currentLyric);
            binding.lyric1Text.setSelected(false);
            binding.lyric2Text.setSelected(true);
            showingFirstLine = true;
        }

    }

    /**
     * Clears both lyric views and builds the five-character label followed by "song-singer". The
     * span over characters 0 to 5 gives the label the regular typeface, and the VIP view follows
     * isVipSong.
     */
    @Override
    public void showSongDetail(String songName, String albumName, String singerName, int isVipSong) {
        showingFirstLine = true;
        binding.lyric1Text.setText("");
        binding.lyric2Text.setText("");
        String vipAndSinger = (TextUtils.isEmpty(songName) ? "" : songName) + "-"
                + (TextUtils.isEmpty(singerName) ? "" : singerName);
        String songText = "正在播放：" + vipAndSinger;
        SpannableString spannableString = new SpannableString(songText);
        int start = 0;
        int end = 5;
        spannableString.setSpan(new CustomTypefaceSpan(songText, FontManager.getRegularTypeface(getContext())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.songText.setText(spannableString);
        showCover = UserHelper.isVipSongValue(isVipSong);
        setCoverVisible(showCover);
    }

    /**
     * The pool is created before the presenter because onSongUpdated can call showNextLines
     * synchronously, for example for a null song, and that method uses picUrls.
     */
    public final void initPresenter() {
        picUrls = new ArrayList<>();
        lyricPresenter = new LyricPlayPresenter(this);
        lyricPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        lyricPresenter.onSongUpdated(PlayerManager.getInstance().getCurrentSong());
        binding.playButton.setBackGroundColor(Color.TRANSPARENT);
        binding.playButton.playing();
        binding.songText.setSelected(true);
    }

    public void setCoverVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.vipView);
        } else {
            ViewHelper.hide(binding.vipView);
        }
    }

    /**
     * Appends photos from secondary singers to the pool without changing the shown picture.
     */
    @Override
    public void showLyricLines(List<String> photos) {
        if (photos != null && !photos.isEmpty()) {
            if (picUrls != null) {
                picUrls.addAll(photos);
            }
        }
    }

    /**
     * Clears no lyric; on a progress tick it may swap the photo instead. A pick that is empty or
     * equals the current URL is skipped without resetting the timer, so the next tick tries again.
     */
    @Override
    public void clearLyric() {

        if (System.currentTimeMillis() - lastChangeTime > CHANGE_INTERVAL_MS && PlayerManager.getInstance().isPlaying()
                && !picUrls.isEmpty()) {
            String randomUrl = CollectionUtils.getOrDefault(picUrls, random.nextInt(picUrls.size()), null);
            if (!TextUtils.isEmpty(randomUrl) && !randomUrl.equals(currentPicUrl)) {
                currentPicUrl = randomUrl;
                lastChangeTime = System.currentTimeMillis();
                ImageLoader.loadImageOrDefault(binding.imageView, currentPicUrl, 1536, 1350);
            }
        }

    }

    /**
     * A non-empty list replaces the pool and shows a random photo at once. A null or empty list
     * falls back to the three bundled defaults, unless the pool already has photos and the state
     * is not 32.
     */
    @Override
    public void showNextLines(List<String> photos) {


        if (photos != null && !photos.isEmpty()) {

            picUrls.clear();
            picUrls.addAll(photos);

            String randomUrl = picUrls.get(random.nextInt(picUrls.size()));

            // Picking the photo already shown returns before lastChangeTime is reset.
            if (TextUtils.equals(randomUrl, currentPicUrl)) {
                return;
            }
            currentPicUrl = randomUrl;
            ImageLoader.loadImageOrDefault(binding.imageView, currentPicUrl, 1536, 1350);
            lastChangeTime = System.currentTimeMillis();
        } else {
            if (!picUrls.isEmpty() && 32 != playState) {
                return;
            }

            picUrls.clear();
            // Resource URIs built from the package name and drawable ids, so ImageLoader can load
            // bundled images the same way as remote URLs.
            picUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1).toString());
            picUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2).toString());
            picUrls.add(Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3).toString());

            // When the config hides the blurred background, the first default image is used
            // instead of a random one.
            if (ConfigManager.getInstance().hideBlurBg()) {
                currentPicUrl = picUrls.get(0);
            } else {
                currentPicUrl = picUrls.get(random.nextInt(picUrls.size()));
            }

            ImageLoader.loadImageOrDefault(binding.imageView, currentPicUrl, 1536, 1350);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricScreenSaverBinding.bind(inflater.inflate(R.layout.activity_lyric_screen_saver, container, false));
        return binding.getRoot();
    }


    /**
     * initPresenter runs only after the binding exists, since it writes to playButton and
     * songText.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }
}
