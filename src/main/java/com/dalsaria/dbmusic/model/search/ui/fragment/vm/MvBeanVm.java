/*
 * Adapts an MvBean to ContentItem by reading the model wrapped in VM: the content id and the jump
 * id both come from the mv id, and both names come from the mv name.
 */
package com.dalsaria.dbmusic.model.search.ui.fragment.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.db.pojo.MvBean;

import app.report3.ContentItem;
import app.report3.FromTypeNames;

public class MvBeanVm extends VM<MvBean> implements ContentItem {
    public MvBeanVm(@NonNull MvBean mvBean) {
        super(mvBean);
    }

    @Override
    public String getContentId() {
        return getModel().getMv_id();
    }

    @Override
    public String getContentName() {
        return getModel().getMv_name();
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
        return getModel().getMv_name();
    }

    @Override
    public String jumpConfigId() {
        return getModel().getMv_id();
    }

    @Override
    public String jumpConfigType() {
        // Must stay the same code as the one in jumpConfigTypeName below, or the reported type and
        // its name would no longer match.
        return String.valueOf(78);
    }

    @Override
    public String jumpConfigTypeName() {
        return FromTypeNames.getFromTypeName(78);
    }
}
