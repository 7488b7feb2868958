/*
 * Binds the seven child views of the love cover layout under a ConstraintLayout root and keeps
 * them in final fields for direct access. inflate creates the root detached, attaches it to parent
 * only on request, then calls bind. bind looks the views up one at a time and throws with the name
 * of the first missing one. It reads the same IDs as LayoutMyHistoryCoverBinding plus
 * layout_cover_view_split, and here the description is typed as a plain TextView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutMyLoveCoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final MNiceImageView image;

    @NonNull
    public final MNiceImageView myLoveImage;

    @NonNull
    public final MBSimpleImageButton playAllButton;

    /**
     * A plain View bound from layout_cover_view_split; it is required like the others, so a layout
     * without it cannot be bound.
     */
    @NonNull
    public final View split;

    @NonNull
    public final MTypefaceTextView title;

    @NonNull
    public final MBSimpleImageButton deleteButton;

    /**
     * Argument order matches the order in which bind looks the views up, with split between the
     * play-all button and the title.
     */
    public LayoutMyLoveCoverBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull TextView description, @NonNull MNiceImageView image,
                                    @NonNull MNiceImageView myLoveImage,
                                    @NonNull MBSimpleImageButton playAllButton, @NonNull View split,
                                    @NonNull MTypefaceTextView title,
                                    @NonNull MBSimpleImageButton deleteButton) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.myLoveImage = myLoveImage;
        this.playAllButton = playAllButton;
        this.split = split;
        this.title = title;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyLoveCoverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyLoveCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent, if any, only supplies layout params here because attachToRoot is false; a true
        // attachToParent adds the root afterwards.
        View root = inflater.inflate(R.layout.layout_my_love_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyLoveCoverBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the failure message names the first missing view; if
        // everything is present except split, id ends as R.id.layout_cover_view_split, and the
        // title and delete button are never searched.
        int id;
        id = R.id.layout_cover_view_description;
        // Typed as TextView here, so any TextView subclass with this ID binds.
        TextView description = ViewBindings.findChildViewById(rootView, id);
        if (description != null) {
            id = R.id.layout_cover_view_image;
            MNiceImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.layout_cover_view_my_love_iv;
                MNiceImageView myLoveImage = ViewBindings.findChildViewById(rootView, id);
                if (myLoveImage != null) {
                    id = R.id.layout_cover_view_play_all_bt;
                    MBSimpleImageButton playAllButton = ViewBindings.findChildViewById(rootView, id);
                    if (playAllButton != null) {
                        id = R.id.layout_cover_view_split;
                        View split = ViewBindings.findChildViewById(rootView, id);
                        if (split != null) {
                            id = R.id.layout_cover_view_title;
                            MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                id = R.id.layout_my_love_cover_delete_bt;
                                MBSimpleImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
                                if (deleteButton != null) {
                                    // Casting requires the root itself to be a ConstraintLayout;
                                    // any other root type throws ClassCastException.
                                    return new LayoutMyLoveCoverBinding((ConstraintLayout) rootView, description, image,
                                            myLoveImage, playAllButton, split, title, deleteButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here with the resource name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
