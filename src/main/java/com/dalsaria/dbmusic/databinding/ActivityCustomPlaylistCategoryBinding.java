package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.model.square.ui.view.CustomSonglistRecyclerView;

/**
 * Typed view handle for activity_custom_playlist_category, which holds one category list.
 */
public final class ActivityCustomPlaylistCategoryBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final CustomSonglistRecyclerView categoryRecyclerView;

    public ActivityCustomPlaylistCategoryBinding(@NonNull DBConstraintLayout rootView,
            @NonNull CustomSonglistRecyclerView categoryRecyclerView) {
        this.rootView = rootView;
        this.categoryRecyclerView = categoryRecyclerView;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomPlaylistCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityCustomPlaylistCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_custom_playlist_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomPlaylistCategoryBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_custom_playlist_category_rv;
            CustomSonglistRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (categoryRecyclerView == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivityCustomPlaylistCategoryBinding((DBConstraintLayout) rootView,
                    categoryRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
