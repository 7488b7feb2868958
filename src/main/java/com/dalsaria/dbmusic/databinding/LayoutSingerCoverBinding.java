/*
 * Wraps the views of R.layout.layout_singer_cover in typed final fields so callers reach them
 * without repeated lookups. Either inflate overload creates the layout detached and hands its root
 * to bind. bind looks up eight required descendants by resource ID in a fixed order and builds the
 * binding only when all are found. Otherwise it reports the first absent ID by name in a
 * NullPointerException.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MRectangleView;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;

public final class LayoutSingerCoverBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to this type, and getRoot
     * returns it as is.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final TextView albumNum;

    @NonNull
    public final MBSimpleImageButton collectionButton;

    @NonNull
    public final MRectangleView icon;

    @NonNull
    public final MBSimpleImageButton playButton;

    @NonNull
    public final TextView songNum;

    @NonNull
    public final MTypefaceTextView title;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    public LayoutSingerCoverBinding(@NonNull DBConstraintLayout rootView, @NonNull TextView albumNum,
            @NonNull MBSimpleImageButton collectionButton, @NonNull MRectangleView icon,
            @NonNull MBSimpleImageButton playButton, @NonNull TextView songNum,
            @NonNull MTypefaceTextView title, @NonNull TextView text1, @NonNull TextView text2) {
        this.rootView = rootView;
        this.albumNum = albumNum;
        this.collectionButton = collectionButton;
        this.icon = icon;
        this.playButton = playButton;
        this.songNum = songNum;
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSingerCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the root gets no layout params from a
        // container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSingerCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent while keeping the view detached. Attaching is done separately, so bind
        // receives the new root rather than parent.
        View root = inflater.inflate(R.layout.layout_singer_cover, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSingerCoverBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so breaking out of this block leaves id
        // on the first view not found, and later IDs are not checked. For example, if the icon
        // lookup fails, id holds R.id.layout_singer_cover_icon, and the play button, song count,
        // title and two text views are never searched.
        missingId: {
            id = R.id.layout_singer_cover_album_num;
            TextView albumNum = ViewBindings.findChildViewById(rootView, id);
            if (albumNum == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_collection;
            MBSimpleImageButton collectionButton = ViewBindings.findChildViewById(rootView, id);
            if (collectionButton == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_icon;
            MRectangleView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_play_bt;
            MBSimpleImageButton playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_song_num;
            TextView songNum = ViewBindings.findChildViewById(rootView, id);
            if (songNum == null) {
                break missingId;
            }

            id = R.id.layout_singer_cover_title;
            MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds. A root of another type fails with
            // ClassCastException rather than the missing-view error.
            return new LayoutSingerCoverBinding((DBConstraintLayout) rootView, albumNum,
                    collectionButton, icon, playButton, songNum, title, text1, text2);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies which layout ID was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
