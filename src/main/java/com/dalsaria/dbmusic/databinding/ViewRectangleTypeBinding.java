/*
 * Binds view_rectangle_type, a layout with an image, a background view, an icon and three text
 * views (right title, subtitle, title). inflate adds the layout's children directly to the given
 * parent and then binds against that parent, so the parent becomes the root. bind looks up the six
 * views in a fixed order and stops at the first one missing, reporting its resource name in a
 * NullPointerException. A binding is built only when all six are found.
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
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewRectangleTypeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Found by R.id.iv_view_rectangle_type, the only ID in this binding that does not start with
     * view_rectangle_type.
     */
    @NonNull
    public final ImageView image;

    @NonNull
    public final DBView background;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MTypefaceTextView rightTitle;

    @NonNull
    public final MTypefaceTextView subTitle;

    @NonNull
    public final MTypefaceTextView title;

    public ViewRectangleTypeBinding(@NonNull View rootView, @NonNull ImageView image,
            @NonNull DBView background, @NonNull ImageView icon,
            @NonNull MTypefaceTextView rightTitle, @NonNull MTypefaceTextView subTitle,
            @NonNull MTypefaceTextView title) {
        this.rootView = rootView;
        this.image = image;
        this.background = background;
        this.icon = icon;
        this.rightTitle = rightTitle;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewRectangleTypeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The two-argument inflate needs a real parent: inflate(int, ViewGroup) with a non-null
        // parent attaches the inflated content to it, and bind then runs on that parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_rectangle_type, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewRectangleTypeBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // Lookup order decides which ID is reported: if both icon and title were missing, the
        // message names view_rectangle_type_icon, because icon is checked third and title sixth.
        missingId: {
            id = R.id.iv_view_rectangle_type;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.view_rectangle_type_bg;
            DBView background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.view_rectangle_type_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.view_rectangle_type_right_title;
            MTypefaceTextView rightTitle = ViewBindings.findChildViewById(rootView, id);
            if (rightTitle == null) {
                break missingId;
            }

            id = R.id.view_rectangle_type_subTitle;
            MTypefaceTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.view_rectangle_type_title;
            MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // All six references are non-null at this point, matching the @NonNull fields.
            return new ViewRectangleTypeBinding(rootView, image, background, icon, rightTitle,
                    subTitle, title);
        }
        // Reached only through a break, so id still holds the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
