/*
 * Shows one row of the clarity picker as a focusable rounded tile whose background, text colours,
 * typefaces and icons switch with focus. Construction inflates the row layout into this view,
 * applies the unfocused look and makes the tile focusable. After that, each focus change reported
 * by the framework is sent through onFocusChange. The dialogs push the description, in-use state
 * and tag in through the setters, while the stored clarity value is only kept for callers to read
 * back.
 */
package com.dalsaria.dbmusic.business.dialog.clarity;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightClarityBinding;
import com.dalsaria.dbmusic.business.utils.DrawableUtils;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public class ClarityItemView extends DBRelativeLayout {
    /**
     * Set in init from the layout inflated into this view; onFocusChange and each setter read the
     * child views through it.
     */
    private LayoutRightClarityBinding mClarityBinding;
    private int mClarity;

    public ClarityItemView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public ClarityItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ClarityItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the parent attaches the inflated layout directly as this view's
        // children, so the binding is built from the returned view.
        View clarityLayout = View.inflate(context, R.layout.layout_right_clarity, this);
        mClarityBinding = LayoutRightClarityBinding.bind(clarityLayout);
        // Starts in the unfocused style so the tile looks right before it first receives focus.
        onFocusChange(false);
        setFocusable(true);
    }

    /**
     * Applies the whole look for one state in one place: the focus helper first, then the typeface
     * of both texts, then the background, the text colours and the two icon drawables.
     */
    private void onFocusChange(boolean focus) {
        ViewFocusHelper.handleFocus(ClarityItemView.this, focus);
        mClarityBinding.descText.setTypefaceByFocus(focus);
        mClarityBinding.showNowText.setTypefaceByFocus(focus);

        if (focus) {
            // Both states use a tinted background with the same corner size, dimenToPx(12), so
            // only its colour changes with focus.
            setBackground(DrawableUtils.getTintedDrawable(ResourceUtils2.getColorSafe(R.color.color_primaryvariant), ResourceUtils2.dimenToPx(12)));
            mClarityBinding.descText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            mClarityBinding.showNowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a100));
            mClarityBinding.tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_foc);
            mClarityBinding.selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_foc);
            mClarityBinding.showNowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_000000_a60));
        } else {
            setBackground(DrawableUtils.getTintedDrawable(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a10), ResourceUtils2.dimenToPx(12)));
            mClarityBinding.descText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            mClarityBinding.showNowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF));
            // The unfocused state swaps both icons to their _nor drawables, matching the _foc
            // drawables used while focused.
            mClarityBinding.tagView.setBackgroundResource(R.drawable.icon_tag_music_vip_nor);
            mClarityBinding.selectView.setBackgroundResource(R.drawable.icon_right_dialog_using_nor);
            mClarityBinding.showNowText.setTextColor(ResourceUtils2.getColorSafe(R.color.color_FFFFFF_a30));
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Calling super first keeps the framework's own focus handling before the tile is
        // restyled.
        onFocusChange(gainFocus);
    }

    /**
     * Only stores the value; nothing in the view changes.
     */
    public void setClarity(int clarity) {
        mClarity = clarity;
    }

    public int getClarityType() {
        return mClarity;
    }

    public void setDesc(String desc) {
        mClarityBinding.descText.setText(desc);
    }

    /**
     * 使用中 选中状态
     */
    public void setSelectFlag(boolean hasSelect) {
        // The in-use text and the check icon are shown or hidden together. GONE also removes their
        // space from the row.
        mClarityBinding.showNowText.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
        mClarityBinding.selectView.setVisibility(hasSelect ? View.VISIBLE : View.GONE);
    }

    public void updateTag(int tag) {
        // Any tag other than NO_VALUE shows the tag icon, including VALUE_ONE from
        // ClarityRightDialog.createItem.
        if (tag == ClarityRightDialog.NO_VALUE) {
            mClarityBinding.tagView.setVisibility(View.GONE);
        } else {
            mClarityBinding.tagView.setVisibility(View.VISIBLE);
        }
    }
}
