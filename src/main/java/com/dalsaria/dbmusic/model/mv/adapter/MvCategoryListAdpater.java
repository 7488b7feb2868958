/*
 * A HomeAdapter that can run a callback after a diffed list has been applied.
 */
package com.dalsaria.dbmusic.model.mv.adapter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dalsaria.dbmusic.common.adapter.HomeAdapter;

import java.util.List;

import callback2.VoidAction;

public class MvCategoryListAdpater extends HomeAdapter {

    public MvCategoryListAdpater(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void submitListThen(List<?> list, @NonNull VoidAction voidAction) {
        // voidAction runs inside the diff callback, after super.setItems, so it sees the new items
        // in place.
        diffItems(list, () -> {
            super.setItems(list);
            voidAction.call();
        });
    }

    /**
     * Only delegates to HomeAdapter, with no added behaviour.
     */
    @Override
    public void setItems(@NonNull List<?> list) {
        super.setItems(list);
    }

}
