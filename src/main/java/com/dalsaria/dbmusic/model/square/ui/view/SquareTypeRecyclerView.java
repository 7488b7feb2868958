/*
 * Shows a horizontal list of playlist categories driven by key navigation. After inflation,
 * onFinishInflate registers a CategoryViewBinder on a StatisticsAdapter and then installs the
 * listeners; loadData fills the list. Each focus move stores the child index in the
 * package-visible position field, which the binder and TitleFocusListener read. The move is
 * reported through onItemFocused straight away and through onItemSelected once focus has rested
 * for 500 ms; a click reports the selection at once. Key presses at the edges go to an
 * EdgeKeyListener, and each item that comes on screen is logged as a nav_tab show event.
 */
package com.dalsaria.dbmusic.model.square.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.RecyclerViewScrollListener;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import keyevent.EdgeKeyListener;

import java.util.List;

import app.core2.AppConfigManager;

import app.report3.ReportState;

import util.collection.CollectionUtils;

public class SquareTypeRecyclerView extends DBHorizontalRecyclerView {
    private StatisticsAdapter multiTypeAdapter = new StatisticsAdapter();
    private EdgeKeyListener onEdgeKeyRecyclerViewListener;
    private SelectCallback onSelectCallBack;
    /**
     * Index of the last child that selection reported. It starts at 0 and is not reset by
     * loadData.
     */
    int position = 0;

    public SquareTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SquareTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SquareTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * The layout manager is dereferenced directly, so one must already be set when onFinishInflate
     * calls this.
     */
    private void initViewState() {
        getLayoutManager().setAutoMeasureEnabled(true);
        multiTypeAdapter.register(PlaylistCategoryBean.class, new CategoryViewBinder(this));
        setAdapter(multiTypeAdapter);
    }

    final void onSelectItemListener(int selectedPosition) {
        // A negative position, such as -1 from a holder with no adapter position, is clamped to
        // the first item.
        int index = Math.max(selectedPosition, 0);
        if (onSelectCallBack != null) {
            // If the lookup yields null, no onItemSelected call is made.
            PlaylistCategoryBean data = (PlaylistCategoryBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), index, null);
            if (data != null) {
                this.onSelectCallBack.onItemSelected(index, data);
            }
        }
    }

    /**
     * The runnable reads position when it runs rather than when it is posted, so it always reports
     * the most recently focused index.
     */
    private final Runnable mDelayRunnable = () -> onSelectItemListener(position);
    private void setListener() {

        //设置键值监听
        setOnKeyInterceptListener(event -> {
            // Only key-down events are handled, and only when an edge listener is set; everything
            // else returns false so normal focus handling goes ahead.
            if (KeyCodeUtils.isKeyDown(event) && onEdgeKeyRecyclerViewListener != null) {
                if (KeyCodeUtils.isDownKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByDown();
                }
                // Left counts as an edge only at the first item. The previously stored row is
                // rebound first so that onBindViewHolder sets its selected state again before
                // focus leaves.
                if (KeyCodeUtils.isLeftKey(event.getKeyCode()) && getSelectedPosition() <= 0) {
                    multiTypeAdapter.notifyItemChanged(position);
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
                }
                // Right counts as an edge only at the last index; e.g. with 5 items, the selected
                // position must be 4 or more.
                if (KeyCodeUtils.isRightKey(event.getKeyCode()) && getAdapter() != null
                        && getSelectedPosition() >= getAdapter().getItemCount() - 1) {
                    multiTypeAdapter.notifyItemChanged(position);
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByRight();
                }
                // Up and back, like down, are forwarded whatever the current position is.
                if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                }
                if (KeyCodeUtils.isBackKey(event.getKeyCode())) {
                    return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByBack();
                }
            }
            return false;
        });
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                SquareTypeRecyclerView.this.position = position;
                if (onSelectCallBack != null) {
                    onSelectCallBack.onItemFocused(SquareTypeRecyclerView.this.position);
                }
                // Removing the pending runnable before posting restarts the 500 ms window. Fast
                // moves across several items therefore end in a single onItemSelected for the item
                // where focus stops.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);

            }
        });

        multiTypeAdapter.setOnShowListener(new RecyclerViewScrollListener.OnShowListener() {
            @Override
            public void onShow(List<Integer> showPosition) {
                if (CollectionUtils.isEmpty(showPosition)) {
                    return;
                }
                for (int i = 0; i < showPosition.size(); i++) {
                    int showPos = showPosition.get(i);
                    // Positions at or beyond the current item count are skipped, e.g. reports that
                    // are still pending after the list has shrunk.
                    if (showPos < SquareTypeRecyclerView.this.multiTypeAdapter.getItemCount()) {
                        PlaylistCategoryBean playlistCategoryBean = (PlaylistCategoryBean) SquareTypeRecyclerView.this.multiTypeAdapter.getItems().get(showPos);
                        // Each visible tab is logged with the page-level nav fields from
                        // ReportState and the tab's own id, name and index.
                        MusicRecordWrapper.RecordBuilder().setTopic("dbyy_home_nav").setFunction("nav_tab")
                                .setActionShow()
                                .addNavId(ReportState.getPageSource())
                                .addNavName(ReportState.getPageTarget())
                                .addNavPosition(ReportState.getContentKind())
                                .addTabId(String.valueOf(playlistCategoryBean.getCategory_id()))
                                .addTabName(playlistCategoryBean.getCategory_name())
                                .addTabPosition(String.valueOf(showPos))
                                .submit();
                    }
                }
            }
        });
    }

    /**
     * Reads the view's selected position rather than the stored position field. It returns a new
     * empty bean instead of null when no item is found.
     */
    public PlaylistCategoryBean getCurrentData() {
        int index = Math.max(getSelectedPosition(), 0);
        PlaylistCategoryBean data = (PlaylistCategoryBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), index, null);
        if (data == null) {
            return new PlaylistCategoryBean();
        } else {
            return data;
        }
    }

    public boolean isSelectFirstItem() {
        return position == 0;
    }

    /**
     * With an empty adapter this compares position with -1, so it returns false.
     */
    public boolean isSelectLastItem() {
        return position == multiTypeAdapter.getItemCount() - 1;
    }

    /**
     * The adapter is fully refreshed and its statistics are recomputed; the stored position is
     * kept from before.
     */
    public void loadData(List<PlaylistCategoryBean> list) {
        multiTypeAdapter.setItems(list);
        multiTypeAdapter.notifyDataSetChanged();
        multiTypeAdapter.refreshStatistics();
    }

    public void setOnEdgeKeyRecyclerViewListener(EdgeKeyListener listener) {
        this.onEdgeKeyRecyclerViewListener = listener;
    }

    public void setOnSelectCallBack(SelectCallback onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    public void setMenuIntercept(boolean isMenu) {

    }

    public void startCustomPlaylistCategoryActivity() {
        AppConfigManager.getInstance().getCollectService().startCustomCategory(getContext());
    }

    @Override
    public void onFinishInflate() {
        // initViewState must run before setListener, because the show listener is attached to the
        // adapter that initViewState registers.
        super.onFinishInflate();
        initView();
        initViewState();
        setListener();
    }

    /**
     * onItemFocused fires on every focus move; onItemSelected fires after the 500 ms pause or
     * straight away on a click, and only when an item exists at that index.
     */
    public interface SelectCallback {
        boolean shouldInterceptFocus();

        void onItemSelected(int position, PlaylistCategoryBean checkableString);

        void onItemFocused(int position);
    }
}
