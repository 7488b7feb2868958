/*
 * A round icon button made from an inflated layout that holds a background view and an icon
 * ImageView. The icon runs in one of two modes, chosen by isTinted: one drawable tinted by focus
 * (setImageResource), or separate normal and focused drawables (setFocusAndNormalResource). On
 * focus change the view scales by scaleValue through ViewFocusHelper, marks the background view
 * selected, and reloads the icon in the current mode. Attributes are read before inflation, and
 * the child views must be found before initViewState sizes and fills the icon.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

/***
 * 圆形描边 View
 *
 */
public class MOvalWireframeView extends DBFrameLayouts {

    private ImageView layoutViewOvalWireFrameIconIv;
    private View layoutViewOvalWireFrameBg;

    // 选中时图标的着色颜色
    private int mSelectColorId;
    /**
     * When set, a focused tinted icon uses mSelectColorId instead of color_icon_block.
     */
    private boolean isSelect = false;

    // 默认 30
    private int size = 30;
    /**
     * Chooses the icon mode for focus changes; the last icon setter called decides it.
     */
    private boolean isTinted = false;
    // 缩放值 默认1.1f
    private float scaleValue = 1.1f;
    // 图片ID
    private int imageResource;
    // 图片焦点ID
    private int imageFocusResource;

    public MOvalWireframeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * 设置初始化view
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        // Inflating attaches the layout's children to this frame, and findViewById in initView
        // depends on that.
        inflate(getContext(), R.layout.layout_view_oval_wire_frame, this);
        initView();
        initViewState();
        setListener();
    }

    private void setListener() {
        // Clears any focus listener; focus reactions are handled in onFocusChanged.
        setOnFocusChangeListener(null);
    }

    private void setBackBg(boolean hasFocus) {
    }

    private void initViewState() {
        // Lets the children draw outside this layout's bounds.
        setClipChildren(Boolean.FALSE);
        // 设置icon宽高
        int iconSize = size;
        // The icon is a size-by-size pixel square centred in the frame.
        layoutViewOvalWireFrameIconIv.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));

        // icon
        setFocusAndNormalResource(imageResource, imageFocusResource);

        setBackBg(hasFocus());
    }

    public void setImageResource(int resId) {
        imageResource = resId;
        // Switches to tinted mode, so later focus changes also tint.
        isTinted = true;
        loadSvgByFocus(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    public void setFocusAndNormalResource(int normalResId, int focusResId) {
        this.imageFocusResource = focusResId;
        this.imageResource = normalResId;
        isTinted = false;
        loadFocusAndNormalImg(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    /**
     * 更改图片，传入Drawable
     */
    private void setImageDrawable(Drawable drawable) {
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    private void initView() {
        layoutViewOvalWireFrameIconIv = (ImageView) findViewById(R.id.layout_view_oval_wire_frame_icon_iv);
        layoutViewOvalWireFrameBg = (View) findViewById(R.id.layout_view_oval_wire_frame_bg);
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // The default of 30 goes through ResourceUtils2.dimenToPx first and serves as the fallback
        // when the attribute is missing.
        size = ResourceUtils2.dimenToPx(size);
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = attributes.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, size);
            // Defaults to 1.1 when the attribute is absent; without attrs the field keeps its
            // initial 1.1.
            scaleValue = attributes.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            imageResource = attributes.getResourceId(R.styleable.MOvalWireframeView_sl_image_bg, -1);
            imageFocusResource = attributes.getResourceId(R.styleable.MOvalWireframeView_sl_image_focus_bg, -1);
            attributes.recycle();
        }
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int gravity, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, gravity, previouslyFocusedRect);
        // 按 scaleValue 缩放
        ViewFocusHelper.scaleOnFocus(this, hasFocus, scaleValue, null);
        // 传入背景
        layoutViewOvalWireFrameBg.setSelected(hasFocus);// 带有背景颜色的 View
        // 加载两种，焦点和非焦点模式下的顶部图片
        if (isTinted) {
            // The view passed in only supplies the Context for the tinted drawable; the icon view
            // is always the target.
            loadSvgByFocus(this, hasFocus);
        } else {
            loadFocusAndNormalImg(this, hasFocus);
        }
    }

    private void loadFocusAndNormalImg(View v, boolean hasFocus) {
        // Focused shows imageFocusResource, otherwise imageResource; each call replaces the icon
        // background.
        layoutViewOvalWireFrameIconIv.setBackground(
                ResourceUtils2.getDrawableSafe(hasFocus ? imageFocusResource : imageResource));
    }

    private void loadSvgByFocus(View v, boolean hasFocus) {
        Drawable drawable = ResourceUtils2.getTintedDrawable(
                v.getContext(),
                hasFocus ? (isSelect ? mSelectColorId : R.color.color_icon_block) : R.color.color_icon_secondary,
                imageResource);
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    /**
     * Only stores the colour; it takes effect the next time loadSvgByFocus runs, through
     * setImageResource or a focus change after it.
     */
    public void setSelectColor(int colorId) {
        isSelect = true;
        mSelectColorId = colorId;
    }

    public void removeSelectColor() {
        // The next tinted load while focused falls back to color_icon_block.
        isSelect = false;
        mSelectColorId = 0;
    }
}
