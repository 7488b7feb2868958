/*
 * Provides typed access to three required children of R.layout.layout_view_custom_song_list_title,
 * whose root must be a RelativeLayout. Inflation creates the root detached and optionally attaches
 * it to parent. bind then resolves the children by ID in order and casts the root last; the first
 * absent ID is reported by resource name in a NullPointerException.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class LayoutViewCustomSongListTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Held as a plain View, so any view type carrying that ID satisfies the lookup.
     */
    @NonNull
    public final View lineView;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    public LayoutViewCustomSongListTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull View lineView, @NonNull TextView tipText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.lineView = lineView;
        this.tipText = tipText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewCustomSongListTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewCustomSongListTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root rather than parent, and
        // parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.layout_view_custom_song_list_title, parent, false);
        // parent must be non-null here when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewCustomSongListTitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_view_custom_song_list_line_v;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_tip_tv;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_title_tv;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException, after all
            // three lookups have succeeded.
            return new LayoutViewCustomSongListTitleBinding((RelativeLayout) rootView, lineView,
                    tipText, titleText);
        }
        // The name lookup runs only on failure, turning the stored id into a readable resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
