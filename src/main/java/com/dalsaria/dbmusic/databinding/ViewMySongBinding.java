/*
 * Binds the view_my_song layout, which is inflated directly into a caller's parent, so that parent
 * serves as the binding's root. inflate adds the children to parent and calls bind on parent. bind
 * collects ten required children by id, in alphabetical order of their ids, and passes them to the
 * constructor. The first absent id ends binding with a NullPointerException naming it, so a
 * returned binding has all fields set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ViewMySongBinding implements ViewBinding {
    /**
     * The parent given to inflate, or any view given to bind. It is kept without a cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final MTypefaceTextView viewMySongAlbum;

    /**
     * Animated icon bound separately from the static viewMySongIcon; both must be present.
     */
    @NonNull
    public final MLottieAnimationView viewMySongAnimIcon;

    /**
     * Typed only as View, so the binding offers no text or image API for it. Any view class under
     * this id passes the lookup.
     */
    @NonNull
    public final View viewMySongContentV;

    @NonNull
    public final MTypefaceTextView viewMySongDuration;

    /**
     * Also a plain View, and it likewise accepts any view class under its id.
     */
    @NonNull
    public final View viewMySongFocusV;

    @NonNull
    public final ImageView viewMySongIcon;

    @NonNull
    public final MTypefaceTextView viewMySongOrderTv;

    @NonNull
    public final MTypefaceTextView viewMySongSinger;

    @NonNull
    public final MTypefaceTextView viewMySongSong;

    /**
     * Typed as a plain TextView, unlike the MTypefaceTextView fields, so any TextView subclass
     * under this id is accepted.
     */
    @NonNull
    public final TextView viewMySongTag;

    /**
     * Stores the references only. Callers bypassing bind must supply non-null views themselves.
     */
    public ViewMySongBinding(@NonNull View rootView,
                             @NonNull MTypefaceTextView viewMySongAlbum,
                             @NonNull MLottieAnimationView viewMySongAnimIcon,
                             @NonNull View viewMySongContentV,
                             @NonNull MTypefaceTextView viewMySongDuration,
                             @NonNull View viewMySongFocusV,
                             @NonNull ImageView viewMySongIcon,
                             @NonNull MTypefaceTextView viewMySongOrderTv,
                             @NonNull MTypefaceTextView viewMySongSinger,
                             @NonNull MTypefaceTextView viewMySongSong,
                             @NonNull TextView viewMySongTag) {
        this.rootView = rootView;
        this.viewMySongAlbum = viewMySongAlbum;
        this.viewMySongAnimIcon = viewMySongAnimIcon;
        this.viewMySongContentV = viewMySongContentV;
        this.viewMySongDuration = viewMySongDuration;
        this.viewMySongFocusV = viewMySongFocusV;
        this.viewMySongIcon = viewMySongIcon;
        this.viewMySongOrderTv = viewMySongOrderTv;
        this.viewMySongSinger = viewMySongSinger;
        this.viewMySongSong = viewMySongSong;
        this.viewMySongTag = viewMySongTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMySongBinding inflate(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at runtime. This explicit check fails fast with
        // the message parent instead of failing inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this overload attaches the inflated children to it directly.
        // Each call adds another set of children to the same parent.
        inflater.inflate(R.layout.view_my_song, parent);
        // Binding starts from the parent, so getRoot later returns that same parent.
        return bind(parent);
    }

    @NonNull
    public static ViewMySongBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Ids are checked from album to tag in alphabetical order. If several are missing, the
            // earliest in that order is the one named.
            id = R.id.view_my_song_album;
            MTypefaceTextView viewMySongAlbum = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongAlbum == null) {
                break missingId;
            }

            id = R.id.view_my_song_anim_icon;
            MLottieAnimationView viewMySongAnimIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongAnimIcon == null) {
                break missingId;
            }

            id = R.id.view_my_song_content_v;
            // A plain View type, so no ClassCastException can arise for this id, only the
            // missing-view case.
            View viewMySongContentV = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongContentV == null) {
                break missingId;
            }

            id = R.id.view_my_song_duration;
            MTypefaceTextView viewMySongDuration = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongDuration == null) {
                break missingId;
            }

            id = R.id.view_my_song_focus_v;
            View viewMySongFocusV = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongFocusV == null) {
                break missingId;
            }

            id = R.id.view_my_song_icon;
            ImageView viewMySongIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongIcon == null) {
                break missingId;
            }

            id = R.id.view_my_song_order_tv;
            MTypefaceTextView viewMySongOrderTv = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongOrderTv == null) {
                break missingId;
            }

            id = R.id.view_my_song_singer;
            MTypefaceTextView viewMySongSinger = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongSinger == null) {
                break missingId;
            }

            id = R.id.view_my_song_song;
            MTypefaceTextView viewMySongSong = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongSong == null) {
                break missingId;
            }

            id = R.id.view_my_song_tag;
            TextView viewMySongTag = ViewBindings.findChildViewById(rootView, id);
            if (viewMySongTag == null) {
                break missingId;
            }

            // No cast of rootView is needed, because the field is a plain View.
            return new ViewMySongBinding(rootView, viewMySongAlbum, viewMySongAnimIcon,
                    viewMySongContentV, viewMySongDuration, viewMySongFocusV, viewMySongIcon,
                    viewMySongOrderTv, viewMySongSinger, viewMySongSong, viewMySongTag);
        }
        // For example, the message ends in id/view_my_song_tag when only the last lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it propagates out of inflate as well, after the children have already been
        // added to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
