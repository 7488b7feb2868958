/*
 * Shows a small play indicator with three states kept in isPlay. In the loading and not-playing
 * states it shows a static icon, and in the playing state it hides the icon and runs an animation.
 * Each state setter records the state, and a view tag on the animation records the focus style it
 * last applied. Focus changes re-run the setter for the current state with the new focus, and
 * show() does the same on demand. playing() uses the stored tag to avoid reloading and restarting
 * an animation that already runs in the right style.
 */
package com.dalsaria.dbmusic.ktv.ui.list.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public class KtvSimplePlayButton extends  DBFrameLayouts {

    private MLottieAnimationView viewPlaySimpleAnim;


    private ImageView viewPlaySimpleIcon;
    /**
     * 播放状态
     *  1 播放
     *  0 加载
     *  -1 未播放
     */
    private int isPlay = -1;


    public KtvSimplePlayButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.ktv_view_play_simple, this);
        initView();
        initViewState();
        setListener();
        // Ends setup by putting the button into the not-playing state with the unfocused icon.
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
        viewPlaySimpleAnim = findViewById(R.id.view_ktv_play_simple_anim);
        viewPlaySimpleIcon = findViewById(R.id.view_ktv_play_simple_icon);
    }

    private void initViewState() {
        try {
            viewPlaySimpleAnim.setPath("assets://playing_nor.pag");
        } catch (Exception e) {

        }
        viewPlaySimpleAnim.setRepeatCount(-1);
        // The tag starts as a Boolean so that the first comparison in playing() finds one.
        viewPlaySimpleAnim.setTag(R.id.play_status_foc,false);
    }

    private void loadData() {
        noPlaying(false);
    }

    private void setListener() {

    }

    /**
     * isPlay only ever holds 1, 0 or -1, set by the three state methods, so exactly one branch
     * runs.
     */
    private void showPlayStatus(boolean isFocus) {

        if (isPlay == 1) {
            playing(isFocus);
        } else if (isPlay == -1) {
            noPlaying(isFocus);
        }else if (isPlay == 0) {
            loading(isFocus);
        }
    }


    public boolean isPlaying() {
        return isPlay == 1;
    }

    /**
     * The no-argument state methods always apply the unfocused style, even while the view holds
     * focus. Call show() afterwards to restyle for the real focus.
     */
    public void playing() {
        playing(false);
    }
    public void loading() {
        loading(false);
    }
    public void noPlaying() {
        noPlaying(false);
    }
    public void show() {
        // hasFocus() is also true when a child of this view holds focus.
        showPlayStatus(hasFocus());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        showPlayStatus(gainFocus);
    }

    public KtvSimplePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public KtvSimplePlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void setBackGroundColor(int color) {


    }


    public void loading(boolean isFocus) {
        isPlay = 0;
        ViewHelper.show(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isPlaying()) viewPlaySimpleAnim.pause();
        // Loading and not-playing share the same two icons. Only focus picks between them.
        viewPlaySimpleIcon.setBackgroundResource(isFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        // The animation is paused here. A later playing() call therefore takes the stopped branch
        // and always reloads the path.
        viewPlaySimpleAnim.setTag(R.id.play_status_foc,isFocus);
    }

    public void noPlaying(boolean isFocus) {
        isPlay = -1;
        ViewHelper.show(viewPlaySimpleIcon);
        ViewHelper.hide(viewPlaySimpleAnim);
        if (viewPlaySimpleAnim.isPlaying()) viewPlaySimpleAnim.pause();
        viewPlaySimpleIcon.setBackgroundResource(isFocus ? R.drawable.icon_playbar_playing_nor_3 : R.drawable.icon_playbar_playing_nor2);
        viewPlaySimpleAnim.setTag(R.id.play_status_foc,isFocus);
    }

    public void playing(boolean isFocus) {
        isPlay = 1;
        ViewHelper.hide(viewPlaySimpleIcon);
        ViewHelper.show(viewPlaySimpleAnim);
        try {

            // Example: playing(true) while the animation runs with tag false loads the focused
            // asset and restarts it. playing(false) in the same case returns at the tag check
            // without touching the animation.
            if (viewPlaySimpleAnim.isPlaying()) {
                Object tag = viewPlaySimpleAnim.getTag(R.id.play_status_foc);
                if (tag instanceof Boolean) {
                    boolean lassIsFocus = (boolean) tag;
                    if (isFocus == lassIsFocus) return;
                    viewPlaySimpleAnim.setPath(!isFocus?"assets://playing_nor.pag":"assets://playing_foc.pag");
                }
            } else {
                viewPlaySimpleAnim.setPath(!isFocus ? "assets://playing_nor.pag" : "assets://playing_foc.pag");
            }
            // Also reached when the animation runs but its tag is not a Boolean. In that case it
            // is re-tagged and played without a new path.
            viewPlaySimpleAnim.setTag(R.id.play_status_foc,isFocus);
            viewPlaySimpleAnim.play();

        } catch (Exception e) {
            // A failed setPath or play is only printed. By then isPlay is already 1 and the icon
            // already hidden.
            e.printStackTrace();
        }
    }
}
