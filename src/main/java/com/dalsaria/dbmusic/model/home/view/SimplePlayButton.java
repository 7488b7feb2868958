/*
 * Renders a play button with three states kept in isPlay, where -1 means not playing, 0 means
 * loading and 1 means playing. The not-playing and loading states show a static icon and hide and
 * pause the animation, while the playing state hides the icon and shows a looping PAG animation
 * whose file depends on focus. A tag under R.id.play_status_foc on the animation view records
 * which focus variant was last applied, so that playing() can skip reloading when the variant
 * already matches. Each focus change reapplies the current state with the new focus flag, and
 * loadData starts the button in the not-playing state.
 */
package com.dalsaria.dbmusic.model.home.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import app.flow.ViewAnimator;

public class SimplePlayButton extends DBFrameLayouts {
    private MLottieAnimationView viewPlaySimpleAnim;
    private ImageView viewPlaySimpleIcon;
    private DBView viewPlaySimpleFrameBg;
    /**
     * State code: -1 not playing, 0 loading, 1 playing; only isPlaying() exposes it.
     */
    private int isPlay = -1;

    public SimplePlayButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SimplePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SimplePlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.view_play_simple, this);
        initView();
        initViewState();
        setListener();
        loadData();

    }

    private void initView() {
        viewPlaySimpleAnim = findViewById(R.id.view_play_simple_anim);
        viewPlaySimpleIcon = findViewById(R.id.view_play_simple_icon);
        viewPlaySimpleFrameBg = findViewById(R.id.view_play_simple_frame_bg);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
        // The normal-variant file is loaded up front and the tag is set to false, so playing()
        // finds a Boolean tag from the very first call; a load failure is swallowed.
        try {
            // 加载lottie动画资源
            viewPlaySimpleAnim.setPath("assets://playing_nor.pag");
        } catch (Exception e) {
        }
        viewPlaySimpleAnim.setRepeatCount(-1);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, false);
    }


    private void setListener() {
    }

    private void loadData() {
        noPlaying(false);
    }

    public boolean isPlaying() {
        return isPlay == 1;
    }


    public void loading() {
        this.loading(false);
    }

    public void noPlaying() {
        this.noPlaying(false);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scalePress(this, gainFocus);

        // isPlay only ever holds -1, 0 or 1, so one of these branches always reapplies the state
        // with the new focus.
        if (isPlay == 1) {
            this.playing(gainFocus);
        } else if (isPlay == -1) {
            this.noPlaying(gainFocus);
        } else if (isPlay == 0) {
            this.loading(gainFocus);
        }
    }

    public void playing() {
        this.playing(false);
    }


    /**
     * Sets the same icon, animation visibility and background selection as noPlaying; the two
     * methods differ only in the isPlay code they store.
     */
    public void loading(boolean hasFocus) {
        isPlay = 0;

        ViewHelper.show(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
        viewPlaySimpleIcon.setBackgroundResource(hasFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        // The tag is updated even though the animation is hidden, so a later playing() call
        // compares against this focus value.
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, hasFocus);
        viewPlaySimpleFrameBg.setSelected(hasFocus);
    }


    public void noPlaying(boolean hasFocus) {
        isPlay = -1;

        ViewHelper.show(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
        viewPlaySimpleIcon.setBackgroundResource(hasFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, hasFocus);
        viewPlaySimpleFrameBg.setSelected(hasFocus);


    }

    /**
     * Example: if the animation is already running with tag false, playing(true) loads the focus
     * file, stores true and plays, whereas playing(false) returns early without reloading.
     */
    public void playing(boolean hasFocus) {
        isPlay = 1;
        viewPlaySimpleFrameBg.setSelected(hasFocus);
        ViewHelper.hide(viewPlaySimpleIcon);
        ViewHelper.show(viewPlaySimpleAnim);
        try {
            if (viewPlaySimpleAnim.isPlaying()) {
                Object tag = viewPlaySimpleAnim.getTag(R.id.play_status_foc);
                // When the animation is playing and the tag is not a Boolean, no new file is
                // loaded and execution falls through to set the tag and play the current file.
                if (tag instanceof Boolean) {
                    if (hasFocus == ((boolean) tag)) {
                        return;
                    } else {
                        // 加载lottie动画资源
                        viewPlaySimpleAnim.setPath(hasFocus ? "assets://playing_foc.pag" : "assets://playing_nor.pag");
                    }
                }
            } else {
                // 加载lottie动画资源
                viewPlaySimpleAnim.setPath(hasFocus ? "assets://playing_foc.pag" : "assets://playing_nor.pag");
            }
            viewPlaySimpleAnim.setTag(R.id.play_status_foc, hasFocus);
            viewPlaySimpleAnim.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackGroundColor(int color) {
        // The color goes on the inner frame background view, not on this button itself.
        viewPlaySimpleFrameBg.setBackgroundColor(color);
    }
}
