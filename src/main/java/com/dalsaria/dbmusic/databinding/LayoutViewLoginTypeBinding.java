package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

/**
 * Binding for a layout whose views are added straight into the given parent. rootView is that
 * parent, not a separate inflated root.
 */
public final class LayoutViewLoginTypeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View background;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MTypefaceTextView title;

    @NonNull
    public final MTypefaceTextView tip;

    @NonNull
    public final ImageView select;

    public LayoutViewLoginTypeBinding(@NonNull View rootView,
            @NonNull View background,
            @NonNull ImageView icon,
            @NonNull MTypefaceTextView title,
            @NonNull MTypefaceTextView tip,
            @NonNull ImageView select) {
        this.rootView = rootView;
        this.background = background;
        this.icon = icon;
        this.title = title;
        this.tip = tip;
        this.select = select;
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
    public static LayoutViewLoginTypeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_view_login_type, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewLoginTypeBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_view_login_type_bg;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.layout_view_login_type_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layout_view_login_type_title;
            MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.layout_view_login_type_tip;
            MTypefaceTextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            id = R.id.layout_view_login_type_select;
            ImageView select = ViewBindings.findChildViewById(rootView, id);
            if (select == null) {
                break missingId;
            }

            return new LayoutViewLoginTypeBinding(rootView, background, icon, title, tip, select);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
