/*
 * Binds the toast layout's icon and text views, whose root must be a FrameLayout. Unlike the
 * parent-based bindings, inflate here creates a standalone root and adds it to parent only when
 * asked.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class LayoutMusicToastBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    public LayoutMusicToastBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
                                   @NonNull TextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMusicToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the returned root has no parent and gets no layout
        // params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMusicToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // attachToRoot is always false, so parent only supplies layout params; the optional
        // addView below is the single place where the root gets attached.
        View root = inflater.inflate(R.layout.layout_music_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMusicToastBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.iv_layout_ktv_toast;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.tv_layout_ktv_toast;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // The cast requires the root to be a FrameLayout; binding any other root type
                // throws ClassCastException after both children were found.
                return new LayoutMusicToastBinding((FrameLayout) rootView, icon, text);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
