/*
 * Binds a layout with a LinearLayout root that holds a KtvSearchResultView found by the id
 * srv_layout_ktv_search. bind makes that one lookup and throws with the id's name when it is
 * absent; otherwise it casts the root and returns a binding. inflate creates the tree and hands it
 * to bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchResultView;

public final class FragmentKtvPlaySearchResultBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KtvSearchResultView searchResultView;

    public FragmentKtvPlaySearchResultBinding(@NonNull LinearLayout rootView, @NonNull KtvSearchResultView searchResultView) {
        this.rootView = rootView;
        this.searchResultView = searchResultView;
    }

    @NonNull
    public static FragmentKtvPlaySearchResultBinding bind(@NonNull View rootView) {
        // With a single lookup, the exception, when thrown, always names srv_layout_ktv_search.
        int i = R.id.srv_layout_ktv_search;
        KtvSearchResultView searchResultView = (KtvSearchResultView) ViewBindings.findChildViewById(rootView, i);
        if (searchResultView != null) {
            // The root cast comes after the lookup, so a root that is not a LinearLayout still has
            // its child found and then fails with ClassCastException.
            return new FragmentKtvPlaySearchResultBinding((LinearLayout) rootView, searchResultView);
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvPlaySearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with parent for layout params but unattached, adding it only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_ktv_play_search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvPlaySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
