package com.dalsaria.dbmusic.model.play.data.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.response.singer.AlbumListHttpResponse;
import com.dalsaria.dbmusic.model.bean.singer.AlbumBean;

import java.util.List;

import data.paging.PagedListSource;

/**
 * One page of an album list.
 */
public class AlbumListHttpResponseVm extends VM<AlbumListHttpResponse> implements PagedListSource.PageResult<AlbumBean> {

    public AlbumListHttpResponseVm(@NonNull AlbumListHttpResponse model) {
        super(model);
    }

    @Override
    public Object getData() {
        return getModel().getData();
    }

    @Override
    public List<AlbumBean> getPageData() {
        return getModel().getData() == null ? null : getModel().getData().getAlbums();
    }

    @Override
    public int getTotalPage() {
        return getModel().getData() == null ? 0 : getModel().getData().getTotalPage();
    }
}
