/*
 * Wraps the play view layout, whose root is itself an MMusicPlayView with no child views to look
 * up. rootView and playView hold the same object.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MMusicPlayView;

public final class LayoutPalyViewBinding implements ViewBinding {
    @NonNull
    public final MMusicPlayView rootView;

    @NonNull
    public final MMusicPlayView playView;

    public LayoutPalyViewBinding(@NonNull MMusicPlayView rootView, @NonNull MMusicPlayView playView) {
        this.rootView = rootView;
        this.playView = playView;
    }

    @Override
    @NonNull
    public MMusicPlayView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPalyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPalyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated detached; when attaching is requested, it happens through addView.
        View root = inflater.inflate(R.layout.layout_paly_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPalyViewBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with the message "rootView" before the
        // cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class fails this cast with ClassCastException.
        MMusicPlayView playView = (MMusicPlayView) rootView;

        // Passing the same view twice lets callers use either getRoot() or playView.
        return new LayoutPalyViewBinding(playView, playView);
    }
}
