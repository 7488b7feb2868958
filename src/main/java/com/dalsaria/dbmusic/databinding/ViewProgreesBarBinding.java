/*
 * Wraps a view_progrees_bar layout whose root is itself the progress bar, so the binding's one
 * child reference and its root are the same MPlayProgressBarV2. Inflation always passes
 * attachToRoot false so the inflater returns the new root, and attaching, when asked, is done
 * afterwards with addView.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MPlayProgressBarV2;

public final class ViewProgreesBarBinding implements ViewBinding {
    @NonNull
    public final MPlayProgressBarV2 rootView;

    @NonNull
    public final MPlayProgressBarV2 progressBar;

    public ViewProgreesBarBinding(@NonNull MPlayProgressBarV2 rootView,
            @NonNull MPlayProgressBarV2 progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public MPlayProgressBarV2 getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProgreesBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProgreesBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is still passed while attachToRoot is false so the inflater can build the root's
        // layout params from it; the returned view is the layout root itself.
        View root = inflater.inflate(R.layout.view_progrees_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProgreesBarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done; a rootView that is not an MPlayProgressBarV2 fails here with
        // ClassCastException.
        MPlayProgressBarV2 progressBar = (MPlayProgressBarV2) rootView;

        return new ViewProgreesBarBinding((MPlayProgressBarV2) rootView, progressBar);
    }
}
