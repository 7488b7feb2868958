package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.search.SearchMvHttpResponse;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of MVs found by a search.
 */
public class MvSearchMvHttpResponseVm extends VM<SearchMvHttpResponse> implements PagedListSource.PageResult<MvBean> {

    public MvSearchMvHttpResponseVm(@NonNull SearchMvHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<MvBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getMvs();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null ? 0 : getModel().getData().getTotalPage();
    }
}
