/*
 * Wraps a layout whose root is an MSimpleInfoView, exposing it both as root and as infoView. The
 * inflate methods create the view from view_item_music_lib_sub_entry_item and pass it to bind,
 * which only checks for null and casts.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

public final class ViewItemTalreTraSubEntryItemBinding implements ViewBinding {

    @NonNull
    public final MSimpleInfoView rootView;

    /**
     * The root view itself, which is the info view
     */
    @NonNull
    public final MSimpleInfoView infoView;

    public ViewItemTalreTraSubEntryItemBinding(@NonNull MSimpleInfoView rootView,
        @NonNull MSimpleInfoView infoView) {
        this.rootView = rootView;
        this.infoView = infoView;
    }

    @NonNull
    @Override
    public MSimpleInfoView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemTalreTraSubEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated view detached; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemTalreTraSubEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attaching is done by addView, so
        // inflate always returns the new root, which bind then casts.
        View root = inflater.inflate(R.layout.view_item_music_lib_sub_entry_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemTalreTraSubEntryItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type makes this cast throw ClassCastException.
        MSimpleInfoView infoView = (MSimpleInfoView) rootView;
        return new ViewItemTalreTraSubEntryItemBinding(infoView, infoView);
    }
}
