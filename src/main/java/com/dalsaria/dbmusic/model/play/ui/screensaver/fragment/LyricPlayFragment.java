/*
 * Shows a screensaver page that cycles singer photos behind two alternating lyric rows and a
 * now-playing caption. Once the view exists, setup builds the photo list and a LyricPlayPresenter
 * and gives it the player's current song. Play-state events and progress ticks go to the
 * presenter, which calls back into the show methods here. showNextLines replaces the photo list,
 * showLyricLines appends to it, and showLyricLine changes the background once enough lyric time
 * has built up. These callbacks share the photo list, the current photo URL and the elapsed-time
 * counter, and binding must be set before any of them runs.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.common.text.CustomTypefaceSpan;
import com.dalsaria.dbmusic.databinding.ActivityLyricScreenSaverBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.SingerPlayView;

import java.util.ArrayList;
import java.util.List;

import app.core2.UserHelper;
import app.image.ImageLoader;
import config.ConfigManager;
import ui.FragmentHost;
import playback.ui.PlaybackTouchHandler;
import player.PlayerManager;
import com.dalsaria.dbmusic.business.helper.FontManager;
import util.collection.CollectionUtils;

public class LyricPlayFragment extends LyricBaseFragment implements
        LyricPlayContract.IView, FragmentHost {

    public static final String TAG = "LyricPlayActivity";
    /**
     * Minimum lyric time, 15 000 ms, that elapsedTime must exceed before showLyricLine picks
     * another background photo.
     */
    public static final int SWITCH_INTERVAL_MS = 1000 * 15;

    public LyricPlayPresenter presenter;

    public String currentImageUrl;
    public List<String> imageUrls;
    public ActivityLyricScreenSaverBinding binding;
    /**
     * Tells showLyricLine which row gets the current line next. It flips on each call, and
     * showSongDetail resets it to true so that each song starts on the top row.
     */
    public boolean showFirstTitle = true;
    /**
     * Sum in milliseconds of the lyricTimeMS values passed to showLyricLine since the last
     * background change or song change.
     */
    public int elapsedTime;
    public boolean showLyric;
    /**
     * Last state seen by onPlayStatusChanged; showNextLines reads it to decide whether to fall
     * back to the bundled photos.
     */
    public int playState;

    /**
     * Despite its name, this performs the view setup. It must run after onCreateView has set
     * binding and before any presenter callback, because those callbacks use imageUrls. Both
     * presenter calls receive the player's current song, just as state 32 passes the event's song
     * to both.
     */
    private void requestRecordPermission() {
        imageUrls = new ArrayList<>();
        presenter = new LyricPlayPresenter(this);
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        presenter.onSongUpdated(PlayerManager.getInstance().getCurrentSong());

        binding.playingView.setBackGroundColor(Color.TRANSPARENT);
        binding.playingView.playing();
        binding.songInfo.setSelected(true);
    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent event) {
        playState = event.getState();
        switch (playState) {
            case 30:
                presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                break;
            case 32:
                SongBean songData = event.getSongBean();
                presenter.onSongChanged(songData);
                presenter.onSongUpdated(songData);
                break;
        }
    }

    @Override
    public void showNextLines(List<String> images) {
        // A non-empty list replaces the photos, and a random pick from it is loaded at once unless
        // it equals the photo already shown.
        if (images != null && !images.isEmpty()) {
            imageUrls.clear();
            imageUrls.addAll(images);

            String newImage = imageUrls.get(this.random.nextInt(imageUrls.size()));
            if (!TextUtils.equals(newImage, currentImageUrl)) {
                currentImageUrl = newImage;
                ImageLoader.loadImageOrDefault(binding.background, currentImageUrl, 1536, 1350);
            }
        } else {
            // 当列表为空的时候，并非默认歌手。避免已有歌手列表，被清理
            if (imageUrls.isEmpty() || 32 == playState){
                // Falls back to three bundled drawables, addressed as android.resource URIs built
                // from the package name, only when no photos are held yet or the last state was
                // 32; otherwise the earlier list is kept.
                imageUrls.clear();
                String defaultImage1 = Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer1).toString();
                String defaultImage2 = Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer2).toString();
                String defaultImage3 = Uri.parse("android.resource://com.dalsaria.dbmusic/" + R.drawable.screen_saver_default_singer3).toString();
                imageUrls.add(defaultImage1);
                imageUrls.add(defaultImage2);
                imageUrls.add(defaultImage3);

                // With hideBlurBg set, the first bundled picture is always used; otherwise one of
                // the three is picked at random and loaded even if it matches the current one.
                if (ConfigManager.getInstance().hideBlurBg()){
                    currentImageUrl = imageUrls.get(0);
                }else {
                    String newImage = imageUrls.get(this.random.nextInt(imageUrls.size()));
                    currentImageUrl = newImage;
                }
                ImageLoader.loadImageOrDefault(binding.background, currentImageUrl, 1536, 1350);
            }
        }
    }

    /**
     * Photos of the song's further singers join the pictures the background moves through.
     */
    @Override
    public void showLyricLines(List<String> images) {
        // A null list is ignored, and entries are appended without removing duplicates, so a
        // repeated URL is more likely to be picked.
        if (images != null) {
            imageUrls.addAll(images);
        }
    }

    /**
     * Called on every progress tick; the background moves on in showLyricLine instead.
     */
    @Override
    public void clearLyric() {
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new SingerPlayView(binding.playViewContainer);
    }

    public static LyricPlayFragment newInstance() {
        return new LyricPlayFragment();
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricScreenSaverBinding.bind(inflater.inflate(R.layout.activity_lyric_screen_saver, container, false));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestRecordPermission();
    }

    @Override
    public void onPlayListChanged(int playModel) {

    }

    @Override
    public void updateProgress(long lyricTime, long currentTimeMs) {
        presenter.updateProgress(lyricTime, currentTimeMs);
    }

    /**
     * ui上展示歌词
     */
    @Override
    public void showLyricLine(String currentLyric, long lyricTimeMS, String nextLiLyricMPH) {
        // The current line goes to the row that showFirstTitle names and the next line goes to the
        // other row; only the row holding the current line is selected.
        if (showFirstTitle) {
            binding.lyricTop.setText(currentLyric);
            binding.lyricBottom.setText(nextLiLyricMPH);
            binding.lyricTop.setSelected(true);
            binding.lyricBottom.setSelected(false);
            showFirstTitle = false;
        } else {
            binding.lyricTop.setText(nextLiLyricMPH);
            binding.lyricBottom.setText(currentLyric);
            binding.lyricTop.setSelected(false);
            binding.lyricBottom.setSelected(true);
            showFirstTitle = true;
        }

        // The check runs before this call's time is added, so the switch comes one line late. For
        // example, at 4 000 ms per line the counter reaches 16 000 after four calls; the fifth
        // call changes the photo, resets the counter to 0 and then adds 4 000.
        if (elapsedTime > SWITCH_INTERVAL_MS) {
            String newImage = CollectionUtils.getOrDefault(imageUrls, this.random.nextInt(imageUrls.size()), null);
            if (!TextUtils.isEmpty(newImage) && !newImage.equals(currentImageUrl)) {
                currentImageUrl = newImage;
                ImageLoader.loadImageOrDefault(binding.background, currentImageUrl, 1536, 1350);
            }
            elapsedTime = 0;
        }
        elapsedTime += lyricTimeMS;
    }

    @Override
    public void showSongDetail(String songName, String album_name, String singer, int isVipSong) {

        // Clearing both rows and resetting the row flag and the timer means each song begins on
        // the top row and waits a full interval before its first photo change.
        showFirstTitle = true;
        binding.lyricTop.setText("");
        binding.lyricBottom.setText("");
        // An empty album or song part becomes an empty string, so when both are missing the
        // caption ends in a bare dash.
        String tempName = (TextUtils.isEmpty(album_name) ? "" : album_name) + "-"
                + (TextUtils.isEmpty(songName) ? "" : songName);
        String text = "\u6b63\u5728\u64ad\u653e\uff1a" + tempName;

        SpannableString ss = new SpannableString(text);
        CustomTypefaceSpan span = new CustomTypefaceSpan(text, FontManager.getRegularTypeface(getContext()));
        // Characters 0 to 5 are the five escaped prefix characters, so only the prefix gets the
        // regular typeface and the album-song part keeps the view's own font.
        ss.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.songInfo.setText(ss);

        elapsedTime = 0;

        // The VIP check drives only the vipMark view through setLyricVisible; the lyric rows are
        // left as they are.
        showLyric = UserHelper.isVipSongValue(isVipSong);
        setLyricVisible(showLyric);
    }

    public void setLyricVisible(boolean visible) {
        if (visible) {
            ViewHelper.show(binding.vipMark);
        } else {
            ViewHelper.hide(binding.vipMark);
        }
    }

}
