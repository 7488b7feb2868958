/*
 * Horizontal letter bar for filtering singers. It holds "热门", a "|" separator, A to Z and "#".
 * Each selection change records the position and reposts a runnable 500 ms later, replacing any
 * pending one, so a quick run across letters reports only the letter where selection stops. The
 * runnable sends that position and its title to the OnAlphabetSelectListener. Back and up key
 * presses go to an EdgeKeyListener but are never consumed.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import app.adapter.BaseItemBinder;

import keyevent.EdgeKeyListener;

import java.util.ArrayList;
import java.util.List;

import util.collection.CollectionUtils;

public class AlphabetRecyclerView extends DBHorizontalRecyclerView implements BaseGridView.OnKeyInterceptListener {
    /**
     * First item of the bar, at position 0.
     */
    public static final String KEY_SPECIAL = "热门";

    private OnAlphabetSelectListener iSelectItemListener;
    private EdgeKeyListener onEdgeListener;
    /**
     * Last position reported by the selection listener. Binding and focus loss use it to keep the
     * chosen letter highlighted.
     */
    private int alphabetSelectedPosition;
    public MultiTypeAdapter alphaAdapter = new MultiTypeAdapter();
    /**
     * Reads the grid's selection when it runs and clamps -1 to 0. An index that is not in the list
     * gives "". For example, selection 2 reports (2, "A").
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (iSelectItemListener != null) {
                int position = Math.max(getSelectedPosition(), 0);
                String title = (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), position,"");
                iSelectItemListener.onAlphabetSelected(position,title);
            }
        }
    };

    public AlphabetRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AlphabetRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The adapter is registered and set before the items are loaded, so the bar is already filled
     * when the constructor returns.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
        loadData();

    }

    private void initView() {

    }


    private void initViewState() {
        alphaAdapter.register(String.class, new BaseItemBinder<String>() {
            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder viewHolder, @NonNull String item) {
                super.onBindViewHolder(viewHolder, item);
                MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_alphabet_title);
                mTypefaceTextView.setText(item);
                // the separator item at position 1 cannot take focus
                boolean selectable = getPosition(viewHolder) != 1;
                mTypefaceTextView.setFocusable(selectable);
                int position = getPosition(viewHolder);
                // The highlight is set again on every bind, so a recycled view shows the state of
                // its new position.
                mTypefaceTextView.setSelected(alphabetSelectedPosition == position);
            }

            @Override
            public void initViewHolder(CommonViewHolder viewHolder) {
                viewHolder.getView(R.id.layout_item_alphabet_title).setOnFocusChangeListener((view, b) -> applyFocusState(viewHolder, view, b));

            }

            @Override
            public int getLayoutRes() {
                return R.layout.layout_item_alphabet;
            }

            private void applyFocusState(CommonViewHolder viewHolder, View view, boolean hasFocus) {
                MTypefaceTextView mTypefaceTextView = (MTypefaceTextView) viewHolder.getView(R.id.layout_item_alphabet_title);
                mTypefaceTextView.setTypefaceByFocus(hasFocus);
                // A focused item is always highlighted. When focus leaves, the highlight stays
                // only on the recorded selection.
                if (!hasFocus) {
                    int position = getPosition(viewHolder);
                    mTypefaceTextView.setSelected(alphabetSelectedPosition == position);

                }else {
                    mTypefaceTextView.setSelected(true);
                }
            }
        });
        setAdapter(alphaAdapter);
    }

    private void loadData() {
        alphaAdapter.setItems(requestAlphabet());
        alphaAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                alphabetSelectedPosition = position;
                removeCallbacks(runnable);
                // Posting again after removing the old callback restarts the 500 ms wait on every
                // move.
                postDelayed(runnable, 500);
            }
        });
        setOnKeyInterceptListener(this);
    }

    public String getCurrentSelectData(){
        // Same lookup as the runnable: a negative selection reads as 0, and a missing item reads
        // as "".
        int position = Math.max(getSelectedPosition(), 0);
        return (String) CollectionUtils.getOrDefault(alphaAdapter.getItems(), position,"");
    }

    public void setOnEdgeListener(EdgeKeyListener onEdgeListener) {
        this.onEdgeListener = onEdgeListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending report so the listener is not called after the view leaves the window.
        if (runnable != null)
            removeCallbacks(runnable);
    }

    public void setSelectItemListener(OnAlphabetSelectListener iSelectItemListener) {
        this.iSelectItemListener = iSelectItemListener;
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        if (KeyCodeUtils.isKeyDown(event)) {
            if (onEdgeListener != null) {
                if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByBack();
                } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    onEdgeListener.onEdgeKeyEventByUp();
                }
            }
        }
        // Keys are only watched, never consumed, so the grid still handles back and up itself.
        return false;
    }

    /**
     * Builds 29 items: 0 is "热门", 1 is "|", 2 to 27 are A to Z, and 28 is "#".
     */
    public List<String> requestAlphabet() {
        List<String> alpha = new ArrayList<>();
        alpha.add(KEY_SPECIAL);
        alpha.add("|");
        for (char i = 'A'; i <= 'Z'; i++) {
            alpha.add(String.valueOf(i));
        }
        alpha.add("#");
        return alpha;
    }

    public interface OnAlphabetSelectListener {
        /**
         * The first argument receives the grid's selected position at the time of the report.
         */
        void onAlphabetSelected(int lastPosition, String title);
    }
}
