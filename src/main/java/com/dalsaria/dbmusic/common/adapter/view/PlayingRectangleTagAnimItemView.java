/*
 * Rectangle tag tile that can overlay a play or loading button on the parent's play frame in place
 * of the frame's content. PlayerCallback calls store a play state (1 playing, 2 loading, 3 hidden)
 * and a focus flag, and setPlayButtonState turns them into which of button and content is shown.
 * The button is found by the id collect_id, or built once in code, and cached. The parent's scale
 * and translation animations are switched off by empty overrides.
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
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.widget.MRectangleTagView;
import com.dalsaria.dbmusic.model.home.view.SimplePlayButton;

import app.player.callback.PlayerCallback;

public class PlayingRectangleTagAnimItemView extends MRectangleTagView implements PlayerCallback {

    private int playState;
    private boolean hasFocus;
    private SimplePlayButton simplePlayButton;

    public PlayingRectangleTagAnimItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PlayingRectangleTagAnimItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PlayingRectangleTagAnimItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The hooks run here, after the children are inflated from XML, not in the constructors; their
     * bodies are empty.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }


    @Override
    public void doScaleAnimView(float sx, float sy) {
        // 不需要缩放
    }

    @Override
    public void doTranslationAnimView(float tx, float ty) {
        // 不需要位移
    }



    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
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
     * 处理焦点变化的事件
     *
     * @param hasFocus 是否有焦点
     */
    public void handlerFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        setPlayButtonState();
    }

    /**
     * Always returns the button hidden, since addPlayButton hides it; callers show it afterwards.
     */
    private SimplePlayButton createPlayButton() {
        addPlayButton();
        return simplePlayButton;
    }

    /**
     * Reuses a child with id collect_id if one exists; otherwise it creates a button 80 dimen
     * square, centred in the play frame, and gives it that id so later lookups find it.
     */
    private void addPlayButton() {
        if (simplePlayButton == null) {
            int id = R.id.collect_id;
            View playView = findViewById(id);
            if (playView != null) {
                simplePlayButton = (SimplePlayButton) playView;
            } else {
                simplePlayButton = new SimplePlayButton(getContext());
                simplePlayButton.setId(id);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceUtils2.dimenToPx(80), ResourceUtils2.dimenToPx(80));
                params.gravity = Gravity.CENTER;
                getLayoutViewRectanglePlayFl().addView(simplePlayButton, params);
            }
        }
        ViewHelper.hide(simplePlayButton);
    }



    private void setPlayButtonState() {
        if (playState == 1) {
            // A focusable view uses its real focus, a non-focusable one the stored flag. Each show
            // call comes after createPlayButton, which hides the button.
            createPlayButton().playing(hasFocusable() ? hasFocus() : this.hasFocus);
            ViewHelper.show(getLayoutViewRectanglePlayFl());
            ViewHelper.show(createPlayButton());
            ViewHelper.hide(getLayoutViewRectanglePlayContent());
        } else if (playState == 2) {
            createPlayButton().loading(hasFocusable() ? hasFocus() : this.hasFocus);
            ViewHelper.show(getLayoutViewRectanglePlayFl());
            ViewHelper.show(createPlayButton());
            ViewHelper.hide(getLayoutViewRectanglePlayContent());
        } else {
            // Other states restore the parent's content; the null check avoids creating a button
            // only to hide it.
            setShow();
            if (simplePlayButton != null) {
                ViewHelper.hide(createPlayButton());
            }
            ViewHelper.show(getLayoutViewRectanglePlayContent());
        }
    }

    @Override
    public void isShowPlay(boolean isShowPlay) {
        super.isShowPlay(isShowPlay);
        if (isShowPlay) {
            playState = 3;
            ViewHelper.hide(createPlayButton());
        } else {
            setPlayButtonState();
        }
    }

    @Override
    public void playing(boolean hasFocus) {
        this.hasFocus = hasFocus;
        playState = 1;
        setPlayButtonState();
    }

    @Override
    public void noPlaying(boolean hasFocus) {
        this.hasFocus = hasFocus;
        playState = 2;
        setPlayButtonState();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        setPlayButtonState();
    }

}
