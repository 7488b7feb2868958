/*
 * Shows the leaderboard page as a vertical list whose row layout is chosen by the data class of
 * each item, and handles remote-control keys at the list's edges. The host must call
 * setLifecycleOwner before loadData, because only that call builds the
 * LeaderBoardMultiTypeAdapter, whose row binders receive the lifecycle owner and a forwarding
 * edge-key listener. loadData then swaps in the row data and redraws every row. Key presses reach
 * onInterceptKeyEvent first, which can consume back, and down or up at the ends of the list, and
 * pass them to the optional edge-key listener or select callback. When rows become visible, the
 * adapter reports their children for statistics in one of two formats chosen by showMode.
 */
package com.dalsaria.dbmusic.model.leaderboard.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.home.adapter.BackTopItemAdapter;
import app.flow.ViewAnimator;
import ktv.fragment.callback.PositionProvider;
import app.home.HomeEmptyItem;
import app.home.HomeErrorItem;
import app.home.HomeTitleCommonItem;
import app.home.Layout200FocusItem;
import app.home.Layout264FocusItem;
import app.home.Layout330FocusItem;
import app.home.Layout370FocusItem;
import app.home.Layout396FocusItem;
import keyevent.DirectionalEdgeKeyAdapter;
import keyevent.DirectionalEdgeKeyListener;
import app.report3.ContentItem;
import app.report3.FromTypeNames;
import app.report3.HomeRecordReporter;
import app.report3.ReportState;
import app.report3.SearchKeyStore;
import util.collection.CollectionUtils;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.adapter.StatisticsAdapter;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.model.datareport.MusicRecordWrapper;
import com.dalsaria.dbmusic.model.http.entity.choice.ChoiceFiveRectangleRecommend;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBackTopItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseChildItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeBaseItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeErrorStringItem;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeFiveRound;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderBoardBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeLeaderRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeOneRectangleBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeThreeRectangle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTitle;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTransceiverBean;
import com.dalsaria.dbmusic.model.http.entity.home.HomeTwoRectangle;
import androidx.leanback.widget.BaseGridView;

import java.util.List;

/**
 * @desc 排行榜页面的数据列表
 */

public class LeaderBoardRecyclerView extends DBVerticalRecyclerView implements BaseGridView.OnKeyInterceptListener {

    /**
     * Set by the host and may be null; with no listener, up on the top row is not consumed and
     * left edges fall back to the default adapter result.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener;
    /**
     * Stored by setLifecycleOwner and only handed back through getStatisticsType.
     */
    private int                        statisticsType;

    private LifecycleOwner lifecycleOwner;

    private LeaderBoardMultiTypeAdapter multiTypeAdapter;

    /**
     * Fixed wrapper handed to every row binder when the adapter is built. It reads
     * onEdgeKeyRecyclerViewListener on each call, so a listener set or replaced after the adapter
     * exists still receives left-edge keys from inside the rows. Only the left edge is forwarded;
     * other directions keep the DirectionalEdgeKeyAdapter defaults.
     */
    private DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListenerTmp = new DirectionalEdgeKeyAdapter() {
        @Override
        public boolean onEdgeKeyEventByLeft() {
            if (onEdgeKeyRecyclerViewListener != null) {
                return onEdgeKeyRecyclerViewListener.onEdgeKeyEventByLeft();
            }
            return super.onEdgeKeyEventByLeft();
        }
    };

    public LeaderBoardRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LeaderBoardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LeaderBoardRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Runs from every constructor. Only setListener has an effect here, and no adapter exists
     * until setLifecycleOwner runs.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {

    }

    private void initView( ) {

    }

    /**
     * Builds a fresh adapter on each call, so calling setLifecycleOwner again replaces the
     * previous adapter together with the items it held.
     */
    private void initViewState() {
        multiTypeAdapter = new LeaderBoardMultiTypeAdapter(this, onEdgeKeyRecyclerViewListenerTmp, lifecycleOwner) {
            @Override
            public void onShow(@NonNull List<Integer> positions) {
                //仅当页面来源与当前tab一致时才上报
                if (!TextUtils.equals(ReportState.getPageSource(), String.valueOf(getTabId()))) {
                    // The tab id is compared as a decimal string. For example, with tabId 12,
                    // reporting runs only when the page source is "12"; otherwise neither this
                    // adapter's reporting nor its parent's runs.
                    return;
                }
                super.onShow(positions);
            }
        };



        setAdapter(multiTypeAdapter);
        setBottomSpace(ResourceUtils2.getDimensionPx( getContext(),100 ));
        setInterval(130);
        setCloseScrollState(false);
    }

    private void setListener( ) {
        // The view is its own key intercept listener, so onInterceptKeyEvent sees each key before
        // the grid's default focus handling; returning true there consumes the key.
        setOnKeyInterceptListener(this);
    }

    private void loadData() {

    }

    /**
     * Requires setLifecycleOwner to have run, since multiTypeAdapter is null until then. The given
     * list replaces whatever the adapter held, and every row is rebound through
     * notifyDataSetChanged.
     */
    public void loadData(List<? extends HomeBaseItem> homeBaseItems ) {
        multiTypeAdapter.setItems( homeBaseItems );
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {

        // Events that KeyCodeUtils does not treat as key-down pass through unconsumed.
        if (!KeyCodeUtils.isKeyDown(event)) {
            return false;
        }

        if (KeyCodeUtils.isBackKey(event.getKeyCode())) {

            // Back from row 4 or any later row jumps to the top and is consumed. For example, with
            // row 6 selected it scrolls to 0. From rows 0 to 3 the select callback decides, and if
            // it is null or returns false, back falls through to the final false so the host can
            // handle it.
            if (getSelectedPosition() >= 4) {
                scrollToPosition(0);
                return true;
            } else {
                if (onSelectCallBack != null && onSelectCallBack.onSelect()) {
                    return true;
                }
            }

        } else if (KeyCodeUtils.isDownKey(event.getKeyCode())) {

            //已是最后一项时拦截下键
            if (getSelectedPosition() >= multiTypeAdapter.getItemCount() - 1) {
                // On the last row, down is always consumed, whether or not a shake plays. If the
                // focused row contains the nested horizontal list, that list's focused item shakes
                // as feedback.
                View temp = getFocusedChild().findViewById(R.id.layout_item_choice_recycler_rv);
                if (temp != null) {
                    // The view found by that id is cast to DBHorizontalRecyclerView, so the id
                    // must belong to that class in every row layout that contains it.
                    ViewAnimator.startVerticalShake(((DBHorizontalRecyclerView) temp).getFocusedChild());
                }
                return true;
            }

        } else if (KeyCodeUtils.isUpKey(event.getKeyCode())) {
            // Math.max folds a negative selection, such as -1 when nothing is selected, into 0. Up
            // is therefore treated as a top-edge press both on row 0 and when there is no
            // selection.
            if (Math.max(getSelectedPosition(), 0) <= 0) {
                if (onEdgeKeyRecyclerViewListener != null) {
                    // Up at the top is consumed only when a listener exists; without one, the
                    // method reaches the final false.
                    onEdgeKeyRecyclerViewListener.onEdgeKeyEventByUp();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Must run before loadData. It stores the statistics type and lifecycle owner and then builds
     * the adapter.
     */
    public void setLifecycleOwner(int statisticsType, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        this.statisticsType = statisticsType;


        // Called after the fields are assigned, because the adapter constructor passes
        // lifecycleOwner on to the row binders.
        initViewState();
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    /**
     * Consulted when back is pressed on rows 0 to 3; returning true consumes the key.
     */
    public interface OnSelectCallBack {
        boolean onSelect();
    }

    public void setOnEdgeKeyRecyclerViewListener(DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListener) {
        this.onEdgeKeyRecyclerViewListener = onEdgeKeyRecyclerViewListener;
    }

    /**
     * Optional; when null, back on rows 0 to 3 is not consumed by this view.
     */
    private OnSelectCallBack onSelectCallBack;

    public void setOnSelectCallBack(OnSelectCallBack onSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack;
    }

    /**
     * Maps each data class to a row binder and reports shown rows. The position, tab id, show mode
     * and selected tag are plain values set by the host; tabId gates reporting, and showMode picks
     * the report format.
     */
    public static class LeaderBoardMultiTypeAdapter extends StatisticsAdapter implements PositionProvider {
        public String selectedTag;

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Returned through PositionProvider.getPosition; only setPosition changes it.
         */
        public int position;
        public int tabId;
        /**
         * 0 reports children that are HomeBaseChildItem, 1 reports children that are ContentItem
         * as records, and any other value reports no children.
         */
        public int showMode;

        public void setShowMode(int showMode) {
            this.showMode = showMode;
        }

        @Override
        public int getPosition() {
            return position;
        }

           public int getTabId() {
            return tabId;
        }

        public String getSelectedTag() {
            return selectedTag;
        }

        public int getShowMode() {
            return showMode;
        }

        /**
         * Each layout binder is created once and shared across data classes. For example,
         * layout330FocusItem serves HomeFiveRound, HomeThreeRectangle, HomeOneRectangleBean and
         * HomeTransceiverBean, and homeEmptyItem serves every linked class. Error strings and
         * titles map directly to one binder each.
         */
        public LeaderBoardMultiTypeAdapter( LeaderBoardRecyclerView recyclerView,DirectionalEdgeKeyListener onEdgeKeyRecyclerViewListenerTmp, LifecycleOwner lifecycleOwner) {
            register( HomeErrorStringItem.class,new HomeErrorItem());
            register( HomeTitle.class,new HomeTitleCommonItem());
            Layout200FocusItem layout200FocusItem = new Layout200FocusItem( lifecycleOwner,onEdgeKeyRecyclerViewListenerTmp);
            HomeEmptyItem homeEmptyItem = new HomeEmptyItem(onEdgeKeyRecyclerViewListenerTmp);
            Layout370FocusItem layout370FocusItem = new Layout370FocusItem(onEdgeKeyRecyclerViewListenerTmp, lifecycleOwner);
            Layout330FocusItem layout330FocusItem = new Layout330FocusItem(onEdgeKeyRecyclerViewListenerTmp, lifecycleOwner);
            Layout396FocusItem layout396FocusItem = new Layout396FocusItem(onEdgeKeyRecyclerViewListenerTmp, lifecycleOwner);
            Layout264FocusItem layout264FocusItem = new Layout264FocusItem(onEdgeKeyRecyclerViewListenerTmp, lifecycleOwner);
            
            // Each linker shows the content layout only when the child data is non-null and
            // non-empty. A HomeFiveRectangle with an empty child list still takes a position in
            // the list but is drawn with HomeEmptyItem.
            this.<HomeBaseItem>register( HomeFiveRectangle.class)
                    .to(layout200FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                          return Layout200FocusItem.class;
                        }
                        return HomeEmptyItem.class;
                        
                    });
           
            this.<HomeBaseItem>register( ChoiceFiveRectangleRecommend.class)
                    .to( layout370FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                            return Layout370FocusItem.class;
                        }
                        return HomeEmptyItem.class;

                    });
            
                    // Same rule as the inline linkers, applied through the static pickViewClass
                    // helper.
                    this.<HomeBaseItem>register( HomeFiveRound.class)
                            .to( layout330FocusItem,homeEmptyItem)
                            .withClassLinker((i,homeBaseItem)->pickViewClass(i,homeBaseItem));
            
                    this.<HomeBaseItem>register( HomeThreeRectangle.class)
                    .to( layout330FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                            return Layout330FocusItem.class;
                        }
                        return HomeEmptyItem.class;

                    });
            
                    this.<HomeBaseItem>register( HomeTwoRectangle.class)
                    .to( layout396FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                            return Layout396FocusItem.class;
                        }
                        return HomeEmptyItem.class;

                    });
            
                    this.<HomeBaseItem>register( HomeOneRectangleBean.class)
                            .to( layout330FocusItem,homeEmptyItem)
                            .withClassLinker((i,homeBaseItem)->{
                                if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                                    return Layout330FocusItem.class;
                                }
                                return HomeEmptyItem.class;

                            });
            
                    this.<HomeBaseItem>register( HomeLeaderBoardBean.class)
                    .to( layout264FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                            return Layout264FocusItem.class;
                        }
                        return HomeEmptyItem.class;

                    });
            
                    this.<HomeBaseItem>register( HomeLeaderRectangle.class)
                    .to( layout264FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->{
                        if (homeBaseItem.getChildData() != null &&  !homeBaseItem.getChildData().isEmpty()) {
                            return Layout264FocusItem.class;
                        }
                        return HomeEmptyItem.class;

                    });
            
                    // Same rule, applied through pickTransceiverClass.
                    this.<HomeBaseItem>register( HomeTransceiverBean.class)
                    .to( layout330FocusItem,homeEmptyItem)
                    .withClassLinker((i,homeBaseItem)->pickTransceiverClass(i,homeBaseItem));

            // The back-to-top button scrolls the outer list passed into the constructor, not a
            // nested row list, so pressing it returns to row 0 from anywhere.
            register( HomeBackTopItem.class,new BackTopItemAdapter(onEdgeKeyRecyclerViewListenerTmp){

                @Override
                public void initViewHolder(CommonViewHolder holder) {
                    super.initViewHolder(holder);
                    holder.getView( R.id.layout_item_back_top_btn_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recyclerView.scrollToPosition( 0 );
                        }
                    });
                }
            });

            
            
        }
        
        /**
         * Returns Layout330FocusItem when the child list is non-null and non-empty, and
         * HomeEmptyItem when it is null or empty.
         */
        public static Class pickTransceiverClass (int pos,HomeBaseItem homeTransceiverBean){
            List<?> childData = homeTransceiverBean.getChildData();
            if (childData != null && !childData.isEmpty()) {
                return Layout330FocusItem.class;
            }
            return HomeEmptyItem.class;
        }
        /**
         * Runs after the parent's reporting, once for each shown adapter position. A position is
         * skipped if it has no attached view holder, if its item is not a HomeBaseItem, or if the
         * item has no child list.
         */
        @Override
        public void onShow(@NonNull List<Integer> positions) {
            super.onShow(positions);
            // Ends early without reporting children when the parent's provider yields no list.
            RecyclerView recyclerView = getRecyclerViewProvider().getRecyclerView();
            if (recyclerView == null) {
                return;
            }

            for (Integer index : positions) {
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
                if (viewHolder != null) {
                    // An index outside the items yields the null default, which the instanceof
                    // check then skips.
                    Object o = CollectionUtils.getOrDefault(getItems(), index, null);
                    if (o instanceof HomeBaseItem) {
                        HomeBaseItem item = (HomeBaseItem) o;
                        List<?> itemList = item.getChildData();
                        if(null != itemList){
                            for (int i = 0; i < itemList.size(); i++) {
                                Object object = itemList.get(i);
                                if (getShowMode()==0) {
                                    if (object instanceof HomeBaseChildItem) {
                                        HomeBaseChildItem data = (HomeBaseChildItem) object;
                                        // The row comes from the child's own getRowPosition, while
                                        // the column is the zero-based child index i.
                                        HomeRecordReporter.reportSortShow(viewHolder.itemView,data,data,data.getRowPosition(),i);
                                    }
                                } else if(getShowMode()==1){
                                    if (object instanceof ContentItem) {
                                        // Row and column here are one-based. For example, a
                                        // ContentItem at child index 0 in adapter row 2 reports
                                        // row "3" and column "1". The keywords are the current
                                        // search key at the time of reporting.
                                        MusicRecordWrapper.RecordBuilder()
                                                .setTopic("dbyy_sec_nav")
                                                .setFunction("sec_nav")
                                                .addKeyWords(SearchKeyStore.getCurrentKey())
                                                .addRowPosition(String.valueOf(index + 1))
                                                .addColumnPosition(String.valueOf(i+1))
                                                .addContentId(((ContentItem) object).getContentId())
                                                .addContentName(((ContentItem) object).getContentName())
                                                .addPageType(String.valueOf(1129))
                                                .addPageTypeName(FromTypeNames.getFromTypeName(1129))
                                                .setActionShow()
                                                .submit();
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        /**
         * Same rule as the inline linkers; used for HomeFiveRound.
         */
        public static Class pickViewClass (int pos,HomeBaseItem HomeFiveRound){
            if (HomeFiveRound.getChildData() != null && !HomeFiveRound.getChildData().isEmpty()) {
                return Layout330FocusItem.class;
            }
            return HomeEmptyItem.class;
        }
        /**
         * Read by the onShow override in initViewState to decide whether shown rows are reported
         * at all.
         */
        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        /**
         * Only handed back through getSelectedTag.
         */
        public void setSelectedTag(String selectedTag) {
            this.selectedTag = selectedTag;
        }
    }
}
