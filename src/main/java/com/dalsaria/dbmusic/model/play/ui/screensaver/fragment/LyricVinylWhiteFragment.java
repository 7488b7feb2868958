/*
 * Drives a vinyl-record screensaver: a cover image in a rotating container, a pointer image that
 * swings on and off, a scrolling lyric view under a LoadSir page state, and labels for song, album
 * and singer. onViewCreated must find the views, create the rotation animator and register the
 * lyric view with LoadSir before updateCover runs, because updateCover reads pageStateManager.
 * After that, play-state events refresh the song details and then pass the same state to
 * updateAnimationState, while progress ticks seek the lyric view. Touches and keys go to the
 * inherited playView, whose show and hide events fade the lyric panel in and out.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.fragment;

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
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;
import com.dalsaria.dbmusic.databinding.FragmentLyricVinylWhiteBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView;
import com.kingja.loadsir.callback.SuccessCallback;

import app.player.SimpleAnimatorListener;
import app.core2.AppCore;
import ui.FragmentHost;
import playback.ui.PlaybackTouchHandler;
import player.PlayerManager;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import app.flow.ViewAnimator;
import host.CoverHost;
import callback2.VoidAction;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

public class LyricVinylWhiteFragment extends LyricBaseFragment implements
        FragmentHost
        , CoverHost, View.OnTouchListener {

    public FragmentLyricVinylWhiteBinding binding;

    /**
     * Values kept in animState so that a repeated state does not replay the pointer swing. The
     * field starts at 0, which matches none of them, so the first state always acts.
     */
    private static final int ANIM_STATE_ROTATION = 0x01;
    private static final int ANIM_STATE_PAUSE = 0x02;
    private static final int ANIM_STATE_STOP = 0x03;

    /**
     * Duration in milliseconds of each pointer swing.
     */
    private static final int POINTER_ANIMATION_DETLAY = 500;
    public int animState;

    public MOvalView coverView;
    public ObjectAnimator rotateAnimator;
    /**
     * Stands in for Animator.isPaused below API 19, where pause is not available; it is still kept
     * up to date on newer versions.
     */
    public boolean animPaused = false;
    /**
     * Last lyric text given to loadLyric, used to skip reloading the same text.
     */
    public String currentLrc;
    public FrameLayout coverContainer;
    public LrcView lrcView;
    public ImageView pointerView;
    public LoadService pageStateManager;

    /**
     * These static wrappers let the anonymous PlayViewListener reach the private fade methods.
     */
    public static void hideLyricPanel(LyricVinylWhiteFragment lyricVinylWhiteFragment) {
        lyricVinylWhiteFragment.fadeOutLyricPanel();
    }

    public static void showLyricPanel(LyricVinylWhiteFragment lyricVinylWhiteFragment) {
        lyricVinylWhiteFragment.fadeInLyricPanel();
    }

    public static FragmentHost newInstance() {
        return new LyricVinylWhiteFragment();
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLyricVinylWhiteBinding.bind(inflater.inflate(R.layout.fragment_lyric_vinyl_white, container, false));
        return binding.getRoot();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new VinylRecordPlayView(binding.playViewContainer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the animator from updating the cover container after the fragment is
        // destroyed.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the animation back in line with the player: state 30 starts the rotation and
        // lowers the pointer, while 31 takes the stop branch and also removes any loading layout
        // from the lyrics.
        if (PlayerManager.getInstance().isPlaying()) {
            updateAnimationState(30);
        } else {
            updateAnimationState(31);
            pageStateManager.showSuccess();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the rotation while the fragment is not visible; onResume starts it again through
        // the state 30 path.
        if (PlayerManager.getInstance().isPlaying()) {
            updateAnimationState(31);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false when there is no play view, so the event is not consumed here.
        if (null != playView) {
            return playView.onTouch(v, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (null != playView) {
            return playView.onViewKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (null != playView) {
            return playView.onViewKeyLongPress(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        if (null != playView) {
            return playView.onViewKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViewState needs the views found by initView, and updateCover
        // needs pageStateManager to be registered first.
        initView(view);
        initViewState();
        pageStateManager = LoadSir.getDefault().register(lrcView);
        updateCover(PlayerManager.getInstance().getCurrentSong());


        // Only a BasePlayViewV2 reports show and hide events; with any other play view the lyric
        // panel keeps its current visibility.
        if (playView instanceof BasePlayViewV2) {
            ((BasePlayViewV2) playView).setPlayViewListener(new BasePlayViewV2.PlayViewListener() {
                @Override
                public void onPlayViewEvent() {
                    LyricVinylWhiteFragment.showLyricPanel(LyricVinylWhiteFragment.this);
                }

                @Override
                public void onPlayViewHide() {
                    LyricVinylWhiteFragment.hideLyricPanel(LyricVinylWhiteFragment.this);
                }
            });
        }
    }

    @Override
    public void onPlayListChanged(int playModel) {

    }

    private void updateSongInfo(SongBean songBean) {
        if (null == songBean) {
            setAlbumName("");
            setScrollingTitle("");
            setSingerName("");
            setLyricVisibility(0);
        } else {
            setAlbumName(songBean.getAlbum_name());
            setScrollingTitle(songBean.getSongName());
            setSingerName(songBean.getSingerName());
            setLyricVisibility(songBean.getIsVipSong());
        }


        // Lyrics come from the song info bean. Empty text shows the no-lyric label without loading
        // anything, and a missing bean loads empty text.
        if (null != songBean && null != songBean.getSongInfoBean()) {
            if (TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
                showNoLyric();
            } else {
                loadLyric(songBean.getSongId(), songBean.getSongInfoBean().getLyric());
            }
        } else {
            setLyricText("");
        }

    }

    private void updateCover(SongBean songBean) {
        String cover = SongDisplayUtils.getSongImage(songBean);
        if (TextUtils.isEmpty(cover)) {
            coverView.clearAndDefault();
        } else {
            // The same converted value is used as both width and height, so the cover request is
            // square.
            int resId = PixelUtils.toPx(360);
            coverView.loadImageUrl(cover, resId, resId);
        }
        updateSongInfo(songBean);
        // Leaves the loading layout only while the player is playing, so the layout shown for
        // state 32 stays until playback starts.
        if (PlayerManager.getInstance().isPlaying() && pageStateManager.getCurrentCallback() != SuccessCallback.class) {
            pageStateManager.showSuccess();
        }
    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent event) {
        int state = event.getState();
        switch (state) {
            case 30:
                updateCover(PlayerManager.getInstance().getCurrentSong());
                break;
            case 32:
                // State 32 blanks the details, shows the loading layout over the lyrics, and then
                // fills in the event's song instead of asking the player.
                updateSongInfo(null);
                pageStateManager.showCallback(LayoutLoading.class);
                updateCover(event.getSongBean());
                break;
            default:
                // Any other state removes the loading layout. States 34, 23, 35 and 12 also blank
                // the details, and state 11 reloads them from the player.
                pageStateManager.showSuccess();
                if (state == 34 || state == 23 || state == 35 || state == 12) {
                    clear();
                } else if (state == 11) {
                    updateCover(PlayerManager.getInstance().getCurrentSong());
                }
                break;
        }
        updateAnimationState(state);
    }

    private void clear() {
        setAlbumName("");
        setScrollingTitle("");
        setSingerName("");
        setLyricText("");
        updateSongInfo(null);
        setLyricVisibility(0);
    }

    private void updateAnimationState(int playState) {
        switch (playState) {
            case 30: {
                // State 30 starts or resumes the rotation and swings the pointer from 0 to 10
                // degrees, doing so only on entry into the rotating state.
                if (animState == ANIM_STATE_ROTATION) {
                    break;
                }
                animState = ANIM_STATE_ROTATION;

                startAnimation();

                rotatePointer(0F, 10F);
                break;
            }
            case 34:
            case 23:
            case 35:
            case 12: {
                // These states cancel the rotation instead of pausing it, so the next state 30
                // starts the animator from its start value rather than resuming. The pointer
                // swings back if the animator was running or if the view's rotation property is
                // not 0.
                if (animState == ANIM_STATE_PAUSE) {
                    break;
                }
                animState = ANIM_STATE_PAUSE;

                if (null != rotateAnimator && rotateAnimator.isRunning()) {
                    rotateAnimator.cancel();
                    rotatePointer(10F, 0F);
                } else if (pointerView.getRotation() != 0) {
                    rotatePointer(10F, 0F);
                }
                break;
            }
            default: {
                // Any other state pauses instead of cancelling, so a later state 30 resumes from
                // the current angle. The pause happens even when animState is already STOP, but
                // the pointer swings back only on entry.
                if (null != rotateAnimator && rotateAnimator.isRunning()) {
                    pauseAnimation();
                }
                if (animState == ANIM_STATE_STOP) {
                    break;
                }
                animState = ANIM_STATE_STOP;

                rotatePointer(10F, 0F);
                break;
            }
        }
    }


    private void fadeInLyricPanel() {
        // Stops any animation already running on the panel before the fade-in starts. Each fade
        // sets its own listener on the panel's animator, which replaces the other fade's listener.
        ViewHelper.cancelAnimation(binding.lyricPanel);
        binding.lyricPanel.animate()
                .alpha(1)
                .setDuration(600)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        // The panel is made visible at alpha 0 when the fade starts, so it always
                        // fades up from transparent even if it was GONE.
                        ViewHelper.show(binding.lyricPanel);
                        binding.lyricPanel.setAlpha(0);
                    }
                })
                .start();
    }

    private void fadeOutLyricPanel() {
        // There is nothing to fade when the panel is already GONE; otherwise it fades to 0 over
        // 600 ms and is hidden when the fade ends.
        if (binding.lyricPanel.getVisibility() == View.GONE) {
            return;
        }
        binding.lyricPanel.animate()
                .alpha(0)
                .setDuration(600)
                .setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ViewHelper.hide(binding.lyricPanel);
                    }
                })
                .start();

    }

    private void rotatePointer(float from, float to) {
        // The pivot is the pointer's horizontal centre on its top edge. Fill-after keeps the end
        // angle, because a view animation does not change the view's rotation property.
        RotateAnimation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 0);
        animation.setDuration(POINTER_ANIMATION_DETLAY);
        animation.setFillAfter(true); // 设置保持动画最后的状态
        pointerView.startAnimation(animation); // 开始动画
    }

    @Override
    public void updateProgress(long lyricTime, long currentTime) {
        // Only lyricTime is used; the lyric view moves to that time.
        seekLyric(lyricTime);

    }

    /**
     * Must only be called while rotateAnimator is non-null; startAnimation checks this before
     * calling it.
     */
    private boolean isAnimationPaused() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return rotateAnimator.isPaused();
        } else {
            return animPaused;
        }
    }

    private void pauseAnimation() {
        // Below API 19 the animator is cancelled instead, so resumeAnimation calls start and the
        // rotation restarts from the beginning there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.pause();
        } else {
            if (!animPaused) {
                rotateAnimator.cancel();
            }
        }
        animPaused = true;
    }

    private void resumeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
        animPaused = false;
    }

    private void initViewState() {
        // The animator is only created here; updateAnimationState starts it. The pointer begins at
        // rotation 0.
        rotateAnimator = ViewAnimator.createLongAnimator(coverContainer);
        PlayerManager.getInstance().isPlaying();
        pointerView.setRotation(0F);
        pointerView.setPivotX(pointerView.getWidth() / 2);
        pointerView.setPivotY(PixelUtils.scale(0));
    }

    private void initView(View view) {
        coverView = (MOvalView) view.findViewById(R.id.framgment_play_frontCover_ov);
        lrcView = (LrcView) view.findViewById(R.id.fragment_play_lyrics_vinyl_lrc_view);
        coverContainer = (FrameLayout) view.findViewById(R.id.fragment_play_frontCover);
        pointerView = (ImageView) view.findViewById(R.id.fragment_play_pointer_iv);
    }

    private void startAnimation() {
        // Does nothing when the animator was never created. Otherwise a paused animator resumes, a
        // stopped one starts, and a running one is left as it is.
        if (rotateAnimator == null) {
            return;
        }
        if (isAnimationPaused()) {
            resumeAnimation();
        } else {
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
                animPaused = false;
            }
        }
    }

    public void loadLyric(String id, String lrc) {
        // Identical text returns early, so repeated clears with empty text and repeated refreshes
        // of the same song do not reload the view.
        if (TextUtils.equals(lrc, currentLrc)) {
            return;
        }

        lrcView.setLabel("");
        // The callback given to loadLrc saves the text under the given id in the app settings;
        // setLyricText passes an empty id.
        lrcView.loadLrc(lrc, new VoidAction() {
            @Override
            public void call() {
                AppCore.getInstance().getSettings().saveLyrics(id, lrc);
            }
        });
        currentLrc = lrc;
    }

    public void setLyricText(String lyricText) {
        loadLyric("", lyricText);
    }

    public void setSingerName(String songerName) {
        // An empty name hides both the value view and its label view.
        if (TextUtils.isEmpty(songerName)) {
            binding.singerNameLabel.setVisibility(View.GONE);
            binding.singerName.setVisibility(View.GONE);
        } else {
            binding.singerName.setVisibility(View.VISIBLE);
            binding.singerName.setText(songerName);
            binding.singerNameLabel.setVisibility(View.VISIBLE);
        }
    }


    public void seekLyric(long lyricProgress) {
        lrcView.updateTime(lyricProgress);
    }

    public void showNoLyric() {
        lrcView.setLabel("\u6ca1\u6709\u6b4c\u8bcd");
    }

    public void setAlbumName(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            binding.albumName.setVisibility(View.GONE);
            binding.albumNameLabel.setVisibility(View.GONE);
        } else {
            binding.albumName.setVisibility(View.VISIBLE);
            binding.albumName.setText(albumName);
            binding.albumNameLabel.setVisibility(View.VISIBLE);
        }
    }

    public void setScrollingTitle(String scrollingTitle) {
        // The marquee runs only when the title is non-empty.
        if (TextUtils.isEmpty(scrollingTitle)) {
            binding.songName.stopTextMarquee();
        } else {
            binding.songName.startTextMarquee();
        }
        binding.songName.setText(scrollingTitle);
    }

    private void setLyricVisibility(int isVipSong) {
        // Only the value 1 shows the VIP mark; null songs pass 0.
        if (isVipSong == 1) {
            binding.vipMark.setVisibility(View.VISIBLE);
        } else {
            binding.vipMark.setVisibility(View.GONE);
        }
    }
}
