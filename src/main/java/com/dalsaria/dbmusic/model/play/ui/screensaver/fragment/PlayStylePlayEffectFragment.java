/*
 * Screen-saver play style with two looping speaker PAG animations and an animated lyric view,
 * driven by a LyricPlayEffectPresenter. Player state events start or pause the animations to match
 * the player, and pass song changes to the presenter. Progress ticks go to the presenter, which
 * calls back showLyricLine. Both event handlers use the presenter created in initView, so events
 * are expected only after onViewCreated.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityLyricPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PlayEffectPlayView;
import com.dalsaria.utils.MainThreadHelper;

import java.util.List;

import player.PlayerManager;

import playback.ui.PlaybackTouchHandler;

import ktv.fragment.callback.FragmentProvider;

public class PlayStylePlayEffectFragment extends PlayStyleBaseFragment implements LyricPlayEffectContract.IView, FragmentProvider {

    public ActivityLyricPlayBinding binding;
    /**
     * Created in initView; the progress and state callbacks dereference it.
     */
    public LyricPlayEffectPresenter playEffectPresenter;

    public static PlayStylePlayEffectFragment newInstance() {
        return new PlayStylePlayEffectFragment();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new PlayEffectPlayView(binding.rootFrame);
    }

    @Override
    public void onPlayListTypeChanged(int type) {

    }

    @Override
    public void onPlayProgress(long progress, long total, PlayStatusChangedEvent event) {
        playEffectPresenter.updateProgress(progress, total);
    }

    /**
     * States 31, 30, 34, 23 and 35 resync the animations with the player. State 30 also reloads
     * the player's current song into the presenter. State 32 passes the event's song on without
     * touching the animations.
     */
    @Override
    public void onPlayStarted(PlayStatusChangedEvent event) {
        int state = event.getState();

        if (state == 31) {
            updatePlayback();
        } else if (state == 30) {
            updatePlayback();
            if (state == 30) {
                this.playEffectPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
            }
        } else if (state == 34 || state == 23 || state == 35) {
            updatePlayback();
        } else if (state == 32) {
            SongBean currentSong = event.getSongBean();
            this.playEffectPresenter.onSongChanged(currentSong);
        }

    }


    /**
     * Hands the animation to the UI thread through MainThreadHelper, so this callback may arrive
     * from any thread. animateLyric gets the line and how long to show it.
     */
    @Override
    public void showLyricLine(String lyric, long duration) {

        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.lyricView.animateLyric(lyric, duration);
            }
        });

    }

    /**
     * Only clears the lyric view; this style does not display the pictures, names or VIP flag
     * passed in.
     */
    @Override
    public void showSongInfo(List<String> picUrls, String singerName, String songName, String singerId, int isVipSong) {
        binding.lyricView.clearLyric();
    }


    /**
     * While the player plays, starts each speaker animation that is not already running; otherwise
     * pauses both. The isPlaying checks make repeated calls harmless.
     */
    public void updatePlayback() {
        if (PlayerManager.getInstance().isPlaying()) {
            if (!binding.speakerAnimation.isPlaying()) {
                binding.speakerAnimation.play();
            }

            if (!binding.speaker2Animation.isPlaying()) {
                binding.speaker2Animation.play();
            }

        } else {
            pausePag();
        }
    }

    /**
     * Sets up the presenter with the current song, then points both animations at the same asset
     * and makes them loop. They start only when updatePlayback finds the player playing.
     */
    public final void initView() {
        playEffectPresenter = new LyricPlayEffectPresenter(this);
        playEffectPresenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        binding.speakerAnimation.setPath("assets://dcdc.pag");
        binding.speaker2Animation.setPath("assets://dcdc.pag");
        binding.speakerAnimation.setRepeatCount(-1);
        binding.speaker2Animation.setRepeatCount(-1);
    }

    /**
     * Pauses only the animations that are running. It is called from both onDestroyView and
     * onDestroy.
     */
    public final void pausePag() {
        if (binding.speakerAnimation.isPlaying()) {
            binding.speakerAnimation.pause();
        }

        if (binding.speaker2Animation.isPlaying()) {
            binding.speaker2Animation.pause();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricPlayBinding.bind(inflater.inflate(R.layout.activity_lyric_play, container, false));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pausePag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pausePag();
    }

    /**
     * initView runs first, so the presenter and animation paths exist before updatePlayback may
     * start playback.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        updatePlayback();
    }


    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }
}
