/*
 * Horizontal tab strip of singer categories, built on a StatisticsAdapter with SingerTitleAdapter
 * as its binder. Each selection change stores the position in the package-visible position field,
 * which the binder and TitleFocusListener read. It also restarts a 300 ms delayed runnable, so
 * SelectCallback.onSelected fires once after the selection rests; a click on a title reports at
 * once. onInterceptKeyEvent hands down, up and back presses, and left on the first tab, to an
 * EdgeKeyListener. The adapter's show listener records each visible tab through
 * MusicRecordWrapper.
 */
package com.dalsaria.dbmusic.model.singer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.singer.SingerTitleBean;
import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import util.collection.CollectionUtils;
import keyevent.EdgeKeyListener;
import app.report3.ReportState;

import java.util.List;

public class SingerTypeRecyclerView extends DBHorizontalRecyclerView {

    private StatisticsAdapter multiTypeAdapter;
    private EdgeKeyListener onEdgeKeyRecyclerViewListener;
    private SelectCallback onSelectCallBack;
    /**
     * Last selected position, shared with SingerTitleAdapter and TitleFocusListener to draw the
     * selected tab. It starts at 0.
     */
    int position = 0;

    public interface SelectCallback {

        void onSelected(int index, int singerTypeId);

        boolean canSelect();
    }

    public SingerTypeRecyclerView(Context context) {
        super(context);
        // The adapter must exist before init, because initViewState registers the binder on it.
        multiTypeAdapter = new StatisticsAdapter();
        init(context, null, 0);
    }

    public SingerTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        multiTypeAdapter = new StatisticsAdapter();
        init(context, attrs, 0);
    }

    public SingerTypeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        multiTypeAdapter = new StatisticsAdapter();
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        initattrs(context, attrs);
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }

    private void initViewState() {
        multiTypeAdapter.register(SingerTitleBean.class, new SingerTitleAdapter(this));
        setAdapter(multiTypeAdapter);
    }

    /**
     * Reports the grid's selection at the time it runs, which can differ from the position that
     * scheduled it.
     */
    private final Runnable mDelayRunnable = () -> onSelectItemListener(getSelectedPosition());

    /**
     * A negative position is raised to 0. Nothing is reported when no callback is set or when the
     * position has no item; for example, position 5 in a 3-item list yields null and is skipped.
     */
    final void onSelectItemListener(int position) {
        position = Math.max(position, 0);
        if (onSelectCallBack != null) {
            SingerTitleBean data = (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (data != null) {
                onSelectCallBack.onSelected(position, data.getSingerTypeId());
            }
        }
    }

    private void setListener() {
        setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events are examined, and only when an edge listener is set.
                // Everything else returns false.
                if (KeyCodeUtils.isKeyDown(event) && onEdgeKeyRecyclerViewListener != null)
                    if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                        if (onEdgeKeyRecyclerViewListener != null) {
                            // Down is passed to the listener, and its return value decides whether
                            // the event is consumed.
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                        }

                    } else if (KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                        // Left is passed on only at the first tab (or when nothing is selected),
                        // so inside the strip it moves between tabs normally.
                        if (getSelectedPosition() <= 0) {
                            // Rebinds the stored tab before focus leaves so its selected look is
                            // redrawn from the position field.
                            multiTypeAdapter.notifyItemChanged(position);
                            if (onEdgeKeyRecyclerViewListener != null) {
                                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                            }
                        }

                    } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                        if (onEdgeKeyRecyclerViewListener != null) {
                            // Up and back are likewise handed to the listener, and its result is
                            // returned.
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                        }

                    } else if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                        if (onEdgeKeyRecyclerViewListener != null) {
                            return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                        }
                    }
                return false;
            }
        });

        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                // Stored at once so binds and focus changes draw the new tab before the delayed
                // report.
                SingerTypeRecyclerView.this.position = position;
                // Debounce. For example, moving across three tabs within 300 ms reports only the
                // last one.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 300L);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });

        multiTypeAdapter.setOnItemShowListener(new RecyclerViewScrollListener.OnItemShowListener() {
            @Override
            public void onShow(List<Integer> list) {
                // The list holds adapter positions of tabs that came into view. Positions at or
                // past the item count are skipped, so an out-of-date list after new data does not
                // index past the end.
                if (!CollectionUtils.isEmpty(list)) {
                    for (int i = 0; i < list.size(); i++) {

                        int shownPosition = list.get(i);
                        if (shownPosition < multiTypeAdapter.getItemCount()) {
                            SingerTitleBean singerTitleBean = (SingerTitleBean) multiTypeAdapter.getItems().get(shownPosition);
                            // Each visible tab is reported as a show event with its type id, name
                            // and position, together with the page values from ReportState.
                            MusicRecordWrapper.RecordBuilder()
                                    .setTopic("dbyy_home_nav")
                                    .setFunction("nav_tab")
                                    .setActionShow()
                                    .addNavId(ReportState.getPageSource())
                                    .addNavName(ReportState.getPageTarget())
                                    .addNavPosition(ReportState.getContentKind())
                                    .addTabId(String.valueOf(singerTitleBean.getSingerTypeId()))
                                    .addTabName(singerTitleBean.getSingerTypeName())
                                    .addTabPosition(String.valueOf(shownPosition))
                                    .submit();
                        }
                    }
                }
            }
        });
    }

    /**
     * Same clamp-and-default lookup as onSelectItemListener. It returns null when the list is
     * empty.
     */
    public SingerTitleBean getCurrentData() {
        int position = getSelectedPosition();
        position = Math.max(position, 0);
        SingerTitleBean data = (SingerTitleBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
        return data;
    }

    public void loadData(List<SingerTitleBean> datas) {
        // onDataLoaded is called after the full redraw, once the new items are in place.
        multiTypeAdapter.setItems(datas);
        multiTypeAdapter.notifyDataSetChanged();
        multiTypeAdapter.onDataLoaded();
    }

    /**
     * Returns the StatisticsAdapter, typed as its MultiTypeAdapter parent.
     */
    public MultiTypeAdapter getMultiTypeAdapter() {
        return multiTypeAdapter;
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    public void setOnSelectCallBack(SelectCallback onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }
}
