package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of an MV list response: its MVs, and the page count of the whole list.
 */
public class MvPlayListHttpResponseVm extends VM<PlayListHttpResponse> implements PagedListSource.PageResult<MvBean> {

    public MvPlayListHttpResponseVm(@NonNull PlayListHttpResponse model) {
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
