/*
 * Binds view_search_title, a layout made of a single MBSimpleButton. Both inflate forms end in
 * bind on the button itself: the one-argument form passes no parent, and the other inflates
 * detached and calls addView only when attachToParent is true. bind does no ID lookup, so it never
 * reports a missing view; a wrong view type fails at the cast.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

/**
 * The layout is a single MBSimpleButton, so rootView and button always refer to the same view.
 */
public final class ViewSearchTitleBinding implements ViewBinding {
    @NonNull
    public final MBSimpleButton rootView;

    @NonNull
    public final MBSimpleButton button;

    public ViewSearchTitleBinding(@NonNull MBSimpleButton rootView, @NonNull MBSimpleButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MBSimpleButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Yields a detached button with no parent, which the caller must add to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching is left to the addView call below so
        // that root is always the button.
        View root = inflater.inflate(R.layout.view_search_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTitleBinding bind(@NonNull View rootView) {
        // An explicit null check, since a cast of null would succeed and pass null into both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an MBSimpleButton.
        MBSimpleButton button = (MBSimpleButton) rootView;

        return new ViewSearchTitleBinding((MBSimpleButton) rootView, button);
    }
}
