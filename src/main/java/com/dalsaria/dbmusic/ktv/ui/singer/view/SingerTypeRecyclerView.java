/*
 * Horizontal row of singer categories that reports the category id the user settles on. loadData
 * replaces every item. Each selection change records its position and posts mDelayRunnable after
 * 300 ms, replacing any pending one. Clicks report straight away through the same
 * onSelectItemListener. Down, up and back keys always go to the EdgeKeyListener, whose return
 * value decides whether the key is consumed. Left goes there only from the first item.
 */
package com.dalsaria.dbmusic.ktv.ui.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import keyevent.EdgeKeyListener;

import java.util.List;

import util.collection.CollectionUtils;

public class SingerTypeRecyclerView extends DBHorizontalRecyclerView {

    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    private OnSingerTypeSelectListener onSelectCallBack;
    private EdgeKeyListener onEdgeKeyRecyclerViewListener;

    /**
     * Last selected position. SingerTypeItemBinder and SingerTypeFocusListener read it to decide
     * the highlight.
     */
    int position = 0;

    /**
     * Reports the grid's selection at the time it runs, not the position recorded when it was
     * posted.
     */
    private final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());


    public SingerTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SingerTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SingerTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initViewState();
        setListener();
    }

    private void initViewState() {
        multiTypeAdapter.register(SingerTitleBean.class, new SingerTypeItemBinder(this));
        setAdapter(multiTypeAdapter);
    }


    /**
     * Clamps a negative position to 0. When getOrDefault yields null, such as for an empty list,
     * no callback is made. Otherwise the listener gets the position and the category's type id.
     */
    final void onSelectItemListener(int position) {
        int currentPos = Math.max(position, 0);
        if (onSelectCallBack != null) {
            SingerTitleBean itemData = (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), currentPos, null);
            if (itemData != null) {
                onSelectCallBack.onItemSelected(currentPos, itemData.getSingerTypeId());
            }
        }
    }


    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (onEdgeKeyRecyclerViewListener != null) {
                        if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                            // At the first item, or with no selection, left leaves the row. From
                            // any later item the key is not handled here, so the grid moves left
                            // as usual.
                            if (getSelectedPosition() <= 0) {
                                // Rebinds the recorded item so its highlight is set again as focus
                                // leaves the row.
                                multiTypeAdapter.notifyItemChanged(position);
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            }
                        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                        } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                        }
                    }
                }
                // Key-up events, keys with no listener and left presses away from the edge are
                // left to the grid.
                return false;
            }
        });

        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                SingerTypeRecyclerView.this.position = position;
                removeCallbacks(mDelayRunnable);
                // Removing the callback first restarts the 300 ms wait, so only a selection that
                // stays put is reported.
                postDelayed(mDelayRunnable, 300);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });

    }

    public SingerTitleBean getCurrentData() {
        int currentPos = Math.max(getSelectedPosition(), 0);
        // Returns null when the list is empty.
        return ((SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), currentPos, null));
    }

    /**
     * Replaces every item and rebinds the whole row. The recorded position is not reset.
     */
    public void loadData(List<SingerTitleBean> beans) {
        multiTypeAdapter.setItems(beans);
        multiTypeAdapter.notifyDataSetChanged();
    }


    private void initattrs(Context context, AttributeSet attrs) {

    }

    public MultiTypeAdapter getMultiTypeAdapter() {
        return multiTypeAdapter;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(OnSingerTypeSelectListener onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    public interface OnSingerTypeSelectListener {

        void onItemSelected(int position, int titleId);

        boolean isInterceptable();
    }
}
