/*
 * Shows a round icon with a title below it and a small tag. When the view gains focus, the icon
 * root scales by 1.15 and a focus border appears. The title shifts down as the scale animation
 * runs, and its marquee starts. The tag pops in only while the view has focus and the isShow flag
 * is set. setMovingSize supplies the pixel size used both to load images and to work out the title
 * shift, so it should come before loadImageUrl and before the first focus.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.image.ImageLoader;

import callback2.Consumer;

public class MBOvalTagView extends DBFrameLayouts {
    private FocusStrokeView focusView;
    private float mGain = 1.15f;//放大的倍率
    /**
     * 边框宽，高
     */
    public int height;
    /**
     * Stays 0 until setMovingSize, so an earlier loadImageUrl passes a size of 0 by 0.
     */
    private int width;
    
    /**
     * 移动的最大距离
     */
    private float moveWidth, moveHeight;
    private DBFrameLayouts iconRoot;
    private boolean isShow;
    @DrawableRes
    private int mPlaceholderImage;
    
    public MBOvalTagView(Context context) {
        super(context);
        init(context, null, 0);
        // This constructor binds the children at once. The XML constructors leave that to
        // onFinishInflate.
        initView();
        initViewState();
        setListener();
    }
    
    public MBOvalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    
    public MBOvalTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private DBFrescoView layoutViewOvalTitleIconRv;
    private MTypefaceTextView layoutViewOvalTitleTitle;
    private FrameLayout layoutViewRectanglePlayFl;
    public ImageView layoutViewRectanglePlayIcon;
    
    /**
     * Children are inflated here, and their fields are bound later in onFinishInflate, or by the
     * context-only constructor.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), getLayout(), this);
    }
    
    private void initView() {
        iconRoot = findViewById(R.id.layout_view_oval_title_icon_root);
        focusView = findViewById(R.id.layout_view_oval_title_focus);
        layoutViewOvalTitleIconRv = findViewById(R.id.layout_view_oval_title_icon_rv);
        layoutViewOvalTitleTitle = findViewById(R.id.layout_view_oval_title_title);
        layoutViewRectanglePlayFl = findViewById(R.id.layout_view_rectangle_tag_fl);
        layoutViewRectanglePlayIcon = findViewById(R.id.layout_view_rectangle_play_icon);
        // Gives this view the oval border instead of the default rectangle.
        focusView.setIsOval(true);
    }
    
    private void setListener() {
    
    }
    
    private void initattrs(Context context, AttributeSet attrs) {
    
    }
    
    private void initViewState() {
    
    }
    
    public void setTitle(String title) {
        layoutViewOvalTitleTitle.setText(title);
    }
    
    public void isShow(boolean isShow) {
        this.isShow = isShow;
        // The tag appears at once only if the view already has focus. Otherwise the flag is kept
        // for the next handlerFocus.
        setShow(hasFocus() && isShow);
    }
    
    public void loadImageUrl(String url) {
        ImageLoader.loadImage(layoutViewOvalTitleIconRv,
                url,
                width,
                height,
                null,
                false
        );
    }
    
    public void loadImageUrlDefaultSinger(String url) {
        // The singer icon is set as the error image before loading, so a failed load shows it.
        layoutViewOvalTitleIconRv.setErrorImage(R.drawable.icon_search_singer);
        ImageLoader.loadImageIfPresent(layoutViewOvalTitleIconRv,
                url);
    }
    
    public void clearAndDefault() {
        layoutViewOvalTitleIconRv.setActualImageResource(ViewHelper.defaultImageRes);
    }
    
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }
    
    @Override
    public void onFocusChanged(boolean gainFocus,
                                  int direction,
                                  @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        handlerFocus(gainFocus);
    }
    
    public Consumer<Float> mAnimListener = new Consumer<Float>() {
        @Override
        public void call(Float aFloat) {
            // The value comes from the scale helper, and only the vertical offset reaches the
            // title. With a height of 200 px, a value of 1 gives translationY 15, which is half of
            // the 30 px a 1.15 scale adds.
            float posX = aFloat * moveWidth;
            float posY = aFloat * moveHeight;
            MBOvalTagView.this.layoutViewOvalTitleTitle.setTranslationY(posY);

        }
    };
    
    public void setMovingSize(int width, int heigth) {
        this.width = ResourceUtils2.dimenToPx(width);
        this.height = ResourceUtils2.dimenToPx(heigth);
        // Half of the growth a 1.15 scale adds. For example, 200 px gives 200 * 0.15 / 2 = 15 px.
        // mGain must match the 1.15 passed to scaleOnFocus in handlerFocus.
        moveWidth = this.width * (mGain - 1) / 2;
        moveHeight = this.height * (mGain - 1) / 2;
    }
    
    private void handlerFocus(boolean focus) {
        focusView.setFocus(focus);
        setShow(focus
                && isShow);
        layoutViewOvalTitleIconRv.setSelected(focus);
        // Running animations are cancelled first, so a quick focus change does not leave an old
        // scale running against the new one.
        layoutViewOvalTitleIconRv.animate().cancel();
        iconRoot.animate().cancel();
        ViewFocusHelper.scaleOnFocus(iconRoot, focus, 1.15f, mAnimListener);
        if(focus){
            layoutViewOvalTitleTitle.startTextMarquee();
            layoutViewOvalTitleTitle.setMedium();
        }else{
            layoutViewOvalTitleTitle.stopTextMarquee();
            layoutViewOvalTitleTitle.setLight();
        }
    }
    
    public void setShow(boolean isShow) {
        // Cancelling first keeps a show that is still running from overriding a hide.
        layoutViewRectanglePlayFl.animate().cancel();
        if (isShow) {
            // Each show starts from scale 0 and grows to 1 over 300 ms, overshooting a little on
            // the way.
            layoutViewRectanglePlayFl.setScaleX(0);
            layoutViewRectanglePlayFl.setScaleY(0);
            ViewHelper.show(layoutViewRectanglePlayFl);
            layoutViewRectanglePlayFl.animate().setListener(null)
                    .setInterpolator(new OvershootInterpolator())
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(300).start();
        } else {
            ViewHelper.hide(layoutViewRectanglePlayFl);
            // Scale is reset to 1 on hide, so the hidden tag is not left part-way through a pop.
            layoutViewRectanglePlayFl.setScaleX(1);
            layoutViewRectanglePlayFl.setScaleY(1);
        }
    }
    
    
    /**
     * Layout inflated by init into this frame. Its ids must match those looked up in initView.
     */
    public int getLayout() {
        return R.layout.layout_view_oval_tag;
    }
    
}
