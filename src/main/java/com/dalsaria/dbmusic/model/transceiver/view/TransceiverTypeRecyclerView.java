/*
 * Horizontal row of TransceiverTitleBean titles that reports which title is chosen and passes edge
 * key presses to an EdgeKeyListener. Focus moves are stored in position and reported to
 * OnSelectCallBack after a 500 ms pause, while a click on a title reports at once. Down, Up, Back,
 * and Left at the first title rebind the stored title so its selected look is redrawn before the
 * key is handed on. The adapter and listeners are set up in onFinishInflate, not in the
 * constructors.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.http.entity.transceiver.TransceiverTitleBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import keyevent.EdgeKeyListener;

import app.transceiver.adapter.TransceiverTitleAdapter;

import util.collection.CollectionUtils;

import java.util.List;

public class TransceiverTypeRecyclerView extends DBHorizontalRecyclerView {
    /**
     * This runs only when the view is inflated from XML. A view built in code gets no adapter, key
     * handling or selection listener, because init calls only the empty initattrs.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    private MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();

    private EdgeKeyListener onEdgeKeyRecyclerViewListener;

    public TransceiverTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TransceiverTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TransceiverTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initView() {
    }

    /**
     * Last position reported by the child-selection listener, starting at 0. onBindViewHolder uses it to
     * mark the selected title, and edge keys refresh that row.
     */
    private int position = 0;

    private void initViewState() {
        getLayoutManager().setAutoMeasureEnabled(true);
        multiTypeAdapter.register(TransceiverTitleBean.class, new TransceiverTitleAdapter() {

            @Override
            public void initViewHolder(final CommonViewHolder holder) {
                super.initViewHolder(holder);
                holder.getView(R.id.layout_item_singer_title_bg_title).setOnClickListener(view -> onTitleClick(holder, view));
            }

            // A click reports the title straight away, skips the 500 ms wait used for focus moves,
            // and leaves position unchanged.
            private void onTitleClick(CommonViewHolder holder, View view) {
                onSelectItemListener(getPosition(holder));
            }

            @Override
            public void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull TransceiverTitleBean titleBean) {
                super.onBindViewHolder(holder, titleBean);
                int adapterPosition = getPosition(holder);
                // A focused title shows its focus look, not its selected look. An unfocused title
                // is selected only at the stored position. With position 2, unfocused row 2 is
                // selected and rows 0, 1 and 3 are not.
                if (holder.getView(R.id.layout_item_singer_title_bg_title).hasFocus()) {
                    holder.getView(R.id.layout_item_singer_title_bg_title).setSelected(false);
                } else {
                    holder.getView(R.id.layout_item_singer_title_bg_title).setSelected(position == adapterPosition);
                }
            }
        });
        setAdapter(multiTypeAdapter);
    }

    private void onSelectItemListener(int index) {
        // getSelectedPosition may be negative when nothing is selected, and clamping turns that
        // into the first title.
        index = Math.max(index, 0);

        if (onSelectCallBack != null) {
            // An empty list or an index past its end yields null, and then no callback fires. The
            // callback receives the title's group id as keyId.
            TransceiverTitleBean transceiverTitleBean = (TransceiverTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), index, null);
            if (transceiverTitleBean != null) {
                onSelectCallBack.onItemSelected(index, transceiverTitleBean.getGroup_id());
            }
        }
    }

    /**
     * Reads the selection when it runs, not when it was posted, so it reports where focus finally
     * came to rest.
     */
    private final Runnable mDelayRunnable = () -> {
        onSelectItemListener(getSelectedPosition());
    };

    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are handled, and only once an edge listener is set. In
                // every other case, including Right, the method returns false and the grid handles
                // the key as usual.
                if (KeyCodeUtils.isKeyDown(event)) {
                    if (onEdgeKeyRecyclerViewListener != null) {
                        if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                            // Rebinds the stored title so onBindViewHolder recomputes its selected state
                            // as focus leaves the row.
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        } else if (KeyCodeUtils.isLeftKey(event.getKeyCode()) && getSelectedPosition() <= 0) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                        } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                            multiTypeAdapter.notifyItemChanged(position);
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                        }
                    }
                }
                return false;
            }
        });
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Moving focus 0→1→2→3 with less than 500 ms between steps cancels each pending
                // report, so a single report for index 3 arrives 500 ms after the last move.
                TransceiverTypeRecyclerView.this.position = position;
                // debounce the selection callback while the focus keeps moving
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    public TransceiverTitleBean getCurrentData() {
        // Clamped in the same way as onSelectItemListener. Returns null when the list is empty or
        // the index is out of range.
        int index = Math.max(getSelectedPosition(), 0);
        List<?> titleBeans = multiTypeAdapter.getItems();
        return (TransceiverTitleBean) CollectionUtils.getOrDefault(titleBeans, index, null);
    }


    public void loadData(List<TransceiverTitleBean> singerTitleBeans) {
        // position is not reset here, so after a reload the title at the old stored index shows as
        // selected until focus moves.
        multiTypeAdapter.setItems(singerTitleBeans);
        multiTypeAdapter.notifyDataSetChanged();
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    /**
     * onItemSelected receives the title index and that title's group id.
     */
    public interface OnSelectCallBack {
        void onItemSelected(int position, String keyId);

        boolean onEdgeKeyEvent();
    }

    /**
     * Optional. While it is null, both clicks and debounced focus selections are dropped.
     */
    private OnSelectCallBack onSelectCallBack;

    public void setOnSelectCallBack(OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }


}
