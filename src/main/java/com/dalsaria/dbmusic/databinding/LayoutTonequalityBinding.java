/*
 * Binds three required views found inside a caller-given container after
 * R.layout.layout_tonequality is inflated into it, keeping the container as the root. bind checks
 * the IDs in a fixed order and reports the first one absent as a NullPointerException carrying its
 * resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutTonequalityBinding implements ViewBinding {
    /**
     * Set to the view handed to bind, which after inflate is the parent container.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final DBView vipView;

    @NonNull
    public final DBImageView synopsisImage;

    @NonNull
    public final MTypefaceTextView buttonText;

    public LayoutTonequalityBinding(@NonNull View rootView, @NonNull DBView vipView,
            @NonNull DBImageView synopsisImage, @NonNull MTypefaceTextView buttonText) {
        this.rootView = rootView;
        this.vipView = vipView;
        this.synopsisImage = synopsisImage;
        this.buttonText = buttonText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTonequalityBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check makes a null parent fail here with the message parent, before the
        // inflater is called.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.layout_tonequality, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutTonequalityBinding bind(@NonNull View rootView) {
        int id;
        // Assigning id before each lookup lets the code after the block report exactly which view
        // was missing. Lookups after the first failure are not run.
        missingId: {
            id = R.id.dialog_quality_set_sq_vip;
            DBView vipView = ViewBindings.findChildViewById(rootView, id);
            if (vipView == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_synopsis;
            DBImageView synopsisImage = ViewBindings.findChildViewById(rootView, id);
            if (synopsisImage == null) {
                break missingId;
            }

            id = R.id.view_simple_button_tv;
            MTypefaceTextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            // rootView is stored as given, so any View type is accepted as root.
            return new LayoutTonequalityBinding(rootView, vipView, synopsisImage, buttonText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
