/*
 * Horizontal letter index that fills its own MultiTypeAdapter with a fixed list of strings and
 * reports which entry the user settles on. Each selection change stores the position in
 * alphabetSelectedPosition and restarts a 500 ms delayed runnable, so SelectItemListener hears
 * only about the entry where the selection finally rests. The String binder reads that same field
 * to mark the chosen cell as selected while it is unfocused. This keeps bound cells and focus
 * changes in agreement. Key presses go through onInterceptKeyEvent, which hands back, up and
 * leftmost-left presses to an EdgeKeyListener. The list stays empty until loadData is called.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;

import app.adapter.BaseItemBinder;
import util.collection.CollectionUtils;
import keyevent.EdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The view registers itself as its own key intercept listener in setListener.
 */
public class AlphabetRecyclerView extends DBHorizontalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    public static final String KEY_SPECIAL = "热门";// 特殊字符串
    /**
     * Position last reported by the selection listener. It starts at 0, so before any selection
     * event the first entry is drawn as selected.
     */
    private int alphabetSelectedPosition;
    private SelectItemListener iSelectItemListener;
    public MultiTypeAdapter alphaAdapter = new MultiTypeAdapter();
    private EdgeKeyListener onEdgeListener;

    public interface SelectItemListener {
        void onItemSelected(int position, String letter);
    }

    public AlphabetRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * The adapter is registered and attached in initViewState before setListener adds the
     * selection and key listeners.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    private void initViewState() {
        // Only String items are bound, which matches what requestAlphabet produces.
        alphaAdapter.register(String.class, new BaseItemBinder<String>() {

            @Override
            public int getLayoutRes() {
                return R.layout.layout_item_alphabet;
            }

            @Override
            public void initViewHolder(CommonViewHolder viewHolder) {
                // The focus listener is attached once per view holder, not on every bind, so
                // rebinding does not stack listeners.
                viewHolder.getView(R.id.layout_item_alphabet_title)
                        .setOnFocusChangeListener((v, hasFocus) -> {
                            updateFocusState(viewHolder, v, hasFocus);
                        });
            }


            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull String data) {
                super.onBindViewHolder(viewHolder, data);
                MTypefaceTextView title = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_alphabet_title);
                title.setText(data);
                // Position 1 holds the "|" separator from requestAlphabet, so that cell cannot
                // take focus and D-pad movement passes over it.
                title.setFocusable(getPosition(viewHolder) != 1); //不可选中
                int position = getPosition(viewHolder);
                title.setSelected(alphabetSelectedPosition == position);
                // The typeface follows the cell's real focus at bind time, because a recycled view
                // may be bound while it is focused.
                title.setTypefaceByFocus(title.hasFocus());
            }

            // A focused cell always shows as selected. When it loses focus, it stays selected only
            // if it is the position stored in alphabetSelectedPosition, so the last chosen letter
            // remains marked.
            private void updateFocusState(CommonViewHolder viewHolder, View v, boolean hasFocus) {
                MTypefaceTextView title = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_alphabet_title);
                title.setTypefaceByFocus(hasFocus);
                if (!hasFocus) {
                    int position = getPosition(viewHolder);
                    title.setSelected(alphabetSelectedPosition == position);
                } else {
                    title.setSelected(true);
                }
            }

        });
        setAdapter(alphaAdapter);
    }

    private void setListener() {
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // The field is updated at once so binds and focus changes see the new choice
                // before the delayed report fires.
                alphabetSelectedPosition = position;
                // Removing the pending runnable before reposting debounces the report. For
                // example, three moves within 500 ms produce one callback, for the last position.
                removeCallbacks(runnable);
                postDelayed(runnable, 500L);
            }
        });

        setOnKeyInterceptListener(this);
    }

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // When no listener is set, the runnable does nothing.
            if (iSelectItemListener != null) {
                int position = getSelectedPosition();
                XLog.i("AlphabetRecyclerView Runnable  === selectedPosition:" + position + ",alphabetSelectedPosition:" + alphabetSelectedPosition);
                // A negative selected position is raised to 0 before the lookup.
                position = Math.max(position, 0);
                // getOrDefault returns "" when the position is outside the items, for example
                // before loadData has filled the list.
                String letter = (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), position, "");//这里可能index越界 可以容错
                iSelectItemListener.onItemSelected(position, letter);
            }
        }
    };

    /**
     * Reads the grid's current selection directly, not alphabetSelectedPosition, and applies the
     * same clamp-and-default rule as the runnable.
     */
    public String getCurrentSelectData() {
        int position = getSelectedPosition();
        position = Math.max(position, 0);
        String letter = (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), position, "");//这里可能index越界 可以容错
        return letter;
    }


    public void loadData() {
        // Replaces all items and redraws the whole list.
        alphaAdapter.setItems(requestAlphabet());
        alphaAdapter.notifyDataSetChanged();
    }

    /**
     * Builds 29 entries. Index 0 is KEY_SPECIAL, index 1 is "|", indexes 2 to 27 are A to Z from
     * char codes 65 to 90, and index 28 is "#".
     */
    public List<String> requestAlphabet() {
        List<String> result = new ArrayList<>();
        result.add(KEY_SPECIAL);
        result.add("|");
        for (int c = 65; c <= 90; c++) {
            result.add(String.valueOf((char) c));
        }
        result.add("#");
        return result;
    }


    public void setSelectItemListener(SelectItemListener iSelectItemListener) {
        this.iSelectItemListener = iSelectItemListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending report so the listener is not called after the view leaves the window.
        if (runnable != null) {
            removeCallbacks(runnable);
        }
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        // Only key-down events are handled, and only when an edge listener is set. Otherwise every
        // key falls through to normal grid handling.
        if (KeyCodeUtils.isKeyDown(event) && onEdgeListener != null) {
            if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                onEdgeListener.onEdgeKeyEventByBack();
                // Back is always consumed once the listener is told.
                return true;
            } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                // Up notifies the listener but is not consumed, so the grid still handles the up
                // move.
                onEdgeListener.onEdgeKeyEventByUp();
            } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                // Left is passed on only at the first position (or when nothing is selected), and
                // the listener's return value decides whether the event is consumed.
                if (getSelectedPosition() <= 0) {
                    return onEdgeListener.onEdgeKeyEventByLeft();
                }
            }
        }
        return false;
    }

    public void setOnEdgeListener(EdgeKeyListener onEdgeListener) {
        this.onEdgeListener = onEdgeListener;
    }
}
