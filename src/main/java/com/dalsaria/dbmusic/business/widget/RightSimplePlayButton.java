/*
 * Play-state button for a song list item that shows one of three looks chosen by isPlay: -1 a
 * static icon, 0 a rotating loading image, 1 a playing animation loaded from an assets .pag file.
 * init inflates the layout first, and initView must run before initViewState and loadData, since
 * both use the child views it looks up. loadData starts in the not-playing look. The
 * play_status_foc tag on the animation view records whether the focused or normal animation
 * variant is loaded, so playing() can skip a reload. Focus only changes the look while nothing is
 * loading or playing.
 */
package com.dalsaria.dbmusic.business.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

/**
 * 右侧歌曲列表item播放状态按钮
 */
public class RightSimplePlayButton extends DBFrameLayouts {

    private MLottieAnimationView viewPlaySimpleAnim;
    private ImageView viewPlaySimpleIcon;
    private DBView viewPlaySimpleFrameBg; // 焦点框背景
    private DBFrameLayouts playBtn; // 播放按钮
    private DBImageView viewLoadingView; // 加载图片
    private ObjectAnimator rotateAnimator; // 旋转动画
    // 播放的状态 -1：未播放 0：正在加载 1：正在播放
    private int isPlay = -1;


    public RightSimplePlayButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RightSimplePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RightSimplePlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_right_list_play_simple, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView() {
        viewPlaySimpleAnim = findViewById(R.id.view_play_simple_anim);
        viewPlaySimpleIcon = findViewById(R.id.view_play_simple_icon);
        viewPlaySimpleFrameBg = findViewById(R.id.view_play_simple_frame_bg);
        playBtn = findViewById(R.id.view_play_simple_play_btn);
        viewLoadingView = findViewById(R.id.view_play_simple_loading_fl);
        // One rotate animator is created here and shared. loading() and playing() start it only
        // when it is not running, and noPlaying() and setSelectFlag() cancel it.
        rotateAnimator = ViewFocusHelper.createRotateAnimator(viewLoadingView, 1000);
    }

    private void initViewState() {
        try {
            // A failed path load is caught so construction still completes. The normal variant is
            // the starting asset, which matches the false tag set below.
            viewPlaySimpleAnim.setPath("assets://playing_nor.pag");
        } catch (Exception e) {
            // 设置动画路径失败时忽略
        }
        viewPlaySimpleAnim.setRepeatCount(-1);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, false);
    }

    private void setListener() {

    }

    private void loadData() {
        noPlaying(false);
    }

    public void loading() {
        loading(false);
    }

    public void noPlaying() {
        noPlaying(false);
    }

    public void playing() {
        playing(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On reattach a visible animation is restarted: a running one is paused first, and play()
        // is then called either way.
        if (viewPlaySimpleAnim != null && viewPlaySimpleAnim.getVisibility() == VISIBLE) {
            if (viewPlaySimpleAnim.isPlaying()) {
                viewPlaySimpleAnim.pause();
            }
            viewPlaySimpleAnim.play();
        }
    }

    public boolean isPlaying() {
        return isPlay == 1;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pausing on detach stops the animation from running while off-window; onAttachedToWindow
        // starts it again.
        if (viewPlaySimpleAnim != null && viewPlaySimpleAnim.getVisibility() == VISIBLE && viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
    }

    public void setFocusChanged(boolean isFoc) {
        setSelectFlag(isFoc);
    }

    /**
     * 选中效果
     */
    public void setSelectFlag(boolean isFoc) {
        // While loading (0) or playing (1), the state look wins and focus is ignored. For example,
        // setFocusChanged(true) during playback changes nothing.
        if (isPlay != -1) {
            return;
        }
        viewPlaySimpleFrameBg.setSelected(false);
        // In the idle state, focus swaps the static icon for the play button. Without focus the
        // whole button is hidden.
        if (isFoc) {
            ViewHelper.show(this);
            ViewHelper.show(playBtn);
            ViewHelper.hide(viewPlaySimpleAnim);
            ViewHelper.hide(viewPlaySimpleIcon);
            ViewHelper.hide(viewLoadingView);
        } else {
            ViewHelper.hide(this);
            ViewHelper.hide(playBtn);
        }
        // Any leftover animation or rotation is stopped, since neither idle look uses them.
        if (viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public void loading(boolean isFoc) {
        isPlay = 0;
        ViewHelper.show(this);
        ViewHelper.show(viewLoadingView);
        ViewHelper.hide(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        ViewHelper.hide(playBtn);
        if (viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
        // The loading image always uses the focused drawable; isFoc only sets the tag and the
        // frame's selected state below.
        viewLoadingView.setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_right_player_loading_foc));
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }

        // The animation is paused at this point, so a later playing(isFoc) takes the not-running
        // branch and sets the path even if the tag already matches.
        viewPlaySimpleAnim.setTag(R.id.play_status_foc, isFoc);
        viewPlaySimpleFrameBg.setSelected(isFoc);
    }


    public void noPlaying(boolean isFoc) {
        isPlay = -1;
        ViewHelper.show(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        ViewHelper.hide(viewLoadingView);
        ViewHelper.hide(playBtn);
        if (viewPlaySimpleAnim.isPlaying()) {
            viewPlaySimpleAnim.pause();
        }
        if (rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }

        // The static icon picks icon_playbar_playing_nor_3 when focused and
        // icon_playbar_playing_nor2 otherwise.
        viewPlaySimpleIcon.setBackgroundResource(isFoc ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);

        viewPlaySimpleAnim.setTag(R.id.play_status_foc, isFoc);
        viewPlaySimpleFrameBg.setSelected(isFoc);
    }

    public void playing(boolean isFoc) {
        isPlay = 1;
        ViewHelper.show(this);
        viewPlaySimpleFrameBg.setSelected(isFoc);
        ViewHelper.show(viewPlaySimpleAnim);
        ViewHelper.hide(viewPlaySimpleIcon);
        ViewHelper.hide(playBtn);
        ViewHelper.hide(viewLoadingView);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
        // The asset is reloaded unless the animation is already running the same variant. For
        // example, playing(false) then playing(true) switches to playing_foc.pag and replays,
        // while a second playing(true) returns at the tag check. If the tag is not a Boolean while
        // running, no path is set, but the tag is still written and play() runs. Exceptions are
        // printed and leave isPlay at 1.
        try {
            if (viewPlaySimpleAnim.isPlaying()) {
                Object tag = viewPlaySimpleAnim.getTag(R.id.play_status_foc);
                if (tag instanceof Boolean) {
                    if (isFoc == (boolean) tag) {
                        return;
                    }
                    viewPlaySimpleAnim.setPath(isFoc ? "assets://playing_foc.pag" : "assets://playing_nor.pag");
                }
            } else {
                viewPlaySimpleAnim.setPath(isFoc ? "assets://playing_foc.pag" : "assets://playing_nor.pag");
            }
            viewPlaySimpleAnim.setTag(R.id.play_status_foc, isFoc);
            viewPlaySimpleAnim.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置背景颜色
     */
    public void setBackGroundColor(int backGroundColor) {
        // Colors only the focus-frame background view, not the whole button.
        viewPlaySimpleFrameBg.setBackgroundColor(backGroundColor);
    }
}
