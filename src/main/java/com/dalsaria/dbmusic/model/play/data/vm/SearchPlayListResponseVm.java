package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.search.SearchPlayListResponse;
import com.dalsaria.dbmusic.model.http.entity.search.SearchPlaylistBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of playlists found by a search. The response carries only the total, so the page count is worked out from the search page size.
 */
public class SearchPlayListResponseVm extends VM<SearchPlayListResponse> implements PagedListSource.PageResult<SearchPlaylistBean> {

    /**
     * Results per search page, as requested from the search API.
     */
    public static final int PAGE_SIZE = 30;

    public SearchPlayListResponseVm(@NonNull SearchPlayListResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<SearchPlaylistBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getPlaylists();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null || getModel().getData().getTotal() == null ? 0
                : (getModel().getData().getTotal() + PAGE_SIZE - 1) / PAGE_SIZE;
    }
}
