/*
 * Wraps a PlaylistCategoryBean as a category tag item, with id() giving the numeric category id as
 * a string and title() giving the category name. It also carries a settable int type with KEY_VIEW
 * and KEY_DATA declared as values; type starts at 0, which is neither of them.
 */
package com.dalsaria.dbmusic.model.square.vm;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.model.bean.vm.VM;
import com.dalsaria.dbmusic.model.http.entity.square.PlaylistCategoryBean;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

public class AllCategorySubclassVm extends VM<PlaylistCategoryBean> implements AllCategoryTagRecyclerView.CategoryTagItem {
    public final static int KEY_VIEW = 1;
    public final static int KEY_DATA = 2;

    private int type;

    public AllCategorySubclassVm(@NonNull PlaylistCategoryBean model) {
        super(model);
    }

    @Override
    public String id() {
        return String.valueOf(getModel().getCategory_id());
    }

    @Override
    public String title() {
        return getModel().getCategory_name();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
