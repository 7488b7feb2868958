/*
 * Holds typed references to the three views of the view_play_simple layout: an animation view, a
 * background view and an icon. inflate adds the layout's children straight into the given parent
 * and then hands that parent to bind. bind finds each child by ID in a fixed order and builds the
 * binding, or throws naming the first ID it could not find. The parent thus acts as the binding's
 * root, and getRoot returns it.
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
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewPlaySimpleBinding implements ViewBinding {
    /**
     * The view passed to bind; after inflate this is the caller's parent, not a view created from
     * the layout.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MLottieAnimationView anim;

    @NonNull
    public final DBView frameBg;

    @NonNull
    public final ImageView icon;

    public ViewPlaySimpleBinding(@NonNull View rootView, @NonNull MLottieAnimationView anim,
            @NonNull DBView frameBg, @NonNull ImageView icon) {
        this.rootView = rootView;
        this.anim = anim;
        this.frameBg = frameBg;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlaySimpleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // parent is required because the layout's children are added to it and it becomes the
        // binding root; without it there would be nothing to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_play_simple, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPlaySimpleBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view can be named in the exception.
        int id;
        // Control leaves this labelled block early only when a lookup returns null; a full pass
        // returns from inside it, so the code after the block runs only on failure.
        missingId: {
            id = R.id.view_play_simple_anim;
            MLottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
            if (anim == null) {
                break missingId;
            }

            id = R.id.view_play_simple_frame_bg;
            DBView frameBg = ViewBindings.findChildViewById(rootView, id);
            if (frameBg == null) {
                break missingId;
            }

            id = R.id.view_play_simple_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new ViewPlaySimpleBinding(rootView, anim, frameBg, icon);
        }
        // getResourceName turns the failing id into a name of the form package:type/entry for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
