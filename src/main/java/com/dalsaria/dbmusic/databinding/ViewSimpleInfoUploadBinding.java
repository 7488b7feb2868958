/*
 * Binds view_simple_info_upload, an icon and a text view that inflate adds straight into a
 * caller's parent, which then becomes the binding root. bind looks them up with the same two IDs
 * that ViewSimpleInfoBinding uses for its icon and text, but does not look for a tag view. A
 * missing view ends the lookup with a NullPointerException naming its ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewSimpleInfoUploadBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MTypefaceTextView text;

    public ViewSimpleInfoUploadBinding(@NonNull View rootView, @NonNull ImageView icon,
            @NonNull MTypefaceTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSimpleInfoUploadBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the inflated content is attached to it and parent itself is
        // what bind receives.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_simple_info_upload, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewSimpleInfoUploadBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // Icon is looked up before text; if both are missing, the message names
        // view_simple_info_icon.
        missingId: {
            id = R.id.view_simple_info_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.view_simple_info_text;
            MTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Both children were found, so every @NonNull field gets a real view.
            return new ViewSimpleInfoUploadBinding(rootView, icon, text);
        }
        // Only reached via break; id is the icon or text ID, whichever returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
