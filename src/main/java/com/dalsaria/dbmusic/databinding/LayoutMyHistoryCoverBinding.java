/*
 * Binds the six child views of the history cover layout: a ConstraintLayout root holding a title,
 * a description, two images and two image buttons. inflate builds the root without attaching it,
 * adds it to parent only when attachToParent is true, and hands it to bind. bind looks the views
 * up in a fixed order and throws with the name of the first one it cannot find. It uses the same
 * ID names as LayoutMyLoveCoverBinding but has no split view.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutMyHistoryCoverBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MTypefaceTextView description;

    @NonNull
    public final MNiceImageView image;

    @NonNull
    public final MNiceImageView myLoveImage;

    @NonNull
    public final MBSimpleImageButton playAllButton;

    @NonNull
    public final MTypefaceTextView title;

    @NonNull
    public final MBSimpleImageButton deleteButton;

    public LayoutMyHistoryCoverBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull MTypefaceTextView description, @NonNull MNiceImageView image,
                                       @NonNull MNiceImageView myLoveImage,
                                       @NonNull MBSimpleImageButton playAllButton,
                                       @NonNull MTypefaceTextView title,
                                       @NonNull MBSimpleImageButton deleteButton) {
        this.rootView = rootView;
        this.description = description;
        this.image = image;
        this.myLoveImage = myLoveImage;
        this.playAllButton = playAllButton;
        this.title = title;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyHistoryCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMyHistoryCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with attachToRoot false means parent, when given, only shapes layout params;
        // attaching happens in the next step.
        View root = inflater.inflate(R.layout.layout_my_history_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMyHistoryCoverBinding bind(@NonNull View rootView) {
        // Keeps the ID being looked up so the exception below can name it; if title is missing,
        // for instance, id is R.id.layout_cover_view_title when the nesting unwinds.
        int id;
        id = R.id.layout_cover_view_description;
        MTypefaceTextView description = ViewBindings.findChildViewById(rootView, id);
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
                        id = R.id.layout_cover_view_title;
                        MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            // The delete button keeps its layout_my_love_cover prefix, the same ID
                            // that the love cover binding looks up.
                            id = R.id.layout_my_love_cover_delete_bt;
                            MBSimpleImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
                            if (deleteButton != null) {
                                // Casting here requires the root view itself to be a
                                // ConstraintLayout; otherwise bind throws ClassCastException after
                                // finding all six children.
                                return new LayoutMyHistoryCoverBinding((ConstraintLayout) rootView, description, image,
                                        myLoveImage, playAllButton, title, deleteButton);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing numeric ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
