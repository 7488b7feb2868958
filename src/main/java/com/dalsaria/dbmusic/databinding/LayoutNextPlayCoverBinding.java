/*
 * Binds the next-play cover layout, whose root is a DBLinearLayout holding one required title text
 * view. The root is stored twice, as rootView and as layout, so both fields always refer to the
 * same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;

public final class LayoutNextPlayCoverBinding implements ViewBinding {
    @NonNull
    public final DBLinearLayout rootView;

    @NonNull
    public final DBLinearLayout layout;

    @NonNull
    public final MTypefaceTextView nextTitle;

    public LayoutNextPlayCoverBinding(@NonNull DBLinearLayout rootView,
                                      @NonNull DBLinearLayout layout,
                                      @NonNull MTypefaceTextView nextTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.nextTitle = nextTitle;
    }

    @Override
    @NonNull
    public DBLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNextPlayCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNextPlayCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Created detached; it is added to parent below only when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_next_play_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNextPlayCoverBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before the title is checked.
        DBLinearLayout layout = (DBLinearLayout) rootView;

        int id = R.id.layout_title_mv_cover_next_title;
        MTypefaceTextView nextTitle = ViewBindings.findChildViewById(rootView, id);
        // Only one view is looked up, so a flat check replaces the nested chain used by the other
        // bindings; the message still names the missing ID.
        if (nextTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The same cast root fills both the rootView and layout arguments.
        return new LayoutNextPlayCoverBinding(layout, layout, nextTitle);
    }
}
