/*
 * A six-by-six key grid of the letters A–Z and digits, built from six KeyboardItemView rows in an
 * inflated layout. The constructor first inflates and binds the layout, then labels each row from
 * mTextKeyboard, because labeling reads the binding. setKeyboardClickListener gives the same
 * listener to all six rows, so any key's text reaches one callback.
 */
package com.dalsaria.dbmusic.model.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.databinding.ViewQwertyKeyboardBinding;

public class QwertyKeyboardView extends LinearLayout {

    /**
     * Row i labels the i-th line, and each row has six entries to match the six buttons per line.
     * Longer rows would be cut to six.
     */
    public String[][] mTextKeyboard = {
        {"A", "B", "C", "D", "E", "F"},
        {"G", "H", "I", "J", "K", "L"},
        {"M", "N", "O", "P", "Q", "R"},
        {"S", "T", "U", "V", "W", "X"},
        {"Y", "Z", "1", "2", "3", "4"},
        {"5", "6", "7", "8", "9", "0"},
    };

    public ViewQwertyKeyboardBinding mViewBinding;


    public QwertyKeyboardView(Context context) {
        this(context, null);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QwertyKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This order is required: initKeyboardText dereferences mViewBinding, which initSelf
        // assigns.
        initSelf(context);
        initKeyboardText();
    }

    private void initKeyboardText() {
        mViewBinding.firstLine.setBtnText(mTextKeyboard[0]);
        mViewBinding.secondLine.setBtnText(mTextKeyboard[1]);
        mViewBinding.thirdLine.setBtnText(mTextKeyboard[2]);
        mViewBinding.fourthLine.setBtnText(mTextKeyboard[3]);
        mViewBinding.fifthLine.setBtnText(mTextKeyboard[4]);
        mViewBinding.sixthLine.setBtnText(mTextKeyboard[5]);
    }

    private void initSelf(Context context) {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // which bind then searches for the six rows.
        mViewBinding = ViewQwertyKeyboardBinding.bind(inflate(context, R.layout.view_qwerty_keyboard, this));
    }

    public void setKeyboardClickListener(KeyboardItemView.ItemTextListener clickListener) {
        mViewBinding.firstLine.setListener(clickListener);
        mViewBinding.secondLine.setListener(clickListener);
        mViewBinding.thirdLine.setListener(clickListener);
        mViewBinding.fourthLine.setListener(clickListener);
        mViewBinding.fifthLine.setListener(clickListener);
        mViewBinding.sixthLine.setListener(clickListener);
    }
}
