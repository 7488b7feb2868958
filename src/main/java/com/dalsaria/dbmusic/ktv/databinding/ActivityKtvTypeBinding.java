/*
 * Binds R.layout.activity_ktv_type to typed fields. An inflate overload inflates the layout and
 * passes the root to bind. bind finds a focus view, the left menu, the included logo layout and a
 * vertical list by id, in that order, and wraps the logo view in its own binding. The first
 * missing id raises a NullPointerException naming it. The root must be a FrameLayout.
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

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvTypeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final OnFocusView focusOnceView;

    @NonNull
    public final BLeftMenuItemViews leftMenu;

    @NonNull
    public final LayoutRightTopLogoBinding choiceLogo;

    /**
     * The vertical list, found by id rv_activity_ktv_type and stored with its concrete widget
     * type.
     */
    @NonNull
    public final DBInterceptKeyVerticalRecyclerView typeList;

    public ActivityKtvTypeBinding(@NonNull FrameLayout rootLayout,
                                  @NonNull OnFocusView focusOnceView,
                                  @NonNull BLeftMenuItemViews leftMenu,
                                  @NonNull LayoutRightTopLogoBinding choiceLogo,
                                  @NonNull DBInterceptKeyVerticalRecyclerView typeList) {
        this.rootLayout = rootLayout;
        this.focusOnceView = focusOnceView;
        this.leftMenu = leftMenu;
        this.choiceLogo = choiceLogo;
        this.typeList = typeList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityKtvTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKtvTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; when attachToParent is true the root is added to parent
        // afterward, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_ktv_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKtvTypeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so a missing focus view is the one reported even if later ids are
            // also absent.
            id = R.id.activity_ktv_type_focus_once_view;
            OnFocusView focusOnceView = ViewBindings.findChildViewById(rootView, id);
            if (focusOnceView == null) {
                break missingId;
            }

            id = R.id.fragment_leader_search;
            BLeftMenuItemViews leftMenu = ViewBindings.findChildViewById(rootView, id);
            if (leftMenu == null) {
                break missingId;
            }

            id = R.id.layout_choice_logo;
            View choiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (choiceLogo == null) {
                break missingId;
            }
            // The logo binding is built before the list lookup, so if both the list and something
            // inside the include are missing, the include's error comes first.
            LayoutRightTopLogoBinding binding_choiceLogo = LayoutRightTopLogoBinding.bind(choiceLogo);

            id = R.id.rv_activity_ktv_type;
            DBInterceptKeyVerticalRecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
            if (typeList == null) {
                break missingId;
            }

            // The cast to FrameLayout happens only once all four lookups have succeeded.
            return new ActivityKtvTypeBinding((FrameLayout) rootView, focusOnceView, leftMenu,
                    binding_choiceLogo, typeList);
        }
        // id still holds the id of the lookup that broke out, which getResourceName turns into the
        // name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
