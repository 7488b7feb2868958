/*
 * Wraps a layout that has no ID-bound child views, so the binding only records its root. inflate
 * adds the layout into the required parent and then binds that parent, making the container the
 * root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutViewClickSingToastBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public LayoutViewClickSingToastBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewClickSingToastBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_view_click_sing_toast, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewClickSingToastBinding bind(@NonNull View rootView) {
        // With nothing to look up, the only check is that rootView is not null, which throws a
        // NullPointerException naming it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutViewClickSingToastBinding(rootView);
    }
}
