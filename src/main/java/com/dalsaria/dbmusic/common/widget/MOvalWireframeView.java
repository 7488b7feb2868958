/*
 * A round wireframe icon that scales up and swaps its icon when it gains or loses focus.
 * Construction reads size, zoom factor and two image ids from attributes, inflates the layout,
 * sizes the centred icon and shows the normal or focus image. The last setter called picks one of
 * two icon modes. setFocusAndNormalResource shows one of two drawables depending on focus.
 * setImageResource tints a single drawable with a colour chosen from the focus state and the
 * optional select colour. onFocusChanged drives the scale animation, the background's selected
 * state and the icon refresh in both modes.
 */
package com.dalsaria.dbmusic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

import app.flow.ViewAnimator;

/**
 * 功能： 圆形线框目录图标
 */
public class MOvalWireframeView extends DBFrameLayouts {

    private ImageView layoutViewOvalWireFrameIconIv;
    private View layoutViewOvalWireFrameBg;

    /**
     * Target scale passed to the focus animation.
     */
    private float scaleValue = 1.1f;
    private int size = 30;
    /**
     * Selects the icon mode in onFocusChanged. True means tint imageResource, false means switch
     * between imageResource and imageFocusResource.
     */
    private boolean isTinted = false;
    private int imageResource;
    private int imageFocusResource;
    private boolean isSelect = false;
    private int mSelectColorId;

    public MOvalWireframeView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MOvalWireframeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes must be read before the layout is inflated and styled, because initViewState
        // uses size and both image ids.
        initattrs(context, attrs);
        FrameLayout.inflate(getContext(), R.layout.layout_view_oval_wire_frame, this);
        initView();
        initViewState();
        setListener();
    }

    /**
     * Without attrs, size is 30 converted to pixels, both image ids stay 0 and scaleValue stays 1.1.
     * When attrs are given but an attribute is missing, the ids are -1 and the zoom is 1.1.
     */
    private void initattrs(Context context, AttributeSet attrs) {
        size = ResourceUtils2.getDimensionPx(getContext(), size);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MOvalWireframeView);
            size = typedArray.getDimensionPixelSize(R.styleable.MOvalWireframeView_sl_image_size, size);
            scaleValue = typedArray.getFloat(R.styleable.MOvalWireframeView_sl_zoomFactor, 1.1f);
            imageResource = typedArray.getResourceId(R.styleable.MOvalWireframeView_sl_image_bg, -1);
            imageFocusResource = typedArray.getResourceId(R.styleable.MOvalWireframeView_sl_image_focus_bg, -1);
            typedArray.recycle();
        }
    }

    private void initView() {
        layoutViewOvalWireFrameIconIv = findViewById(R.id.layout_view_oval_wire_frame_icon_iv);
        layoutViewOvalWireFrameBg = findViewById(R.id.layout_view_oval_wire_frame_bg);
    }

    private void initViewState() {
        setClipChildren(false);
        int resourceSize = size;
        // The icon is sized as a square of size pixels and centred in the frame.
        layoutViewOvalWireFrameIconIv.setLayoutParams(new FrameLayout.LayoutParams(resourceSize, resourceSize, Gravity.CENTER));
        // Starts in two-drawable mode, which sets isTinted to false even if it was set earlier.
        setFocusAndNormalResource(imageResource, imageFocusResource);
        setBackBg(hasFocus());
    }

    private void setBackBg(boolean hasFocus) {
    }

    private void setImageDrawable(Drawable drawable) {
        layoutViewOvalWireFrameIconIv.setBackground(drawable);
    }

    private void setListener() {
        // Clears any focus listener. Focus reactions live in the onFocusChanged override instead.
        setOnFocusChangeListener(null);
    }

    private void loadSvgByFocus(View view, boolean hasFocus) {

        final int svgId;

        // Tint choice: focused and selected uses mSelectColorId, focused only uses
        // color_icon_block, and unfocused uses color_icon_secondary. The chosen colour is always
        // applied to imageResource, never to imageFocusResource.
        if (hasFocus) {
            if (isSelect) {
                svgId = mSelectColorId;
            } else {
                svgId = R.color.color_icon_block;
            }
        } else {
            svgId = R.color.color_icon_secondary;
        }
        setImageDrawable(ResourceUtils2.getTintedDrawable(view.getContext(),
                svgId,
                imageResource
        ));
    }

    private void loadFocusAndNormalImg(View view, boolean hasFocus) {
        // Shows imageFocusResource when focused and imageResource otherwise.
        layoutViewOvalWireFrameIconIv.setBackground(ResourceUtils2.getDrawableSafe(hasFocus ? imageFocusResource : imageResource));
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Scales the whole view to scaleValue on focus and back on blur, with an overshoot.
        ViewAnimator.scaleWithOvershoot(this, focused, scaleValue, null);
        // Mirrors focus into the background's selected state, so a state-based background can
        // change appearance.
        layoutViewOvalWireFrameBg.setSelected(focused);
        if (isTinted) {
            loadSvgByFocus(this, focused);
        } else {
            loadFocusAndNormalImg(this, focused);
        }
    }

    public void setImageResource(@DrawableRes int imageResource) {
        this.imageResource = imageResource;
        isTinted = true;
        // Redraws immediately with the current focus state. The icon view is passed only as the
        // source of the Context.
        loadSvgByFocus(layoutViewOvalWireFrameIconIv, hasFocus());
    }

    /**
     * Only stores the colour. It takes effect when the tinted icon is next drawn (setImageResource or
     * a focus change), not right away.
     */
    public void setSelectColor(@ColorRes int selectColorId) {
        isSelect = true;
        mSelectColorId = selectColorId;
    }

    public void removeSelectColor() {
        isSelect = false;
        // Clears the colour id along with the flag. A focused tinted icon then falls back to
        // color_icon_block on its next redraw.
        mSelectColorId = 0;
    }


    public void setFocusAndNormalResource(@DrawableRes int imageResource, @DrawableRes int imageFocusResource) {
        this.imageFocusResource = imageFocusResource;
        this.imageResource = imageResource;
        isTinted = false;
        loadFocusAndNormalImg(layoutViewOvalWireFrameIconIv, hasFocus());
    }
}
