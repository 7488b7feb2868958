/*
 * Binds the four required children of the view_lyric_picture_text layout, whose root is a
 * DBLinearLayout, to final fields. Both inflate overloads create the layout detached, add it to a
 * parent only when asked, and then pass the root to bind. bind finds each child by id and calls
 * the constructor. The first absent id stops binding with a NullPointerException that names it, so
 * a returned binding has every field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewLyricPictureTextBinding implements ViewBinding {
    /**
     * Top-level view of the layout. bind casts its argument to this type.
     */
    @NonNull
    public final DBLinearLayout rootView;

    @NonNull
    public final DBFrameLayouts viewLyricTextFlContent;

    @NonNull
    public final DBTextView viewLyricTextTv1;

    @NonNull
    public final MTypefaceTextView viewLyricTextTv2;

    @NonNull
    public final DBTextView viewLyricTextTv3;

    public ViewLyricPictureTextBinding(@NonNull DBLinearLayout rootView,
                                       @NonNull DBFrameLayouts viewLyricTextFlContent, @NonNull DBTextView viewLyricTextTv1,
                                       @NonNull MTypefaceTextView viewLyricTextTv2, @NonNull DBTextView viewLyricTextTv3) {
        this.rootView = rootView;
        this.viewLyricTextFlContent = viewLyricTextFlContent;
        this.viewLyricTextTv1 = viewLyricTextTv1;
        this.viewLyricTextTv2 = viewLyricTextTv2;
        this.viewLyricTextTv3 = viewLyricTextTv3;
    }

    @Override
    @NonNull
    public DBLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLyricPictureTextBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no LayoutParams until some container
        // adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLyricPictureTextBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent here only supplies
        // LayoutParams, and the addView below does the attaching.
        View root = inflater.inflate(R.layout.view_lyric_picture_text, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true makes this call throw a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLyricPictureTextBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Ids are checked in alphabetical order, fl_content then tv_1, tv_2 and tv_3. The
            // first missing one in that order is the one reported.
            id = R.id.view_lyric_text_fl_content;
            DBFrameLayouts viewLyricTextFlContent = ViewBindings.findChildViewById(rootView, id);
            if (viewLyricTextFlContent == null) {
                break missingId;
            }

            id = R.id.view_lyric_text_tv_1;
            DBTextView viewLyricTextTv1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLyricTextTv1 == null) {
                break missingId;
            }

            id = R.id.view_lyric_text_tv_2;
            // Unlike tv_1 and tv_3, this child must be an MTypefaceTextView. Any other view class
            // under this id fails with a ClassCastException.
            MTypefaceTextView viewLyricTextTv2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLyricTextTv2 == null) {
                break missingId;
            }

            id = R.id.view_lyric_text_tv_3;
            DBTextView viewLyricTextTv3 = ViewBindings.findChildViewById(rootView, id);
            if (viewLyricTextTv3 == null) {
                break missingId;
            }

            // Throws a ClassCastException if the root handed to bind is not a DBLinearLayout.
            return new ViewLyricPictureTextBinding((DBLinearLayout) rootView,
                    viewLyricTextFlContent, viewLyricTextTv1, viewLyricTextTv2, viewLyricTextTv3);
        }
        // Full resource name of the failed id. For example, it ends in id/view_lyric_text_tv_3
        // when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
