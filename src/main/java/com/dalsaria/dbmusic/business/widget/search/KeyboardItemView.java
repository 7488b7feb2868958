/*
 * Builds one horizontal row of six focusable text buttons in code, and passes the text of
 * whichever button is clicked to a single OnTextClickListener. The owner of the row fills the
 * labels with setBtnText and registers the listener with setListener. Until a listener is set,
 * clicks are ignored.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

import java.util.ArrayList;
import java.util.List;

public class KeyboardItemView extends LinearLayout implements View.OnClickListener {
    /**
     * 默认按键个数
     */
    private int defaultBtnCount = 6;


    /**
     * 存储的按钮list
     */
    private List<MBSimpleButton> mBtnList;

    /**
     * 文本监听
     */
    private OnTextClickListener mListener;


    /**
     * 构造方法
     */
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

    /**
     * 初始化
     */
    private void init(Context context) {
        // Lets the buttons draw past the row's bounds instead of being clipped at its edges.
        setClipChildren(false);
        mBtnList = new ArrayList<>(defaultBtnCount);
        for (int i = 0; i < defaultBtnCount; i++) {
            MBSimpleButton textView = new MBSimpleButton(context);
            textView.setTextBg(R.drawable.base_selector_rectangle_transparent_and_primary_radius);
            textView.setTextSize(30f);
            textView.setFocusable(true);
            // The width is 90 raw pixels, not scaled by density, and each button fills the row's
            // full height.
            LinearLayout.LayoutParams layoutParams = new LayoutParams(90, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(this);
            addView(textView);
            mBtnList.add(textView);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            if (v instanceof MBSimpleButton) {
                mListener.onTextClick(((MBSimpleButton) v).getText());
            }
        }
    }

    /**
     * 设置按钮的文本。
     */
    public void setBtnText(String[] stringList) {
        // Copies only as many labels as there are both strings and buttons. A 4-string array sets
        // buttons 0 to 3 and leaves buttons 4 and 5 with their earlier text. An 8-string array
        // drops its last two strings.
        int min = Math.min(stringList.length, mBtnList.size());
        for (int i = 0; i < min; i++) {
            mBtnList.get(i).setTextMsg(stringList[i]);
        }
    }

    /**
     * 设置文本监听。
     */
    public void setListener(OnTextClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 按钮点击的监听。
     */
    public interface OnTextClickListener {
        /**
         * 点击回调。
         */
        void onTextClick(String text);
    }
}
