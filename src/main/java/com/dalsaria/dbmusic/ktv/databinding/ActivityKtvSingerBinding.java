/*
 * Binds R.layout.activity_ktv_singer to typed fields. inflate inflates the layout and calls bind,
 * which finds the content frame, the left menu and the included logo view by id. It wraps the logo
 * view in its own binding and stores all three with the root, which must be a DBRelativeLayout. A
 * missing id stops bind with a NullPointerException naming that id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.BLeftMenuItemViews;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvSingerBinding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootLayout;

    @NonNull
    public final DBFrameLayouts contentFrame;

    @NonNull
    public final BLeftMenuItemViews leftMenu;

    /**
     * Held as the included layout's binding rather than as a View, giving access to that layout's
     * own children.
     */
    @NonNull
    public final LayoutRightTopLogoBinding choiceLogo;

    public ActivityKtvSingerBinding(@NonNull DBRelativeLayout rootLayout,
                                    @NonNull DBFrameLayouts contentFrame,
                                    @NonNull BLeftMenuItemViews leftMenu,
                                    @NonNull LayoutRightTopLogoBinding choiceLogo) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.leftMenu = leftMenu;
        this.choiceLogo = choiceLogo;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityKtvSingerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is attached by hand after a non-attaching inflate, so parent must be non-null
     * whenever attachToParent is true.
     */
    @NonNull
    public static ActivityKtvSingerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ktv_singer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKtvSingerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_music_lib_subpage_content;
            DBFrameLayouts contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.fragment_leader_search;
            BLeftMenuItemViews leftMenu = ViewBindings.findChildViewById(rootView, id);
            if (leftMenu == null) {
                break missingId;
            }

            // Searched only below this rootView, so the match comes from this layout's own tree
            // even though other screens use the same id.
            id = R.id.layout_choice_logo;
            View choiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (choiceLogo == null) {
                break missingId;
            }
            // The nested binding is built only after the view is known to be present, so a missing
            // include is reported under this outer id.
            LayoutRightTopLogoBinding binding_choiceLogo = LayoutRightTopLogoBinding.bind(choiceLogo);

            return new ActivityKtvSingerBinding((DBRelativeLayout) rootView, contentFrame, leftMenu,
                    binding_choiceLogo);
        }
        // Reached only through a break, with id naming the view that was not found. The resource
        // name is resolved only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
