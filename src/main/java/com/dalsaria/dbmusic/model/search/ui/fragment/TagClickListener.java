/*
 * Handles a click on a recommended tag row by finding the row's item through its binder, setting
 * that item as the fragment's search keyword and reporting the click.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment;

import android.view.View;

import com.dalsaria.dbadapter.CommonViewHolder;
import com.dalsaria.dbmusic.model.search.vm.RecommendTagVm;

import app.report3.SearchReport;
import util.collection.CollectionUtils;

public class TagClickListener implements View.OnClickListener {
    public final TagItemBinder binder;
    public final CommonViewHolder holder;

    public TagClickListener(TagItemBinder binder, CommonViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = TagItemBinder.positionOf(binder, holder);
        // With a null default, a position that has no item in the list leads to the null check
        // below, so the click does nothing.
        RecommendTagVm item = (RecommendTagVm) CollectionUtils.getOrDefault(TagItemBinder.adapterOf(binder).getItems(), position, null);
        if (item != null) {
            //关键词搜索
            binder.fragment.mSearchResultVm.setKeyword((String) item.getModel());
            // Reports a 1-based rank, so the first row (position 0) is sent as "1".
            SearchReport.reportKeywordClick(binder.fragment.searchKey, (String) item.getModel(), String.valueOf(position + 1));
        }
    }
}
