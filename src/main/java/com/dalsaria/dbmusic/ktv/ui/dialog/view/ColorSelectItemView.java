/*
 * Renders one focusable row of a color settings list, with a title, a result text and a round
 * color swatch inflated into this RelativeLayout. Callers attach a ColorRightDataItem with setData
 * and fill the text with renderTitle and renderResult. Each focus change repaints the row
 * background, the text colors and the swatch ring, switching between a focused look with dark text
 * and a normal look with white text on translucent white. The swatch color comes from the item's
 * color resource or from renderPreview, and its ring color follows the current focus whenever it
 * is drawn.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.ColorRightDataItem;

public class ColorSelectItemView extends DBRelativeLayout {

    /**
     * Item shown by this row. It is read on focus changes to pick the swatch color and stays null
     * until setData is called.
     */
    private ColorRightDataItem data;
    private MTypefaceTextView titleTv;
    private TextView resultTv;
    private View previewView;

    public ColorSelectItemView(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Looks up the children added by init, so it must run after the layout is inflated. It then
     * applies the unfocused styling once so the row starts in its normal look.
     */
    private void initView() {
        titleTv = findViewById(R.id.layout_right_color_view_title_tv);
        resultTv = findViewById(R.id.layout_right_color_view_result_tv);
        previewView = findViewById(R.id.layout_right_color_view_preview);
        onFocusChange(false);
        setFocusable(true);
    }

    private void onFocusChange(boolean hasFocus) {
        titleTv.setTypefaceByFocus(hasFocus);
        if (hasFocus) {
            setBackground(DrawableUtils.getRoundedDrawable(ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            resultTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc));
            // The swatch is redrawn only when an item is set. With no data the preview keeps
            // whatever background it already had.
            if (data!=null) previewView.setBackground(getCircleDrawable(ResourceUtils2.getColorSafe(data.getColorRes()), ResourceUtils2.getColorSafe(R.color.color_000000_a100)));
        } else {
            setBackground(DrawableUtils.getRoundedDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            resultTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_nor));
            if (data!=null) previewView.setBackground(getCircleDrawable(ResourceUtils2.getColorSafe(data.getColorRes()), ResourceUtils2.getColorSafe(R.color.color_FFFFFF)));

        }
    }

    /**
     * 颜色纯圆背景
     *
     * @param colorInt int颜色值， 不是资源
     * @return 圆形的drawable
     */
    public Drawable getCircleDrawable(int colorInt,int strokeColor) {
        // Bottom layer: an oval filled with the given color.
        Drawable circleFill = new GradientDrawable() {
            {
                setShape(GradientDrawable.OVAL);
                setColor(colorInt);
            }
        };
        // Top layer: an oval with a stroke and no fill color, so the fill below shows through
        // inside the ring.
        Drawable strokeFill = new GradientDrawable() {
            {
                this.setStroke(ResourceUtils2.dimenToPx(4), strokeColor);
                setShape(GradientDrawable.OVAL);
            }
        };
        Drawable[] drawables = new Drawable[2];
        drawables[0] = circleFill;
        drawables[1] = strokeFill;
        // Layers draw in array order, so the ring is painted over the fill.
        return new LayerDrawable(drawables);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        onFocusChange(gainFocus);
    }

    public ColorSelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ColorSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_right_color_view, this);
    }

    public ColorRightDataItem getData() {
        return data;
    }

    public void renderResult(String resultDesc) {
        resultTv.setText(resultDesc);
    }

    public void renderTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Only stores the item. The swatch is not repainted until the next focus change or
     * renderPreview call.
     */
    public void setData(ColorRightDataItem data) {
        this.data = data;
    }

    /**
     * colorValue goes through getColorSafe just like data.getColorRes(), so it is a color resource
     * and not a color int. The ring uses the focused color only while this view itself holds
     * focus.
     */
    public void renderPreview(int colorValue){
        previewView.setBackground(getCircleDrawable(ResourceUtils2.getColorSafe(colorValue), ResourceUtils2.getColorSafe(isFocused()? R.color.color_000000_a100 : R.color.color_FFFFFF)));
    }
}
