/*
 * Draws text in a two-color linear gradient by putting a LinearGradient on the view's own text
 * paint. refreshGradient rebuilds that shader from the current text, content width, height,
 * direction and colors. It picks the selected colors when the view is forced selected, focused or
 * activated. Attribute reading and the state, focus, size and text callbacks call it while
 * gradientDirty is false. The public color and direction setters set gradientDirty to true, which
 * stops those automatic rebuilds until setGradientSelected clears it or refreshGradient is called
 * directly.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;

/**
 * Description: 渐变色文本控件
 * 支持焦点跟随变化以及选中/非选中
 */
public class MGradientTextView extends MTypefaceTextView {

    // 渐变方向变量
    public static final int DIRECTION_LEFT_TO_RIGHT = 0;   // 从左向右(默认)
    public static final int DIRECTION_RIGHT_TO_LEFT = 1;   // 从右向左
    public static final int DIRECTION_TOP_TO_BOTTOM = 2;   // 从上向下
    public static final int DIRECTION_BOTTOM_TO_TOP = 3;   // 从下向上

    // 渐变颜色
    @ColorInt
    private int selectedStartColor = 0xFFFFFFFF;  // 选中时渐变开始颜色(默认白色)
    @ColorInt
    private int selectedEndColor = 0xFFFFFFFF;    // 选中时渐变结束颜色(默认白色)
    @ColorInt
    private int unselectedStartColor = 0xFFFFFFFF;// 未选中时渐变开始颜色(默认白色)
    @ColorInt
    private int unselectedEndColor = 0xFFFFFFFF;  // 未选中时渐变结束颜色(默认白色)

    // 其他属性
    private int direction = DIRECTION_LEFT_TO_RIGHT;  // 渐变方向(默认从左向右)
    private boolean gradientDirty = false;            // 为true时不随状态变化自动刷新渐变
    private boolean gradientSelected = false;         // 渐变是否选中状态

    /**
     * Null until a gradient is built, and set back to null when the text is empty or measures zero
     * width.
     */
    @Nullable
    private LinearGradient linearGradient;



    public MGradientTextView(Context context) {
        this(context, null);
    }

    public MGradientTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGradientTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // 1. 无提交属性, 则直接启动渐变提交
        if (attrs == null) {
            // The width is normally still 0 during construction. So this call only clears the
            // shader for empty text, and the real gradient is built later from onSizeChanged.
            refreshGradient();
            return;
        }
        // 2.取出属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MGradientTextView);
        // Any integer is stored as read; values outside the four constants fall to the
        // left-to-right branch in refreshGradient.
        try {
            // 2.1 读取渐变方向属性值
            direction = typedArray.getInt(R.styleable.MGradientTextView_gradient_direction, DIRECTION_LEFT_TO_RIGHT);
            // 2.2 读取渐变所有的颜色
            selectedStartColor = typedArray.getColor(R.styleable.MGradientTextView_gradient_selected_startColor, 0xFFFFFFFF);
            selectedEndColor = typedArray.getColor(R.styleable.MGradientTextView_gradient_selected_endColor, 0xFFFFFFFF);
            unselectedStartColor = typedArray.getColor(R.styleable.MGradientTextView_gradient_unselected_startColor, 0xFFFFFFFF);
            unselectedEndColor = typedArray.getColor(R.styleable.MGradientTextView_gradient_unselected_endColor, 0xFFFFFFFF);

        } finally {
            // 2.3 获取属性完毕，释放TypedArray
            typedArray.recycle();
        }

        // 3.启动渐变提交
        refreshGradient();
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Unlike onFocusChanged, this path does not request a redraw.
        if(!gradientDirty) {
            refreshGradient();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!gradientDirty) {
            refreshGradient();
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width sets the gradient length, and this is usually the first call where getWidth() is
        // above 0.
        if (!gradientDirty) {
            refreshGradient();
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        if (!gradientDirty) {
            refreshGradient();
        }
    }

    // ===========================================内部方法===========================================

    public void refreshGradient(){
        // 7.1 如果文本为空，直接清空Shader并返回
        CharSequence text = this.getText();
        if (TextUtils.isEmpty(text)) {
            linearGradient = null;
            getPaint().setShader(null);
            return;
        }

        // 7.2 计算控件可见正文字的宽度
        int visibleWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout, or when padding takes the whole width, the method returns without
        // touching the paint, so any earlier gradient stays in place.
        if (visibleWidth <= 0){
            return;
        }

        // 7.3 计算文本实际宽度
        float textWidth = getPaint().measureText(text.toString());
        if (textWidth <= 0) {
            linearGradient = null;
            getPaint().setShader(null);
            return;
        }

        // 7.4 计算渐变长度
        float gradientLength = Math.min(textWidth, visibleWidth);

        // 7.5 确定渐变颜色
        boolean isSelectedState = gradientSelected || hasState(android.R.attr.state_focused) || hasState(android.R.attr.state_activated);
        // Only the forced flag, focus and activated choose the selected colors; the selected view
        // state alone does not.
        int startColor = isSelectedState ? selectedStartColor : unselectedStartColor;
        int endColor = isSelectedState ? selectedEndColor : unselectedEndColor;

        // 7.6 根据方向设置渐变参数，未知方向按从左向右处理
        float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
        switch (direction) {
            case DIRECTION_LEFT_TO_RIGHT:
            default:
                // Example: text 300 px wide in 200 px of content width gives gradientLength 200.
                // The gradient runs from x=0 to x=200, and CLAMP paints everything past 200 in the
                // end color.
                x1 = gradientLength;
                break;
            case DIRECTION_RIGHT_TO_LEFT:
                // Swapping the endpoints puts the start color at gradientLength and the end color
                // at x=0.
                x0 = gradientLength;
                break;
            case DIRECTION_TOP_TO_BOTTOM:
                // Vertical gradients span the full view height, padding included, and ignore the
                // text width.
                y1 = getHeight();
                break;
            case DIRECTION_BOTTOM_TO_TOP:
                y0 = getHeight();
                break;
        }

        // 7.8 创建并应用新的 LinearGradient
        linearGradient = new LinearGradient(
                x0, y0, x1, y1,
                new int[]{startColor, endColor},
                null,  // 均匀分布
                Shader.TileMode.CLAMP  // 超出范围时使用边缘颜色
        );
        // Setting the shader does not redraw by itself; callers that need an immediate update also
        // call invalidate.
        getPaint().setShader(linearGradient);
    }

    private boolean hasState(int state) {
        // 创建只包含目标状态的数组
        int[] targetState = new int[]{state};
        // 检查当前状态是否匹配目标状态
        return StateSet.stateSetMatches(targetState, getDrawableState());
    }

    // ===========================================State状态===========================================

    /**
     * 手动设置渐变选中状态（同时设置activated状态）
     * @param selected true-强制使用选中渐变，false-使用常规渐变逻辑
     */
    public void setGradientSelected(boolean selected) {
        gradientSelected = selected;
        this.setActivated(selected);
        // Clearing the flag turns automatic rebuilds back on. The explicit rebuild covers the
        // cases where activated did not change, or where its state change arrived while
        // gradientDirty was still true.
        gradientDirty = false;
        refreshGradient();
        invalidate();
    }

    // ==============================Setter方法==============================

    /**
     * 设置渐变方向
     * <p>支持以下方向：</p>
     * <ul>
     *   <li> MGradientTextView.DIRECTION_LEFT_TO_RIGHT  - 从左到右</li>
     *   <li> MGradientTextView.DIRECTION_RIGHT_TO_LEFT  - 从右到左</li>
     *   <li> MGradientTextView.DIRECTION_TOP_TO_BOTTOM  - 从上到下</li>
     *   <li> MGradientTextView.DIRECTION_BOTTOM_TO_TOP  - 从下到上</li>
     * </ul>
     *
     * @param direction 渐变方向，取值为上述常量之一
     */
    public void setGradientDirection(int direction) {
        this.direction = direction;
        // Only stores the value: nothing is rebuilt or redrawn. Because gradientDirty becomes
        // true, later state, size and text changes stop rebuilding the gradient until
        // setGradientSelected or refreshGradient runs.
        gradientDirty = true;
    }

    /**
     * 设置选中状态下的渐变颜色
     * <p>颜色格式为 ARGB，例如 Color.BLUE 或 0xFF0000FF</p>
     *
     * @param startColor 渐变起始颜色，格式为 ARGB，例如 Color.RED
     * @param endColor 渐变结束颜色，格式为 ARGB，例如 Color.BLUE
     */
    public void setSelectedGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        selectedStartColor = startColor;
        selectedEndColor = endColor;
        // Same rule as setGradientDirection: stored, not applied, and automatic rebuilds stop.
        gradientDirty = true;
    }

    /**
     * 设置未选中状态下的渐变颜色
     * <p>颜色格式为 ARGB，例如 Color.BLUE 或 0xFF0000FF</p>
     *
     * @param startColor 渐变起始颜色，格式为 ARGB，例如 Color.RED
     * @param endColor 渐变结束颜色，格式为 ARGB，例如 Color.BLUE
     */
    public void setUnselectedGradientColors(@ColorInt int startColor, @ColorInt int endColor) {
        unselectedStartColor = startColor;
        unselectedEndColor = endColor;
        gradientDirty = true;
    }
}
