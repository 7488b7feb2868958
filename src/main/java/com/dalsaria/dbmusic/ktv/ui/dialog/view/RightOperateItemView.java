/*
 * Renders one focusable row of an operation list, with a title, a result text and a right arrow
 * inflated into this RelativeLayout. Callers attach an OperateRightDataItem with setData, set text
 * through renderTitle and renderResult, and may hide the arrow. Each focus change first passes the
 * new state to ViewFocusHelper. It then swaps the rounded background, text colors, title typeface
 * and arrow drawable between their focused and normal versions.
 */
package com.dalsaria.dbmusic.ktv.ui.dialog.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.dialog.data.OperateRightDataItem;

public class RightOperateItemView extends DBRelativeLayout {

    private OperateRightDataItem data;
    private MTypefaceTextView titleTv;
    private TextView resultTv;
    private View arrowIv;

    public RightOperateItemView(Context context) {
        super(context);
        init(context, null, 0);
        // A row built in code binds its children here, right after inflating. The XML constructors
        // wait for onFinishInflate instead.
        initView();
    }

    private void initView() {
        titleTv = findViewById(R.id.layout_right_operate_view_title_tv);
        resultTv = findViewById(R.id.layout_right_operate_view_result_tv);
        arrowIv = findViewById(R.id.layout_right_operate_view_arrow_key);
        onFocusChange(false);
        setFocusable(true);
    }

    /**
     * Called once from initView with false, then on every focus change. The focused background
     * uses the primary-variant color and the normal one a translucent white, both rounded with the
     * same radius.
     */
    private void onFocusChange(boolean hasFocus) {
        ViewFocusHelper.setFocusedState(this, hasFocus);
        titleTv.setTypefaceByFocus(hasFocus);
        if (hasFocus) {
            setBackground(DrawableUtils.getRoundedDrawable( ResourceUtils2.getColorSafe(R.color.color_background_primaryvariant), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            resultTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_foc));
            arrowIv.setBackgroundResource(R.drawable.icon_right_dialog_arrow_right_foc);
        } else {
            setBackground(DrawableUtils.getRoundedDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            titleTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a100));
            resultTv.setTextColor(ResourceUtils2.getColorSafe(R.color.color_text_sub_title_nor));
            arrowIv.setBackgroundResource(R.drawable.icon_right_dialog_arrow_right_nor);

        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Reached when the row comes from XML, after its children exist, so the lookups in
        // initView find them.
        initView();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        onFocusChange(gainFocus);
    }

    public RightOperateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RightOperateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.layout_right_operate_view, this);
    }

    public OperateRightDataItem getData() {
        return data;
    }

    public void renderArrowShow(boolean isVisible) {
        // GONE frees the arrow's space in the layout instead of leaving a blank area.
        arrowIv.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void renderResult(String resultDesc) {
        resultTv.setText(resultDesc);
    }

    public void renderTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Only stores the item for later getData calls. Nothing on screen changes.
     */
    public void setData(OperateRightDataItem data) {
        this.data = data;
    }
}
