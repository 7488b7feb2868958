/*
 * Gives typed access to the three image views of the cover CD layout. inflate puts the layout's
 * views straight into a required parent and binds against that parent. bind can instead be called
 * on any view that already contains them. In both cases the binding's root is the view passed to
 * bind, not a view created from the layout.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;

public final class LayoutCoverCdViewBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final MNiceImageView coverViewImage;

    @NonNull
    public final MNiceImageView myLoveImageView;

    public LayoutCoverCdViewBinding(@NonNull View rootView, @NonNull ImageView coverImageView,
            @NonNull MNiceImageView coverViewImage, @NonNull MNiceImageView myLoveImageView) {
        this.rootView = rootView;
        this.coverImageView = coverImageView;
        this.coverViewImage = coverViewImage;
        this.myLoveImageView = myLoveImageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverCdViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail with a message that names the argument,
        // before inflate ever sees it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so they become its
        // descendants and bind can find them there.
        inflater.inflate(R.layout.layout_cover_cd_view, parent);
        // Because parent itself is bound, getRoot returns the container and not a view from the
        // layout.
        return bind(parent);
    }

    /**
     * Looks up the three images beneath rootView in order and throws naming the first one absent.
     * For example, if none of them exist, the message names iv_layout_cover_cd.
     */
    @NonNull
    public static LayoutCoverCdViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        missingId: {
            id = R.id.iv_layout_cover_cd;
            ImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
            if (coverImageView == null) {
                break missingId;
            }

            id = R.id.layout_cover_view_image;
            MNiceImageView coverViewImage = ViewBindings.findChildViewById(rootView, id);
            if (coverViewImage == null) {
                break missingId;
            }

            id = R.id.layout_cover_view_my_love_iv;
            MNiceImageView myLoveImageView = ViewBindings.findChildViewById(rootView, id);
            if (myLoveImageView == null) {
                break missingId;
            }

            return new LayoutCoverCdViewBinding(rootView, coverImageView, coverViewImage,
                    myLoveImageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
