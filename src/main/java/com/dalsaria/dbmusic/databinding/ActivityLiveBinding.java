package com.dalsaria.dbmusic.databinding;

import android.opengl.GLSurfaceView;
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
import com.dalsaria.dbmusic.common.widget.menu.LivePlayerMenuBarView;

/**
 * Typed view handles for activity_live: the video surface, the guide image and the menu bar.
 */
public final class ActivityLiveBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final GLSurfaceView surfaceView;

    @NonNull
    public final DBFrescoView guideImage;

    @NonNull
    public final LivePlayerMenuBarView menuBar;

    public ActivityLiveBinding(@NonNull FrameLayout rootView,
            @NonNull GLSurfaceView surfaceView,
            @NonNull DBFrescoView guideImage,
            @NonNull LivePlayerMenuBarView menuBar) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
        this.guideImage = guideImage;
        this.menuBar = menuBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLiveBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_live_surface_view;
            GLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.activity_live_guide_iv;
            DBFrescoView guideImage = ViewBindings.findChildViewById(rootView, id);
            if (guideImage == null) {
                break missingId;
            }

            id = R.id.activity_live_menu_bar;
            LivePlayerMenuBarView menuBar = ViewBindings.findChildViewById(rootView, id);
            if (menuBar == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new ActivityLiveBinding((FrameLayout) rootView, surfaceView, guideImage,
                    menuBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
