/*
 * Wraps a singer search-result item whose layout root is itself a SearchResultSingerItemView, so
 * the binding holds no child references and getRoot returns that typed view. bind only checks for
 * null and casts, while inflate creates the view and can attach it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.model.search.view.SearchResultSingerItemView;

public final class ItemSearchResultSingerNewBinding implements ViewBinding {
    @NonNull
    public final SearchResultSingerItemView rootView;

    public ItemSearchResultSingerNewBinding(@NonNull SearchResultSingerItemView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public SearchResultSingerItemView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchResultSingerNewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the given view is of any other type.
        return new ItemSearchResultSingerNewBinding((SearchResultSingerItemView) rootView);
    }

    @NonNull
    public static ItemSearchResultSingerNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchResultSingerNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout parameters; the addView
        // below does the attaching when it is asked for.
        View root = inflater.inflate(R.layout.item_search_result_singer_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
