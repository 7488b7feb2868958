/*
 * Binds the layout_cover_mv_error2 layout, rooted in a FrameLayout, to final references for six
 * child views: two text views, a content frame, an image and two buttons. Inflating builds the
 * tree and passes its root to bind. bind looks up each id in order and either calls the
 * constructor or throws naming the first id it cannot find. This class sets no text, image or
 * listener; it only holds the references.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class LayoutCoverMvError2Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from layout_code_tv. nameText comes from layout_name_tv.
     */
    @NonNull
    public final TextView codeText;

    /**
     * Filled from layout_content, a FrameLayout found below the root.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final DBImageView errorImage;

    @NonNull
    public final MBSimpleButton logButton;

    @NonNull
    public final MBSimpleButton retryButton;

    @NonNull
    public final TextView nameText;

    /**
     * Stores all six views and the root without checks. The two MBSimpleButton and two TextView
     * parameters can be swapped by mistake without a compile error.
     */
    public LayoutCoverMvError2Binding(@NonNull FrameLayout rootView, @NonNull TextView codeText,
            @NonNull FrameLayout contentLayout, @NonNull DBImageView errorImage,
            @NonNull MBSimpleButton logButton, @NonNull MBSimpleButton retryButton,
            @NonNull TextView nameText) {
        this.rootView = rootView;
        this.codeText = codeText;
        this.contentLayout = contentLayout;
        this.errorImage = errorImage;
        this.logButton = logButton;
        this.retryButton = retryButton;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoverMvError2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCoverMvError2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is off during inflation so root stays the layout's own root. When
        // attachToParent is true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.layout_cover_mv_error2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCoverMvError2Binding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.layout_code_tv;
            // Lookups run in the order shown. If layout_code_tv and layout_name_tv were both
            // missing, the block would be left here and only layout_code_tv would be named.
            TextView codeText = ViewBindings.findChildViewById(rootView, id);
            if (codeText == null) {
                break missingId;
            }

            id = R.id.layout_content;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.layout_error_iv;
            DBImageView errorImage = ViewBindings.findChildViewById(rootView, id);
            if (errorImage == null) {
                break missingId;
            }

            // logButton and retryButton are both MBSimpleButton. Swapping their ids in the layout
            // would still bind without error but exchange their roles.
            id = R.id.layout_error_log_bt;
            MBSimpleButton logButton = ViewBindings.findChildViewById(rootView, id);
            if (logButton == null) {
                break missingId;
            }

            id = R.id.layout_error_retry_bt;
            MBSimpleButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.layout_name_tv;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's root is a FrameLayout.
            return new LayoutCoverMvError2Binding((FrameLayout) rootView, codeText, contentLayout,
                    errorImage, logButton, retryButton, nameText);
        }
        // Turns the id of the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
