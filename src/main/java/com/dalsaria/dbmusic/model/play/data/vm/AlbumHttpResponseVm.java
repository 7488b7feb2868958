package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumHttpResponse;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of an album's songs.
 */
public class AlbumHttpResponseVm extends VM<AlbumHttpResponse> implements PagedListSource.PageResult<SongBean> {

    public AlbumHttpResponseVm(@NonNull AlbumHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<SongBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getSongs();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null ? 0 : getModel().getData().getTotalPage();
    }
}
