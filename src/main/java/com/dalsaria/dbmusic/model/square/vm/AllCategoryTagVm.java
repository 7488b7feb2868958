/*
 * Wraps a PlaylistGroupBean as a category tag item, passing the group's id and name straight
 * through as id() and title() with no conversion, whereas the subclass wrapper turns a numeric
 * category id into a string.
 */
package com.dalsaria.dbmusic.model.square.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistGroupBean;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

public class AllCategoryTagVm extends VM<PlaylistGroupBean> implements AllCategoryTagRecyclerView.CategoryTagItem {

    public AllCategoryTagVm(@NonNull PlaylistGroupBean model) {
        super(model);
    }

    @Override
    public String id() {
        return getModel().getGroup_id();
    }

    @Override
    public String title() {
        return getModel().getGroup_name();
    }
}
