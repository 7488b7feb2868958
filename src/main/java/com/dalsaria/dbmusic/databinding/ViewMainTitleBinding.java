/*
 * Binds the view_main_title layout, which is inflated straight into a caller-supplied parent, so
 * the parent itself becomes the binding's root. inflate adds the layout's children to that parent
 * and runs bind on it. bind finds each required child by id in alphabetical order of the ids. The
 * included view under layout_choice_logo is wrapped in its own LayoutRightTopLogoBinding and
 * exposed as a field. A missing id stops binding with a NullPointerException naming it.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class ViewMainTitleBinding implements ViewBinding {
    /**
     * This is not a view from the layout's XML but the container it was inflated into, or whatever
     * view bind received. No cast is applied, so any View is accepted.
     */
    @NonNull
    public final View rootView;

    /**
     * Nested binding that gives access to the views inside the included layout.
     */
    @NonNull
    public final LayoutRightTopLogoBinding layoutChoiceLogo;

    @NonNull
    public final DBImageView playNowIcon;

    @NonNull
    public final MLottieAnimationView viewPlayNowLottie;

    @NonNull
    public final DBRelativeLayout viewPlayNowRoot;

    @NonNull
    public final DBRelativeLayout viewSearchRoot;

    public ViewMainTitleBinding(@NonNull View rootView,
                                @NonNull LayoutRightTopLogoBinding layoutChoiceLogo,
                                @NonNull DBImageView playNowIcon,
                                @NonNull MLottieAnimationView viewPlayNowLottie,
                                @NonNull DBRelativeLayout viewPlayNowRoot,
                                @NonNull DBRelativeLayout viewSearchRoot) {
        this.rootView = rootView;
        this.layoutChoiceLogo = layoutChoiceLogo;
        this.playNowIcon = playNowIcon;
        this.viewPlayNowLottie = viewPlayNowLottie;
        this.viewPlayNowRoot = viewPlayNowRoot;
        this.viewSearchRoot = viewSearchRoot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainTitleBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // @NonNull is not enforced at runtime. This check fails with the message parent before
        // inflation can touch a null container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the non-null parent, so the layout's top-level
        // children become direct children of parent. No detached form is offered.
        inflater.inflate(R.layout.view_main_title, parent);
        // Binds from the parent, so getRoot returns the same ViewGroup passed in. Calling inflate
        // twice on one parent adds a second set of children.
        return bind(parent);
    }

    @NonNull
    public static ViewMainTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // The include is checked first, so its absence is reported before any other missing
            // id.
            id = R.id.layout_choice_logo;
            View layoutChoiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (layoutChoiceLogo == null) {
                break missingId;
            }
            // The nested bind works on the included view's own subtree and not on rootView. It
            // runs before the remaining lookups.
            LayoutRightTopLogoBinding binding_layoutChoiceLogo = LayoutRightTopLogoBinding.bind(layoutChoiceLogo);

            id = R.id.view_play_now_iv;
            DBImageView playNowIcon = ViewBindings.findChildViewById(rootView, id);
            if (playNowIcon == null) {
                break missingId;
            }

            id = R.id.view_play_now_lottie;
            MLottieAnimationView viewPlayNowLottie = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayNowLottie == null) {
                break missingId;
            }

            id = R.id.view_play_now_root;
            DBRelativeLayout viewPlayNowRoot = ViewBindings.findChildViewById(rootView, id);
            if (viewPlayNowRoot == null) {
                break missingId;
            }

            id = R.id.view_search_root;
            DBRelativeLayout viewSearchRoot = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchRoot == null) {
                break missingId;
            }

            return new ViewMainTitleBinding(rootView, binding_layoutChoiceLogo, playNowIcon,
                    viewPlayNowLottie, viewPlayNowRoot, viewSearchRoot);
        }
        // For example, the message ends in id/view_search_root when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
