/*
 * Shows a horizontal row of search types and tells a callback which one the user settled on.
 * loadData builds six fixed SearchTypeBean entries, marks the one matching the requested type and
 * moves the selection there. Each selection change restarts a 500 ms timer, and only when it fires
 * does mDelayRunnable pass the bean at the current selection to OnSearchTypeSelectCallBack. Item
 * views call isSearchTypeRecyclerFocus, which shares lastPosition with getDefaultIndex to tell
 * whether the selection moved.
 */
package com.dalsaria.dbmusic.model.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;
import com.dalsaria.dbmusic.model.search.vm.SearchTypeBean;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import java.util.ArrayList;
import java.util.List;

import search.SearchTypeItem;

import util.collection.CollectionUtils;

public class SearchTypeRecyclerView extends DBInterceptKeyHorizontalRecyclerView implements SearchTypeItemView.OnSearchTypeItemListener {
    private MultiTypeAdapter multiTypeAdapter;
    /**
     * Written by the selection listener and by isSearchTypeRecyclerFocus; the delayed runnable
     * reads getSelectedPosition rather than this field.
     */
    private int position;
    private OnSearchTypeSelectCallBack onSearchTypeSelectCallBack;

    // Reports the selected type once the selection has settled.
    private final Runnable mDelayRunnable = new Runnable() {
        @Override
        public void run() {
            int position = getSelectedPosition();
            onSelectItemListener(position);
        }
    };

    /**
     * Position seen at the previous isSearchTypeRecyclerFocus check, reset by getDefaultIndex on
     * each loadData.
     */
    private int lastPosition = 0;

    /**
     * Returns the index of the first bean flagged selected, or 0 when none is, and stores it in
     * lastPosition so the first focus check after loading does not count the default as a move.
     */
    private int getDefaultIndex(List<SearchTypeBean> searchTypeBeans) {
        int index = 0;
        for (SearchTypeBean type : searchTypeBeans) {
            if(type.isSelected()){
                index = searchTypeBeans.indexOf(type);
                break;
            }
        }
        lastPosition = index;
        return index;
    }

    public SearchTypeRecyclerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SearchTypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SearchTypeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        initView();
        initViewState();
        setListener();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        setHorizontalSpacing(ResourceUtils2.dimenToPx(40));
    }

    private void initView() {
    }

    private void initViewState() {
        multiTypeAdapter = new MultiTypeAdapter();
        // Each holder's itemView is cast to SearchTypeItemView, so SearchTypeItem must build that
        // view type; this hooks the row in as each item's listener.
        multiTypeAdapter.register(SearchTypeBean.class, new SearchTypeItem() {
            @Override
            public void initViewHolder(CommonViewHolder commonViewHolder) {
                super.initViewHolder(commonViewHolder);
                ((SearchTypeItemView) commonViewHolder.itemView).setOnSearchTypeItemListener(SearchTypeRecyclerView.this);
            }
        });
        setAdapter(multiTypeAdapter);
    }

    private void setListener() {
        addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder view, int position, int subposition) {
                super.onChildViewHolderSelected(parent, view, position, subposition);
                SearchTypeRecyclerView.this.position = position;
                // Removing before posting keeps only one pending report: moving across three types
                // within 500 ms reports just the last one, 500 ms after the final move.
                removeCallbacks(mDelayRunnable);
                postDelayed(mDelayRunnable, 500);
            }

            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position,
                                          int subposition) {
                super.onChildViewHolderSelectedAndPositioned(parent, child, position, subposition);
            }
        });
    }

    public void loadData(String searchType) {
        List<SearchTypeBean> data = new ArrayList<>();
        // TextUtils.equals accepts null, so a null or unknown searchType leaves all six entries
        // unselected and the row starts at index 0; searchType "3" selects the third entry, index
        // 2.
        data.add(new SearchTypeBean("1", "歌曲", TextUtils.equals("1", searchType)));
        data.add(new SearchTypeBean("2", "视频", TextUtils.equals("2", searchType)));
        data.add(new SearchTypeBean("3", "K歌", TextUtils.equals("3", searchType)));
        data.add(new SearchTypeBean("4", "歌手", TextUtils.equals("4", searchType)));
        data.add(new SearchTypeBean("5", "歌单", TextUtils.equals("5", searchType)));
        data.add(new SearchTypeBean("6", "专辑", TextUtils.equals("6", searchType)));
        multiTypeAdapter.setItems(data);

        multiTypeAdapter.notifyDataSetChanged();
        setAdapter(multiTypeAdapter);
        setSelectedPosition(getDefaultIndex(data));
    }

    @Override
    public boolean isSearchTypeRecyclerFocus() {
        // Returns true only when the selection moved since the previous call: with lastPosition 0
        // and selection 2 it returns true and stores 2, and an immediate second call returns
        // false.
        position = getSelectedPosition();
        boolean isNotify = position != lastPosition;
        lastPosition = position;
        return isNotify;
    }

    private void onSelectItemListener(int position) {
        // A negative position such as -1 is clamped to 0; the callback fires only when one is set
        // and the lookup, which defaults to null, yields a bean.
        position = Math.max(position, 0);
        if (onSearchTypeSelectCallBack != null) {
            SearchTypeBean item = (SearchTypeBean) CollectionUtils.getOrDefault(multiTypeAdapter.getItems(), position, null);
            if (item != null) {
                onSearchTypeSelectCallBack.onSearchTypeSelect(position, item);
            }
        }
    }

    public void setOnSearchTypeSelectCallBack(OnSearchTypeSelectCallBack onSearchTypeSelectCallBack) {
        this.onSearchTypeSelectCallBack = onSearchTypeSelectCallBack;
    }

    public interface OnSearchTypeSelectCallBack {
        void onSearchTypeSelect(int position, SearchTypeBean searchTypeBean);
    }
}
