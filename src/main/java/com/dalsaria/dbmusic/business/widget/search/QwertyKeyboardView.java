/*
 * Shows a fixed six-by-six grid of the letters A to Z and the digits. It stacks six inflated
 * KeyboardItemView rows and gives row i the labels in row i of mTextKeyboard. Callers attach one
 * listener with setKeyboardClickListener, and it receives the text of any key in any row.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewQwertyKeyboardBinding;

public class QwertyKeyboardView extends LinearLayout {
    /**
     * Each inner array has six entries, matching the six buttons in a KeyboardItemView, so
     * setBtnText places every label and drops none.
     */
    private String[][] mTextKeyboard = new String[][]{
            {"A", "B", "C", "D", "E", "F"},
            {"G", "H", "I", "J", "K", "L"},
            {"M", "N", "O", "P", "Q", "R"},
            {"S", "T", "U", "V", "W", "X"},
            {"Y", "Z", "1", "2", "3", "4"},
            {"5", "6", "7", "8", "9", "0"}
    };

    /**
     * All six rows share the same listener instance, so the callback gets only the key text, not
     * which row it came from.
     */
    public void setKeyboardClickListener(KeyboardItemView.OnTextClickListener listener){
        mViewBinding.firstLineItem.setListener(listener);
        mViewBinding.secondLineItem.setListener(listener);
        mViewBinding.thirdLineItem.setListener(listener);
        mViewBinding.fourthLineItem.setListener(listener);
        mViewBinding.fifthLineItem.setListener(listener);
        mViewBinding.sixthLineItem.setListener(listener);
    }

    private ViewQwertyKeyboardBinding mViewBinding;
    public QwertyKeyboardView(Context context) {
        this(context, null);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because initKeyboardText reads mViewBinding, which is null
        // until initSelf binds it.
        initSelf(context);
        initKeyboardText();
    }

    private void initKeyboardText() {
        mViewBinding.firstLineItem.setBtnText(mTextKeyboard[0]);
        mViewBinding.secondLineItem.setBtnText(mTextKeyboard[1]);
        mViewBinding.thirdLineItem.setBtnText(mTextKeyboard[2]);
        mViewBinding.fourthLineItem.setBtnText(mTextKeyboard[3]);
        mViewBinding.fifthLineItem.setBtnText(mTextKeyboard[4]);
        mViewBinding.sixthLineItem.setBtnText(mTextKeyboard[5]);
    }

    private void initSelf(final Context context) {
        // Inflates with this view as the parent, which attaches the layout's rows here; the
        // returned view is then bound so the rows can be reached.
        View inflate = inflate(context, R.layout.view_qwerty_keyboard, this);
        mViewBinding = ViewQwertyKeyboardBinding.bind(inflate);
    }
}
