package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;

/**
 * Binding for a layout whose views are added straight into the given parent. rootView is that
 * parent, not a separate inflated root.
 */
public final class LayoutViewSelectItemBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View background;

    @NonNull
    public final DBInterceptKeyHorizontalRecyclerView recyclerView;

    public LayoutViewSelectItemBinding(@NonNull View rootView,
            @NonNull View background,
            @NonNull DBInterceptKeyHorizontalRecyclerView recyclerView) {
        this.rootView = rootView;
        this.background = background;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated straight into parent, which then serves as the root to bind.
     */
    @NonNull
    public static LayoutViewSelectItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_view_select_item, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewSelectItemBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_view_select_item_bg;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.layout_view_select_item_rv;
            DBInterceptKeyHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new LayoutViewSelectItemBinding(rootView, background, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
