/*
 * Binds the views of R.layout.activity_ktv_search to typed final fields through an
 * inflate-then-bind path. An inflate overload inflates the layout and calls bind, which looks up
 * five required children by id in order. The first missing child ends the lookups and raises a
 * NullPointerException naming its id. Otherwise the constructor stores all five together with the
 * root, which must be a DBConstraintLayout.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.search.SearchKeyboardView;
import com.dalsaria.dbmusic.ktv.R;

public final class ActivityKtvSearchBinding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final MBSimpleImageButton pointedButton;

    @NonNull
    public final MTypefaceTextView inputText;

    @NonNull
    public final SearchKeyboardView keyboardView;

    @NonNull
    public final LinearLayout qwertyLayout;

    /**
     * Stores the arguments without checks; bind passes them in field order.
     */
    public ActivityKtvSearchBinding(@NonNull DBConstraintLayout rootLayout,
                                    @NonNull FrameLayout contentFrame,
                                    @NonNull MBSimpleImageButton pointedButton,
                                    @NonNull MTypefaceTextView inputText,
                                    @NonNull SearchKeyboardView keyboardView,
                                    @NonNull LinearLayout qwertyLayout) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.pointedButton = pointedButton;
        this.inputText = inputText;
        this.keyboardView = keyboardView;
        this.qwertyLayout = qwertyLayout;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityKtvSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches, so a true attachToParent adds the root by hand and needs a
     * non-null parent.
     */
    @NonNull
    public static ActivityKtvSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ktv_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs five lookups in a fixed order, and each result is cast to its field's declared type.
     * The first null jumps to the error path below, with id still set to that lookup's id.
     */
    @NonNull
    public static ActivityKtvSearchBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.activity_ktv_search_content_fl;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.activity_ktv_search_pointed;
            MBSimpleImageButton pointedButton = ViewBindings.findChildViewById(rootView, id);
            if (pointedButton == null) {
                break missingId;
            }

            id = R.id.activity_search_input_txt;
            MTypefaceTextView inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = R.id.activity_search_keyboard_skv;
            SearchKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
            if (keyboardView == null) {
                break missingId;
            }

            id = R.id.activity_search_qwerty_ll;
            LinearLayout qwertyLayout = ViewBindings.findChildViewById(rootView, id);
            if (qwertyLayout == null) {
                break missingId;
            }

            // rootView is cast only here, so a root of another view class fails with
            // ClassCastException only after all five children were found.
            return new ActivityKtvSearchBinding((DBConstraintLayout) rootView, contentFrame,
                    pointedButton, inputText, keyboardView, qwertyLayout);
        }
        // For example, if activity_search_keyboard_skv were absent, the first three lookups
        // succeed, the fourth breaks out, and the message ends in that entry's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
