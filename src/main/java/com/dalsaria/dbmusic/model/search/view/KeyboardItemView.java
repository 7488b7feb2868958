/*
 * A horizontal row of key buttons built in code, not inflated. Construction creates
 * defaultBtnCount buttons and routes all their clicks to this view. setBtnText labels them, and
 * each click forwards the clicked button's text to the listener given to setListener.
 * QwertyKeyboardView stacks six of these rows.
 */
package com.dalsaria.dbmusic.model.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.databinding.ViewKeyboardItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘列数据
 */

public class KeyboardItemView extends LinearLayout implements View.OnClickListener {

    public ViewKeyboardItemBinding mViewBinding;

    /**
     * Field initializers run before the constructor body, so init sees 6. Changing the value later
     * does not add or remove buttons.
     */
    public int defaultBtnCount = 6;
    public List<MBSimpleButton> mBtnList;

    public ItemTextListener mListener;

    public KeyboardItemView(Context context) {
        this(context, null);
    }

    public KeyboardItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setClipChildren(false);

        mBtnList = new ArrayList<>(defaultBtnCount);
        for (int i = 0; i < defaultBtnCount; i++) {
            MBSimpleButton btn = new MBSimpleButton(context);
            btn.setTextBg(R.drawable.base_selector_rectangle_transparent_and_primary_radius);
            btn.setTextSize(30f);
            btn.setFocusable(true);
            // The width is 90 pixels, and the height fills the row.
            LayoutParams params = new LayoutParams(90, LayoutParams.MATCH_PARENT);
            btn.setLayoutParams(params);
            btn.setOnClickListener(this);
            addView(btn);
            mBtnList.add(btn);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are dropped.
        if (null != mListener) {
            if (view instanceof MBSimpleButton) {
                // The text read here is whatever setBtnText last assigned to that button.
                mListener.onTextClick(((MBSimpleButton) view).getText());
            }
        }
    }

    /**
     * @param btnList 要展示的按键
     */
    public void setBtnText(String[] btnList) {
        // Extra labels are ignored, and buttons beyond a short array keep their earlier text. A
        // null array throws.
        int length = Math.min(btnList.length, mBtnList.size());
        for (int i = 0; i < length; i++) {
            mBtnList.get(i).setTextMsg(btnList[i]);
        }
    }

    public void setListener(ItemTextListener listener) {
        this.mListener = listener;
    }

    public interface ItemTextListener {
        void onTextClick(String text);
    }
}
