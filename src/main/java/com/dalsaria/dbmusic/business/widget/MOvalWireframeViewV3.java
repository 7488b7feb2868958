/*
 * A focusable frame that shows an icon over a background and a text label, changing them when
 * focus changes. Attributes are read first, then the layout is inflated and the views are looked
 * up, and only then is the initial state applied. The icon has two modes, chosen by whichever
 * public setter ran last. One is a pair of normal and focus drawables; the other is a single
 * drawable tinted by focus and the select colour. onFocusChanged checks isTinted to pick the mode,
 * marks the background selected, and shows the label only while focused with non-empty text.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public class MOvalWireframeViewV3 extends DBFrameLayouts {
    /**
     * Icon edge in pixels. It stays 30 when no attributes are given, and it is the fallback when
     * sl_image_size is absent.
     */
    private int size = 30;
    /**
     * Set to true by setImageResource and to false by setNormalAndFocusResource. onFocusChanged
     * uses it to choose between tinting and the drawable pair.
     */
    private boolean isTinted = false;
    /**
     * Without attributes both ids stay 0; with attributes but no value they become -1. Either way
     * they are passed on to getDrawableSafe.
     */
    private int imageFocusResource;
    private int imageResource;
    private String mOvalWireText;
    private float scaleValue;
    /**
     * isSelect and mSelectColorId matter only while focused in tinted mode.
     */
    private boolean isSelect = false;
    private int mSelectColorId;
    private ImageView layoutViewOvalWireFrameIconIv;
    private MTypefaceTextView mTypefaceTextView;
    private View layoutViewOvalWireFrameBg;

    public MOvalWireframeViewV3(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MOvalWireframeViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalWireframeViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    /**
     * The order matters: initViewState reads size, the resource ids and the text read from attrs,
     * and it also uses the views that initView looks up.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.layout_view_oval_wire_framev3, this);
        initView();
        initViewState();
        setListener();
    }

    private void initView() {
        layoutViewOvalWireFrameIconIv = (ImageView) findViewById(R.id.layout_view_oval_wire_frame_icon_iv);
        layoutViewOvalWireFrameBg = findViewById(R.id.layout_view_oval_wire_frame_bg);
        mTypefaceTextView = (MTypefaceTextView) findViewById(R.id.layout_view_oval_wire_frame_tv);
    }

    /**
     * 获取xml定义的属性值
     */
    private void initattrs(Context context, AttributeSet attrs) {

        if (null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = ta.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, size);
            scaleValue = ta.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            imageResource = ta.getResourceId(R.styleable.MOvalWireframeView_sl_image_bg, -1);
            imageFocusResource = ta.getResourceId(R.styleable.MOvalWireframeView_sl_image_focus_bg, -1);
            mOvalWireText = ta.getString(R.styleable.MOvalWireframeView_sl_text);
            ta.recycle();
        }
    }

    private void initViewState() {
        setClipChildren(false);
        // The icon becomes a centered size-by-size square, replacing whatever layout params the
        // inflated XML gave it.
        layoutViewOvalWireFrameIconIv.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // Going through this setter means the view always starts in untinted mode, with the pair
        // from the attributes.
        setNormalAndFocusResource(imageResource, imageFocusResource);
        setBackBg(hasFocus());
        // Only the text is set here; the label's visibility is left as the layout defines it until
        // focus changes or setOvalWireText runs.
        if (!TextUtils.isEmpty(mOvalWireText)) {
            mTypefaceTextView.setText(mOvalWireText);
        }
    }

    private void setBackBg(boolean hasFocus) {

    }

    /**
     * Colour choice: focused and selected uses mSelectColorId, focused but not selected uses
     * color_icon_block, and unfocused uses color_icon_secondary. The colour tints imageResource,
     * and view supplies only the Context.
     */
    private void loadSvgByFocus(View view, boolean hasFocus) {
        Drawable drawable = ResourceUtils2.getTintedDrawable(view.getContext(),
                hasFocus ? isSelect ? mSelectColorId : R.color.color_icon_block : R.color.color_icon_secondary,
                imageResource);
        setImageDrawable(drawable);
    }

    private void setImageDrawable(Drawable drawable) {
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        setOnFocusChangeListener(null);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        layoutViewOvalWireFrameBg.setSelected(gainFocus);//设置背景选中状态，改成不同drawable
        if (isTinted) {
            loadSvgByFocus(this, gainFocus);
        } else {
            loadFocusAndNormalImg(gainFocus);
        }

        // Gaining focus with empty text leaves the visibility unchanged, while losing focus always
        // hides the label.
        if (!TextUtils.isEmpty(mOvalWireText) && gainFocus) {
            mTypefaceTextView.setVisibility(View.VISIBLE);
        } else if (!gainFocus) {
            mTypefaceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置非焦点状态资源ID
     *
     * @param normalResource
     */
    public void setImageResource(int normalResource) {
        this.imageResource = normalResource;
        isTinted = true;
        // This draws a tinted normal resource chosen by focus and select state, and focus changes
        // keep tinting it until setNormalAndFocusResource is called.
        loadSvgByFocus(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    /**
     * 设置非焦点状态和焦点状态资源ID
     *
     * @param normalResource
     * @param focusResource
     */
    public void setNormalAndFocusResource(int normalResource, int focusResource) {
        // Clearing isTinted makes later focus changes swap between these two drawables instead of
        // tinting imageResource.
        this.imageFocusResource = focusResource;
        this.imageResource = normalResource;
        isTinted = false;
        loadFocusAndNormalImg(hasFocus());
    }

    public void loadFocusAndNormalImg(boolean isFocus) {
        // isTinted is not checked here, so calling this in tinted mode replaces the tinted icon
        // until the next focus change.
        layoutViewOvalWireFrameIconIv.setBackground(ResourceUtils2.getDrawableSafe(isFocus ? imageFocusResource : imageResource));
    }

    /**
     * 设置文字
     *
     * @param ovalWireText
     */
    public void setOvalWireText(String ovalWireText) {
        // The text is stored even when it is null or empty. Unlike onFocusChanged, this hides the
        // label whenever the text is empty or the view is unfocused.
        this.mOvalWireText = ovalWireText;
        mTypefaceTextView.setText(ovalWireText);
        if (!TextUtils.isEmpty(mOvalWireText) && hasFocus()) {
            mTypefaceTextView.setVisibility(View.VISIBLE);
        } else {
            mTypefaceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The colour is read only by loadSvgByFocus. It takes effect on the next setImageResource
     * call or the focus change after it, not immediately.
     */
    public void setSelectColor(int selectColorId) {
        isSelect = true;
        mSelectColorId = selectColorId;
    }


    public void removeSelectColor() {
        // Afterwards a focused tinted icon falls back to color_icon_block on its next load.
        isSelect = false;
        mSelectColorId = 0;
    }
}
