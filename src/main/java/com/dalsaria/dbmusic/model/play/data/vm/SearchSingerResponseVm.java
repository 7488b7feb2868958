package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.search.SearchSingerResponse;
import com.dalsaria.dbmusic.model.http.entity.search.SearchSingerBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of singers found by a search. The response carries only the total, so the page count is worked out from the search page size.
 */
public class SearchSingerResponseVm extends VM<SearchSingerResponse> implements PagedListSource.PageResult<SearchSingerBean> {

    /**
     * Results per search page, as requested from the search API.
     */
    public static final int PAGE_SIZE = 30;

    public SearchSingerResponseVm(@NonNull SearchSingerResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<SearchSingerBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getSingers();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null || getModel().getData().getTotal() == null ? 0
                : (getModel().getData().getTotal() + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
