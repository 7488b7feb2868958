package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSimpleImageButton;

/**
 * The layout is a single MSimpleImageButton, so rootView and button always refer to the same view.
 */
public final class ViewSearchTipBinding implements ViewBinding {
    @NonNull
    public final MSimpleImageButton rootView;

    @NonNull
    public final MSimpleImageButton button;

    public ViewSearchTipBinding(@NonNull MSimpleImageButton rootView,
            @NonNull MSimpleImageButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MSimpleImageButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so layout params come from parent, then attached by hand if asked.
        // attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.view_search_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTipBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an MSimpleImageButton.
        MSimpleImageButton button = (MSimpleImageButton) rootView;

        return new ViewSearchTipBinding((MSimpleImageButton) rootView, button);
    }
}
