package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyHorizontalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

/**
 * Binding for a layout whose views are added straight into the given parent. rootView is that
 * parent, not a separate inflated root.
 */
public final class LayoutViewSongRankBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final DBInterceptKeyHorizontalRecyclerView titleRecyclerView;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView contentRecyclerView;

    public LayoutViewSongRankBinding(@NonNull View rootView,
            @NonNull DBInterceptKeyHorizontalRecyclerView titleRecyclerView,
            @NonNull DBInterceptKeyVerticalRecyclerView contentRecyclerView) {
        this.rootView = rootView;
        this.titleRecyclerView = titleRecyclerView;
        this.contentRecyclerView = contentRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated straight into parent, which then serves as the root to bind.
     */
    @NonNull
    public static LayoutViewSongRankBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_view_song_rank, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewSongRankBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_view_song_rank_title_rv;
            DBInterceptKeyHorizontalRecyclerView titleRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (titleRecyclerView == null) {
                break missingId;
            }

            id = R.id.layout_view_song_rank_content_rv;
            DBInterceptKeyVerticalRecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (contentRecyclerView == null) {
                break missingId;
            }

            return new LayoutViewSongRankBinding(rootView, titleRecyclerView, contentRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
