package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.ActivityLyricPictureBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.file.FileStructure;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.PicturePlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core2.AppCore;
import app.core2.UserHelper;
import app.image.ImageLoader;
import app.util2.FileUtils2;
import config.ConfigManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import observer.Observer2;
import playback.ui.PlaybackTouchHandler;
import player.PlayerManager;
import scheduler.Schedulers;
import ui.FragmentHost;

/**
 * The picture screensaver: the user's uploaded pictures behind the current song, its singer and
 * its lyrics (the previous, current and next line on one side of the screen, chosen at random).
 * The background moves to another random picture every PICTURE_PERIOD ms.
 */
public class LyricPictureFragment extends LyricBaseFragment implements LyricPictureContract.IView, FragmentHost {

    public static final long PICTURE_PERIOD = 6000L;

    public ActivityLyricPictureBinding binding;
    public LyricPicturePresenter presenter;
    public final List<String> picturePaths = new ArrayList<>();
    public final Random pictureRandom = new Random();
    public final Handler pictureHandler = new Handler(Looper.getMainLooper());

    private final Runnable nextPicture = new Runnable() {
        @Override
        public void run() {
            showRandomPicture();
            pictureHandler.postDelayed(this, PICTURE_PERIOD);
        }
    };

    public static LyricPictureFragment newInstance() {
        return new LyricPictureFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityLyricPictureBinding.bind(inflater.inflate(R.layout.activity_lyric_picture, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean left = pictureRandom.nextBoolean();
        binding.rlLeft.setVisibility(left ? View.VISIBLE : View.INVISIBLE);
        binding.rlRight.setVisibility(left ? View.INVISIBLE : View.VISIBLE);
        presenter = new LyricPicturePresenter(this);
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        loadPictures();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new PicturePlayView(binding.rootFrame);
    }

    @Override
    public void onDestroyView() {
        pictureHandler.removeCallbacks(nextPicture);
        super.onDestroyView();
    }

    /**
     * Collects the pictures of the user's own folder off the main thread; the background starts
     * changing with the first one.
     */
    public final void loadPictures() {
        picturePaths.clear();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                FileUtils2.emitVideos(AppCore.getInstance().getDatabaseHelper().getStructureDir(FileStructure.CUSTOM), emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.main())
                .subscribe(new Observer2<String>() {
                    @Override
                    public void onNextCompat(String path) {
                        picturePaths.add(path);
                        if (picturePaths.size() == 1) {
                            pictureHandler.post(nextPicture);
                        }
                    }

                    @Override
                    public void onSubscribeCompat(Disposable d) {
                        presenter.add(d);
                    }
                });
    }

    public final void showRandomPicture() {
        if (binding == null || picturePaths.isEmpty() || ConfigManager.getInstance().hideBlurBg()) {
            return;
        }
        String path = picturePaths.get(pictureRandom.nextInt(picturePaths.size()));
        Uri uri = new Uri.Builder().scheme("file").path(path).build();
        ImageLoader.loadUriWithCorners(binding.dvBg, uri, ResourceUtils2.dimenToPx(800), ResourceUtils2.dimenToPx(800), 16, 6);
    }

    @Override
    public void showSongInfo(List<String> albumImgs, String songName, String albumName, String singerName, String lrc, float duration, int vipState) {
        binding.tvSongName.setText(songName);
        binding.tvSinger.setText(singerName);
        if (UserHelper.isVipSongValue(vipState)) {
            ViewHelper.showView(binding.playSongVip);
        } else {
            ViewHelper.hideView(binding.playSongVip);
        }
    }

    @Override
    public void showLyric(String beforePreviousLyric, String previousLyric, String currentLyric, long showTime, String nextLyric, String nextSecondLyric) {
        // Index 0 is the previous line, 1 the current one, 2 the next one.
        List<String> lines = new ArrayList<>(3);
        lines.add(previousLyric);
        lines.add(currentLyric);
        lines.add(nextLyric);
        binding.tvLeft.setLyrics(lines, 1);
        binding.tvRight.setLyrics(lines, 2);
    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent) {
        // 30: the player's current song started; 32: the event carries the new song.
        switch (statusChangedEvent.getState()) {
            case 30:
                presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
                break;
            case 32:
                presenter.onSongChanged(statusChangedEvent.getSongBean());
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
        presenter.updateProgress(current, total);
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }
}
