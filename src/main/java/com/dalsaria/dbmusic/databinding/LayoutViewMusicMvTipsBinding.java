/*
 * Binds the layout_view_music_mv_tips layout, a FrameLayout root holding one DBFrescoView, so
 * callers get that view without their own lookup. Both inflate methods end in bind, which checks
 * the single child and throws NullPointerException naming its id when it is missing.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;

@SuppressWarnings("all")
public final class LayoutViewMusicMvTipsBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    /**
     * 小窗mvtips标识
     */
    @NonNull
    public final DBFrescoView frescoView;

    /**
     * Only stores the two views; bind performs the presence check before calling this.
     */
    public LayoutViewMusicMvTipsBinding(@NonNull FrameLayout rootView,
                                        @NonNull DBFrescoView frescoView) {
        this.rootView = rootView;
        this.frescoView = frescoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewMusicMvTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewMusicMvTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching, when asked for, is done by
        // hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_view_music_mv_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewMusicMvTipsBinding bind(@NonNull View rootView) {
        // With a single child no labeled block is needed: the failure is handled right where the
        // lookup returns null.
        int id = R.id.layout_view_music_mv_tips_fv;
        DBFrescoView frescoView = ViewBindings.findChildViewById(rootView, id);
        if (frescoView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout root to be a FrameLayout and throws ClassCastException
        // otherwise.
        return new LayoutViewMusicMvTipsBinding((FrameLayout) rootView, frescoView);
    }
}
