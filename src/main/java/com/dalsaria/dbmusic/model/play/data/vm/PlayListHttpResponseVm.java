package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.PlayListHttpResponse;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of a song list response: its songs, and the page count of the whole list.
 */
public class PlayListHttpResponseVm extends VM<PlayListHttpResponse> implements PagedListSource.PageResult<SongBean> {

    public PlayListHttpResponseVm(@NonNull PlayListHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<SongBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getData();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null ? 0 : getModel().getData().getTotalPage();
    }
}
