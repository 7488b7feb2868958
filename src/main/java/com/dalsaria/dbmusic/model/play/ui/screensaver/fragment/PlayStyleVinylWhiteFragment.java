/*
 * Shows the current song as a spinning vinyl cover with a swinging pointer, along with album,
 * song, singer and VIP labels and a lyric view. Play status events arrive in onPlayStarted, which
 * refreshes the cover and labels and then passes the same status to handlePlayState.
 * handlePlayState drives the cover rotation and the pointer swing, and records the last handled
 * phase in playState so repeats are skipped. onViewCreated must run initView, then initViewState,
 * then register pageStateManager before any showSong call, because those steps fill the fields
 * later code reads. Key and touch input are forwarded to the inherited playView.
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
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.databinding.FragmentLyricVinylWhiteBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.base.PlayStyleBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.kingja.loadsir.callback.SuccessCallback;

import app.player.SimpleAnimatorListener;

import app.flow.ViewAnimator;

import host.CoverHost;

import com.kingja.loadsir.core.LoadSir;

import com.kingja.loadsir.core.LoadService;

import player.PlayerManager;

import playback.ui.PlaybackTouchHandler;

import ktv.fragment.callback.FragmentProvider;

public class PlayStyleVinylWhiteFragment extends PlayStyleBaseFragment
        implements FragmentProvider, CoverHost, View.OnTouchListener {

    /**
     * Inflated in onCreateView; every label, the lyric view and contentLayout are reached through
     * it, so it must exist before onViewCreated and any lifecycle call that touches it.
     */
    public FragmentLyricVinylWhiteBinding binding;

    public String text;

    public static FragmentProvider newInstance() {
        return new PlayStyleVinylWhiteFragment();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentLyricVinylWhiteBinding.bind(inflater.inflate(R.layout.fragment_lyric_vinyl_white, container, false));

        return binding.getRoot();
    }

    /**
     * Own pause flag, read by isRotationPaused only below KitKat; pauseRotation sets it, and
     * starting or resuming the rotation clears it.
     */
    public boolean paused = false;

    /**
     * Rotation animator for frontCoverLayout, built in initViewState and cancelled in onDestroy.
     */
    public ObjectAnimator mAnimator;

    public MOvalView frontCover;

    public ImageView pointerView;

    public FrameLayout frontCoverLayout;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the lyric view from the UltimateSongPlayer singleton when the view hierarchy is
        // torn down.
        UltimateSongPlayer.getInstance().removeILyricView(binding.kgLyricView);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resyncs the disc with the player: state 30 starts or resumes rotation when playing;
        // otherwise state 31 takes the pause branch of handlePlayState and any loading layer is
        // replaced by success.
        if (PlayerManager.getInstance().isPlaying()) {
            handlePlayState(30);
        } else {
            handlePlayState(31);
            pageStateManager.showSuccess();
        }
    }

    public final void initView(View view) {
        frontCover = view.findViewById(R.id.framgment_play_frontCover_ov);
        frontCoverLayout = view.findViewById(R.id.fragment_play_frontCover);
        pointerView = view.findViewById(R.id.fragment_play_pointer_iv);
    }

    public final void initViewState() {
        // Must run after initView, since frontCoverLayout and pointerView are read here.
        mAnimator = ViewAnimator.createLongAnimator(frontCoverLayout);

        PlayerManager.getInstance().isPlaying();
        pointerView.setRotation(0);
        // Pivot at the horizontal centre and top edge, the same pivot animatePointer gives its
        // RotateAnimation.
        pointerView.setPivotX(pointerView.getWidth() / 2);
        pointerView.setPivotY(ResourceUtils2.dimenToPx(0));

        initLyricView(binding.kgLyricView, binding.lyricMagicTip);

        binding.kgLyricView.setLyricTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a30));
        binding.kgLyricView.setLyricHighLightTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
    }

    @Override
    public void onStop() {
        super.onStop();
        // A spinning disc is paused (31 falls into the fallback branch of handlePlayState) while
        // the fragment is stopped; onResume sends 30 again to resume it.
        if (PlayerManager.getInstance().isPlaying()) {
            handlePlayState(31);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new VinylRecordPlayView(binding.contentLayout);
    }

    /**
     * Last phase handled: 0 initially, 1 after state 30, 2 after 34, 23, 35 or 12, and 3 after any
     * other state; each branch returns early when already in its phase.
     */
    public int playState;

    @Override
    public void onPlayStarted(PlayStatusChangedEvent playStatusChangedEvent) {
        int status = playStatusChangedEvent.getState();
        if (status == 30) {
            showSong(PlayerManager.getInstance().getCurrentSong());
        } else if (status == 32) {
            // Blanks the labels and covers the lyric view with the loading layer; showSong lifts
            // that layer only if the player already reports playing.
            bindSongInfo(null);
            pageStateManager.showCallback(LayoutLoading.class);
            showSong(playStatusChangedEvent.getSongBean());
        } else {
            pageStateManager.showSuccess();
            // The same four states that handlePlayState treats as stopping clear the labels, 11
            // redisplays the current song, and every state in this branch removes the loading
            // layer.
            if (status == 34
                    || status == 23
                    || status == 35
                    || status == 12
            ) {
                clear();
            } else if (status == 11) {
                showSong(PlayerManager.getInstance().getCurrentSong());
            }
        }
        // Runs for every status, after the display has been updated.
        handlePlayState(status);

    }

    /**
     * Example: two state-30 events in a row start the rotation and swing the pointer from 0 to 10
     * degrees once; the second call returns because playState is already 1.
     */
    public final void handlePlayState(int state) {
        /**
         * 如果是播放转态
         * 如果已经播放 则不处理
         * 如果是暂停
         */
        if (state == 30) {
            if (playState == 1) {
                return;
            }
            playState = 1;

            startRotation();
            // 开始转动，连接转动
            animatePointer(0f, 10);
        } else if (state == 34
                || state == 23
                || state == 35
                || state == 12) {
            if (playState == 2) {
                return;
            }
            playState = 2;
            // Cancelled rather than paused, so a later state 30 finds the animator neither running
            // nor paused, and startRotation calls start() again.
            if (mAnimator != null && mAnimator.isRunning()) {
                mAnimator.cancel();

                // 2.暂停转动，释放连接
                animatePointer(10, 0);
            } else if (pointerView.getRotation() != 0) {
                //恢复指针
                animatePointer(10, 0);
            }
        } else {
            // The pause runs before the repeat check, so the disc is paused even when playState is
            // already 3.
            if (mAnimator != null && mAnimator.isRunning()) {
                pauseRotation();
            }
            if (playState == 3) {
                return;
            }
            playState = 3;
            animatePointer(10, 0f);
        }
    }

    /**
     * Resumes from the paused angle when isRotationPaused says so; otherwise it starts only if not
     * already running, so repeated calls never restart a spin in progress.
     */
    public final void startRotation() {
        if (mAnimator != null) {
            if (isRotationPaused()) {
                // 恢复转动
                resumeRotation();
            } else {
                if (!mAnimator.isRunning()) {
                    // 开始转动
                    mAnimator.start();
                    paused = false;
                }
            }
        }
    }

    public final void resumeRotation() {
        // Animator pause and resume exist only from KitKat; below it, pausing cancels and resuming
        // calls start() again, with the paused flag standing in for isPaused.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mAnimator.start();
        } else {
            mAnimator.resume();
        }
        paused = false;
    }

    public final void pauseRotation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (!paused) {
                mAnimator.cancel();
            }
        } else {
            mAnimator.pause();
        }
        paused = true;
    }

    public final boolean isRotationPaused() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return mAnimator.isPaused();
        }

        return paused;
    }

    public final void animatePointer(float start, float end) {
        // Swings from start to end degrees about the horizontal centre and top edge; fillAfter
        // keeps the end angle after the 500 ms, so 0 to 10 leaves the pointer at 10 degrees until
        // the reverse swing.
        RotateAnimation animation = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        pointerView.startAnimation(animation);
    }


    public final void showSong(SongBean bean) {
        String imgUrl = SongDisplayUtils.getSongImage(bean);
        // A null or empty URL falls back to the bundled default picture.
        if (TextUtils.isEmpty(imgUrl)) {
            frontCover.clearAndDefault();
            frontCover.setActualImageResource(R.drawable.icon_music_play_default_new_bg);
        } else {
            // The same pixel size from getDimensionPx(context, 360) is used for both width and
            // height, giving a square load.
            int imgSize = ResourceUtils2.getDimensionPx(frontCover.getContext(), 360);
            frontCover.loadImageUrl(imgUrl, imgSize, imgSize);
        }
        bindSongInfo(bean);

        // Removes the loading layer left by status 32 only when the player is playing; otherwise
        // it stays until another status calls showSuccess.
        if (PlayerManager.getInstance().isPlaying() && pageStateManager.getCurrentCallback() != SuccessCallback.class) {
            pageStateManager.showSuccess();
        }
    }

    /**
     * Unlike bindSongInfo(null), this also hides the singer name and its title.
     */
    public final void clear() {
        setAlbumName("");
        setSongName("");
        setSingerName("");
        bindSongInfo(null);
        setVipVisibility(0);
    }

    public final void bindSongInfo(SongBean songBean) {
        // Null hides the album and VIP badge and blanks the song title, but leaves the singer name
        // as it was.
        if (songBean == null) {
            setAlbumName("");
            setSongName("");
            setVipVisibility(0);
            return;
        }
        setAlbumName(songBean.getAlbum_name());
        setSongName(songBean.getSongName());
        setSingerName(songBean.getSingerName());
        setVipVisibility(songBean.getIsVipSong());
    }


    public final void setVipVisibility(int isVipSong) {
        if (isVipSong == 1) {
            binding.songVip.setVisibility(View.VISIBLE);
        } else {
            binding.songVip.setVisibility(View.GONE);
        }
    }


    /**
     * Cancels any running animation on nameLayout first, then shows it at alpha 0 when the
     * animation starts and fades it to 1 over 600 ms.
     */
    public final void fadeInLyricView() {
        ViewHelper.cancelAnimation(binding.nameLayout);
        binding.nameLayout.animate().alpha(1f)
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


    public final void fadeOutLyricView() {
        // Does nothing if the layout is already gone; otherwise it fades to 0 over 600 ms and
        // hides it at the end.
        if (binding.nameLayout.getVisibility() != View.GONE) {
            binding.nameLayout.animate().alpha(0f)
                    .setDuration(600)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ViewHelper.hide(binding.nameLayout);
                        }
                    }).start();
        }
    }

    @Override
    public void onPlayProgress(long curTime, long TotalTime, PlayStatusChangedEvent playStatusChangedEvent) {
    }

    @Override
    public void onPlayListTypeChanged(int type) {

    }

    /**
     * The album title and value are shown or hidden together; null or empty hides both.
     */
    public void setAlbumName(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            binding.albumName.setVisibility(View.GONE);
            binding.albumTitle.setVisibility(View.GONE);
        } else {
            binding.albumName.setVisibility(View.VISIBLE);
            binding.albumName.setText(albumName);
            binding.albumTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setSingerName(String singerName) {
        if (TextUtils.isEmpty(singerName)) {
            binding.singerTitle.setVisibility(View.GONE);
            binding.singerName.setVisibility(View.GONE);
        } else {
            binding.singerName.setVisibility(View.VISIBLE);
            binding.singerName.setText(singerName);
            binding.singerTitle.setVisibility(View.VISIBLE);
        }
    }


    public void setSongName(String songName) {
        // The marquee scrolls only when there is text; the text is set either way, so null or
        // empty blanks the title.
        if (TextUtils.isEmpty(songName)) {
            binding.songTitle.stopTextMarquee();
        } else {
            binding.songTitle.startTextMarquee();
        }
        binding.songTitle.setText(songName);
    }

    public LoadService pageStateManager;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        initViewState();

        // Registered before the showSong call below, which reads pageStateManager; the loading and
        // success layers are placed over the lyric view.
        pageStateManager = LoadSir.getDefault().register(binding.kgLyricView);

        showSong(PlayerManager.getInstance().getCurrentSong());
        // Only a BasePlayViewV2 reports show and hide events; they fade the name layout in and
        // out.
        if (playView instanceof BasePlayViewV2) {
            ((BasePlayViewV2) playView).setPlayViewListener(new BasePlayViewV2.PlayViewListener() {
                @Override
                public void onPlayViewEvent() {
                    fadeInLyricView();
                }

                @Override
                public void onPlayViewHide() {
                    fadeOutLyricView();
                }
            });
        }
    }

    @Override
    public boolean onViewKeyUp(int keyCode, KeyEvent event) {
        // Each key and touch handler forwards to playView and reports unhandled when playView is
        // null.
        if (playView != null) {
            return playView.onViewKeyUp(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (playView != null) {
            return this.playView.onViewKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        if (playView != null) {
            return this.playView.onViewKeyLongPress(keyCode, event);
        }
        return false;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (playView != null) {
            return playView.onTouch(v, event);
        }
        return false;
    }
}
