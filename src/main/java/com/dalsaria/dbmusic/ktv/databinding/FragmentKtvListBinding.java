/*
 * Holds the views of the fragment_ktv_list layout: a FrameLayout root, a DBVerticalRecyclerView
 * and an OnFocusView. bind finds the recycler view first and the focus view second, throwing with
 * the first missing id, and inflate creates the tree and delegates to bind. The recycler view is
 * exposed under three field names that all point at one object, so a change made through any of
 * them affects the same view.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvListBinding implements ViewBinding {

    @NonNull
    public final OnFocusView listView;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final DBVerticalRecyclerView recyclerView;

    /**
     * Same object as recyclerView and fragmentKtvListRecyclerview; the constructor fills all three
     * from one argument.
     */
    @NonNull
    public final DBVerticalRecyclerView fragmentKtvListRv;

    @NonNull
    public final DBVerticalRecyclerView fragmentKtvListRecyclerview;

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Takes four views but fills six fields, because the single recyclerView argument is stored
     * three times.
     */
    public FragmentKtvListBinding(@NonNull FrameLayout rootView, @NonNull DBVerticalRecyclerView recyclerView, @NonNull OnFocusView listView, @NonNull FrameLayout rootFrame) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.fragmentKtvListRv = recyclerView;
        this.fragmentKtvListRecyclerview = recyclerView;
        this.listView = listView;
        this.rootFrame = rootFrame;
    }

    @NonNull
    public static FragmentKtvListBinding bind(@NonNull View rootView) {
        // The lookup order decides which id the error names: if both views are missing, the
        // message names fragment_ktv_list_recyclerview because the check stops there.
        int i = R.id.fragment_ktv_list_recyclerview;
        DBVerticalRecyclerView recyclerView = (DBVerticalRecyclerView) ViewBindings.findChildViewById(rootView, i);
        if (recyclerView != null) {
            i = R.id.fragment_ktv_list_view;
            OnFocusView listView = (OnFocusView) ViewBindings.findChildViewById(rootView, i);
            if (listView != null) {
                // The root is cast rather than looked up, so a root that is not a FrameLayout
                // fails with ClassCastException after both children were found.
                FrameLayout rootFrame = (FrameLayout) rootView;
                return new FragmentKtvListBinding((FrameLayout) rootView, recyclerView, listView, rootFrame);
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching so layout params match parent, then adds the
        // view only on request before binding.
        View root = inflater.inflate(R.layout.fragment_ktv_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
