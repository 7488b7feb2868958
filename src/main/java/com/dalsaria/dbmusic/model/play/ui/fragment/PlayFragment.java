/*
 * Shows the current song on a vinyl-record screen: a cover moved by an ObjectAnimator, a pointer
 * that swings on and off, song, album and singer labels, a VIP tag, and a lyric view wrapped in a
 * LoadSir page state. Player status codes from onPlayStatusChanged, and the lifecycle calls
 * onResume and onStop, feed handlePlayState, which keeps playState so each move to playing, paused
 * or cleared runs its animations once. Song data flows from updateSongCover to updateSongInfo to
 * loadLyricWithId, which skips a lyric equal to the last one. Key and touch events go to playView
 * when it exists.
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
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.pagestate.LayoutLoading;
import com.dalsaria.dbmusic.business.ui.BaseFragment;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.common.widget.lrc.LrcView;
import com.dalsaria.dbmusic.databinding.FragmentPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.dbmusic.model.play.ui.screensaver.fragment.LyricBaseFragment;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.BasePlayViewV2;
import com.dalsaria.dbmusic.model.play.ui.screensaver.playview.VinylRecordPlayView;
import com.kingja.loadsir.callback.SuccessCallback;

import callback2.VoidAction;
import player.PlayerManager;
import app.screen.ScreenUtils;
import com.dalsaria.utils.PixelUtils;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import app.flow.ViewAnimator;
import host.CoverHost;
import app.player.SimpleAnimatorListener;
import player.PlayerManager;
import playback.ui.PlaybackTouchHandler;
import ktv.fragment.callback.FragmentProvider;
import ui.FragmentHost;
import app.core2.AppCore;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.LoadService;

public class PlayFragment extends LyricBaseFragment implements FragmentHost, FragmentProvider, CoverHost, View.OnTouchListener {

    public MOvalView frontCoverView;
    public FrameLayout frontCoverLayout;
    public ImageView pointerImage;
    public FragmentPlayBinding binding;
    /**
     * Created in initViewState; it is null before then, which startOrResumeAnimation and
     * handlePlayState check for.
     */
    public ObjectAnimator vinylAnimator;
    public LrcView lrcView;
    /**
     * Own pause flag for systems below KitKat, where Animator has no pause or resume; it is set on
     * every pause, resume and start path.
     */
    public boolean animationPaused = false;
    /**
     * Last lyric passed to loadLyricWithId; an equal lyric, null included, is skipped.
     */
    public String currentLyric;
    /**
     * Registered on lrcView in onViewCreated; onResume, updateSongCover and onPlayStatusChanged
     * call it without a null check.
     */
    public LoadService pageStateManager;
    // 1 = playing, 2 = cleared, 3 = paused
    public int playState;

    public static FragmentProvider newInstance() {
        return new PlayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlayBinding.bind(inflater.inflate(R.layout.fragment_play, container, false));
        return binding.getRoot();
    }

    @Override
    public boolean requestFocus() {
        return false;
    }

    @Override
    public void onPlayListChanged(int type) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vinylAnimator != null) {
            vinylAnimator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playing goes through the start branch of handlePlayState; otherwise the pause branch
        // runs and the lyric view leaves any loading state.
        if (PlayerManager.getInstance().isPlaying()) {
            handlePlayState(30);
        } else {
            handlePlayState(31);
            pageStateManager.showSuccess();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only while playing: the pause branch stops the animator and sets playState to 3, so the
        // next onResume, if still playing, starts it again. For example, stop sends 31 and the
        // pointer swings from 10 to 0; resume sends 30 and it swings from 0 to 10.
        if (PlayerManager.getInstance().isPlaying()) {
            handlePlayState(31);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView finds the views that initViewState uses, and pageStateManager
        // must exist before updateSongCover reads it.
        initView(view);
        initViewState();
        pageStateManager = LoadSir.getDefault().register(lrcView);
        updateSongCover(PlayerManager.getInstance().getCurrentSong());
        // A listener is set only when the play view is a BasePlayViewV2; its show and hide events
        // fade the song info layout in and out.
        if (playView instanceof BasePlayViewV2) {
            ((BasePlayViewV2) playView).setPlayViewListener(new BasePlayViewV2.PlayViewListener() {
                @Override
                public void onPlayViewEvent() {
                    fadeInPlayView(PlayFragment.this);
                }

                @Override
                public void onPlayViewHide() {
                    fadeOutPlayView(PlayFragment.this);
                }
            });
        }
    }

    /**
     * Blanks every label and the lyric and hides the VIP tag; used for the four cleared status
     * codes.
     */
    private void clear() {
        setAlbumName("");
        setSongName("");
        setSingerName("");
        setLyricText("");
        updateSongInfo(null);
        setVipTagVisible(0);
    }


    private void updateSongCover(SongBean songInfoBean) {
        String url = SongDisplayUtils.getSongImage(songInfoBean);
        if (!TextUtils.isEmpty(url)) {
            // The cover is requested at 300 dp square, converted to pixels for this screen.
            int ovalViewWH = ScreenUtils.dipToPx(frontCoverView.getContext(), 300);
            frontCoverView.loadImageUrl(url, ovalViewWH, ovalViewWH);
        } else {
            frontCoverView.clearAndDefault();
        }
        //更新song信息
        updateSongInfo(songInfoBean);
        // Ends a loading state, such as the one status 32 shows, once the player is playing; this
        // method leaves it alone while not playing.
        if (PlayerManager.getInstance().isPlaying() && pageStateManager.getCurrentCallback() != SuccessCallback.class) {
            pageStateManager.showSuccess();
        }
    }


    private void updateSongInfo(@Nullable SongBean songBean) {
        // A null song clears the album, the song name and the VIP tag, and the lyric below; the
        // singer label is left as it was.
        if (songBean == null) {
            setAlbumName("");
            setSongName("");
            setVipTagVisible(0);
        } else {
            setAlbumName(songBean.getAlbum_name());
            setSongName(songBean.getSongName());
            setSingerName(songBean.getSingerName());
            setVipTagVisible(songBean.getIsVipSong());
        }
        // With no song info the lyric is cleared. With an empty lyric, the lyric is cleared and
        // the label is set.
        if (songBean == null || songBean.getSongInfoBean() == null) {
            setLyricText("");
            return;
        }
        if (TextUtils.isEmpty(songBean.getSongInfoBean().getLyric())) {
            // The empty lyric goes first because loadLyricWithId clears the label; setting the
            // label afterwards keeps it visible.
            setLyricText("");
            requestRecordPermission();
            return;
        }
        // Passing the song id lets the lyric view's load callback save the lyric under that id.
        loadLyricWithId(songBean.getSongId(), songBean.getSongInfoBean().getLyric());
    }

    // 1 marks a VIP song
    private void setVipTagVisible(int isVipSong) {
        // Only the value 1 shows the tag; 0, as passed on clear, or any other value hides it.
        if (isVipSong == 1) {
            binding.fragmentPlayVipTag.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentPlayVipTag.setVisibility(View.GONE);
        }
    }

    private void initView(View view) {
        frontCoverView = view.findViewById(R.id.framgment_play_frontCover_ov);
        lrcView = view.findViewById(R.id.fragment_play_lrc_view);
        frontCoverLayout = view.findViewById(R.id.fragment_play_frontCover);
        pointerImage = view.findViewById(R.id.fragment_play_pointer_iv);
    }

    private void initViewState() {
        // The animator is built on frontCoverLayout, so initView must have run first.
        vinylAnimator = ViewAnimator.createLongAnimator(frontCoverLayout);
        boolean playing = PlayerManager.getInstance().isPlaying();
        if (playing) {
            pointerImage.setRotation(0);
        } else {
            pointerImage.setRotation(0);
        }
        pointerImage.setPivotX(pointerImage.getWidth() / 2);
        pointerImage.setPivotY(PixelUtils.scale(0));
    }


    public void requestRecordPermission() {
        // Only sets the lyric view's label to the no-lyric text; nothing else happens.
        lrcView.setLabel("没有歌词");
    }


    private void animateHidePlayView() {
        // Skipped when the layout is already GONE; otherwise it fades to alpha 0 over 600 ms and
        // hides the layout when the fade ends.
        if (binding.fragmentPlayInfoLayout.getVisibility() != View.GONE) {
            binding.fragmentPlayInfoLayout.animate().alpha(0).setDuration(600).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewHelper.hideView(binding.fragmentPlayInfoLayout);
                }
            })
                    .start();
        }
    }

    private void animateShowPlayView() {
        // Any running fade is cancelled first so a hide in progress does not run alongside; at
        // start the layout is made visible at alpha 0, so the 600 ms fade rises from fully
        // transparent.
        ViewHelper.cancelAnimation(binding.fragmentPlayInfoLayout);
        binding.fragmentPlayInfoLayout.animate().alpha(1).setDuration(600).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ViewHelper.showView(binding.fragmentPlayInfoLayout);
                binding.fragmentPlayInfoLayout.setAlpha(0);
            }
        })
                .start();
    }

    /**
     * Static entry points used by the play-view listener set in onViewCreated.
     */
    public static void fadeOutPlayView(PlayFragment playFragment) {
        playFragment.animateHidePlayView();
    }

    public static void fadeInPlayView(PlayFragment playFragment) {
        playFragment.animateShowPlayView();
    }

    public static FragmentPlayBinding getBinding(PlayFragment playFragment) {
        return playFragment.binding;
    }

    private boolean isAnimationPaused() {
        // From KitKat the animator tracks its own pause state; below it only the flag is known.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return vinylAnimator.isPaused();
        } else {
            return animationPaused;
        }
    }

    private void pauseAnimation() {
        // Below KitKat a pause is a cancel, and resume restarts the animation from its beginning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vinylAnimator.pause();
        } else {
            if (!animationPaused) {
                vinylAnimator.cancel();
            }
        }
        animationPaused = true;
    }

    private void resumeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            vinylAnimator.resume();
        } else {
            vinylAnimator.start();
        }
        animationPaused = false;
    }

    private void startOrResumeAnimation() {
        // Before initViewState there is no animator, so nothing starts.
        if (vinylAnimator == null) {
            return;
        }
        if (isAnimationPaused()) {
            resumeAnimation();
        } else {
            // A running animator is left alone so a second call does not restart it.
            if (!vinylAnimator.isRunning()) {
                vinylAnimator.start();
                animationPaused = false;
            }
        }
    }


    public void setSingerName(String singerName) {
        // An empty name hides the name and its label together; any other name shows both.
        if (TextUtils.isEmpty(singerName)) {
            binding.fragmentPlaySingerLabel.setVisibility(View.GONE);
            binding.fragmentPlaySingerName.setVisibility(View.GONE);
            return;
        }
        binding.fragmentPlaySingerName.setVisibility(View.VISIBLE);
        binding.fragmentPlaySingerName.setText(singerName);
        binding.fragmentPlaySingerLabel.setVisibility(View.VISIBLE);
    }

    public void setSongName(String songName) {
        // The marquee stops for an empty name and starts otherwise; the text is set in both cases.
        if (TextUtils.isEmpty(songName)) {
            binding.fragmentPlaySongName.stopTextMarquee();
        } else {
            binding.fragmentPlaySongName.startTextMarquee();
        }
        binding.fragmentPlaySongName.setText(songName);
    }

    public void setAlbumName(String albumName) {
        if (TextUtils.isEmpty(albumName)) {
            binding.fragmentPlayAlbumName.setVisibility(View.GONE);
            binding.fragmentPlayAlbumLabel.setVisibility(View.GONE);
            return;
        }
        binding.fragmentPlayAlbumName.setVisibility(View.VISIBLE);
        binding.fragmentPlayAlbumName.setText(albumName);
        binding.fragmentPlayAlbumLabel.setVisibility(View.VISIBLE);
    }

    public void setLyricText(String lyric) {
        // Loads with no song id; updateSongInfo passes the real id when it loads a song's lyric.
        loadLyricWithId("", lyric);
    }

    @Override
    public PlaybackTouchHandler createPlayView() {
        return new VinylRecordPlayView(binding.fragmentPlayVinyl);
    }

    @Override
    public boolean onViewKeyLongPress(int keyCode, KeyEvent event) {
        // Key events go to the play view; with none, returning false lets the event go elsewhere.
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
    public boolean onViewKeyDown(int keyCode, KeyEvent event) {
        if (null != playView) {
            return playView.onViewKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onPlayStatusChanged(PlayStatusChangedEvent event) {
        // Two switches run in turn: the first sets the cover and page state, and the second clears
        // or refreshes the labels; handlePlayState then moves the animations. For 32, the info is
        // blanked, the lyric view shows loading, the cover comes from the event's song, and
        // handlePlayState(32) takes the pause branch.
        int state = event.getState();
        switch (state) {
            case 30:
                updateSongCover(PlayerManager.getInstance().getCurrentSong());
                break;
            case 32:
                updateSongInfo(null);
                pageStateManager.showCallback(LayoutLoading.class);
                updateSongCover(event.getSongBean());
                break;
            default:
                // Any code other than 30 and 32 ends a loading state here.
                pageStateManager.showSuccess();
                break;
        }
        switch (state) {
            case 34:
            case 23:
            case 35:
            case 12:
                clear();
                break;
            case 11:
                updateSongCover(PlayerManager.getInstance().getCurrentSong());
                break;
        }
        handlePlayState(state);
    }

    /**
     * 30 means playing; 34, 23, 35 and 12 mean cleared; any other code means paused. playState
     * makes each change run once: with two 30 events in a row, only the first starts the animator
     * and swings the pointer from 0 to 10.
     */
    private void handlePlayState(int state) {
        if (state == 30) {
            if (playState == 1) {
                return;
            }
            playState = 1;
            startOrResumeAnimation();
            rotatePointer(0, 10);
        } else if (state != 34 && state != 23 && state != 35 && state != 12) {
            // The pause runs before the playState check, so a running animator is paused even when
            // playState is already 3.
            if (vinylAnimator != null) {
                if (vinylAnimator.isRunning()) {
                    pauseAnimation();
                }
            }
            if (playState == 3) {
                return;
            }
            playState = 3;
            rotatePointer(10, 0);
        } else {
            if (playState == 2) {
                return;
            }
            playState = 2;
            // In this branch the animator is cancelled rather than paused.
            if (vinylAnimator != null) {
                if (vinylAnimator.isRunning()) {
                    vinylAnimator.cancel();
                    rotatePointer(10, 0);
                }
            }
            // RotateAnimation does not change getRotation(), so this reads the value set by
            // setRotation. A pointer set onto the record that way is lifted off.
            if (pointerImage.getRotation() != 0) {
                rotatePointer(10, 0);
            }
        }
    }


    // 歌词响应状态时需要保存歌词
    public void loadLyricWithId(String id, String lyric) {
        // Repeated updates with the same lyric text return here, so they neither reload the lyric
        // nor clear the label.
        if (TextUtils.equals(lyric, currentLyric)) {
            return;
        }
        // The label is cleared before loading so a no-lyric label from an earlier song does not
        // stay over new lyrics.
        lrcView.setLabel("");
        lrcView.loadLrc(lyric, new VoidAction() {
            @Override
            public void call() {
                AppCore.getInstance().getSettings().saveLyrics(id, lyric);
            }
        });
        currentLyric = lyric;
    }


    public void updateLyricTime(long time) {
        lrcView.updateTime(time);
    }

    private void rotatePointer(float start, float end) {
        // The pivot is the top centre, also before layout. fillAfter keeps the end angle after the
        // 500 ms swing.
        RotateAnimation rotateAnimation = new RotateAnimation(start, end,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.ABSOLUTE, 0);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        pointerImage.startAnimation(rotateAnimation);
    }

    @Override
    public void updateProgress(long progress, long duration) {
        // Only the progress is used; the duration is not read here.
        updateLyricTime(progress);
    }

    @Override
    public BaseFragment requestBaseFragment() {
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches go to the play view; with none, returning false leaves the touch unconsumed.
        if (null != playView) {
            return playView.onTouch(v, event);
        }
        return false;
    }
}
