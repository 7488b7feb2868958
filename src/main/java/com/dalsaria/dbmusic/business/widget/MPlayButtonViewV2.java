/*
 * A focusable play/pause button whose background and icon follow the focus state. start and stop
 * choose which pair of play or pause icons is current and draw the one that matches focus right
 * away. onFocusChanged then redraws the background and icon from that current pair. Construction
 * ends in start, so the button first shows the play icons.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewPlayButtonBinding;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public class MPlayButtonViewV2 extends DBFrameLayouts {
    /**
     * Icon edge in pixels. It stays 0 without attributes, and initViewState then skips resizing.
     */
    private int size;
    private float scaleValue;
    /**
     * Both ids are 0 until start or stop sets them, and loadImageResource skips a zero id.
     */
    private int mNormalRes;
    private int mFocusRes;
    /**
     * Read only by loadSvgByFocus.
     */
    private int mSelectRes;
    private ViewPlayButtonBinding mBinding;

    public MPlayButtonViewV2(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MPlayButtonViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MPlayButtonViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Attributes must be read before inflating, because initViewState sizes the icon from
        // size. Without attrs, size stays 0 and the icon keeps the layout's own size. With attrs
        // but no sl_image_size, it is 50 px.
        initAttrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.view_play_button, this);
        // The binding is made after inflating because it resolves the children just added to this
        // frame.
        mBinding = ViewPlayButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initView() {

    }

    /**
     * 获取xml定义的属性值
     */
    private void initAttrs(Context context, AttributeSet attrs) {

        if (null != attrs) {
            // This reuses the MOvalWireframeView styleable, so the same sl_ attribute names
            // configure this view.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = ta.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, 50);
            scaleValue = ta.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            ta.recycle();
        }
    }

    private void loadData() {

    }

    private void initViewState() {
        ResourceUtils2.getDimensionPx(getContext(), size);
        if (size > 0) {
            mBinding.iconImage.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        }
        setBackBg(hasFocus());
        loadSvgByFocus(hasFocus());
        // Both icon ids are still 0 at this point, so this call changes nothing; start supplies
        // the first icon.
        loadImageResource(hasFocus());
        start();
    }

    private void setBackBg(boolean hasFocus) {
        mBinding.frameBackground.setBackground(ResourceUtils2.getDrawableSafe(hasFocus ? R.drawable.base_shape_oval_primaryv2 : R.drawable.bg_bottom_menu_bar_play_unfoc));
    }

    private void loadImageResource(boolean hasFouce) {
        // A zero id for the current state leaves the icon's existing drawable in place.
        if (hasFouce && mFocusRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(mFocusRes));
        } else if (!hasFouce && mNormalRes != 0) {
            mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(mNormalRes));
        }
    }

    private void loadSvgByFocus(boolean hasFouce) {
        // Tinting happens only below Lollipop; newer versions rely only on the drawable pair.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = ResourceUtils2.getTintedDrawable(getContext(), hasFouce ? R.color.color_FFFFFF_a100 : R.color.color_icon_secondary, mSelectRes);
            mBinding.iconImage.setImageDrawable(drawable);
        }
    }


    /**
     * 设置监听
     */
    private void setListener() {

    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // loadImageResource runs last, so once a pair is set its drawable is what stays shown.
        setBackBg(gainFocus);
        loadSvgByFocus(gainFocus);
        loadImageResource(gainFocus);
    }

    /**
     * Shows the play icons.
     */
    public void start() {
        // Later focus changes reuse these ids. For example, stop while focused shows pause_foc,
        // and losing focus then shows pause_unfoc until start is called.
        mFocusRes = R.drawable.icon_bottom_menu_play_foc;
        mNormalRes = R.drawable.icon_bottom_menu_play_unfoc;
        mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(hasFocus() ? mFocusRes : mNormalRes));

    }

    /**
     * Shows the pause icons.
     */
    public void stop() {
        mFocusRes = R.drawable.icon_bottom_menu_pause_foc;
        mNormalRes = R.drawable.icon_bottom_menu_pause_unfoc;
        mBinding.iconImage.setImageDrawable(ResourceUtils2.getDrawableSafe(hasFocus() ? mFocusRes : mNormalRes));
    }
}
