package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.model.square.ui.view.AllCategoryTagRecyclerView;

/**
 * Typed view handles for activity_song_list_all_category. Every field is non-null once bind returns.
 */
public final class ActivitySongListAllCategoryBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final AllCategoryTagRecyclerView tagRecyclerView;

    @NonNull
    public final AllCategoryTagRecyclerView subclassRecyclerView;

    @NonNull
    public final FrameLayout dataContentFrame;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView dataRecyclerView;

    public ActivitySongListAllCategoryBinding(@NonNull DBConstraintLayout rootView,
            @NonNull AllCategoryTagRecyclerView tagRecyclerView,
            @NonNull AllCategoryTagRecyclerView subclassRecyclerView,
            @NonNull FrameLayout dataContentFrame,
            @NonNull DBInterceptKeyVerticalRecyclerView dataRecyclerView) {
        this.rootView = rootView;
        this.tagRecyclerView = tagRecyclerView;
        this.subclassRecyclerView = subclassRecyclerView;
        this.dataContentFrame = dataContentFrame;
        this.dataRecyclerView = dataRecyclerView;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySongListAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivitySongListAllCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_song_list_all_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySongListAllCategoryBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_song_list_all_category_tag;
            AllCategoryTagRecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (tagRecyclerView == null) {
                break missingId;
            }

            id = R.id.activity_song_list_all_category_subclass;
            AllCategoryTagRecyclerView subclassRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (subclassRecyclerView == null) {
                break missingId;
            }

            id = R.id.activity_song_list_all_category_content;
            FrameLayout dataContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (dataContentFrame == null) {
                break missingId;
            }

            id = R.id.activity_song_list_all_category_rv;
            DBInterceptKeyVerticalRecyclerView dataRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (dataRecyclerView == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySongListAllCategoryBinding((DBConstraintLayout) rootView,
                    tagRecyclerView, subclassRecyclerView, dataContentFrame, dataRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
