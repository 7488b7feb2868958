/*
 * Binds view_simple_info: a tag image, an icon image and a text view that inflate adds straight
 * into the caller's parent, which then serves as the root. bind finds the three views by ID in the
 * order tag, icon, text and throws with the first missing ID's name. The constructor takes them in
 * that lookup order, which differs from the field order.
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

public final class ViewSimpleInfoBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MTypefaceTextView text;

    @NonNull
    public final ImageView tag;

    /**
     * Parameters run tag, icon, text, while the fields are declared icon, text, tag; icon and tag
     * are both ImageView, so swapping them at a call site compiles but crosses the references.
     */
    public ViewSimpleInfoBinding(@NonNull View rootView, @NonNull ImageView tag,
            @NonNull ImageView icon, @NonNull MTypefaceTextView text) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
        this.tag = tag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent receives the layout's content and becomes the root, so it cannot be null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_simple_info, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewSimpleInfoBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // tag is checked first, so when tag and text are both missing the message names
        // iv_simple_info_tag.
        missingId: {
            id = R.id.iv_simple_info_tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }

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

            return new ViewSimpleInfoBinding(rootView, tag, icon, text);
        }
        // id still holds the ID that failed, since each step sets it before its lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
