package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSimpleButton;

/**
 * The layout is a single MSimpleButton, so rootView and button always refer to the same view.
 */
public final class ViewSearchTitleBinding implements ViewBinding {
    @NonNull
    public final MSimpleButton rootView;

    @NonNull
    public final MSimpleButton button;

    public ViewSearchTitleBinding(@NonNull MSimpleButton rootView, @NonNull MSimpleButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MSimpleButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then attached by hand only when requested. A null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.view_search_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTitleBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an MSimpleButton.
        MSimpleButton button = (MSimpleButton) rootView;

        return new ViewSearchTitleBinding((MSimpleButton) rootView, button);
    }
}
