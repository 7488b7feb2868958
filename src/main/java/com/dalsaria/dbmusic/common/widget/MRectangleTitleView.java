/*
 * A vertical layout that places a MRectangleTagView above a title and a subtitle and passes image,
 * gain, size, CD and play calls on to that tag view. It registers itself as the tag view's
 * AnimUpdateListener, but its two callbacks are empty, so the scale and translation values are
 * dropped here. Gaining or losing focus starts or stops the title marquee, switches the title
 * typeface and calls the tag view's onFocusChange with hasAnim true. setSingleLayerTitle and
 * setDoubleLayerTitle switch between a one-line marquee title with the subtitle shown and a
 * two-line ellipsized title with it hidden.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

/**
 * description ：长方形title
 */
public class MRectangleTitleView   extends DBLinearLayout  implements MRectangleTagView.AnimUpdateListener{

    public MRectangleTagView mRectangleTagView ;
    public MTypefaceTextView layoutViewRectangleTitle;
    private TextView layoutViewRectangleSubtitle;

    public MRectangleTitleView(Context context) {
        super(context);
        init(context,null,0);
    }

    public MRectangleTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public MRectangleTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    private void init( Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context,attrs);
        // A layout() result of -1 selects the default layout; an override must keep the same view
        // ids.
        inflate(getContext(), layout()==-1 ? R.layout.layout_view_rectangle_title : layout() , this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    public int layout() {
        return -1;
    }

    private void initView() {
        // The layout must contain the tag view under this id, because setListener and most setters
        // call it directly.
        mRectangleTagView = findViewById(R.id.layout_view_rectangle_title_mrtv);
        layoutViewRectangleTitle = findViewById(R.id.layout_view_rectangle_title);
        layoutViewRectangleSubtitle = findViewById(R.id.layout_view_rectangle_subtitle);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void setListener() {
        // The values the tag view computes arrive in the empty doScaleAnimView and
        // doTranslationAnimView below.
        mRectangleTagView.setDoAnimAnimatorUpdateListener( this);
    }

    private void loadData() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }


    /**
     * Call before setMovingSize, since the tag view works out its move offsets from the gain in
     * force at that moment.
     */
    public void setGain(float gain){
        mRectangleTagView.setGain(gain);
    }

    /**
     * Handles this view's own focus; the tag view gets hasAnim true, so its focus-view effect runs
     * as well.
     */
    public void doScale(boolean hasFocus) {
        if (hasFocus) {
            layoutViewRectangleTitle.startTextMarquee();
        } else {
            layoutViewRectangleTitle.stopTextMarquee();
        }
        mRectangleTagView.onFocusChange(hasFocus,true);
        layoutViewRectangleTitle.setTypefaceByFocus(hasFocus);
    }

    /**
     * Dimension units; the tag view converts them to pixels.
     */
    public void setMovingSize(int width, int height) {
        mRectangleTagView.setMovingSize(width, height) ;
    }

    public void isShowBgCd(boolean isShow) {
        mRectangleTagView.isShowBgCd(isShow);
    }

    /**
     * 设置长方形的tag文字
     */
    public void setTagTitle(String tagStr){
        mRectangleTagView.setTagMsg(tagStr);
    }

    public void isShowPlay(boolean isShow) {
        mRectangleTagView.isShowPlay(isShow);
    }

    public void loadImageUrl(String imgUrl){
        mRectangleTagView.loadImageUrl(imgUrl);
    }

    public String getImgUrl(){
        return  mRectangleTagView.getImageUrl();
    }

    public void setTitle(String title){
        ViewHelper.setTextIfChanged(layoutViewRectangleTitle,title);
    }

    public void setSubTitle(String subTitle){
        ViewHelper.setTextIfChanged(layoutViewRectangleSubtitle,subTitle);
        // After setTextIfChanged, the text is set again anyway, with null turned into "".
        layoutViewRectangleSubtitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
    }

    public void setSingleLayerTitle(){
        ViewGroup.LayoutParams params = layoutViewRectangleTitle.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Fixed height of 50 dimension units for the single-line marquee title.
        params.height = ResourceUtils2.dimenToPx(50);
        layoutViewRectangleTitle.setLayoutParams(params);

        layoutViewRectangleTitle.setSingleLine(true);
        // A repeat limit of -1 makes the marquee scroll without end.
        layoutViewRectangleTitle.setMarqueeRepeatLimit(-1);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        ViewHelper.show(layoutViewRectangleSubtitle);
    }

    public void setDoubleLayerTitle(){
        ViewGroup.LayoutParams params = layoutViewRectangleTitle.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 84 units is enough room for the fixed two lines set below.
        params.height = ResourceUtils2.dimenToPx(84);
        layoutViewRectangleTitle.setLayoutParams(params);

        layoutViewRectangleTitle.setSingleLine(false);
        layoutViewRectangleTitle.setLines(2);
        layoutViewRectangleTitle.setMaxLines(2);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.END);

        ViewHelper.hide(layoutViewRectangleSubtitle);

    }

    public void clearAndDefault(){
        mRectangleTagView.clearAndDefault();
    }

    /**
     * Dimension units; the tag view's existing layout params are reused when present.
     */
    public void setImageHeight(int height){
        ViewGroup.LayoutParams layoutParams = mRectangleTagView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.height = ResourceUtils2.dimenToPx(height);
        mRectangleTagView.setLayoutParams(layoutParams);
    }

    /**
     * Empty, so the tag view's scale values have no effect on this view.
     */
    @Override
    public void doScaleAnimView(float scale_x, float scale_Y) {

    }

    @Override
    public void doTranslationAnimView(float translationX, float translationY) {

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        doScale(gainFocus);
    }
}
