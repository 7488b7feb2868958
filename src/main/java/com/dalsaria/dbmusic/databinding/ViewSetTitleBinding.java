/*
 * Binds view_set_title: four title text views and a ShadowLayout background. inflate adds the
 * layout's content straight into the given parent and binds against that parent. bind looks up the
 * titles in order 1 to 4 and the background last, failing on the first missing ID. The constructor
 * takes its arguments in that same lookup order, not the field order.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

public final class ViewSetTitleBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Declared before the titles but passed last to the constructor.
     */
    @NonNull
    public final ShadowLayout background;

    @NonNull
    public final MTypefaceTextView title1;

    @NonNull
    public final MTypefaceTextView title2;

    @NonNull
    public final MTypefaceTextView title3;

    @NonNull
    public final MTypefaceTextView title4;

    /**
     * The four titles share one type, so passing them out of order still compiles but binds the
     * wrong views; keep them in 1-to-4 order.
     */
    public ViewSetTitleBinding(@NonNull View rootView, @NonNull MTypefaceTextView title1,
            @NonNull MTypefaceTextView title2, @NonNull MTypefaceTextView title3,
            @NonNull MTypefaceTextView title4, @NonNull ShadowLayout background) {
        this.rootView = rootView;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.background = background;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSetTitleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout's content is attached to parent, so parent is required and becomes the root
        // passed to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_set_title, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewSetTitleBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // With view_set_title2 and view_set_title_bg both absent, the message names
        // view_set_title2, since the background is checked last.
        missingId: {
            id = R.id.view_set_title1;
            MTypefaceTextView title1 = ViewBindings.findChildViewById(rootView, id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.view_set_title2;
            MTypefaceTextView title2 = ViewBindings.findChildViewById(rootView, id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.view_set_title3;
            MTypefaceTextView title3 = ViewBindings.findChildViewById(rootView, id);
            if (title3 == null) {
                break missingId;
            }

            id = R.id.view_set_title4;
            MTypefaceTextView title4 = ViewBindings.findChildViewById(rootView, id);
            if (title4 == null) {
                break missingId;
            }

            // The background is the only lookup of a different type; a view with this ID that is
            // not a ShadowLayout is not reported by the null check.
            id = R.id.view_set_title_bg;
            ShadowLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            return new ViewSetTitleBinding(rootView, title1, title2, title3, title4, background);
        }
        // Only reached via break, so id is the first of the five IDs that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
