/*
 * Wraps the error layout in a holder with final fields for its root FrameLayout and one text view.
 * Either inflate overload builds the view tree from the layout resource and passes it to bind.
 * bind looks up the text view and returns the holder, or throws naming the missing id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvLoadSimpleErrorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView accErrorText;

    public LayoutKtvLoadSimpleErrorBinding(@NonNull FrameLayout root, @NonNull TextView accErrorText) {
        this.root = root;
        this.accErrorText = accErrorText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvLoadSimpleErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvLoadSimpleErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, and attaching happens in the step below, so bind
        // receives the inflated root rather than parent. parent is still passed so its layout
        // params are applied. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_ktv_load_simple_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvLoadSimpleErrorBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return to the throw below, with id
        // still holding the id that was not found.
        missingId:
        {
            id = R.id.layout_ktv_load_acc_error;
            TextView accErrorText = ViewBindings.findChildViewById(rootView, id);
            if (accErrorText == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a FrameLayout; any other root
            // type throws ClassCastException here.
            return new LayoutKtvLoadSimpleErrorBinding((FrameLayout) rootView, accErrorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
