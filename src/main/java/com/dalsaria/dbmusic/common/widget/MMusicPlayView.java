/*
 * A floating now-playing widget with a rotating cover, a song and singer panel that expands and
 * collapses with a progress bar, and a row of previous, play/pause and next buttons. Construction
 * inflates the layout, builds the two rounded panel backgrounds, wires the key, focus and click
 * listeners, and then shows the song the playback controller reports. While attached, the view
 * gets play-status and progress events through RxBusHelper and turns them into icon, rotation,
 * progress and panel changes; onSwitchSong loads the cover and resizes the panel. Focus on the
 * play layout opens the panel to frameWidth and losing it closes the panel, while mLastFocusView
 * and isBottomToUpFocus carry state between the button row and the play layout during D-pad moves.
 */
package com.dalsaria.dbmusic.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.SongDisplayUtils;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.databinding.LayoutMusicPlayBinding;
import com.dalsaria.dbmusic.model.bean.rxbus.PlayStatusChangedEvent;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;
import com.dalsaria.floatwindow.FloatingMagnetView;
import com.dalsaria.floatwindow.MagnetKeyViewListener;
import com.dalsaria.floatwindow.MagnetViewListener;
import com.dalsaria.utils.NetworkUtils2;
import com.zaltatro.ultimatetv.UltimateSongPlayer;

import app.music.MusicManager;

import audition.AuditionPromptHelper;

import app.core2.AppConfigManager;
import app.core2.AppCore;

import player.PlayerManager;

import app.flow.ViewAnimator;

import app.image.ImageLoader;

import app.report3.AnalyticsReporter;

import callback2.BiConsumer;

public class MMusicPlayView extends FloatingMagnetView implements View.OnFocusChangeListener, View.OnClickListener, MagnetViewListener, LifecycleOwner {
    private static final int FLOATING_VIEW_TIP_VERSION = 1;
    /**
     * Moved to CREATED in onAttachedToWindow and to DESTROYED in onDetachedFromWindow, so
     * lifecycle-bound users see the view's attach period as its life.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Passed to ResourceUtils2.getDimensionPx and added as padding to the measured text width when
     * sizing the song panel in setSongFrameLayoutLength.
     */
    private int MIN_LENGTH = 200;
    private LayoutMusicPlayBinding mViewBinding;
    /**
     * Cover rotation built in initViewState; startAnim and stopAnim check isRunning so repeated
     * status events neither restart nor double-end it.
     */
    private ObjectAnimator rotateAnimator;
    /**
     * One shared animator for both panel directions, so starting a new open or close first ends
     * the running one.
     */
    private ValueAnimator openAnimator;
    /**
     * Target width of songInfoLayout set in setSongFrameLayoutLength; zero means no song is shown,
     * and then the open and close animations and the focus styling are skipped.
     */
    private int frameWidth;
    private Drawable mNoFocusDrawable;
    private Drawable focusDrawable;
    /**
     * Last play status handled; starts at 0, and any change from it makes onPlayStatusChanged
     * refresh the song display.
     */
    private int state;
    private AuditionPromptHelper mAuditionHelper;

    public MMusicPlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MMusicPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MMusicPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Shrinks the panel width from frameWidth to 0 and only then sets it GONE, so it stays visible
     * while it collapses.
     */
    private void animateClose(final View view) {
        if (frameWidth == 0) //如果宽度为0不需要动画关闭
            return;
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.end();
        }
        // Must run before setFrameWidth(0) in the no-song branch of setSongFrameLayoutLength,
        // since this method returns at once when the width is already zero.
        openAnimator = createDropAnimator(view, frameWidth, 0);
        openAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(GONE);
            }
        });
        openAnimator.start();
    }

    /**
     * Sets the view VISIBLE before growing it from 0 to frameWidth, because a finished close left
     * it GONE.
     */
    private void animateOpen(View view) {
        if (frameWidth == 0) //如果宽度为0不需要动画打开
            return;
        view.setVisibility(VISIBLE);
        if (openAnimator != null && openAnimator.isRunning()) {
            openAnimator.end();
        }
        openAnimator = createDropAnimator(view, 0, frameWidth);
        openAnimator.start();
    }

    private void clear() {
        mViewBinding.ivCover.clearAndDefault();
        mViewBinding.tvSongName.setText("");
        mViewBinding.tvSingerName.setText("");
        mViewBinding.progressView.setProgress(0);
    }

    /**
     * Animates the layout width of the given view from start to end in pixels, setting new layout
     * params on every frame; no duration is set, so ValueAnimator's default of 300 ms applies.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int value = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * Returns false and shows a toast only when the player has no current song and the music queue
     * is empty; one of the two is enough to go on.
     */
    private boolean hasSong() {
        if (PlayerManager.getInstance().getCurrentSong() == null
                && MusicManager.getInstance().getQueueSize() == 0) {
            ToastHelper.show(ResourceUtils2.getStringSafe(R.string.no_songs_are_currently_playing));
            return false;
        }
        return true;
    }

    /**
     * Order matters: the layout must be inflated into this view before it is bound, and the
     * binding must exist before initViewState and setListener use it.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.layout_music_play, this);
        mViewBinding = LayoutMusicPlayBinding.bind(this);
        setClipChildren(false);
        initView();
        initViewState();
        setListener();
        // A failure while reading the current song is logged, not thrown, so creating the view
        // never fails because of playback data.
        try {
            loadData();
        } catch (Exception e) {
            XLog.e("MMusicPlayView loadData error:" + e);
        }
        // Created last; it is first used by progress events, which only arrive after
        // onAttachedToWindow registers for them.
        mAuditionHelper = new AuditionPromptHelper();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }

    /**
     * Both panel backgrounds share one corner radius and differ only in fill color; onFocusChange
     * and setSongFrameLayoutLength switch between them.
     */
    private void initViewState() {
        this.setFocusable(true);
        mViewBinding.progressView.setProgColor(R.color.color_outline_white);
        // The text views are told to style by focus differently: true for the song name, false for
        // the singer name.
        rotateAnimator = ViewAnimator.createLongAnimator(mViewBinding.rotateLayout);
        mViewBinding.tvSongName.setTypefaceByFocus(true);
        mViewBinding.tvSingerName.setTypefaceByFocus(false);
        focusDrawable = new DrawableCreator.Builder().setCornersRadius(ResourceUtils2.dimenToPx(73))
                .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant))
                .build();
        mNoFocusDrawable = new DrawableCreator.Builder().setCornersRadius(ResourceUtils2.dimenToPx(73))
                .setSolidColor(ResourceUtils2.getColorSafe(R.color.color_background_8C8C8C))
                .build();
    }

    /**
     * Looks up the current song by id through the playback controller and shows it only when both
     * the id and the looked-up song are present.
     */
    private void loadData() {
        String currentPlaySongId = AppCore.getInstance().getPlaybackController().getCurrentSongId();
        XLog.e("taoqx loadData MMusicPlayView currentPlaySongId:" + currentPlaySongId);
        if (!TextUtils.isEmpty(currentPlaySongId)) {
            SongBean songToId = AppCore.getInstance().getPlaybackController().getSongById(currentPlaySongId);
            XLog.e("taoqx loadData MMusicPlayView songToId:" + songToId);
            if (songToId != null) {
                onSwitchSong(songToId);
            }
        }
    }

    private void onPlayProgress(long current, long duration) {
        setTime(current, duration);
    }

    /**
     * Handles one play status: 30 shows the play icon and starts rotation, 36 shows the pause icon
     * and rotates only if PlayerManager reports playing, and any other value shows the pause icon
     * after the checks below.
     */
    private void onPlayStatusChanged(int state) {
        if (state == 30) {
            setPlayIv();
            startAnim();
        } else if (state == 36) {
            if (PlayerManager.getInstance().isPlaying()) {
                startAnim();
            }
            setPauseIv();
        } else {
            // Status 32 only hides the progress bar and leaves rotation running; every other
            // status stops rotation, and 33 also resets the progress.
            if (state == 32) {
                ViewHelper.hide(mViewBinding.progressView);
            } else {
                stopAnim();
                if (state == 33) {
                    setTime(0, 0);
                }
            }
            // Statuses 23 and 22 also wipe the cover, texts and progress.
            if (state == 23 || state == 22) {
                clear();
            }
            setPauseIv();
        }
        // The song display is refreshed only when the status changes, so repeated events with the
        // same status do not reload the cover.
        if (this.state != state) {
            this.state = state;
            onSwitchSong(PlayerManager.getInstance().getCurrentSong());
        }
    }

    /**
     * Loads the cover and then resizes the panel; a song that yields no image URL gets the default
     * circle icon instead.
     */
    private void onSwitchSong(final SongBean song) {
        final int size = ResourceUtils2.dimenToPx(70);//加载图片时的大小
        String imageUrl = SongDisplayUtils.getSongImage(song);
        if (!TextUtils.isEmpty(imageUrl)) {
            // Posted so the load runs from the cover view's message queue instead of inside this
            // call.
            mViewBinding.ivCover.post(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.loadImageOrDefault(mViewBinding.ivCover, imageUrl, size, size);
                }
            });
        } else {
            mViewBinding.ivCover.clearAndDefault();
            mViewBinding.ivCover.setActualImageResource(R.drawable.icon_defaults_circle);
        }
        setSongFrameLayoutLength(song);
    }

    /**
     * Pause and resume need API 19; below that the rotation restarts from its start.
     */
    private void resumeAnim() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
    }

    /**
     * Press feedback: shrinks the view to 90% around its center over 100 ms, then grows it back
     * once.
     */
    private void scaleView(View view) {
        final AnimatorSet set = new AnimatorSet();
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f).setDuration(100);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f).setDuration(100);
        set.addListener(new AnimatorListenerAdapter() {
            // Set on the first end, so the end of the reverse run does not start another bounce.
            public boolean handled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!handled) {
                    handled = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // AnimatorSet.reverse needs API 26; older systems build the 0.9 to 1
                        // animators by hand and restart the set.
                        set.reverse();
                    } else {
                        ObjectAnimator reverseX = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1f).setDuration(100);
                        ObjectAnimator reverseY = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1f).setDuration(100);
                        set.playTogether(reverseX, reverseY);
                        set.start();
                    }
                }
            }
        });
        set.playTogether(animatorX, animatorY);
        set.start();
    }

    private void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    private void setListener() {
        mViewBinding.playLayout.setOnFocusChangeListener(this);
        mViewBinding.playLayout.setOnClickListener(this);
        // The play layout passes Up, Right and Left on key-down to the inherited
        // magnetKeyViewListener and consumes them only when it reports them handled; Down is
        // always consumed.
        mViewBinding.playLayout.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyCodeUtils.isKeyDown(keyEvent)) {
                    if (KeyCodeUtils.isUpKey(keyEvent.getKeyCode())
                            || KeyCodeUtils.isRightKey(keyEvent.getKeyCode())
                            || KeyCodeUtils.isLeftKey(keyEvent.getKeyCode())) {
                        if (magnetKeyViewListener != null) {
                            boolean onKey = magnetKeyViewListener.onKey(keyEvent);
                            if (onKey) {
                                return true;
                            }
                        }
                    } else if (KeyCodeUtils.isDownKey(keyEvent.getKeyCode())) {
                        // With the button row shown, Down returns focus to the button last left by
                        // Up: 1 previous, 2 next, anything else play. With it hidden, Down goes to
                        // the listener.
                        if (mViewBinding.controlLayout.getVisibility() == View.VISIBLE) {
                            if (mLastFocusView == 1) {
                                mViewBinding.ivPrevious.setFocusable(true);
                                mViewBinding.ivPrevious.requestFocus();
                            } else if (mLastFocusView == 2) {
                                mViewBinding.ivNext.setFocusable(true);
                                mViewBinding.ivNext.requestFocus();
                            } else {
                                mViewBinding.ivPlay.setFocusable(true);
                                mViewBinding.ivPlay.requestFocus();
                            }
                        } else {
                            if (magnetKeyViewListener != null) {
                                magnetKeyViewListener.onKey(keyEvent);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        mViewBinding.ivPrevious.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On key-down, Up stores this button's index and marks the focus move as
                // bottom-to-top so the panel does not reopen; Left is swallowed as the row's left
                // edge.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        mLastFocusView = 1;
                        isBottomToUpFocus = true;
                        mViewBinding.playLayout.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                        mViewBinding.ivPlay.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        return magnetKeyViewListener != null && magnetKeyViewListener.onKey(event);
                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        return true;
                    }
                }
                return false;
            }
        });

        mViewBinding.ivPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks while the row is not VISIBLE (setControlViewVisiable makes it INVISIBLE)
                // are ignored before any feedback.
                if (mViewBinding.controlLayout.getVisibility() != VISIBLE) {
                    return;
                }
                scaleView(v);
                if (!hasSong()) {
                    return;
                }

                // Skipping back needs a connection; without one the click bounces but does
                // nothing, and no toast is shown.
                if (NetworkUtils2.isConnected()) {
                    upLoadRecordData("1");
                    PlayerManager.getInstance().playPrevious();
                }
            }
        });

        mViewBinding.ivPrevious.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewBinding.ivPrevious.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_previous_foc));
                } else {
                    mViewBinding.ivPrevious.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_previous_nor));
                }
            }
        });

        // Same navigation as the previous button, storing index 0; Left and Right move within the
        // row.
        mViewBinding.ivPlay.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        mLastFocusView = 0;
                        isBottomToUpFocus = true;
                        mViewBinding.playLayout.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        mViewBinding.ivPrevious.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                        mViewBinding.ivNext.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        return magnetKeyViewListener != null && magnetKeyViewListener.onKey(event);
                    }
                }
                return false;
            }
        });

        mViewBinding.ivPlay.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The icon set follows PlayerManager's playing flag, the same one setPlayIv and
                // setPauseIv follow.
                if (PlayerManager.getInstance().isPlaying()) {
                    if (hasFocus) {
                        mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_foc));
                    } else {
                        mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_nor));
                    }
                } else {
                    if (hasFocus) {
                        mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_pause_foc));
                    } else {
                        mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_pause_nor));
                    }
                }
            }
        });

        mViewBinding.ivPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewBinding.controlLayout.getVisibility() != VISIBLE) {
                    return;
                }
                scaleView(v);
                if (!hasSong()) {
                    return;
                }

                // The record type comes from the state before the toggle: "2" when it was playing,
                // "3" when it was not.
                if (PlayerManager.getInstance().isPlaying()) {
                    upLoadRecordData("2");
                } else {
                    upLoadRecordData("3");
                }
                PlayerManager.getInstance().togglePlayPause();
            }
        });

        // Same navigation with index 2; Right is swallowed as the row's right edge.
        mViewBinding.ivNext.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        mLastFocusView = 2;
                        isBottomToUpFocus = true;
                        mViewBinding.playLayout.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        mViewBinding.ivPlay.requestFocus();
                        return true;
                    } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
                        return true;
                    } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        return magnetKeyViewListener != null && magnetKeyViewListener.onKey(event);
                    }
                }
                return false;
            }
        });

        mViewBinding.ivNext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mViewBinding.ivNext.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_next_foc));
                } else {
                    mViewBinding.ivNext.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_next_nor));
                }
            }
        });


        mViewBinding.ivNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mViewBinding.controlLayout.getVisibility() != VISIBLE) {
                    return;
                }
                scaleView(v);
                if (!hasSong()) {
                    return;
                }

                // Like previous, skipping forward needs a connection and is a silent no-op without
                // one.
                if (NetworkUtils2.isConnected()) {
                    upLoadRecordData("4");
                    PlayerManager.getInstance().playNext();
                }
            }
        });

        // Makes this view receive the magnet callbacks below: showTips, hideTips,
        // requestTargetViewFocus, setControlViewVisiable, onClick and onRemove.
        setMagnetViewListener(this);
    }


    /**
     * True while any of the three buttons holds focus; onFocusChange uses it to keep the panel
     * open when focus moves down into the row.
     */
    private boolean controlHasFocus() {
        return mViewBinding.ivPrevious.hasFocus() || mViewBinding.ivPlay.hasFocus() || mViewBinding.ivNext.hasFocus();
    }

    private void setPauseIv() {
        if (mViewBinding.ivPlay.hasFocus()) {
            mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_pause_foc));
        } else {
            mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_pause_nor));
        }
    }

    private void setPlayIv() {
        if (mViewBinding.ivPlay.hasFocus()) {
            mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_foc));
        } else {
            mViewBinding.ivPlay.setImageDrawable(ResourceUtils2.getDrawableSafe(R.drawable.icon_play_nor));
        }
    }

    /**
     * For a song, sets both texts, sizes the panel and picks the background by whether the play
     * layout has focus; for null, collapses the panel and zeroes frameWidth.
     */
    private void setSongFrameLayoutLength(SongBean song) {
        if (song != null) {
            String singerName = song.getSingerName();
            String songName = song.getSongName();
            mViewBinding.tvSingerName.setText(TextUtils.isEmpty(singerName) ? "" : singerName);
            mViewBinding.tvSongName.setText(TextUtils.isEmpty(songName) ? "" : songName);
            mViewBinding.songInfoLayout.setBackground(null);
            // Width is min(longer text width + getDimensionPx(200), getDimensionPx(400)); if those
            // give 200 and 400 px, a 150 px name gives 350 px and a 300 px name is capped at 400
            // px.
            setFrameWidth(Math.min((int) Math.max(mViewBinding.tvSingerName.getPaint().measureText("" + song.getSingerName()), mViewBinding.tvSongName.getPaint().measureText("" + song.getSongName()))
                    + ResourceUtils2.getDimensionPx(getContext(), MIN_LENGTH), ResourceUtils2.getDimensionPx(getContext(), 400)));
            ViewGroup.LayoutParams layoutParams = mViewBinding.songInfoLayout.getLayoutParams();
            layoutParams.width = frameWidth;
            mViewBinding.songInfoLayout.setLayoutParams(layoutParams);
            if (mViewBinding.playLayout.hasFocus()) {
                if (focusDrawable != null) {
                    mViewBinding.songInfoLayout.setBackground(focusDrawable);
                }
            } else {
                if (mNoFocusDrawable != null) {
                    mViewBinding.songInfoLayout.setBackground(mNoFocusDrawable);
                }
            }

        } else {
            boolean hasFocus = hasFocus();
            // The cover frame's selected state stands in for focus styling when there is no panel
            // to show.
            mViewBinding.coverFrame.setSelected(hasFocus);
            animateClose(mViewBinding.songInfoLayout);
            setFrameWidth(0);
        }
    }

    private void startAnim() {
        if (rotateAnimator != null && !rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private void stopAnim() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
    }

    /**
     * Sends one click record under a fixed topic and function; opeType is "1" previous, "2" or "3"
     * play/pause, "4" next.
     */
    private void upLoadRecordData(String opeType) {
        MusicRecordWrapper.RecordBuilder()
                .setTopic("dbyy_home_nav")
                .setActionClick()
                .addParams("active_type", opeType)
                .setFunction("home_play_active")
                .submit();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        // Event type 1 carries a new status and type 2 carries progress, which also goes to the
        // audition helper; other types are ignored.
        RxBusHelper.registerPlayStatusChangedDefault(this, new BiConsumer<Integer, PlayStatusChangedEvent>() {
            @Override
            public void accept(Integer integer, PlayStatusChangedEvent playStatusChangedEvent) {

                if (integer == 1) {
                    onPlayStatusChanged(playStatusChangedEvent.getState());
                } else if (integer == 2) {
                    onPlayProgress(playStatusChangedEvent.getCurrent(), playStatusChangedEvent.getDuration());
                    mAuditionHelper.onProgress(playStatusChangedEvent);
                }
            }
        });
        // Catches up on any song change that happened while detached, since no events arrive then.
        switchSong();
        // Rotation and the play icon are restored only when both PlayerManager and
        // UltimateSongPlayer report playing.
        if (PlayerManager.getInstance().isPlaying() && UltimateSongPlayer.getInstance().isPlaying()) {
            startAnim();
            setPlayIv();
        }
    }

    @Override
    public void onClick(View v) {
        // Unlike the magnet onClick below, clicking the play layout checks the network first and
        // shows a toast when there is none.
        if (!NetworkUtils2.isConnected()) {
            ToastHelper.show("网络异常，请连接网络");
            return;
        }

        // Opens the current song's player page with source "3" and reports a "player" event; the
        // magnet onClick does the same.
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(getContext(), "3");
        AnalyticsReporter.getInstance().reportSingleEvent("player");
    }

    @Override
    public void onDetachedFromWindow() {
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        // Drops the key listeners before stopping rotation and handing off to the superclass.
        removeOnKeyListeners();
        // Stopped here as no play state reaches a detached view; onAttachedToWindow starts it
        // again when playing.
        stopAnim();
        super.onDetachedFromWindow();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    /**
     * Registered on the play layout; with no panel (frameWidth 0) only the cover frame's selected
     * state changes.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (frameWidth == 0) {
                mViewBinding.coverFrame.setSelected(true);
            } else {

                mViewBinding.progressView.setProgColor(R.color.color_outline_primaryvariant);

                if (mNoFocusDrawable != null) {
                    mViewBinding.songInfoLayout.setBackground(focusDrawable);
                }
                // Focus coming back up from the button row finds the panel already open, so only
                // the flag is cleared; it is meant to last for one focus change.
                if (isBottomToUpFocus) {//不需要执行动画
                    isBottomToUpFocus = false;
                } else {
                    animateOpen(mViewBinding.songInfoLayout);
                    mViewBinding.tvSongName.startTextMarquee();
                }
                mViewBinding.coverFrame.setSelected(false);
            }
        } else {
            if (frameWidth == 0) {
                mViewBinding.coverFrame.setSelected(false);
            } else {

                mViewBinding.progressView.setProgColor(R.color.color_outline_white);

                // When focus moves down into the button row the panel stays open and only takes
                // the unfocused background; otherwise it collapses and the marquee stops.
                if (!controlHasFocus()) {
                    animateClose(mViewBinding.songInfoLayout);
                    mViewBinding.tvSongName.stopTextMarquee();
                } else {//控制按钮获取焦点，不需要执行动画
                    if (mNoFocusDrawable != null) {
                        mViewBinding.songInfoLayout.setBackground(mNoFocusDrawable);
                    }
                }
                mViewBinding.coverFrame.setSelected(false);
            }
        }
    }

    /**
     * Public and reset to 0 by requestTargetViewFocus; read by the play layout's Down handling.
     */
    public int mLastFocusView = 0;//最后获取焦点的控制按钮 0|播放 1|上一首 2|下一首
    /**
     * Set by a button's Up key just before the play layout gets focus, and read and cleared in
     * onFocusChange.
     */
    private boolean isBottomToUpFocus = false;//底部->上部的焦点交换

    @Override
    public boolean showTips() {
        return false;
    }

    @Override
    public void hideTips() {
        mViewBinding.tipsView.setVisibility(View.GONE);
    }

    @Override
    public void requestTargetViewFocus() {
        // Makes the play layout focusable before asking for focus and points the next Down key at
        // the play button.
        mViewBinding.playLayout.setFocusable(true);
        mViewBinding.playLayout.requestFocus();
        mLastFocusView = 0;
    }

    @Override
    public void setControlViewVisiable(boolean isShow) {
        if (isShow) {
            mViewBinding.controlLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout space; the click handlers check
            // for VISIBLE, so hidden buttons ignore clicks.
            mViewBinding.controlLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(FloatingMagnetView magnetView) {
        AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(getContext(), "3");
        AnalyticsReporter.getInstance().reportSingleEvent("player");
    }

    @Override
    public void onRemove(FloatingMagnetView magnetView) {

    }

    /**
     * Progress is a whole percent: 30000 ms of 120000 ms gives 25; any result outside 0 to 100
     * shows 100.
     */
    public void setTime(long current, long duration) {
        // With duration 0 the float division gives NaN for current 0 (cast to 0) or Infinity
        // otherwise (cast to Integer.MAX_VALUE, shown as 100); either way the bar is then hidden.
        int progress = (int) ((float) current / duration * 100);
        if (progress >= 0 && progress <= 100) {
            mViewBinding.progressView.setProgress(progress);
        } else {
            mViewBinding.progressView.setProgress(100);
        }
        if (duration == 0) {
            ViewHelper.hide(mViewBinding.progressView);
        } else {
            ViewHelper.show(mViewBinding.progressView);
        }
    }

    /**
     * Prefers PlayerManager's current song and falls back to the playback controller's id lookup;
     * a null result still goes to onSwitchSong, which collapses the panel.
     */
    public void switchSong() {
        SongBean song = PlayerManager.getInstance().getCurrentSong();
        XLog.e("MMusicPlayView", "Player.getCurrentSong()=" + (song == null));
        if (song == null) {
            String songId = AppCore.getInstance().getPlaybackController().getCurrentSongId();
            XLog.e("MMusicPlayView ModelManager.currentPlaySongId:" + songId);
            if (!TextUtils.isEmpty(songId)) {
                song = AppCore.getInstance().getPlaybackController().getSongById(songId);
            }
        }
        onSwitchSong(song);
    }
}
