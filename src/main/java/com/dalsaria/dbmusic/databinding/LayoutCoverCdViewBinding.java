/*
 * Binds the layout_cover_cd_view layout into a caller's container: inflate adds the layout's views
 * straight into the given parent and then binds using that parent as the root. bind finds the
 * three image views by id below the root and throws on the first one missing, so a returned
 * binding has every field set.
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
import com.dalsaria.dbmusic.business.widget.MNiceImageView;

public final class LayoutCoverCdViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView cdImage;

    @NonNull
    public final MNiceImageView coverImage;

    @NonNull
    public final MNiceImageView myLoveImage;

    public LayoutCoverCdViewBinding(@NonNull View rootView, @NonNull ImageView cdImage,
            @NonNull MNiceImageView coverImage, @NonNull MNiceImageView myLoveImage) {
        this.rootView = rootView;
        this.cdImage = cdImage;
        this.coverImage = coverImage;
        this.myLoveImage = myLoveImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverCdViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull mark is not checked at runtime, so this guards the parent, which serves as
        // both the inflation target and the bound root.
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, the inflater attaches the layout's views to
        // parent.
        inflater.inflate(R.layout.layout_cover_cd_view, parent);
        // Binds the parent, not the inflated root, so getRoot returns the caller's container.
        return bind(parent);
    }

    @NonNull
    public static LayoutCoverCdViewBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.iv_layout_cover_cd;
            ImageView cdImage = ViewBindings.findChildViewById(rootView, id);
            if (cdImage == null) {
                break missingId;
            }

            id = R.id.layout_cover_view_image;
            MNiceImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.layout_cover_view_my_love_iv;
            MNiceImageView myLoveImage = ViewBindings.findChildViewById(rootView, id);
            if (myLoveImage == null) {
                break missingId;
            }

            // rootView is kept as a plain View with no cast, so any container holding these ids
            // can be bound.
            return new LayoutCoverCdViewBinding(rootView, cdImage, coverImage, myLoveImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
