/*
 * Wraps the KTV player list layout in a holder: its root FrameLayout, a vertical recycler view, a
 * mask view and the currently-playing item view. The inflate overloads build the tree unattached
 * and optionally add it to a parent before bind. bind finds the recycler view first, then the mask
 * and playing item. If any is missing, it throws with that view's id. The content frame is the
 * root view itself rather than a looked-up child.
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

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.business.widget.business.MBKtvItemViews;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutKtvPlayerListBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Holds the same object as root, since bind casts rootView and passes it for both parameters.
     */
    @NonNull
    public final FrameLayout rvLayoutKtvPlayerListContent;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList;

    @NonNull
    public final DBView viewLayoutKtvPlayerListMask;

    @NonNull
    public final MBKtvItemViews itemLayoutKtvPlayerListPlaying;

    /**
     * root and rvLayoutKtvPlayerListContent receive the same view from bind.
     */
    public LayoutKtvPlayerListBinding(@NonNull FrameLayout root,
                                      @NonNull DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList,
                                      @NonNull FrameLayout rvLayoutKtvPlayerListContent, @NonNull DBView viewLayoutKtvPlayerListMask, @NonNull MBKtvItemViews itemLayoutKtvPlayerListPlaying) {
        this.root = root;
        this.rvLayoutKtvPlayerList = rvLayoutKtvPlayerList;
        this.rvLayoutKtvPlayerListContent = rvLayoutKtvPlayerListContent;
        this.viewLayoutKtvPlayerListMask = viewLayoutKtvPlayerListMask;
        this.itemLayoutKtvPlayerListPlaying = itemLayoutKtvPlayerListPlaying;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvPlayerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvPlayerListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is unattached so the layout's own root is returned; parent only supplies
        // layout params. It must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_ktv_player_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvPlayerListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A missing recycler view breaks out with id still set to its id, and the exception
            // reports it.
            id = R.id.rv_layout_ktv_player_list;
            DBInterceptKeyVerticalRecyclerView rvLayoutKtvPlayerList = ViewBindings.findChildViewById(rootView, id);
            if (rvLayoutKtvPlayerList == null) {
                break missingId;
            }

            // No lookup is done here; the cast requires the layout root to be a FrameLayout and
            // throws ClassCastException otherwise.
            FrameLayout rvLayoutKtvPlayerListContent = (FrameLayout) rootView;

            id = R.id.view_layout_ktv_player_list_mask;
            DBView viewLayoutKtvPlayerListMask = ViewBindings.findChildViewById(rootView, id);
            // These two lookups nest instead of breaking, with the same outcome. If either is
            // null, control falls out of the block with id set to the one that was not found.
            if (viewLayoutKtvPlayerListMask != null) {
                id = R.id.item_layout_ktv_player_list_playing;
                MBKtvItemViews itemLayoutKtvPlayerListPlaying = ViewBindings.findChildViewById(rootView, id);
                if (itemLayoutKtvPlayerListPlaying != null) {
                    // The cast root is passed twice, once as root and once as the content frame.
                    return new LayoutKtvPlayerListBinding(rvLayoutKtvPlayerListContent, rvLayoutKtvPlayerList, rvLayoutKtvPlayerListContent, viewLayoutKtvPlayerListMask, itemLayoutKtvPlayerListPlaying);
                }
            }
        }
        // For example, when only the playing item is absent, id holds
        // R.id.item_layout_ktv_player_list_playing, and that name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
