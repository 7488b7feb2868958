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
import com.dalsaria.dbmusic.common.widget.MSelectItemView;

/**
 * Typed view handles for activity_set: the tab row and the frame that holds the selected page.
 */
public final class ActivitySetBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final MSelectItemView titleView;

    @NonNull
    public final FrameLayout contentFrame;

    public ActivitySetBinding(@NonNull DBConstraintLayout rootView,
            @NonNull MSelectItemView titleView,
            @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.activity_set_title;
            MSelectItemView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.activity_set_content;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The root must be a DBConstraintLayout, or this cast throws ClassCastException.
            return new ActivitySetBinding((DBConstraintLayout) rootView, titleView, contentFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
