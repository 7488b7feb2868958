/*
 * An on-screen search keyboard driven by a remote's directional keys. A six-column grid shows keys
 * from a string-array resource, and clear, switch and delete buttons sit above it. Typed text
 * builds up in mInputString, and edits made through keys or clear() pass the full text to
 * InputChangedListener. The switch button swaps the grid between letter and symbol arrays in
 * place. Key handling links the top grid row to the buttons, and Down on a button returns to the
 * grid. mFocusView remembers where focus should return when this view is asked to take focus.
 */
package com.dalsaria.dbmusic.model.search.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.databinding.ViewSearchKeyboardBinding;
import androidx.leanback.widget.BaseGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.core.app.common.helper.KeyEventHelper;
import lib.core.app.common.helper.ViewStyleHelper;
import lib.core.app.module.search.binder.KeyItemViewBinder;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import lib.core.util.common.text.StringUtils;

/**
 * 搜索：键盘
 */
public class SearchKeyboardView extends RelativeLayout implements View.OnClickListener,
        BaseGridView.OnKeyInterceptListener,
        KeyItemViewBinder.KeyItemListener, View.OnFocusChangeListener, View.OnKeyListener {

    public ViewSearchKeyboardBinding mViewBinding;
    public MultiTypeAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so switchKeyboard refills it in place and
     * must not replace it.
     */
    public List<String> mKeyList;
    //符号键盘开关
    public boolean mSymbol = false;

    public StringBuilder mInputString;

    /**
     * The last grid position reported as selected, or -1 before any selection. It drives the
     * Up-key mapping.
     */
    public int mCurItem = -1;
    /**
     * Where requestFocus sends focus. It stays null until a button's focus changes or a key is
     * typed.
     */
    public View mFocusView;

    public InputChangedListener mInputChangedListener;

    public SearchKeyboardView(Context context) {
        this(context, null);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // init must run first, because initKeyboard uses mAdapter and mViewBinding.
        initKeyboard();
    }

    private void init(Context context) {

        inflate(context, R.layout.view_search_keyboard, this);
        mViewBinding = ViewSearchKeyboardBinding.bind(this);
        ViewStyleHelper.setDrawable(mViewBinding.clearText, R.drawable.selector_search_clear, 50, 50);
        mViewBinding.clearText.setText("清空");
        ViewStyleHelper.setDrawable(mViewBinding.deleteText, R.drawable.selector_search_del, 50, 50);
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

        KeyItemViewBinder keyItemViewBinder = new KeyItemViewBinder();
        keyItemViewBinder.setListener(this);
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(String.class, keyItemViewBinder);
        // Six columns are assumed by the Up mapping of positions 0–5 and by the rightmost-column
        // check.
        mViewBinding.qwertyList.setNumColumns(6);
        mViewBinding.qwertyList.setAdapter(mAdapter);

        mViewBinding.qwertyList.setOnKeyInterceptListener(this);
        mViewBinding.qwertyList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                mCurItem = position;
            }
        });
    }

    private void initKeyboard() {
        mKeyList = new ArrayList<>();
        mInputString = new StringBuilder();
        mAdapter.setItems(mKeyList);
        // mSymbol starts false, so the letter keyboard is shown first.
        switchKeyboard(mSymbol);
    }

    public void setInputString(String inputString) {
        // Replaces the text without calling the listener.
        mInputString.delete(0, mInputString.length());
        mInputString.append(inputString);
    }

    public String getInputString() {
        return mInputString.toString();
    }

    private void inputChangedCallback(String key) {

        if (null != mInputChangedListener) {
            mInputChangedListener.onInputChanged(key);
        }
    }

    public void setInputChangedListener(InputChangedListener inputChangedListener) {
        mInputChangedListener = inputChangedListener;
    }

    @Override
    public void onClick(View v) {

        int vId = v.getId();
        if (vId == R.id.view_search_keyboard_clear_tv) {

            // Clearing empty text does nothing and sends no callback.
            if (StringUtils.isEmpty(mInputString.toString())) {
                return;
            }
            mInputString.delete(0, mInputString.length());
            inputChangedCallback(mInputString.toString());

        } else if (vId == R.id.view_search_keyboard_del_tv) {


            if (StringUtils.isEmpty(mInputString.toString())) {
                return;
            }
            // Drops the last character, so "AB" becomes "A" and the listener receives "A".
            mInputString.deleteCharAt(mInputString.length() - 1);
            inputChangedCallback(mInputString.toString());

        } else if (vId == R.id.view_search_keyboard_switch_tv) {

            mSymbol = !mSymbol;
            switchKeyboard(mSymbol);
        }
    }

    private void switchKeyboard(boolean symbol) {

        mKeyList.clear();
        if (symbol) {
            // The button label names the keyboard the next press will switch to.
            mViewBinding.switchText.setText("A B C");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board_symbol)));
        } else {
            mViewBinding.switchText.setText("+ = @");
            mKeyList.addAll(Arrays.asList(getResources().getStringArray(R.array.key_board)));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus change on the three buttons, whether gained or lost, records that button.
        mFocusView = v;

        int vId = v.getId();
        if (vId == R.id.view_search_keyboard_clear_tv) {

            handleFocus(mViewBinding.clearText, hasFocus);

        } else if (vId == R.id.view_search_keyboard_del_tv) {

            handleFocus(mViewBinding.deleteText, hasFocus);

        } else if (vId == R.id.view_search_keyboard_switch_tv) {

            if (hasFocus) {

                mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
                mViewBinding.switchText.setTypeface(Typeface.DEFAULT_BOLD);

            } else {

                // While the symbol keyboard is shown, the unfocused switch button keeps a distinct
                // color.
                if (mSymbol) {
                    mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_primaryvariant));
                } else {
                    mViewBinding.switchText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_white));
                }
                mViewBinding.switchText.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are examined, so key-up events pass through.
        if (!KeyEventHelper.isActionDown(event)) {
            return false;
        }
        if (KeyEventHelper.isClearKey(event.getKeyCode())) {
            if (StringUtils.isEmpty(mInputString.toString())) {
                // If the text is already empty, the clear key is not consumed and continues to
                // normal handling.
                return false;
            }
            mInputString.delete(0, mInputString.length());
            inputChangedCallback(mInputString.toString());
            return true;
        } else if (KeyEventHelper.isUpKey(event.getKeyCode())) {

            // Up from the top row (positions 0–5) jumps to the button above it. Positions 0–1 go
            // to clear, 2–3 to switch and 4–5 to delete. Other rows fall through, so the grid
            // moves up normally.
            switch (mCurItem) {
                case 0:
                case 1:
                    ViewHelper.requestFocus(mViewBinding.clearText);
                    return true;
                case 2:
                case 3:
                    ViewHelper.requestFocus(mViewBinding.switchText);
                    return true;
                case 4:
                case 5:
                    ViewHelper.requestFocus(mViewBinding.deleteText);
                    return true;
                default:
                    break;
            }
        } else if (KeyEventHelper.isRightKey(event.getKeyCode())) {
            // In the rightmost column, for example position 11 (11 % 6 == 5), the grid is
            // remembered as the focus target. The event is still not consumed.
            if (mViewBinding.qwertyList.getSelectedPosition() % mViewBinding.qwertyList.getNumColumns() == 5) {
                mFocusView = mViewBinding.qwertyList;
            }
        } else if (KeyEventHelper.isBlockedKey(event.getKeyCode())) {
            // Keys that KeyEventHelper reports as blocked are consumed here.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClickListener(int position) {
        // The position indexes mKeyList directly, because the adapter shows that same list.
        mInputString.append(mKeyList.get(position));
        inputChangedCallback(mInputString.toString());
        // After typing, a later focus request returns to the grid.
        mFocusView = mViewBinding.qwertyList;
    }

    private void handleFocus(TextView view, boolean hasFocus) {

        if (hasFocus) {

            view.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_block));
            view.setTypeface(Typeface.DEFAULT_BOLD);

        } else {

            view.setTextColor(ContextCompat.getColor(getContext(), R.color.b_30_text_white));
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    public void requestDefaultFocus() {
        // Position 15 in a six-column grid is row 2, column 3 (both zero-based), since 15 / 6 = 2
        // and 15 % 6 = 3.
        mViewBinding.qwertyList.setSelectedPosition(15);
        ViewHelper.requestFocus(mViewBinding.qwertyList);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

        // Once a view has been remembered, every focus request, whatever its direction, goes there
        // and reports success.
        if (mFocusView != null) {
            ViewHelper.requestFocus(mFocusView);
            return true;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (KeyEventHelper.isActionDown(event)) {

            // Down on any of the three buttons moves focus to the grid, and other keys are left
            // unhandled.
            if (KeyEventHelper.isDownKey(keyCode)) {
                ViewHelper.requestFocus(mViewBinding.qwertyList);
                return true;
            }
        }
        return false;
    }

    public void clear() {

        // Both branches call the listener with "", so it is notified even when the text was
        // already empty.
        if (!StringUtils.isEmpty(mInputString.toString())) {
            mInputString.delete(0, mInputString.length());
            inputChangedCallback("");
        } else {
            inputChangedCallback("");
        }
    }

    public interface InputChangedListener {
        void onInputChanged(String input);
    }
}
