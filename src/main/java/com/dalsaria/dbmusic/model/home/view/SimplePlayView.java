/*
 * Draws a deprecated vertical player strip with previous, play and next controls above the current
 * song name. The view serves as its own LifecycleOwner: its registry moves to CREATED on attach
 * and to DESTROYED on detach, and it passes itself as the owner when it registers for play-status
 * events. Status events (code 1) update the play button and song name, while progress (2) and
 * play-list (3) events go to empty handlers. The last control whose focus changed is remembered in
 * mTemp, and requestFocus on the strip is redirected to that control.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.utils.RxBusHelper;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.core2.AppConfigManager;

import player.PlayerManager;

/**
 * 简易播放器
 */
@Deprecated
public class SimplePlayView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, LifecycleOwner {
    private MOvalWireframeView viewPlayLastFl;
    private SimplePlayButton viewPlayFl;
    private MOvalWireframeView viewPlayNextFl;
    private DBTextView viewPlayName;
    /**
     * This registry only ever reaches CREATED and DESTROYED; it is never moved to STARTED or
     * RESUMED.
     */
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Target for requestFocus, which starts as the play button and is then updated by
     * onFocusChange.
     */
    private View mTemp;

    public SimplePlayView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimplePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }


    public SimplePlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.view_play, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        viewPlayLastFl = findViewById(R.id.view_play_last_fl);
        viewPlayFl = findViewById(R.id.view_play_fl);
        viewPlayNextFl = findViewById(R.id.view_play_next_fl);
        viewPlayName = findViewById(R.id.view_play_name);

        mTemp = viewPlayFl;
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
        // Lets children draw outside the strip's bounds, such as the play button when its focus
        // animation scales it up.
        setClipChildren(false);
        setOrientation(VERTICAL);
    }


    private void setListener() {
        viewPlayLastFl.setOnFocusChangeListener(this);
        viewPlayFl.setOnFocusChangeListener(this);
        viewPlayNextFl.setOnFocusChangeListener(this);

        viewPlayLastFl.setOnClickListener(this);
        viewPlayFl.setOnClickListener(this);
        viewPlayNextFl.setOnClickListener(this);
        // Registered with this view as the lifecycle owner, so the subscription follows the attach
        // and detach states set below.
        RxBusHelper.registerPlayStatusChangedDefault(this, (integer, playStatusChangedEvent) -> {
            if (integer == 1) { // 播放状态变化
                onPlayStatusChanged(playStatusChangedEvent.getState());
            } else if (integer == 3) { // 播放列表变化

                onPlayListChange(playStatusChangedEvent.getPlayListType());
            } else if (integer == 2) {
                onPlayProgress(playStatusChangedEvent.getCurrent(), playStatusChangedEvent.getDuration());
            }
        });
    }

    private void loadData() {
    }

    private void onPlayProgress(long current, long duration) {

    }

    private void onPlayListChange(int type) {
    }

    private void onPlayStatusChanged(int playStatus) {
        // Any status other than 30 first resets the button to not playing; 32 then switches it to
        // loading, so it ends with state 0.
        if (playStatus != 30) {
            viewPlayFl.noPlaying();
            if (playStatus == 32) { // 加载中
                viewPlayFl.loading();
            }
        } else { // 播放中
            // Passes the button's current focus so the playing animation uses the matching focused
            // or normal variant.
            viewPlayFl.playing(viewPlayFl.hasFocus());
        }
        // The song name is refreshed on every status event, not only when the song changes.
        onSwitchSong(PlayerManager.getInstance().getCurrentSong());
    }
    private void onSwitchSong(@Nullable SongBean songBean) {
        // A null song shows an empty name, and setTextIfChanged skips the update when the text is
        // unchanged.
        ViewHelper.setTextIfChanged(viewPlayName, songBean == null ? "" : songBean.getSongName());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view_play_last_fl) {
            PlayerManager.getInstance().playPrevious();
        } else if (view.getId() == R.id.view_play_next_fl) {
            PlayerManager.getInstance().playNext();
        } else if (view.getId() == R.id.view_play_fl) {
            AppConfigManager.getInstance().getPlayService().gotoCurrentPlaySong(getContext());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Records the view on both focus gain and focus loss, so mTemp holds whichever control's
        // focus changed most recently.
        mTemp = view;
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Always forwards focus to mTemp and reports success regardless of whether that view
        // actually took focus.
        ViewHelper.requestFocus(mTemp);
        return true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
}
