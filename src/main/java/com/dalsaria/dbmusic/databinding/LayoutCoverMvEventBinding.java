/*
 * Wraps the layout_cover_mv_event layout, whose root must be a FrameLayout. It has no child views
 * to look up, so bind only checks and casts the root.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;

public final class LayoutCoverMvEventBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public LayoutCoverMvEventBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverMvEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCoverMvEventBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root to parent only when asked, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_cover_mv_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCoverMvEventBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only check; the @NonNull mark alone does not stop a
        // null at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a FrameLayout.
        return new LayoutCoverMvEventBinding((FrameLayout) rootView);
    }
}
