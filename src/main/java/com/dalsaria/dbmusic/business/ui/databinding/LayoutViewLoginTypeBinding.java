/*
 * Holds typed references to the image view and the three text views of the layout_view_login_type
 * layout, each found by id under a root view. inflate inflates that layout into a parent and binds
 * the parent itself. bind looks up each required view in turn and, if any is absent, throws an
 * exception naming the first missing id.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutViewLoginTypeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    /**
     * Called only from bind, after every view has been found, so each field is non-null.
     */
    public LayoutViewLoginTypeBinding(@NonNull View rootView, @NonNull ImageView ivWxLogin,
            @NonNull MTypefaceTextView tvLoginOtherTitle, @NonNull MTypefaceTextView tvWxLoginTip,
            @NonNull MTypefaceTextView tvWxLoginTitle) {
        this.rootView = rootView;
        this.ivWxLogin = ivWxLogin;
        this.tvLoginOtherTitle = tvLoginOtherTitle;
        this.tvWxLoginTip = tvWxLoginTip;
        this.tvWxLoginTitle = tvWxLoginTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public final ImageView ivWxLogin;

    @NonNull
    public final MTypefaceTextView tvLoginOtherTitle;

    @NonNull
    public final MTypefaceTextView tvWxLoginTip;

    @NonNull
    public final MTypefaceTextView tvWxLoginTitle;

    @NonNull
    public static LayoutViewLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check is needed because @NonNull is not enforced at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent, so parent becomes the root whose
        // children bind searches.
        inflater.inflate(R.layout.layout_view_login_type, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutViewLoginTypeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each id is assigned before its lookup, so a break leaves id pointing at the missing
        // view. Success returns from inside the block, and the code after it runs only on failure.
        missingId: {
            id = R.id.iv_wx_login;
            ImageView ivWxLogin = ViewBindings.findChildViewById(rootView, id);
            if (ivWxLogin == null) {
                break missingId;
            }

            id = R.id.tv_login_other_title;
            MTypefaceTextView tvLoginOtherTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginOtherTitle == null) {
                break missingId;
            }

            id = R.id.tv_wx_login_tip;
            MTypefaceTextView tvWxLoginTip = ViewBindings.findChildViewById(rootView, id);
            if (tvWxLoginTip == null) {
                break missingId;
            }

            id = R.id.tv_wx_login_title;
            MTypefaceTextView tvWxLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWxLoginTitle == null) {
                break missingId;
            }

            return new LayoutViewLoginTypeBinding(rootView, ivWxLogin, tvLoginOtherTitle, tvWxLoginTip, tvWxLoginTitle);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
