/*
 * Exposes the five required child views of R.layout.layout_view_custom_song_list_tag, whose root
 * must be a DBRelativeLayout. The inflate overloads create the layout detached, optionally add it
 * to a parent, and then pass the new root to bind. bind finds each child by ID in a fixed order,
 * and the first one missing aborts with a NullPointerException naming its resource. The root is
 * cast only once all five are found.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;

public final class LayoutViewCustomSongListTagBinding implements ViewBinding {
    /**
     * Typed as DBRelativeLayout because bind casts the root it receives, so callers of getRoot
     * need no cast.
     */
    @NonNull
    public final DBRelativeLayout rootView;

    @NonNull
    public final DBImageView checkIcon;

    @NonNull
    public final DBImageView editLeftIcon;

    @NonNull
    public final DBImageView editRightIcon;

    @NonNull
    public final DBImageView lockIcon;

    @NonNull
    public final MTypefaceTextView titleText;

    public LayoutViewCustomSongListTagBinding(@NonNull DBRelativeLayout rootView,
            @NonNull DBImageView checkIcon, @NonNull DBImageView editLeftIcon,
            @NonNull DBImageView editRightIcon, @NonNull DBImageView lockIcon,
            @NonNull MTypefaceTextView titleText) {
        this.rootView = rootView;
        this.checkIcon = checkIcon;
        this.editLeftIcon = editLeftIcon;
        this.editRightIcon = editRightIcon;
        this.lockIcon = lockIcon;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutViewCustomSongListTagBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, which leaves the root detached for the caller
        // to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutViewCustomSongListTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root itself. parent,
        // when given, only supplies its layout params.
        View root = inflater.inflate(R.layout.layout_view_custom_song_list_tag, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutViewCustomSongListTagBinding bind(@NonNull View rootView) {
        int id;
        // Because id is updated before every lookup, a break leaves it on the first absent view.
        // For example, if the lock icon is missing, id is layout_view_custom_song_list_tag_lock_iv
        // and the title text is never looked up.
        missingId: {
            id = R.id.layout_view_custom_song_list_tag_check_iv;
            DBImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_tag_edit_left_iv;
            DBImageView editLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (editLeftIcon == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_tag_edit_right_iv;
            DBImageView editRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (editRightIcon == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_tag_lock_iv;
            DBImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.layout_view_custom_song_list_tag_title_tv;
            MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new LayoutViewCustomSongListTagBinding((DBRelativeLayout) rootView, checkIcon,
                    editLeftIcon, editRightIcon, lockIcon, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
