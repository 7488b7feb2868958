/*
 * Wraps a layout whose root is itself a KtvSearchRecommendView, so bind makes no child lookups.
 * bind checks the root for null, casts it and stores the same object as both rootView and
 * recommendView. inflate builds the view from the layout and passes it to bind.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.KtvSearchRecommendView;

public final class FragmentKtvPlaySearchRecommendBinding implements ViewBinding {

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final KtvSearchRecommendView recommendView;

    @NonNull
    public final KtvSearchRecommendView rootView;

    public FragmentKtvPlaySearchRecommendBinding(@NonNull KtvSearchRecommendView rootView, @NonNull KtvSearchRecommendView recommendView) {
        this.rootView = rootView;
        this.recommendView = recommendView;
    }

    @NonNull
    public static FragmentKtvPlaySearchRecommendBinding bind(@NonNull View rootView) {
        // An explicit check, because no lookup runs that would fail first; a null root gives an
        // exception carrying only the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other class fails here with ClassCastException; one cast object serves
        // both constructor arguments.
        KtvSearchRecommendView ktvSearchRecommendView = (KtvSearchRecommendView) rootView;
        return new FragmentKtvPlaySearchRecommendBinding(ktvSearchRecommendView, ktvSearchRecommendView);
    }

    @NonNull
    public static FragmentKtvPlaySearchRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ktv_play_search_recommend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Layout params come from parent during inflation even though attaching happens only on
        // request.
        return bind(root);
    }

    @NonNull
    public static FragmentKtvPlaySearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public KtvSearchRecommendView getRoot() {
        return this.rootView;
    }
}
