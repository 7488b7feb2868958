/*
 * Binds the fragment_my_love_acc layout: a ConstraintLayout root holding an image, an image
 * button, a vertical recycler view and two text views, each found by id. The inflate overloads
 * inflate R.layout.fragment_my_love_acc and hand the root to bind. bind looks the five children up
 * in order and only builds the binding when all are present; otherwise it throws a
 * NullPointerException that names the first missing id.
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
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class FragmentMyLoveAccBinding implements ViewBinding {
    /**
     * Typed as androidx ConstraintLayout, so bind accepts any root of that class.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MNiceImageView image;

    @NonNull
    public final MBSimpleImageButton playKtvButton;

    /**
     * Only the reference is kept; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final DBInterceptKeyVerticalRecyclerView fragmentMyLoveAccRv;

    @NonNull
    public final MTypefaceTextView subtitle;

    @NonNull
    public final MTypefaceTextView fragmentMyLoveAccTitle;

    /**
     * Two arguments share MTypefaceTextView, subtitle then title, so swapping them compiles but
     * binds each field to the other's view.
     */
    public FragmentMyLoveAccBinding(@NonNull ConstraintLayout rootView,
            @NonNull MNiceImageView image,
            @NonNull MBSimpleImageButton playKtvButton,
            @NonNull DBInterceptKeyVerticalRecyclerView fragmentMyLoveAccRv,
            @NonNull MTypefaceTextView subtitle,
            @NonNull MTypefaceTextView fragmentMyLoveAccTitle) {
        this.rootView = rootView;
        this.image = image;
        this.playKtvButton = playKtvButton;
        this.fragmentMyLoveAccRv = fragmentMyLoveAccRv;
        this.subtitle = subtitle;
        this.fragmentMyLoveAccTitle = fragmentMyLoveAccTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyLoveAccBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyLoveAccBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps the return value the layout root; with attachToParent true,
        // parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.fragment_my_love_acc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyLoveAccBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // If only fragment_my_love_acc_subtitle is absent, the image, play button and list are
        // found, the subtitle check breaks out with id still set to it, and the title lookup never
        // runs.
        missingId: {
            id = R.id.fragment_my_love_acc_image;
            MNiceImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.fragment_my_love_acc_play_ktv;
            MBSimpleImageButton playKtvButton = ViewBindings.findChildViewById(rootView, id);
            if (playKtvButton == null) {
                break missingId;
            }

            id = R.id.fragment_my_love_acc_rv;
            DBInterceptKeyVerticalRecyclerView fragmentMyLoveAccRv = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyLoveAccRv == null) {
                break missingId;
            }

            id = R.id.fragment_my_love_acc_subtitle;
            MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_love_acc_title;
            MTypefaceTextView fragmentMyLoveAccTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyLoveAccTitle == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after all five views are found; a root of
            // another class fails with ClassCastException instead of the missing-id message.
            return new FragmentMyLoveAccBinding((ConstraintLayout) rootView, image,
                    playKtvButton, fragmentMyLoveAccRv, subtitle,
                    fragmentMyLoveAccTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
