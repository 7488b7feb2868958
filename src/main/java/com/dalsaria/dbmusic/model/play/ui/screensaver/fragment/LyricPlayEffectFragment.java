/*
 * Screensaver screen that runs two effect animations only while music is playing and shows lyrics
 * one line at a time. A LyricPlayEffectPresenter is created when the view is created and loaded
 * with the current song. It calls back into showSongInfo, which clears the lyric view, and
 * showLyricLine, which animates each new line. Status events from the base class re-check the
 * animations or reload the song, and progress goes to the presenter. The animations are stopped in
 * both onDestroyView and onDestroy.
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
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PlayEffectPlayView;

import java.util.List;

import player.PlayerManager;
import ui.FragmentHost;
import playback.ui.PlaybackTouchHandler;
import com.dalsaria.utils.MainThreadHelper;

public class LyricPlayEffectFragment extends LyricBaseFragment implements LyricPlayEffectContract.IView, FragmentHost {

    public ActivityLyricPlayBinding binding;

    public LyricPlayEffectPresenter presenter;

    @Override
    public PlaybackTouchHandler createPlayView() {
        // Called from the base onViewCreated after onCreateView has bound the layout, so
        // playViewContainer already exists.
        return new PlayEffectPlayView(binding.playViewContainer);
    }

    private void initPresenter() {
        presenter = new LyricPlayEffectPresenter(this);
        // Loads the current song right away, so lyrics do not wait for the first status event.
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricPlayBinding.bind(inflater.inflate(R.layout.activity_lyric_play, container, false));
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAnimations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown. stopAnimations also runs from onDestroy and only cancels
        // effects that are still running, so calling it twice does no harm.
        stopAnimations();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        // Brings the effects in line with the player state before any status event arrives.
        updateAnimations();
    }

    /**
     * 根据播放状态启停动画
     */
    public void updateAnimations() {
        if (PlayerManager.getInstance().isPlaying()) {
            // Each effect starts only if it is idle, so repeated status events do not restart a
            // running animation.
            if (!binding.effectAnimationPrimary.isAnimating()) {
                binding.effectAnimationPrimary.playAnimation();
            }
            if (!binding.effectAnimationSecondary.isAnimating()) {
                binding.effectAnimationSecondary.playAnimation();
            }
        } else {
            stopAnimations();
        }

    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent) {
        int state = statusChangedEvent.getState();

        // Statuses 31, 30, 34, 23 and 35 re-check the animations against isPlaying, and 30 also
        // reloads the current song. Status 32 loads the song carried by the event, and any other
        // status is ignored.
        switch (state) {
            case 31:
                updateAnimations();
                break;
            case 30:
                updateAnimations();
                presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                break;
            case 34:
            case 23:
            case 35:
                updateAnimations();
                break;
            case 32:
                SongBean songBean = statusChangedEvent.getSongBean();
                presenter.onSongChanged(songBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayListChanged(int playListType) {

    }

    @Override
    public void updateProgress(long current, long total) {
        // Progress is only forwarded to the presenter; this screen shows no remaining-time text.
        presenter.updateProgress(current, total);
    }

    private void stopAnimations() {
        if (binding.effectAnimationPrimary.isAnimating()) {
            binding.effectAnimationPrimary.cancelAnimation();
        }
        if (binding.effectAnimationSecondary.isAnimating()) {
            binding.effectAnimationSecondary.cancelAnimation();
        }
    }

    @Override
    public boolean requestFocus() {
        // The fragment never takes focus through FragmentHost; requestBaseFragment returns the
        // fragment itself.
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    public static LyricPlayEffectFragment newInstance() {

        return new LyricPlayEffectFragment();
    }

    @Override
    public void showSongInfo(List<String> list, String songName, String albumName, String singer, int vipStatus) {
        // A new song only clears the lyric view; its lines are then shown one at a time through
        // showLyricLine.
        binding.lyricView.clearLyric();
    }

    @Override
    public void showLyricLine(String lyric, long delayTime) {
        // The lyric view is changed only on the main thread, whichever thread calls this, with
        // lyric and delayTime captured exactly as passed.
        MainThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                binding.lyricView.animateLyric(lyric, delayTime);

            }
        });
    }


}
