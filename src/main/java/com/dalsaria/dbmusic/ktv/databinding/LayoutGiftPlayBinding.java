/*
 * Wraps the layout_gift_play layout, whose root view is an AnimView, in a view binding. Both
 * inflate overloads inflate the layout unattached, add it to the parent themselves only when
 * asked, and pass the view to bind, which casts it to AnimView and wraps it; getRoot returns that
 * same view.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.tencent.qgame.animplayer.AnimView;

public final class LayoutGiftPlayBinding implements ViewBinding {
    @NonNull
    public final AnimView rootView;

    public LayoutGiftPlayBinding(@NonNull AnimView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public AnimView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGiftPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGiftPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached by the inflater; with attachToParent true the parent must be
        // non-null, since addView is called on it directly.
        View root = inflater.inflate(R.layout.layout_gift_play, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGiftPlayBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AnimView makes this cast throw ClassCastException.
        return new LayoutGiftPlayBinding((AnimView) rootView);
    }
}
