/*
 * Binds view_select_item, whose root DBFrameLayouts holds a tag image and an item text view.
 * Inflation is detached, with an optional addView to parent, and bind then looks up the two
 * children by ID. The root is exposed twice, as rootView and frameLayout, both set to the same
 * object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class ViewSelectItemBinding implements ViewBinding {
    @NonNull
    public final DBFrameLayouts rootView;

    /**
     * Same object as rootView; bind fills both from one cast root.
     */
    @NonNull
    public final DBFrameLayouts frameLayout;

    @NonNull
    public final ImageView tag;

    @NonNull
    public final MTypefaceTextView itemText;

    public ViewSelectItemBinding(@NonNull DBFrameLayouts rootView,
            @NonNull DBFrameLayouts frameLayout, @NonNull ImageView tag,
            @NonNull MTypefaceTextView itemText) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.tag = tag;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public DBFrameLayouts getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the DBFrameLayouts from the layout, which bind
        // expects to cast.
        View root = inflater.inflate(R.layout.view_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSelectItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        missingId: {
            // The root is cast first, before any ID lookup, so a root of another type throws
            // ClassCastException here rather than the missing-view NullPointerException below.
            DBFrameLayouts frameLayout = (DBFrameLayouts) rootView;

            // If tag is missing, the message names iv_item_view_select_tag and itemText is never
            // looked up.
            id = R.id.iv_item_view_select_tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.tv_item_view_select_item;
            MTypefaceTextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            // rootView is cast again for the constructor and is the same object as frameLayout.
            return new ViewSelectItemBinding((DBFrameLayouts) rootView, frameLayout, tag, itemText);
        }
        // Reached only via break, with id holding the ID of tag or itemText, whichever was missing
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
