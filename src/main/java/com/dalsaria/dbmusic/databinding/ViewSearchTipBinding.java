/*
 * Binds view_search_tip, whose whole layout is one MBSimpleImageButton. inflate always inflates
 * without attaching so it receives the button itself. It adds the button to parent only when
 * attachToParent is true and passes it to bind, which checks for null and casts instead of
 * searching for children.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

/**
 * The layout is a single MBSimpleImageButton, so rootView and button always refer to the same view.
 */
public final class ViewSearchTipBinding implements ViewBinding {
    @NonNull
    public final MBSimpleImageButton rootView;

    @NonNull
    public final MBSimpleImageButton button;

    public ViewSearchTipBinding(@NonNull MBSimpleImageButton rootView,
            @NonNull MBSimpleImageButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public MBSimpleImageButton getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the button gets no layout params from a parent at inflate time and
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSearchTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the inflater returns the button
        // rather than parent; addView below attaches it only on request.
        View root = inflater.inflate(R.layout.view_search_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSearchTipBinding bind(@NonNull View rootView) {
        // bind has no child lookup, so a null root is the only case reported as
        // NullPointerException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given view is not an MBSimpleImageButton.
        MBSimpleImageButton button = (MBSimpleImageButton) rootView;

        return new ViewSearchTipBinding((MBSimpleImageButton) rootView, button);
    }
}
