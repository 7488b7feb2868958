/*
 * Shows an image loaded by URL, with a default when none is given, plus badge, CD-background and
 * play-overlay views inside a focusable frame. The layout is either the default rectangle-tag
 * layout or one a subclass returns from getLayout. A focus change goes through onFocusChanged to
 * onFocusChange, which stores the flag in the shared FocusState, starts an overshoot scale through
 * ViewAnimator with that FocusState as the progress consumer, and shows the play overlay only if
 * isShowPlay(true) was also called. FocusState hands each progress value and the focus flag to the
 * callback set in setListener, which turns them into scale and translation values for an optional
 * AnimUpdateListener. setGain must be called before setMovingSize.
 */
package com.dalsaria.dbmusic.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFocusFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

import app.flow.ViewAnimator;
import app.image.ImageLoader;

import callback2.BiConsumer;
import callback2.Consumer;

public class MRectangleTagView extends DBFocusFrameLayouts {

    /**
     * The play overlay the caller asked for; setShow only reveals it while FocusState also reports
     * focus.
     */
    private boolean isShow ;
    /**
     * When set, onFocusChange slides the CD background sideways on focus.
     */
    private boolean isShowCD ;
    /**
     * Pixel size from setMovingSize; it is the size passed to the image loader and the base for
     * the move offsets, and 0 until that call.
     */
    public int width ;
    public int height ;
    public MRectangleView layoutViewRectangleIconRv ;
    private FrameLayout layoutViewRectaglePlayConent ;
    private FrameLayout layoutViewRectanglePlayFl;
    private DBImageView mBgCdView;
    private String mImageUrl;
    private DBView mSingleView;
    private DBView mVipView;
    /**
     * May be null; scale and translation values are then dropped.
     */
    private AnimUpdateListener doAnimAnimatorUpdateListener;
    private float mGain = 1.15F ; //设置框架中缩放比例
    private float moveWidth ; //移动宽度
    private float moveHeight ;//移动高度
    /**
     * Views created in code are never inflated from XML, so this constructor does the wiring that
     * onFinishInflate does for XML instances.
     */
    public MRectangleTagView(Context context) {
        super(context);
        init(context,null,0);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    public MRectangleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public MRectangleTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init( Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context,attrs);
        // A getLayout result of -1 selects the default layout; any override must use the same view
        // ids, because initView looks them up.
        inflate(getContext(), getLayout()==-1 ? R.layout.layout_view_rectangle_tag : getLayout() , this);
    }

    private void initView() {
        layoutViewRectaglePlayConent = findViewById(R.id.layout_view_rectangle_play_connect);
        layoutViewRectangleIconRv = findViewById(R.id.layout_view_rectangle_icon_rv);
        layoutViewRectanglePlayFl = findViewById(R.id.layout_view_rectangle_tag_fl);
        mBgCdView = findViewById(R.id.layout_view_rectangle_icon_rv_bg);
        mSingleView = findViewById(R.id.layout_view_rectangle_icon_single);
        mVipView = findViewById(R.id.layout_view_rectangle_icon_vip);
    }

    public int getLayout() {
        return -1;
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
    }

    private void setListener() {
        // Example with mGain 1.15 and moveWidth 15: focused at progress 0.4 gives scale 1 + 0.4 *
        // 0.15 = 1.06 and tranX 6; unfocused at 0.4 gives offset 0.6, scale 1.09 and tranX 9.
        animatorListener.setCallback((focused, progress) -> {
            // Translation follows the scale: it grows with progress when focused and shrinks with
            // progress when unfocused.
            float offset = focused ? progress : 1.0f - progress;
            float tranX = offset * moveWidth;
            float tranY = offset * moveHeight;
            // Stops forwarding once this view's own scaleX already equals the target for the
            // current direction, using exact float equality.
            if (focused && getScaleX() == mGain) {
                return;
            }
            if (!focused && getScaleX() == 1) {
                return;
            }
            doTranslationAnimView(tranX ,tranY);
            float scale_ = 1 + (focused ? progress * (mGain -1.0f) : (1.0f - progress) * (mGain - 1.0f));
            doScaleAnimView(scale_, scale_);
        });
    }

    private void loadData() {

    }

    /**
     * The flag is kept even when the CD view is missing, because onFocusChange reads it.
     */
    public void isShowBgCd(boolean isShow) {
        isShowCD = isShow;
        if (mBgCdView!=null){
            mBgCdView.setVisibility(isShow?VISIBLE:GONE);
        }
    }

    /**
     * 获取tag
     * @return String
     */
    public String getTagMsg() {
        return "";
    }

    public void setTagMsg(String tagMsg) {
    }

    public void isShowSingle(boolean isShow) {
        mSingleView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void isShowVip(boolean isShow) {
        mVipView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Stores the request, then reapplies it against the current focus.
     */
    public void isShowPlay(boolean isShow) {
        this.isShow = isShow;
        setShow();
    }

    public void setShow() {
        // Uses the focus flag last recorded through onFocusChange or onFocusChangeNoAnim, not
        // hasFocus().
        setShow(FocusState.isFocused(animatorListener) && isShow);
    }

    private void setShow(boolean isShow) {
        if (isShow) {
            // Returning early keeps an overlay that is already visible from restarting its pop-in.
            if (layoutViewRectanglePlayFl.getVisibility() == View.VISIBLE) {
                return;
            }
            // Cancels any running pop-in and starts again from scale 0, so the overshoot grows the
            // overlay to 1 over 300 ms.
            layoutViewRectanglePlayFl.animate().cancel();
            layoutViewRectanglePlayFl.setScaleX(0);
            layoutViewRectanglePlayFl.setScaleY(0);
            ViewHelper.show(layoutViewRectanglePlayFl);
            layoutViewRectanglePlayFl.animate().setListener(
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            layoutViewRectanglePlayFl.setScaleX(1);
                            layoutViewRectanglePlayFl.setScaleY(1);
                        }
                    }
            ).setInterpolator(new OvershootInterpolator()).scaleX(1).scaleY(1).setDuration(300).start();
        } else {
            // Resets the scale while hidden, so the next pop-in starts from a known state.
            ViewHelper.hide(layoutViewRectanglePlayFl);
            layoutViewRectanglePlayFl.setScaleX(1);
            layoutViewRectanglePlayFl.setScaleY(1);
        }
    }

    public void loadImageUrl(String imageUrl) {
        // Null or empty URLs show the default image and set mImageUrl to "".
        if (TextUtils.isEmpty(imageUrl)) {
            clearAndDefault();
            return;
        }
        // Skips reloading the same URL; because clearAndDefault sets mImageUrl to "", the next
        // non-empty URL always loads.
        if (TextUtils.equals(mImageUrl, imageUrl)) {
            return;
        }
        mImageUrl = imageUrl ;
        ImageLoader.loadImageOrDefault(layoutViewRectangleIconRv, imageUrl, width, height);
    }

    public void clearAndDefault() {
        mImageUrl = "" ;
        layoutViewRectangleIconRv.setActualImageResource(ViewHelper.defaultImageRes);
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setDoAnimAnimatorUpdateListener(AnimUpdateListener doAnimAnimatorUpdateListener) {
        this.doAnimAnimatorUpdateListener = doAnimAnimatorUpdateListener;
    }

    public void doScaleAnimView(float scale_X ,float scale_Y) {
        if (doAnimAnimatorUpdateListener != null) {
            doAnimAnimatorUpdateListener.doScaleAnimView(scale_X , scale_Y);
        }
    }

    public void doTranslationAnimView(float scale_X ,float scale_Y) {
        if (doAnimAnimatorUpdateListener != null) {
            doAnimAnimatorUpdateListener.doTranslationAnimView(scale_X , scale_Y);
        }
    }

    /**
     * hasAnim adds the createFocusView effect; the platform focus path passes false. The focus
     * flag is stored before the scale starts, so the progress callback already sees the new
     * direction.
     */
    public void onFocusChange(boolean focus, boolean hasAnim) {
        if (hasAnim){
            createFocusView().setFocus(focus);
        }
        animatorListener.setFocused(focus);
        animate().cancel();
        ViewAnimator.scaleWithOvershoot(this,focus, mGain,animatorListener);
        setShow(focus && isShow);

        if (focus&&isShowCD){
            // On focus, with the CD shown, the background slides ResourceUtils2.dimenToPx(20)
            // pixels over 150 ms; in every other case it returns to 0.
            mBgCdView.animate().setDuration(150).translationX(ResourceUtils2.dimenToPx(20)).start();
        }else {
            mBgCdView.animate().setDuration(150).translationX(0).start();
        }

    }

    /**
     * Stores the argument as the focus state and updates the overlay, with no scale, focus-view or
     * CD animation.
     */
    public void onFocusChangeNoAnim(boolean hasAnim ){
        animatorListener.setFocused(hasAnim);
        setShow(hasAnim && isShow);
    }

    /**
     * Both arguments are dimension units converted to pixels.
     */
    public void setMovingSize(int width, int height) {
        this.width = ResourceUtils2.dimenToPx(width );
        this.height =ResourceUtils2.dimenToPx(height );
        // Offsets are half the growth, from the pixel size: 200 px with mGain 1.15 gives 200
        // * 0.15 / 2 = 15. They use mGain as of this call, so setGain must come first.
        moveWidth = this.width * (mGain-1) /2 ;
        moveHeight  = this.height *(mGain-1) /2  ;
    }

    /**
     * The callback reads mGain live, but the move offsets only change on the next setMovingSize.
     */
    public void setGain(float mGain) {
        this.mGain = mGain;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }

    @Deprecated
    public void setSelectMode(boolean isShow) {
        setShow(isShow);
    }

    public FrameLayout getLayoutViewRectanglePlayContent() {
        return layoutViewRectaglePlayConent;
    }

    public FrameLayout getLayoutViewRectanglePlayFl() {
        return layoutViewRectanglePlayFl;
    }

    /**
     * Receives the scale and translation values worked out in setListener, for the host to apply.
     */
    public interface AnimUpdateListener {
        void doScaleAnimView(float scale_x, float scale_Y);
        void doTranslationAnimView(float translationX, float translationY);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        onFocusChange(gainFocus, false);
    }

    /**
     * One instance, shared by ViewAnimator (as progress consumer) and setShow (as focus source).
     */
    private final FocusState animatorListener = new FocusState();

    /**
     * Pairs each Float progress with the last stored focus flag and passes both to the callback.
     */
    public static class FocusState implements Consumer<Float> {

        public BiConsumer<Boolean, Float> callback;
        public boolean focused;

        public void setCallback(BiConsumer<Boolean, Float> callback) {
            this.callback = callback;
        }

        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        public boolean getFocused() {
            return focused;
        }

        @Override
        public void call(Float progress) {
            // callback must already be set; setListener sets it during view wiring.
            callback.accept(focused, progress);
        }

        public static boolean isFocused(FocusState state) {
            return state.focused;
        }
    }

}
