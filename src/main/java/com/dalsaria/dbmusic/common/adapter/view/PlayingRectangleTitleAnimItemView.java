/*
 * Shows a rectangle title tile that swaps its play-content area for a lazily created
 * SimplePlayButton when the player reports this item as playing or loading. PlayerCallback calls
 * store a state code and a focus flag, then setPlayButtonState redraws from them; focus changes
 * and isShowPlay run the same redraw. The state codes are 1 for playing, 2 for loading, 3 for
 * hidden by isShowPlay, and 0 before any callback.
 */
package com.dalsaria.dbmusic.common.adapter.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.widget.MRectangleTitleView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.player.callback.PlayerCallback;

/**
 * 逻辑处理View
 */

public class PlayingRectangleTitleAnimItemView extends MRectangleTitleView implements PlayerCallback {

    public PlayingRectangleTitleAnimItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayingRectangleTitleAnimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayingRectangleTitleAnimItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private SimplePlayButton simplePlayButton;

    /**
     * Reuses a child that already has R.id.collect_id, or else builds an 80 by 80 button centered
     * in the tag view's play frame. A child with that id that is not a SimplePlayButton makes the
     * cast throw. The button is hidden on every call, so callers must show it after their last
     * call here.
     */
    private void addPlayButton() {
        if (simplePlayButton == null) {
            int collect_id = R.id.collect_id;
            View viewById = findViewById(collect_id);
            if (viewById != null) {
                simplePlayButton = (SimplePlayButton) viewById;
            } else {
                simplePlayButton = new SimplePlayButton(getContext());
                simplePlayButton.setId(collect_id);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(80));
                layoutParams.gravity = Gravity.CENTER;
                mRectangleTagView.getLayoutViewRectanglePlayFl().addView(simplePlayButton, layoutParams);
            }
        }
        ViewHelper.hide(simplePlayButton);
    }

    private SimplePlayButton createPlayButton() {
        addPlayButton();
        return simplePlayButton;
    }

    /**
     * All three constructors reach this after super, and it runs the empty setup hooks in a fixed
     * order.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
        loadData();
    }


    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {

    }

    private void initViewState() {

    }

    private void setListener() {
    }

    private void loadData() {
    }

    /**
     * States 0 and 3 fall to the last branch, which restores the tag view and the play content.
     * The button gets the view's live focus when the view can take focus, and otherwise the flag
     * stored by the last callback.
     */
    private void setPlayButtonState() {
        if (playState == 1) {//正在播放当前专辑
            createPlayButton().playing(hasFocusable() ? hasFocus() : this.hasFocus);
            ViewHelper.show(mRectangleTagView.getLayoutViewRectanglePlayFl());
            // The createPlayButton call inside hides the button again, so show must wrap this last
            // call to leave it visible.
            ViewHelper.show(createPlayButton());
            ViewHelper.hide(mRectangleTagView.getLayoutViewRectanglePlayContent());
        } else if (playState == 2) {//加载当前专辑
            createPlayButton().loading(hasFocusable() ? hasFocus() : this.hasFocus);
            ViewHelper.show(mRectangleTagView.getLayoutViewRectanglePlayFl());
            ViewHelper.show(createPlayButton());
            ViewHelper.hide(mRectangleTagView.getLayoutViewRectanglePlayContent());
        } else {
            mRectangleTagView.setShow();
            // Checked first so that an idle item never creates a button just to hide it.
            if (simplePlayButton != null) {
                ViewHelper.hide(createPlayButton());
            }
            ViewHelper.show(mRectangleTagView.getLayoutViewRectanglePlayContent());
        }
    }

    private int playState;
    private boolean hasFocus;

    /**
     * 正在播放指定专辑歌曲
     */
    @Override
    public void playing(boolean hasFocus) {
        this.hasFocus = hasFocus;
        this.playState = 1;
        setPlayButtonState();
    }

    /**
     * 正在加载指定专辑歌曲
     */
    @Override
    public void noPlaying(boolean hasFocus) {
        this.hasFocus = hasFocus;
        this.playState = 2;
        setPlayButtonState();
    }

    /**
     * 是否显示播放
     *
     * @param isShow
     */
    @Override
    public void isShowPlay(boolean isShow) {
        super.isShowPlay(isShow);
        if (isShow) {
            // This branch does not redraw, so the play-content visibility is left as the
            // superclass set it. Passing false redraws from the stored code, which is 3 if true
            // came before, so the idle branch runs.
            this.playState = 3;
            if (simplePlayButton != null) {
                ViewHelper.hide(createPlayButton());
            }
        } else {
            setPlayButtonState();
        }
    }

    @Override
    public void doTranslationAnimView(float translationX, float translationY) {
        super.doTranslationAnimView(translationX, translationY);
    }
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Redraws so that the button's playing or loading look follows the new focus.
        setPlayButtonState();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }
}
