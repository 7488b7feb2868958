/*
 * Binds the layout_cover_cd_view_letv layout by adding its views into a caller's parent and
 * binding that parent as the root. bind looks up the bottom view, the MLottieAnimationView and the
 * cd view by id, in that order. It throws naming the first id it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;

public final class LayoutCoverCdViewLetvBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View bottomCdView;

    @NonNull
    public final MLottieAnimationView animationView;

    @NonNull
    public final View cdView;

    public LayoutCoverCdViewLetvBinding(@NonNull View rootView, @NonNull View bottomCdView,
            @NonNull MLottieAnimationView animationView, @NonNull View cdView) {
        this.rootView = rootView;
        this.bottomCdView = bottomCdView;
        this.animationView = animationView;
        this.cdView = cdView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverCdViewLetvBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked by hand because @NonNull is not enforced at runtime, and the parent is needed as
        // the bound root.
        if (parent == null) {
          throw new NullPointerException("parent");
        }
        // Attaches the inflated views to parent, since a non-null root is passed with no attach
        // flag.
        inflater.inflate(R.layout.layout_cover_cd_view_letv, parent);
        // Returns a binding whose root is parent itself.
        return bind(parent);
    }

    @NonNull
    public static LayoutCoverCdViewLetvBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            // bottomCdView and cdView are plain Views, so their lookups only check that the ids
            // exist, not which view class carries them.
            id = R.id.iv_layout_cover_cd_bottom;
            View bottomCdView = ViewBindings.findChildViewById(rootView, id);
            if (bottomCdView == null) {
                break missingId;
            }

            id = R.id.lottie_animation;
            MLottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.v_layout_cover_cd;
            View cdView = ViewBindings.findChildViewById(rootView, id);
            if (cdView == null) {
                break missingId;
            }

            return new LayoutCoverCdViewLetvBinding(rootView, bottomCdView, animationView, cdView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
