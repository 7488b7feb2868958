/*
 * Binds R.layout.activity_qr, whose root is the only view it exposes. bind checks rootView for
 * null and stores that same view as both rootLayout and contentFrame, with no child lookups.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;

public final class ActivityQrBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    public ActivityQrBinding(@NonNull FrameLayout rootLayout,
                             @NonNull FrameLayout contentFrame) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the root is added by hand after a non-attaching inflate, so parent
     * must be non-null.
     */
    @NonNull
    public static ActivityQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrBinding bind(@NonNull View rootView) {
        // Explicit null check with the parameter name as the message, since no child lookup runs
        // that would otherwise reject a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup takes place: contentFrame is the root itself, so both fields refer to one
        // FrameLayout. A root of another type throws ClassCastException here.
        FrameLayout contentFrame = (FrameLayout) rootView;

        return new ActivityQrBinding((FrameLayout) rootView, contentFrame);
    }
}
