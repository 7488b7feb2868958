/*
 * Shows the now-playing screen in vinyl-record style: a cover that spins while playing, a pointer
 * image that swings onto and off the record, song, singer, album and VIP labels, and a lyric view
 * wrapped in a LoadSir page state. Playback events arrive in onPlayStarted, which refreshes the
 * cover and labels for the state code and then passes the same code to updatePlayState, which
 * drives the spin and the pointer. Lifecycle callbacks reuse updatePlayState with 30 or 31 to
 * start or park the record. The playState field groups state codes so that repeated events in one
 * group skip the pointer animation. Touch and key input go to the play view that createPlayView
 * supplies.
 */
package com.dalsaria.dbmusic.model.play.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.databinding.FragmentPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.kingja.loadsir.callback.SuccessCallback;

import app.player.SimpleAnimatorListener;

import host.CoverHost;

import com.kingja.loadsir.core.LoadSir;

import app.flow.ViewAnimator;

import player.PlayerManager;

import playback.ui.PlaybackTouchHandler;

import ktv.fragment.callback.FragmentProvider;

/**
 * 黑胶唱片样式
 */
public class PlayStyleVinylBlackFragment extends PlayStyleBaseFragment implements FragmentProvider, CoverHost, View.OnTouchListener {

    public FragmentPlayBinding binding;
    public ImageView pointerView;
    public MOvalView frontCoverView;
    public FrameLayout frontCoverLayout;
    public String coverUrl;
    /**
     * LoadSir service registered on lyricView in onViewCreated; onPlayStarted shows LayoutLoading
     * for state 32, and showSuccess removes it again.
     */
    public com.kingja.loadsir.core.LoadService pageStateController;
    /**
     * Built once in initViewState by ViewAnimator for frontCoverLayout; the rotation helpers
     * pause, resume or cancel it, and onDestroy cancels it.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Pause flag for devices below API 19, where ObjectAnimator has no pause; on newer devices
     * isAnimatorPaused reads the animator instead, though the flag is still kept up to date.
     */
    public boolean animationPaused = false;
    /**
     * Starts at 0, so the first updatePlayState call always runs; group 1 is code 30, group 2 is
     * 34, 23, 35 and 12, and group 3 is any other code.
     */
    public int playState; // 最近一次处理的播放状态分组，避免重复执行指针动画

    public static FragmentProvider newInstance(){
        return new PlayStyleVinylBlackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlayBinding.bind(inflater.inflate(R.layout.fragment_play, container, false));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewState();
        pageStateController = LoadSir.getDefault().register(binding.lyricView);
        // Loads the cover of whatever song is current when the view is made, before any play event
        // arrives.
        updateCover(PlayerManager.getInstance().getCurrentSong());

        // Only a BasePlayViewV2 reports hide and event callbacks: the name layout fades out while
        // the play view hides and fades back in on a play view event.
        if (playView instanceof BasePlayViewV2){
            ((BasePlayViewV2) playView).setPlayViewListener(new BasePlayViewV2.PlayViewListener() {
                @Override
                public void onPlayViewHide() {
                    fadeOutCover();
                }

                @Override
                public void onPlayViewEvent() {
                    fadeInCover();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UltimateSongPlayer.getInstance().removeILyricView(binding.lyricView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before onViewCreated built the animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新播放状态
        if (PlayerManager.getInstance().isPlaying()) {
            updatePlayState(30);
        }else{
            updatePlayState(31);
            pageStateController.showSuccess();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Parks the record while the fragment is stopped; onResume then sends 30, and because
        // playState is 3, startRotation resumes the paused animator instead of restarting it.
        if (PlayerManager.getInstance().isPlaying()) {
            updatePlayState(31);
        }
    }

    /**
     * 根据播放状态改变播放image的位置动画、旋转动画状态
     * @param state
     */
    public final void updatePlayState(int state) {

            // Example: a 30 after a 31 moves playState from 3 to 1, resumes the spin and swings
            // the pointer from 0 to 10 degrees; a second 30 returns at once.
            if (state == 30) {
                if (this.playState == 1) return;
                this.playState = 1;
                startRotation();
                animatePointer(0, 10);
            } else if (state == 34 || state == 23 || state == 35 || state == 12) {
                 // Stop-type codes cancel the spin outright instead of pausing it, so the next
                 // start runs the animator from the beginning; the 10-to-0 swing happens only if
                 // the spin was running.
                 if (this.playState == 2) return;
                 this.playState = 2;
                if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
                    rotateAnimator.cancel();
                    animatePointer(10, 0);
                }
                if (pointerView.getRotation() != 0) {
                    animatePointer(pointerView.getRotation(), 0);
                }
             } else {
                // The pause runs before the duplicate check, so every other-code event pauses a
                // running spin even when playState is already 3.
                if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
                    pauseRotation();
                }
                if (this.playState == 3) return;
                this.playState = 3;
                animatePointer(10, 0);
            }
    }

    public final void updateCover(SongBean info) {
        // A non-empty URL is loaded as a square sized to the 300 dimension through ResourceUtils2;
        // an empty or missing URL falls back to the default play background drawable.
        final String imageUrl = SongDisplayUtils.getSongImage(info);
        if (!TextUtils.isEmpty(imageUrl) ) {
            int coverViewHeight = ResourceUtils2.getDimensionPx(this.frontCoverView.getContext(), 300);
            this.frontCoverView.loadImageUrl(imageUrl, coverViewHeight, coverViewHeight);
        } else {
            frontCoverView.clearAndDefault();
            frontCoverView.setActualImageResource(R.drawable.icon_music_play_default_new_bg);
        }
        updateSongInfo(info);
        // Dismisses the loading layout only when the player already reports playing; for state 32
        // this can remove the loading layout that onPlayStarted showed a moment earlier.
        if (PlayerManager.getInstance().isPlaying() && pageStateController.getCurrentCallback() != SuccessCallback.class) {
            pageStateController.showSuccess();
        }

    }

    /**
     * Reads rotateAnimator without a null check, so it must run only after initViewState;
     * startRotation checks for null before calling it.
     */
    public final boolean isAnimatorPaused() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return rotateAnimator.isPaused();
        } else {
            return animationPaused;
        }
    }

    /**
     * Below API 19 the animator is cancelled instead, only once per paused spell, and
     * resumeRotation later starts it again from its start angle.
     */
    public final void pauseRotation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
        } else if (!animationPaused) {
            rotateAnimator.cancel();
        }
        animationPaused = true;
    }

    public final void resumeRotation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
        animationPaused = false;
    }


    /**
     * An empty or null name hides both the album label and its value, which is how clear() hides
     * them by passing "".
     */
    public void setAlbumName(final String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            binding.albumName.setVisibility(View.GONE);
            binding.albumTitle.setVisibility(View.GONE);
        } else {
            binding.albumName.setVisibility(View.VISIBLE);
            binding.albumName.setText(albumName);
            binding.albumTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setSingerName(final String singerName) {
        if (TextUtils.isEmpty(singerName)) {
            binding.singerTitle.setVisibility(View.GONE);
            binding.singerName.setVisibility(View.GONE);
        } else {
            binding.singerName.setVisibility(View.VISIBLE);
            binding.singerName.setText(singerName);
            binding.singerTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is set in both branches, so an empty name blanks the title and stops its marquee.
     */
    public void setSongName(final String songName) {
        if (TextUtils.isEmpty(songName)) {
            binding.songTitle.stopTextMarquee();
        } else {
            binding.songTitle.startTextMarquee();
        }
        binding.songTitle.setText(songName);
    }

    public final void initView(View containerView) {

        frontCoverView = containerView.findViewById(R.id.framgment_play_frontCover_ov);
        frontCoverLayout = containerView.findViewById(R.id.fragment_play_frontCover);
        pointerView = containerView.findViewById(R.id.fragment_play_pointer_iv);
    }

    public final void initViewState() {
        rotateAnimator = ViewAnimator.createLongAnimator(frontCoverLayout);

        PlayerManager.getInstance().isPlaying();
        pointerView.setRotation(0);
        pointerView.setPivotX(pointerView.getWidth() / 2);
        pointerView.setPivotY(ResourceUtils2.dimenToPx(0));

        initLyricView(binding.lyricView, binding.lyricTip);
    }

    /**
     * Only the value 1 shows the VIP badge; any other value, including the 0 that clear() passes,
     * hides it.
     */
    public final void setVipVisibility(int isVipSong) {
         if (isVipSong == 1) {
            binding.vipBadge.setVisibility(View.VISIBLE);
        }else{
            binding.vipBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        // Each key handler returns false while there is no play view, so the key is left for other
        // handlers.
        if (playView == null) {
            return false;
        }
        return playView.onViewKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (playView == null) {
            return false;
        }
        return playView.onViewKeyDown(keyCode, event);
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (playView == null) {
            return false;
        }
        return playView.onViewKeyUp(keyCode, event);
    }

    /**
     * 更改Image的  位置动画   选择动画
     * @param before
     * @param after
     */
    public final void animatePointer(float before, float after) {

        // Pivot at the top centre, over 500 ms. fillAfter holds the end angle, since a
        // view animation does not change the rotation property. For example, (0, 10) swings the
        // pointer and keeps it at 10 degrees.
        final RotateAnimation rotateAnimation = new RotateAnimation(before, after,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.ABSOLUTE, 0);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        pointerView.startAnimation(rotateAnimation);
    }

    /**
     * Does nothing when the name layout is already GONE; otherwise fades it to transparent over
     * 600 ms and hides it when the fade ends.
     */
    public final void fadeOutCover(){
        if (binding.nameLayout.getVisibility() != View.GONE) {
            binding.nameLayout.
                    animate()
                    .alpha(0f)
                    .setDuration(600)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(binding.nameLayout);
                        }
                    }).start();
        }
    }

    public final void fadeInCover(){
        // Cancels any running animation first, and setListener replaces the fade-out listener on
        // the same ViewPropertyAnimator; onAnimationStart makes the layout visible and resets
        // alpha to 0 so the fade always runs from transparent to opaque over 600 ms.
        ViewHelper.cancelAnimation(binding.nameLayout);
        binding.nameLayout
                .animate()
                .alpha(1.0f)
                .setDuration(600)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        ViewHelper.show(binding.nameLayout);
                        binding.nameLayout.setAlpha(0f);
                    }
                }).start();
    }

    /**
     * A paused spin resumes from its current angle on API 19 and up, a stopped one is started, and
     * a running one is left alone.
     */
    public final void startRotation() {
        if (rotateAnimator != null) {
            if (isAnimatorPaused()) {
                resumeRotation();
            } else if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
                animationPaused = false;
            }
        }
    }

    @Override
    public void onPlayStarted( PlayStatusChangedEvent event) {
        // 30 reloads the current song's cover; 32 blanks the labels, shows LayoutLoading over the
        // lyrics and loads the cover of the event's song; every other code removes the loading
        // layout, and the stop-type codes 34, 23, 35 and 12 also clear the labels while 11 reloads
        // the current song.
        int state = event .getState();
        if (state == 30){
            updateCover(PlayerManager.getInstance().getCurrentSong());
        } else if (state == 32) {
            updateSongInfo(null);
            pageStateController.showCallback(LayoutLoading.class);

            updateCover(event.getSongBean());

        } else   {
            pageStateController.showSuccess();
            if (state == 34 || state == 23
                     || state == 35 || state == 12) {
                clear();
            } else if (state == 11) {
                updateCover(PlayerManager.getInstance().getCurrentSong());
            }

        }
        // Every code, including 32 and 11, also goes through updatePlayState; codes outside 30 and
        // the stop group pause the spin there.
        updatePlayState(state);
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        // The play view wraps binding.layout1; the key and touch handlers below delegate to it.
        return new VinylRecordPlayView(binding.layout1);
    }

    @Override
    public void onPlayProgress(long position, long duration, PlayStatusChangedEvent event) {

    }

    @Override
    public void onPlayListTypeChanged(int type) {

    }

    /**
     * Sets the singer explicitly because updateSongInfo(null) leaves the singer labels untouched.
     */
    public final void clear() {
        setAlbumName("");
        setSongName("");
        setSingerName("");
        updateSongInfo(null);
        setVipVisibility(0);
     }

    /**
     * A null song clears the album, title and VIP badge but keeps the singer labels; a non-null
     * song fills all four, with singer text from SongDisplayUtils.getSingerNames2.
     */
    public final void updateSongInfo(SongBean songBean){
        if ( songBean == null) {
            setAlbumName("");
            setSongName("");
            setVipVisibility(0);
        }else{
            setAlbumName(songBean.getAlbum_name());
            setSongName(songBean.getSongName());
            setSingerName(SongDisplayUtils.getSingerNames2((songBean)));
            setVipVisibility(songBean.getIsVipSong());
        }
     }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (playView != null) {
            return playView.onTouch(v,event);
        }
        return false;
    }
}
