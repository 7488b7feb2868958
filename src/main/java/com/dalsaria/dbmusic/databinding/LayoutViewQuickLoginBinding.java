package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

/**
 * Binding for a layout whose views are added straight into the given parent. rootView is that
 * parent, not a separate inflated root.
 */
public final class LayoutViewQuickLoginBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final View background;

    @NonNull
    public final View headBackground;

    @NonNull
    public final DBFrescoView vQuickLoginHeadIcon;

    @NonNull
    public final ImageView addAccount;

    @NonNull
    public final ImageView headDelete;

    @NonNull
    public final MTypefaceTextView nickName;

    @NonNull
    public final MTypefaceTextView phone;

    @NonNull
    public final MTypefaceTextView last;

    public LayoutViewQuickLoginBinding(@NonNull View rootView,
            @NonNull View background,
            @NonNull View headBackground,
            @NonNull DBFrescoView vQuickLoginHeadIcon,
            @NonNull ImageView addAccount,
            @NonNull ImageView headDelete,
            @NonNull MTypefaceTextView nickName,
            @NonNull MTypefaceTextView phone,
            @NonNull MTypefaceTextView last) {
        this.rootView = rootView;
        this.background = background;
        this.headBackground = headBackground;
        this.vQuickLoginHeadIcon = vQuickLoginHeadIcon;
        this.addAccount = addAccount;
        this.headDelete = headDelete;
        this.nickName = nickName;
        this.phone = phone;
        this.last = last;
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
    public static LayoutViewQuickLoginBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_view_quick_login, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewQuickLoginBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.layout_view_quick_login_bg;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_head_bg;
            View headBackground = ViewBindings.findChildViewById(rootView, id);
            if (headBackground == null) {
                break missingId;
            }

            id = R.id.v_quick_login_head_icon;
            DBFrescoView vQuickLoginHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (vQuickLoginHeadIcon == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_add;
            ImageView addAccount = ViewBindings.findChildViewById(rootView, id);
            if (addAccount == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_head_delete;
            ImageView headDelete = ViewBindings.findChildViewById(rootView, id);
            if (headDelete == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_nick_name;
            MTypefaceTextView nickName = ViewBindings.findChildViewById(rootView, id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_phone;
            MTypefaceTextView phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.layout_view_quick_login_last;
            MTypefaceTextView last = ViewBindings.findChildViewById(rootView, id);
            if (last == null) {
                break missingId;
            }

            return new LayoutViewQuickLoginBinding(rootView, background, headBackground,
                    vQuickLoginHeadIcon, addAccount, headDelete, nickName, phone, last);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
