/*
 * A vertical LinearLayout that inflates a layout holding an MRectangleTagView and two text views,
 * then forwards image, tag, play-state, size and reset calls to the tag view. Inflation happens in
 * the constructor, but the child fields are looked up in onFinishInflate, which Android calls
 * after inflating this view from XML. Focus changes start or stop the title marquee and pass the
 * focus state on to the tag view. The view registers itself as the tag view's animation listener,
 * with both callbacks left empty. The title can be switched between a single-line marquee and two
 * lines ending in an ellipsis.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

public class MRectangleTagTitleView extends DBLinearLayout implements MRectangleTagView.AnimUpdateListener {

    /**
     * Filled by initView from the inflated children. They stay null until onFinishInflate runs, so
     * the forwarding methods depend on it having run.
     */
    public MRectangleTagView mRectangleTagView;
    public TextView mLayoutViewRectangleTag;
    public MTypefaceTextView layoutViewRectangleTitle;


    public MRectangleTagTitleView(Context context) {
        super(context);
        init(context, (AttributeSet) null, 0);
    }

    public MRectangleTagTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MRectangleTagTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Empty hook that receives the same attrs and runs before inflation.
     */
    public void initattrs(Context context, @Nullable AttributeSet attrs) {

    }

    /**
     * Inflating with this view as root adds the layout's children directly into this LinearLayout.
     */
    public void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        LinearLayout.inflate(getContext(), R.layout.layout_view_rectangle_title_tag, this);
    }

    /**
     * initView has to come before setListener, because setListener dereferences mRectangleTagView.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {
        mRectangleTagView = findViewById(R.id.layout_view_rectangle_title_mrtv);
        layoutViewRectangleTitle = findViewById(R.id.layout_view_rectangle_title);
        mLayoutViewRectangleTag = findViewById(R.id.layout_view_rectangle_tag);
    }

    /**
     * 设置控件的初始状态
     */
    private void initViewState() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 加载动态数据
     */
    private void loadData() {
    }

    private void setListener() {
        mRectangleTagView.setDoAnimAnimatorUpdateListener(this);
    }


    /**
     * 焦点监听填充
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        doScale(gainFocus);
    }

    /**
     * Does not scale this view itself. It toggles the title marquee and hands the focus state to
     * the tag view with true as its second argument.
     */
    public void doScale(boolean isFocus) {
        if (isFocus) {
            layoutViewRectangleTitle.startTextMarquee();
        } else {
            layoutViewRectangleTitle.stopTextMarquee();
        }
        mRectangleTagView.onFocusChange(isFocus, true);
    }

    /**
     * Both listener callbacks are empty, so the tag view's animation updates cause no change here.
     */
    @Override
    public void doScaleAnimView(float scale, float alpha) {

    }

    @Override
    public void doTranslationAnimView(float x, float y) {

    }

    //标题 头部的文字  字符串
    public void setTagTitle(String tagStr) {
        mRectangleTagView.setTagMsg(tagStr);
    }

    //加载图片
    public void loadImageUrl(String img_url) {
        mRectangleTagView.loadImageUrl(img_url);
    }

    //设置是否显示播放
    public void isShowPlay(boolean isPlay) {
        mRectangleTagView.isShowPlay(isPlay);
    }

    public String getImgUrl() {
        return mRectangleTagView.getImageUrl();
    }

    /**
     * 设置单层布局的文本
     */
    public void setSingleLayerTitle() {
        // 调整高度，适配单层标题
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        // A marquee repeat limit of -1 makes Android repeat the scroll indefinitely. The marquee
        // only runs after startTextMarquee in doScale.
        layoutParams.height = ResourceUtils2.dimenToPx(50);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        layoutViewRectangleTitle.setSingleLine(true);
        layoutViewRectangleTitle.setMarqueeRepeatLimit(-1);

        // 单行标题以跑马灯方式显示
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * 设置双层布局的文本
     * 标题最多显示两行，超出部分以省略号结尾
     */
    public void setDoubleLayerTitle() {
        ViewGroup.LayoutParams layoutParams = layoutViewRectangleTitle.getLayoutParams();
        layoutParams.height = ResourceUtils2.dimenToPx(84);
        layoutViewRectangleTitle.setLayoutParams(layoutParams);
        // setSingleLine(false) comes first to undo single-line mode left by setSingleLayerTitle
        // before the two-line limits are applied.
        layoutViewRectangleTitle.setSingleLine(false);
        layoutViewRectangleTitle.setLines(2);
        layoutViewRectangleTitle.setMaxLines(2);
        layoutViewRectangleTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTitle(String title) {
        // Compares by content with the current text, so an unchanged title makes no setText call.
        if (TextUtils.equals(title, layoutViewRectangleTitle.getText())) {
            return;
        }
        layoutViewRectangleTitle.setText(new StringBuilder(title).toString());
    }

    public void clearAndDefault() {
        mRectangleTagView.clearAndDefault();
    }

    /**
     * 设置moving状态下的视图的长宽
     */
    public void setMovingSize(int movingWidth, int movingHeight) {
        mRectangleTagView.setMovingSize(movingWidth, movingHeight);
    }
}
