/*
 * Implements an on-screen search keyboard driven by arrow keys. It has a six-column leanback grid
 * of keys loaded from string-array resources, plus clear, delete and switch buttons, and all of
 * them edit one StringBuilder. Each edit made by a key, a button or the back key sends the whole
 * new string to OnInputChangedListener. setInputString and updateInputString replace the text
 * silently. The switch button swaps the grid between the letter and symbol arrays. Key handling
 * moves focus between grid and buttons and hands it off at the edges through the down, right and
 * up callbacks.
 */
package com.dalsaria.dbmusic.business.widget.search;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewFocusHelper;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSearchKeyboardBinding;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import callback2.VoidAction;
import keyboard.KeyboardAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索键盘
 */
public class SearchKeyboardView extends RelativeLayout implements View.OnClickListener
        , BaseGridView.OnKeyInterceptListener, KeyboardAdapter.ItemClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    private ViewSearchKeyboardBinding mViewBinding;
    private List<String> mKeyList;
    /**
     * True while the symbol array is shown. The switch button flips it, and onFocusChange reads it
     * to pick the switch label's unfocused colour.
     */
    private boolean mSymbol = false;
    //标记当前焦点的位置
    private int mCurItem = -1;
    private VoidAction mRightCallback;
    private VoidAction mUpCallback;
    /**
     * Changed in place by keys and buttons, but updateInputString swaps in a new builder instance.
     */
    private StringBuilder mInputString;
    private VoidAction mDownCallback;
    private OnInputChangedListener mInputChangedListener;
    /**
     * Set to a button whenever that button gains or loses focus. Set to the grid only after a key
     * click or a right hand-off. requestFocus sends focus back here.
     */
    private View mFocusView;
    private MultiTypeAdapter mAdapter;

    public interface OnInputChangedListener {
        void onInputChanged(String s);
    }

    public SearchKeyboardView(Context context) {
        this(context, null);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init creates mAdapter and the binding, so it must run before initKeyboard fills the
        // adapter.
        init(context);
        initKeyboard();
    }

    /**
     * When focused, the text gets the focused typeface and color_text_block. When unfocused, it
     * goes back to color_text_primary_a50.
     */
    private void handleFocus(MTypefaceTextView textView, boolean visibility) {
        textView.setTypefaceByFocus(visibility);
        if (visibility) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
        } else {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_primary_a50));
        }
    }

    private void init(Context context) {
        View inflate = inflate(context, R.layout.view_search_keyboard, this);
        mViewBinding = ViewSearchKeyboardBinding.bind(inflate);

        mViewBinding.clearText.setText("清空");
        mViewBinding.deleteText.setText("删除");
        mViewBinding.switchText.setText("+ = @");
        mViewBinding.clearText.setOnClickListener(this);
        mViewBinding.clearText.setOnFocusChangeListener(this);
        mViewBinding.clearText.setOnKeyListener(this);
        mViewBinding.deleteText.setOnClickListener(this);
        mViewBinding.deleteText.setOnFocusChangeListener(this);
        mViewBinding.deleteText.setOnKeyListener(this);
        mViewBinding.switchText.setOnClickListener(this);
        mViewBinding.switchText.setOnFocusChangeListener(this);
        mViewBinding.switchText.setOnKeyListener(this);

        KeyboardAdapter keyboardAdapter = new KeyboardAdapter();
        // The adapter reports clicks by position, and onItemClickListener uses that position to
        // index mKeyList.
        keyboardAdapter.setItemClickListener(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(String.class, keyboardAdapter);

        mViewBinding.qwertyList.setFocusScrollStrategy(1);
        // The row checks in onInterceptKeyEvent rely on this width. Positions 0 to 5 count as the
        // first row, and column 5 counts as the right edge.
        mViewBinding.qwertyList.setNumColumns(6);
        mViewBinding.qwertyList.setHorizontalSpacing(ResourceUtils2.dimenToPx(8));
        mViewBinding.qwertyList.setVerticalSpacing(ResourceUtils2.dimenToPx(0));
        mViewBinding.qwertyList.setAdapter(mAdapter);
        mViewBinding.qwertyList.setOnKeyInterceptListener(this);
        mViewBinding.qwertyList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subPosition) {
                // Tracks the selected position so that an up press can be recognised as starting
                // in the first row. It stays -1 until something is selected.
                mCurItem = position;
            }
        });
    }


    public void setKeyDownListener(VoidAction downCallback) {
        this.mDownCallback = downCallback;
    }

    public void setKeyRightListener(VoidAction rightCallback) {
        this.mRightCallback = rightCallback;
    }

    public void setUpListener(VoidAction upCallback) {
        this.mUpCallback = upCallback;
    }

    public void setInputChangedListener(OnInputChangedListener listener) {
        mInputChangedListener = listener;
    }

    private void initKeyboard() {
        mKeyList = new ArrayList<>();
        mInputString = new StringBuilder();
        // The adapter holds this same list instance, so switchKeyboard can clear and refill it and
        // then only needs notifyDataSetChanged.
        mAdapter.setItems(mKeyList);
        switchKeyboard(mSymbol);
    }

    private void inputChangedCallback(String s) {
        if (mInputChangedListener != null) {
            mInputChangedListener.onInputChanged(s);
        }
    }

    public void setInputString(String s) {
        // Replaces the text without calling the input listener, so the owner must refresh its own
        // display.
        mInputString.delete(0, mInputString.length());
        mInputString.append(s);
    }

    public void updateInputString(String s) {
        // Swaps in a fresh builder instead of clearing the old one, and like setInputString it
        // does not notify the listener.
        if (mInputString != null) {
            mInputString = new StringBuilder();
            mInputString.append(s);
        }
    }

    private void switchKeyboard(boolean isSymbol) {
        // Clearing first stops both arrays from piling up in the list. The switch label always
        // names the set that the next click will switch to.
        mKeyList.clear();
        if (isSymbol) {
            mViewBinding.switchText.setText("A B C");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board_symbol)));

        } else {
            mViewBinding.switchText.setText("+ = @");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board)));
        }

        mAdapter.notifyDataSetChanged();
    }

    public String getInputString() {
        return mInputString.toString();
    }

    public void clear() {
        // Empties the text and always notifies with an empty string, whether or not there was any
        // text.
        if (!TextUtils.isEmpty(mInputString.toString())) {
            mInputString.delete(0, mInputString.length());
            inputChangedCallback("");
        } else {
            inputChangedCallback("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_search_keyboard_clear_tv) {//清空
            // Clear and delete do nothing, and send no notification, when the text is already
            // empty. Delete removes only the last character, so "AB1" becomes "AB".
            if (TextUtils.isEmpty(mInputString.toString())) return;
            mInputString.delete(0, mInputString.length());
            inputChangedCallback(mInputString.toString());
        } else if (id == R.id.view_search_keyboard_del_tv) {//删除
            if (TextUtils.isEmpty(mInputString.toString())) return;
            mInputString.deleteCharAt(mInputString.length() - 1);
            inputChangedCallback(mInputString.toString());
        } else if (id == R.id.view_search_keyboard_switch_tv) {//切换键盘
            // The typed text is kept; only the key set and the switch label change.
            mSymbol = !mSymbol;
            switchKeyboard(mSymbol);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus moving from a button down into the grid leaves mFocusView on that button, because
        // the grid has no focus listener here.
        mFocusView = v;
        ViewFocusHelper.setFocusState(v, hasFocus);
        int id = v.getId();
        if (id == R.id.view_search_keyboard_clear_tv) {
            handleFocus(mViewBinding.clearText, hasFocus);
        } else if (id == R.id.view_search_keyboard_del_tv) {
            handleFocus(mViewBinding.deleteText, hasFocus);
        } else if (id == R.id.view_search_keyboard_switch_tv) {
            if (hasFocus) {
                mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
                mViewBinding.switchText.setMedium();
            } else {
                // Unfocused, the switch label uses color_primaryvariant while symbols are shown,
                // so its colour differs between the two modes.
                if (mSymbol) {
                    mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primaryvariant));
                } else {
                    mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_primary_a50));
                }
                mViewBinding.switchText.setLight();
            }
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled; everything else returns false and goes on to the grid.
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }
        if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
            // Back clears all typed text and is consumed only if there was text. With empty text
            // it falls through to false, so back keeps its usual effect.
            if (!TextUtils.isEmpty(mInputString.toString())) {
                mInputString.delete(0, mInputString.length());
                inputChangedCallback(mInputString.toString());
                return true;
            }
        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // Pressing up from columns 0-1, 2-3 or 4-5 of the first row focuses clear, switch or
            // delete. From any other row, or from -1, up is left to the grid.
            if (mCurItem == 0 || mCurItem == 1) {//第一行的按钮
                ViewHelper.requestFocus(mViewBinding.clearText);
                return true;
            } else if (mCurItem == 2 || mCurItem == 3) {
                ViewHelper.requestFocus(mViewBinding.switchText);
                return true;
            } else if (mCurItem == 4 || mCurItem == 5) {
                ViewHelper.requestFocus(mViewBinding.deleteText);
                return true;
            }
        } else if (KeyCodeUtils.isRightKey(event.getKeyCode())) {
            // Column 5 is the rightmost column; for example, position 11 gives 11 % 6 = 5. The
            // grid is recorded as mFocusView before the hand-off. The press is consumed only when
            // a right callback exists.
            if (mViewBinding.qwertyList.getSelectedPosition() % mViewBinding.qwertyList.getNumColumns() == 5) {
                this.mFocusView = mViewBinding.qwertyList;
                if (mRightCallback != null) {
                    mRightCallback.call();
                    return true;
                }
            }
        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
            int selectedPosition = mViewBinding.qwertyList.getSelectedPosition();
            int numColumns = mViewBinding.qwertyList.getNumColumns();
            // A selection within numColumns of the end counts as the last row. With 36 items and 6
            // columns, position 30 gives 36 - 30 = 6 and hands off, while position 29 gives 7 and
            // moves down in the grid.
            if (mAdapter.getItemCount() - selectedPosition <= numColumns) {//最后一行
                if (mDownCallback != null) {
                    mDownCallback.call();
                    return true;
                }
            }
        } else if (KeyCodeUtils.isMenuKey(event.getKeyCode())) {
            // Menu is always swallowed while the grid has focus.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position) {
        // The key labelled "空格" types one space; every other key appends its own label. The grid
        // then becomes mFocusView.
        mInputString.append("空格".equals(mKeyList.get(position)) ? " " : mKeyList.get(position));
        inputChangedCallback(mInputString.toString());
        this.mFocusView = mViewBinding.qwertyList;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Right on the delete button always leaves the keyboard through the right callback and is
        // consumed even when no callback is set. Right on clear or switch is not handled and
        // returns false.
        if (v == mViewBinding.deleteText && KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isRightKey(keyCode)) {
            if (mRightCallback != null) {
                mRightCallback.call();
            }
            return true;
        }
        if (KeyCodeUtils.isKeyDown(event)) {
            // On any of the three buttons, down focuses the grid at its current selection. Up is
            // always consumed and calls the up callback if one is set.
            if (KeyCodeUtils.isDownKey(keyCode)) {
                return ViewHelper.requestFocus(mViewBinding.qwertyList);
            } else if (KeyCodeUtils.isUpKey(keyCode)) {
                if (mUpCallback != null) {
                    mUpCallback.call();
                }
                return true;
            } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                if (!TextUtils.isEmpty(mInputString.toString())) {
                    mInputString.delete(0, mInputString.length());
                    inputChangedCallback(mInputString.toString());
                    return true;
                }
            }

        }
        return false;
    }


    public boolean requestBottomFocus() {
        // More than 26 items is treated as the symbol set and selects position 34; otherwise
        // position 16 is selected before the grid takes focus.
        if (mAdapter.getItemCount() > 26) {//符号
            mViewBinding.qwertyList.setSelectedPosition(34);
        } else {
            mViewBinding.qwertyList.setSelectedPosition(16);
        }
        return ViewHelper.requestFocus(mViewBinding.qwertyList);

    }

    public void requestDefaultFocus() {
        // Selects position 15 before focusing, whichever key set is shown.
        mViewBinding.qwertyList.setSelectedPosition(15);
        ViewHelper.requestFocus(mViewBinding.qwertyList);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Once mFocusView has been recorded, focus always goes back to it and this returns true
        // whatever the helper returns. Only before that does the normal focus search run.
        if (this.mFocusView != null) {
            ViewHelper.requestFocus(this.mFocusView);
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    public boolean requestRightFocus() {
        // Position 5 is the last key of the first row in the six-column grid.
        mViewBinding.qwertyList.setSelectedPosition(5);
        return ViewHelper.requestFocus(mViewBinding.qwertyList);
    }

    public void requestFocusDelete() {
        ViewHelper.requestFocus(mViewBinding.deleteText);
    }
}
