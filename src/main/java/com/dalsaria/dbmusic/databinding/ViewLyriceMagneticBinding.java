/*
 * Binds the view_lyrice_magnetic layout, a LinearLayout root holding a FrameLayout and four text
 * views, to final fields. Inflation always creates the root detached and attaches it to a parent
 * only on request. It then passes the root to bind, which fetches each child by id in alphabetical
 * order of the ids. The first absent id ends binding with a NullPointerException that names it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewLyriceMagneticBinding implements ViewBinding {
    /**
     * Top-level view. bind casts whatever root it is given to LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Found under the id ff_lyric_content. The field names here do not follow their ids.
     */
    @NonNull
    public final FrameLayout lyricContent;

    /**
     * Found under tv_lyric_1. lyric2 to lyric4 map to tv_lyric_2 to tv_lyric_4 in the same way.
     */
    @NonNull
    public final TextView lyric1;

    @NonNull
    public final TextView lyric2;

    /**
     * Only this one of the four must be an MTypefaceTextView; the others accept any TextView.
     */
    @NonNull
    public final MTypefaceTextView lyric3;

    @NonNull
    public final TextView lyric4;

    public ViewLyriceMagneticBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout lyricContent,
                                     @NonNull TextView lyric1, @NonNull TextView lyric2,
                                     @NonNull MTypefaceTextView lyric3, @NonNull TextView lyric4) {
        this.rootView = rootView;
        this.lyricContent = lyricContent;
        this.lyric1 = lyric1;
        this.lyric2 = lyric2;
        this.lyric3 = lyric3;
        this.lyric4 = lyric4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLyriceMagneticBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes yield no LayoutParams until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLyriceMagneticBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams of the parent's
        // type. Attaching is left to the step below, so bind still receives the layout's own root.
        View root = inflater.inflate(R.layout.view_lyrice_magnetic, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLyriceMagneticBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // If both the frame and a text view are missing, the frame is the one reported,
            // because it is checked first.
            id = R.id.ff_lyric_content;
            FrameLayout lyricContent = ViewBindings.findChildViewById(rootView, id);
            if (lyricContent == null) {
                break missingId;
            }

            id = R.id.tv_lyric_1;
            TextView lyric1 = ViewBindings.findChildViewById(rootView, id);
            if (lyric1 == null) {
                break missingId;
            }

            id = R.id.tv_lyric_2;
            TextView lyric2 = ViewBindings.findChildViewById(rootView, id);
            if (lyric2 == null) {
                break missingId;
            }

            id = R.id.tv_lyric_3;
            MTypefaceTextView lyric3 = ViewBindings.findChildViewById(rootView, id);
            if (lyric3 == null) {
                break missingId;
            }

            id = R.id.tv_lyric_4;
            TextView lyric4 = ViewBindings.findChildViewById(rootView, id);
            if (lyric4 == null) {
                break missingId;
            }

            // All five lookups succeeded. The cast throws a ClassCastException if the given root
            // is not a LinearLayout.
            return new ViewLyriceMagneticBinding((LinearLayout) rootView, lyricContent, lyric1, lyric2,
                    lyric3, lyric4);
        }
        // For example, the message ends in id/tv_lyric_4 when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
