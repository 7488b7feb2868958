/*
 * Screensaver screen styled as a magnetic player. A volume pointer turns to match the system
 * volume, and a step pointer turns one notch per song skip. Two rings spin once every
 * cycleDuration, while an inner and an outer circle scale with song progress and discs inside them
 * spin at a matching edge speed. A LyricMagneticPresenter sends five-line lyric windows and song
 * info back through showLyric and showSongInfo, and the base class routes status and progress
 * events here. Status 31 stops the ring, circle and disc animations; status 30 reloads the song
 * and restarts them one second later if the player is playing.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.databinding.FragmentLyticMagneticBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.helper.VolumeObserver;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.MagneticPlayView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import player.PlayerManager;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.helper.TimeUtils;
import ui.FragmentHost;
import playback.ui.PlaybackTouchHandler;
import scheduler.Schedulers;
import observer.Observer2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class LyricMagneticFragment extends LyricBaseFragment implements LyricMagneticContract.IView, FragmentHost {

    public float targetRotation = 0f;
    public boolean playingFlag;

    public RotateAnimation rotateAnimation;
    /**
     * startAngle and targetAngle carry the volume pointer's angle in degrees between calls to
     * startRotationAnimation, so each sweep begins where the last one aimed.
     */
    public float startAngle;
    public float targetAngle;
    public VolumeObserver volumeObserver;
    public float viewWidth;
    public float viewHeight;

    public FragmentLyticMagneticBinding binding;
    public LyricMagneticPresenter presenter;
    public List<String> lyricLines;
    /**
     * Song length from showSongInfo, compared directly with PlayerManager.getProgress; 0 or less
     * makes the pulse fraction 0.
     */
    public float songDuration;
    /**
     * Holds the pending one-second restart scheduled on status 30, so a later status 30 or 31 can
     * dispose it before it fires.
     */
    public Disposable pendingSubscription;


    public float currentRotation = 0f; // 记录当前的角度
    /**
     * Set to 2000 in onViewCreated. It is both the ring revolution time and the base for
     * angularVelocity.
     */
    public double cycleDuration; // 循环一圈需要的时间
    /**
     * Edge speed of ringFirst in pixels per millisecond: pi times its measured height, divided by
     * cycleDuration.
     */
    public double angularVelocity; // 角速度
    public long remainingTime;

    /**
     * 初始化
     */
    @SuppressLint("Range")
    private void initData() {
        // The presenter is asked once for the current song here, so lyrics and song info appear
        // without waiting for a status event.
        presenter = new LyricMagneticPresenter(this);
        presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
        binding.remainingTimeText.setTypeface(FontManager.getRegularTypeface(getContext()));
    }

    private void initRotation() {
        // The observer must exist first because startRotationAnimation reads the maximum and
        // current volume from it.
        initVolumeObserver();
        // A new pointer rests at 0, so the first turn starts there.
        targetAngle = 0f;
        startRotationAnimation();
    }

    /**
     * 开始转动动画
     */
    private void startRotationAnimation() {
        // viewWidth holds the maximum volume and viewHeight the current volume. The pointer angle
        // is volume / max * 270, e.g. volume 5 of 15 gives 90 degrees.
        // A replaced animation never reports its end, so continue from the last target angle.
        startAngle = targetAngle;
        viewWidth = volumeObserver.getMaxVolume();
        viewHeight = volumeObserver.getVolume();
        targetAngle = (viewHeight / viewWidth) * 270f;
        // Rotates about the view's centre, and fillAfter keeps the final angle once the animation
        // stops.
        rotateAnimation = new RotateAnimation(startAngle, targetAngle,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // With one repeat, and onAnimationRepeat cancelling it, the sweep plays forward once
        // instead of running a second time.
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // targetAngle was already stored when the animation was built, so this only brings
                // startAngle level with it.
                startAngle = targetAngle;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                animation.cancel();
            }
        });
        binding.volumePointer.startAnimation(rotateAnimation);
    }


    /**
     * 初始化系统音量调节监听
     */
    private void initVolumeObserver() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // startRotationAnimation is the callback, so each change the observer reports re-aims the
        // pointer from its last target. Without a context the observer stays null.
        volumeObserver = new VolumeObserver(context, this::startRotationAnimation);
    }

    public static LyricMagneticFragment newInstance() {
        return new LyricMagneticFragment();
    }

    /**
     * 释放系统音量调节监听
     */
    private void releaseVolumeObserver() {
        if (volumeObserver != null) {
            volumeObserver.release();
        }
        volumeObserver = null;
    }

    private RotateAnimation createLinearRotateAnimation() {
        // A linear, endless counterclockwise full turn. Callers set the duration, which becomes
        // the time for one revolution.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        return rotateAnimation;
    }

    private void rotateFirstDisc() {
        RotateAnimation discAnimation1 = createLinearRotateAnimation();
        // The duration is the disc's circumference divided by the ring's edge speed, so both edges
        // move equally fast. For example, a 200 px ring with cycleDuration 2000 gives about 0.314
        // px/ms, and a 100 px disc then turns once every 1000 ms.
        double circumference1 = Math.PI * measureViewHeight(binding.innerDisc);
        discAnimation1.setDuration((long) (circumference1 / angularVelocity));
        binding.innerDisc.startAnimation(discAnimation1);
    }

    private void rotateSecondDisc() {
        RotateAnimation discAnimation2 = createLinearRotateAnimation();
        // Same timing rule as rotateFirstDisc, using the outer disc's measured height.
        double circumference2 = Math.PI * measureViewHeight(binding.outerDisc);
        discAnimation2.setDuration((long) (circumference2 / angularVelocity));
        binding.outerDisc.startAnimation(discAnimation2);
    }


    /**
     * 启动播放圆环动画
     */
    private void startPulseAnimations() {
        // One animation instance drives both rings so they stay in step. Its duration is
        // cycleDuration, which is 2000 ms as set in onViewCreated.
        RotateAnimation rotateAnimation = createLinearRotateAnimation();
        rotateAnimation.setDuration((long) cycleDuration);
        //将动画对象设置给要旋转的视图对象
        binding.ringFirst.startAnimation(rotateAnimation);
        binding.ringSecond.startAnimation(rotateAnimation);
        // The listener is attached after startAnimation, but the start callback still arrives
        // because an animation starts on the view's next draw. The circle scaling is set up there
        // from the progress at that moment.
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // 设置缩放动画
                float playedTime = PlayerManager.getInstance().getProgress();
                // Fraction of the song already played; a songDuration of 0 or less gives 0, so
                // there is no division by zero.
                float pulsePercent = songDuration <= 0 ? 0 : (playedTime / songDuration);

                // The inner circle grows from 1.0 to 1.425 over the whole song, so it starts at
                // the scale that matches current progress. For example, 50000 played of 200000
                // gives 0.25, a start scale of 1.10625, and growth to 1.425 over the remaining
                // 150000 ms.
                float innerStartMultiplier = 1.0f + (1.425f - 1.0f) * pulsePercent;
                float innerEndMultiplier = 1.425f;
                LinearInterpolator interpolator = new LinearInterpolator(); // 持续缩放
                ScaleAnimation innerScaleAnimation = new ScaleAnimation(
                        innerStartMultiplier, innerEndMultiplier, innerStartMultiplier, innerEndMultiplier,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                innerScaleAnimation.setInterpolator(interpolator);
                innerScaleAnimation.setRepeatCount(0);
                // The remaining song time is used as milliseconds and clamped to 0 once progress
                // passes the duration.
                innerScaleAnimation.setDuration(Math.max((long) (songDuration - playedTime),0));
                binding.innerCircle.startAnimation(innerScaleAnimation);
                innerScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The inner disc starts spinning together with the inner circle's scale.
                        rotateFirstDisc();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                float outerEndPercent = pulsePercent;
                // The outer circle shrinks from 1.0 to 0.7017544 over the song; with 0.25 played
                // it starts near 0.92544.
                float outerStartMultiplier = 1.0f - (1 - 0.7017544f) * outerEndPercent;
                float outerEndMultiplier = 0.7017544f;

                ScaleAnimation outerScaleAnimation = new ScaleAnimation(
                        outerStartMultiplier, outerEndMultiplier, outerStartMultiplier, outerEndMultiplier,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                outerScaleAnimation.setInterpolator(interpolator);
                outerScaleAnimation.setRepeatCount(0);
                outerScaleAnimation.setDuration(Math.max((long) (songDuration - playedTime),0));
                binding.outerCircle.startAnimation(outerScaleAnimation);
                outerScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        rotateSecondDisc();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void restartPulseAnimations() {
        startPulseAnimations();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        // Called from the base onViewCreated after onCreateView has bound the layout, so
        // playViewContainer already exists.
        BasePlayViewV2 basePlayView = new MagneticPlayView(binding.playViewContainer);
        // Each step to the last (false) or next (true) song turns the step pointer one notch.
        basePlayView.setFocusCallback(this::rotateStep);
        return basePlayView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLyticMagneticBinding.bind(inflater.inflate(R.layout.fragment_lytic_magnetic, container, false));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown, so the play view and shared resources are released before
        // the volume observer stops.
        releaseVolumeObserver();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Forces the background view to redraw each time the fragment resumes.
        binding.backgroundView.invalidate();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must follow super, which builds the play view and listeners. cycleDuration must
        // be set before angularVelocity and before the pulse animations, whose disc durations
        // divide by angularVelocity.
        initData();
        cycleDuration = 2000; // 2 seconds
        angularVelocity = (Math.PI * measureViewHeight(binding.ringFirst) / cycleDuration); // 角速度
        initRotation();
        restartPulseAnimations();
    }

    private void rotateStep(boolean rotateRight) {
        // Each call moves 18 degrees from the last target; two next-song steps from 0 go from 0 to
        // 18, then from 18 to 36.
        targetRotation = currentRotation + (rotateRight ? 18 : -18); // 每次旋转18度或-18度
        RotateAnimation rotateAnimation = new RotateAnimation(currentRotation, targetRotation,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setFillAfter(true);
        binding.stepPointer.startAnimation(rotateAnimation);
        // Stored right after the animation starts, so a quick second step chains from the target
        // rather than from the angle on screen.
        currentRotation = targetRotation;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The single repeat is cancelled as soon as it begins, so each step plays once and
                // fillAfter holds the new angle.
                animation.cancel();
            }
        });
    }


    @Override
    public boolean requestFocus() {
        // The fragment never takes focus through FragmentHost; requestBaseFragment hands back the
        // fragment itself.
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent statusChangedEvent) {
        int state = statusChangedEvent.getState();

        // Status 31 disposes any pending restart and clears the ring, circle and disc animations,
        // so the visuals stay still until a status 30 restarts them.
        if (state == 31) {
            if (pendingSubscription != null) {
                pendingSubscription.dispose();
            }
            binding.ringFirst.clearAnimation();
            if (binding.ringFirst.getAnimation() != null) {
                binding.ringFirst.getAnimation().cancel();
            }
            binding.ringSecond.clearAnimation();
            if (binding.ringSecond.getAnimation() != null) {
                binding.ringSecond.getAnimation().cancel();
            }

            binding.innerCircle.clearAnimation();
            if (binding.innerCircle.getAnimation() != null) {
                binding.innerCircle.getAnimation().cancel();
            }
            binding.outerCircle.clearAnimation();
            if (binding.outerCircle.getAnimation() != null) {
                binding.outerCircle.getAnimation().cancel();
            }
            binding.innerDisc.clearAnimation();
            if (binding.innerDisc.getAnimation() != null) {
                binding.innerDisc.getAnimation().cancel();
            }
            binding.outerDisc.clearAnimation();
            if (binding.outerDisc.getAnimation() != null) {
                binding.outerDisc.getAnimation().cancel();
            }
        } else if (state == 30) {
            // 更新歌词和专辑图片
            presenter.onSongChanged(PlayerManager.getInstance().getCurrentSong());
            // A previous pending restart is disposed first, so only the latest status 30 restarts
            // the animations.
            if (pendingSubscription != null) {
                pendingSubscription.dispose();
            }
            // The restart waits 1000 ms, is delivered on the main scheduler, and only happens if
            // the player is still playing at that point.
            Observable.just("").delay(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.background()).observeOn(Schedulers.main()).subscribe(new Observer2<String>() {
                @Override
                public void onStart(Disposable disposable) {
                    // The disposable is kept for the next status event to dispose, and it is also
                    // added to the presenter.
                    pendingSubscription = disposable;
                    presenter.add(disposable);
                }

                @Override
                public void onResult(String info) {
                    if (PlayerManager.getInstance().isPlaying()) {
                        restartPulseAnimations();
                    }

                }
            });
        } else if (state == 32) {
            // Status 32 takes the song from the event rather than from PlayerManager.
            SongBean songBean = statusChangedEvent.getSongBean();
            presenter.onSongChanged(songBean);
        }
    }


    @Override
    public void onPlayListChanged(int playListType) {

    }

    @Override
    public void updateProgress(long current, long total) {
        presenter.updateProgress(current, total);
        // Remaining time is total minus current and is shown with a leading minus; a total of
        // 180000 at current 60000 gives 120000 for TimeUtils.formatDuration.
        remainingTime = total - current;
        ViewHelper.setTextIfChanged(binding.remainingTimeText, "-" + TimeUtils.formatDuration(remainingTime));

    }


    private int measureViewHeight(View view) {
        // Measures with unspecified width and height, which gives the view's own preferred height
        // even before layout has run. As a side effect, it overwrites the view's measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    public void showLyric(String lyricL2, String lyricL1, String lyricC, long waitMs, String lyricR1, String lyricR2) {
        // A fresh list is built on each call, ordered as two earlier lines, the current line at
        // index 2, then two later lines.
        lyricLines = new ArrayList<>();
        lyricLines.add(0, lyricL2);
        lyricLines.add(1, lyricL1);
        lyricLines.add(2, lyricC);
        lyricLines.add(3, lyricR1);
        lyricLines.add(4, lyricR2);
        binding.lyricView.setLyrics(lyricLines);
    }


    @Override
    public void showSongInfo(String songName, String album, String singer, String lrc, float duration, int vipState) {
        binding.songNameText.setText(songName);
        binding.songNameText.startTextMarquee();
        binding.singerText.setText(singer);
        binding.singerText.startTextMarquee();
        songDuration = duration;
        // The progress group (the time left) is shown only for songs with a known duration.
        playingFlag = duration > 0;
        setProgressVisible(playingFlag);
    }

    public void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            ViewHelper.show(binding.progressGroup);
        } else {
            ViewHelper.hide(binding.progressGroup);
        }
    }
}
