/*
 * Wraps a layout whose root is itself a horizontal recycler view, so the binding holds that one
 * view twice, as root and as recyclerView. Both inflate methods pass the inflated view to bind,
 * which casts instead of searching for children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBHorizontalRecyclerView;

public final class ViewItemTalreTraSubEntryBinding implements ViewBinding {

    @NonNull
    public final DBHorizontalRecyclerView rootView;

    /**
     * The root view itself, which is the recyclerview
     */
    @NonNull
    public final DBHorizontalRecyclerView recyclerView;

    public ViewItemTalreTraSubEntryBinding(@NonNull DBHorizontalRecyclerView rootView,
        @NonNull DBHorizontalRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public DBHorizontalRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemTalreTraSubEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated view detached; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemTalreTraSubEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // This inflates view_item_music_lib_sub_entry. Attaching is left to the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_item_music_lib_sub_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemTalreTraSubEntryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view given to bind is not a DBHorizontalRecyclerView.
        DBHorizontalRecyclerView recyclerView = (DBHorizontalRecyclerView) rootView;
        return new ViewItemTalreTraSubEntryBinding(recyclerView, recyclerView);
    }
}
