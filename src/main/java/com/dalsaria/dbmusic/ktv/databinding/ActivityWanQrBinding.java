/*
 * Binds R.layout.activity_wan_qr, exposing only its root. inflate inflates the layout and calls
 * bind, which rejects a null root. bind then stores that same view, cast to DBFrameLayouts, as
 * both rootLayout and contentFrame.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityWanQrBinding implements ViewBinding {
    @NonNull
    public final DBFrameLayouts rootLayout;

    @NonNull
    public final DBFrameLayouts contentFrame;

    public ActivityWanQrBinding(@NonNull DBFrameLayouts rootLayout,
                                @NonNull DBFrameLayouts contentFrame) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public DBFrameLayouts getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWanQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; a true attachToParent makes this method add the root itself and
     * requires a non-null parent.
     */
    @NonNull
    public static ActivityWanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wan_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWanQrBinding bind(@NonNull View rootView) {
        // Fails early with the parameter name, because no child lookup follows that would catch a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // contentFrame is the root, not a child, so both fields hold the same DBFrameLayouts. A
        // root of any other class throws ClassCastException on this cast.
        DBFrameLayouts contentFrame = (DBFrameLayouts) rootView;

        return new ActivityWanQrBinding((DBFrameLayouts) rootView, contentFrame);
    }
}
