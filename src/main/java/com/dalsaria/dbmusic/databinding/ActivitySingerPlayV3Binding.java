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
import com.dalsaria.dbmusic.business.widget.MMaskFrescoView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MSelectItemView;
import com.dalsaria.dbmusic.model.home.view.MainTitleView;

/**
 * Typed view handles for activity_singer_play_v3. SingerPlayActivity and SingerPlayActivityV3 name
 * the same three views differently, so backgroundView, titleBar and tabLayout are the same objects as
 * globalBgImage, mainTitleView and titleView.
 */
public final class ActivitySingerPlayV3Binding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final MMaskFrescoView globalBgImage;

    @NonNull
    public final MMaskFrescoView backgroundView;

    @NonNull
    public final MainTitleView mainTitleView;

    @NonNull
    public final MainTitleView titleBar;

    @NonNull
    public final MSelectItemView titleView;

    @NonNull
    public final MSelectItemView tabLayout;

    @NonNull
    public final FrameLayout contentFrame;

    public ActivitySingerPlayV3Binding(@NonNull DBConstraintLayout rootView,
            @NonNull MMaskFrescoView globalBgImage,
            @NonNull MainTitleView mainTitleView,
            @NonNull MSelectItemView titleView,
            @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.globalBgImage = globalBgImage;
        this.backgroundView = globalBgImage;
        this.mainTitleView = mainTitleView;
        this.titleBar = mainTitleView;
        this.titleView = titleView;
        this.tabLayout = titleView;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySingerPlayV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivitySingerPlayV3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_singer_play_v3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySingerPlayV3Binding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_singer_play_global_bg;
            MMaskFrescoView globalBgImage = ViewBindings.findChildViewById(rootView, id);
            if (globalBgImage == null) {
                break missingId;
            }

            id = R.id.activity_singer_play_main_title;
            MainTitleView mainTitleView = ViewBindings.findChildViewById(rootView, id);
            if (mainTitleView == null) {
                break missingId;
            }

            id = R.id.activity_singer_play_title;
            MSelectItemView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.activity_singer_play_content;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySingerPlayV3Binding((DBConstraintLayout) rootView, globalBgImage,
                    mainTitleView, titleView, contentFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
