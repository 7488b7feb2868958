/*
 * Adapts a SongBean to ContentItem through the model wrapped in VM, so search song rows can report
 * their content: every id method reads getSongId and every name method reads getSongName.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.SongBean;

import app.report3.ContentItem;
import app.report3.FromTypeNames;

public class SearchSongBeanVm extends VM<SongBean> implements ContentItem {
    public SearchSongBeanVm(@NonNull SongBean songBean) {
        super(songBean);
    }

    @Override
    public String getContentId() {
        return getModel().getSongId();
    }

    @Override
    public String getContentName() {
        return getModel().getSongName();
    }

    @Override
    public String getPitId() {
        return "";
    }

    @Override
    public String getPitName() {
        return "";
    }

    @Override
    public String jumConfigIdName() {
        return getModel().getSongName();
    }

    @Override
    public String jumpConfigId() {
        return getModel().getSongId();
    }


    @Override
    public String jumpConfigType() {
        // Sent as the decimal string "63"; it must match the code passed to FromTypeNames in
        // jumpConfigTypeName so the type and its name agree.
        return String.valueOf(63);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(63);
    }
}
