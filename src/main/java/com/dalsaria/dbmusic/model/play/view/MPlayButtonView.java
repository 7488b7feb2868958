/*
 * Draws a round play/pause button whose icon sits inside a background frame and can show a
 * spinning loading image. start and stop choose the focused and normal icon pair, and focus
 * changes scale the view, swap the background and show the icon for the new focus state. The
 * loading animator is created once at init, and showLoadingView starts or cancels it together with
 * the image's visibility.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.databinding.ViewPlayButtonBinding;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.flow.ViewAnimator;

public class MPlayButtonView extends DBFrameLayouts {

    private ViewPlayButtonBinding mBinding;
    /**
     * The default of 1.1 applies when there are no attributes or the zoom attribute is absent.
     */
    private float scaleValue = 1.1f;
    /**
     * This is the icon size taken from attributes and later converted again in initViewState.
     * Without attributes it stays 0.
     */
    private int size;
    private int mSelectRes, mNormalRes, mFocusRes;
    private ObjectAnimator rotateAnimator;


    public MPlayButtonView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MPlayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MPlayButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_play_button, this);
        mBinding = ViewPlayButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * The attributes come from the MOvalWireframeView styleable, with defaults of 50 for the size
     * and 1.1 for the zoom. The array is recycled after reading.
     */
    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = array.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, 50);
            scaleValue = array.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            array.recycle();
        }
    }

    private void initView() {

    }

    /**
     * The icon is laid out as a centred square of the converted size. The background and icon are
     * set from the focus state at construction time.
     */
    private void initViewState() {
        int sizePx = ResourceUtils2.getDimensionPx(getContext(), size);
        mBinding.iconImage.setLayoutParams(new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
        setBackBg(hasFocus());
        loadImageResource(hasFocus());
        rotateAnimator = ViewAnimator.createAnimator(mBinding.loadingImage,1000);
    }

    /**
     * An icon is set only when the matching resource is non-zero. Before start or stop is first
     * called both resources are 0, so the icon from the layout stays.
     */
    private void loadImageResource(boolean b) {
        if (b && mFocusRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(mFocusRes));
        } else if (!b && mNormalRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(mNormalRes));
        }
    }

    private void setListener() {
    }

    private void loadData() {
    }

    /**
     * The last line keeps the current loading state: a spinner that is running stays visible, and
     * otherwise the spinner is cancelled and hidden.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ViewAnimator.scaleWithOvershoot(this, gainFocus, scaleValue, null);
        setBackBg(gainFocus);
        loadImageResource(gainFocus);
        showLoadingView(rotateAnimator != null&&rotateAnimator.isRunning());
    }

    private void loadSvgByFocus(boolean focus) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mBinding.iconImage.setImageDrawable(ResourceUtils2.getTintedDrawable(getContext(), focus ? R.color.color_icon_primary : R.color.color_icon_secondary, mSelectRes));
        }
    }

    private void setBackBg(boolean b) {
        mBinding.frameBackground.setBackground(ResourceUtils2.getDrawableSafe(b ? R.drawable.base_shape_oval_primary : R.drawable.music_shape_home_coil));
    }

    /**
     * Loads the play icon pair and shows whichever one matches the current focus. It also hides
     * the loading spinner.
     */
    public void start(){
        hideLoading();
        mFocusRes =  R.drawable.icon_player_play_focus;
        mNormalRes =  R.drawable.icon_player_play_normal;
        mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(!hasFocus() ? mNormalRes :  mFocusRes));
    }

    /**
     * Works like start, but with the pause icon pair.
     */
    public void stop(){
        hideLoading();
        mFocusRes =  R.drawable.icon_player_pause_focus;
        mNormalRes =  R.drawable.icon_player_pause_normal;
        mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(!hasFocus() ? mNormalRes :  mFocusRes));
    }


    public void hideLoading(){
        showLoadingView(false);
    }

    public void showLoading(){
        showLoadingView(true);
    }

    /**
     * The animator is started only when it is not already running, so repeated showLoading calls
     * do not restart the spin.
     */
    private void showLoadingView(boolean show) {
        if (show) {
            mBinding.loadingImage.setVisibility(View.VISIBLE);
            if (rotateAnimator != null && !rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        } else {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            ViewHelper.hide(mBinding.loadingImage);
        }
    }
}
