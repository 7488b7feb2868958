/*
 * Wraps the KTV play-state layout in a holder with final fields, one per looked-up view plus the
 * root FrameLayout. The inflate overloads create the view tree from the layout resource and hand
 * its root to bind. bind resolves sixteen child views in a fixed order and stops at the first
 * missing one. It then throws a NullPointerException that names that id; if all are found, it
 * passes them positionally to the constructor. Adding a view means adding a field, a constructor
 * parameter, a lookup block and an argument in matching positions.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MCircularProgressView;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class LayoutKtvPlayStateBinding implements ViewBinding {
    /**
     * The view given to bind, typed as FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Every view field is assigned once in the constructor and is non-null after a successful
     * bind.
     */
    @NonNull
    public final DBView basemapView;

    @NonNull
    public final MOvalView layoutMusicPlayIcon;

    @NonNull
    public final ImageView ivNoRecord;

    @NonNull
    public final LinearLayout nextFrame;

    @NonNull
    public final MTypefaceTextView nextSongName;

    @NonNull
    public final MTypefaceTextView nextTip;

    @NonNull
    public final DBLinearLayout noRecordLayout;

    @NonNull
    public final TextView noRecordText;

    @NonNull
    public final MCircularProgressView progress;

    @NonNull
    public final LinearLayout qrSongFrame;

    @NonNull
    public final ImageView qrSongIv;

    @NonNull
    public final MTypefaceTextView qrSongTip;

    @NonNull
    public final LinearLayout stateFrame;

    @NonNull
    public final MTypefaceTextView stateSongName;

    @NonNull
    public final MTypefaceTextView stateTime;

    @NonNull
    public final MTypefaceTextView stateTotalTime;

    /**
     * Parameter order differs from field declaration order, and bind passes arguments by position.
     * Seven parameters share the MTypefaceTextView type and three share LinearLayout, so swapped
     * arguments would still compile and bind views to the wrong fields.
     */
    public LayoutKtvPlayStateBinding(@NonNull FrameLayout root, @NonNull ImageView ivNoRecord,
                                     @NonNull LinearLayout nextFrame, @NonNull MTypefaceTextView nextTip,
                                     @NonNull LinearLayout qrSongFrame, @NonNull ImageView qrSongIv,
                                     @NonNull MTypefaceTextView qrSongTip, @NonNull LinearLayout stateFrame,
                                     @NonNull MTypefaceTextView stateTime, @NonNull MTypefaceTextView stateTotalTime,
                                     @NonNull DBView basemapView, @NonNull MOvalView layoutMusicPlayIcon,
                                     @NonNull DBLinearLayout noRecordLayout, @NonNull MTypefaceTextView nextSongName,
                                     @NonNull MTypefaceTextView stateSongName, @NonNull MCircularProgressView progress,
                                     @NonNull TextView noRecordText) {
        this.root = root;
        this.ivNoRecord = ivNoRecord;
        this.nextFrame = nextFrame;
        this.nextTip = nextTip;
        this.qrSongFrame = qrSongFrame;
        this.qrSongIv = qrSongIv;
        this.qrSongTip = qrSongTip;
        this.stateFrame = stateFrame;
        this.stateTime = stateTime;
        this.stateTotalTime = stateTotalTime;
        this.basemapView = basemapView;
        this.layoutMusicPlayIcon = layoutMusicPlayIcon;
        this.noRecordLayout = noRecordLayout;
        this.nextSongName = nextSongName;
        this.stateSongName = stateSongName;
        this.progress = progress;
        this.noRecordText = noRecordText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutKtvPlayStateBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, layout attributes that depend on a parent are not
        // resolved. The caller must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutKtvPlayStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is done unattached, so the returned view is this layout's root and not parent.
        // parent only supplies layout params. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.layout_ktv_play_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutKtvPlayStateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below sets id before searching, so a break out of this labeled block leaves
        // id naming the first view that was not found. The lookups search the descendants of
        // rootView.
        missingId:
        {
            // Lookup order decides which id is reported when several are missing; only the first
            // one in this sequence appears in the exception.
            id = R.id.iv_layout_ktv_play_state_no_record;
            ImageView ivNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivNoRecord == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_next_frame;
            LinearLayout nextFrame = ViewBindings.findChildViewById(rootView, id);
            if (nextFrame == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_next_tip;
            MTypefaceTextView nextTip = ViewBindings.findChildViewById(rootView, id);
            if (nextTip == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_qr_song;
            LinearLayout qrSongFrame = ViewBindings.findChildViewById(rootView, id);
            if (qrSongFrame == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_qr_song_iv;
            ImageView qrSongIv = ViewBindings.findChildViewById(rootView, id);
            if (qrSongIv == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_qr_song_tip;
            MTypefaceTextView qrSongTip = ViewBindings.findChildViewById(rootView, id);
            if (qrSongTip == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_state_frame;
            LinearLayout stateFrame = ViewBindings.findChildViewById(rootView, id);
            if (stateFrame == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_state_time;
            MTypefaceTextView stateTime = ViewBindings.findChildViewById(rootView, id);
            if (stateTime == null) {
                break missingId;
            }

            id = R.id.layout_ktv_play_state_total_time;
            MTypefaceTextView stateTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (stateTotalTime == null) {
                break missingId;
            }

            id = R.id.layout_music_play_basemap_v;
            DBView basemapView = ViewBindings.findChildViewById(rootView, id);
            if (basemapView == null) {
                break missingId;
            }

            id = R.id.layout_music_play_icon;
            MOvalView layoutMusicPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutMusicPlayIcon == null) {
                break missingId;
            }

            id = R.id.ll_layout_ktv_play_state_no_record;
            DBLinearLayout noRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (noRecordLayout == null) {
                break missingId;
            }

            id = R.id.llayout_ktv_play_next_song_name;
            MTypefaceTextView nextSongName = ViewBindings.findChildViewById(rootView, id);
            if (nextSongName == null) {
                break missingId;
            }

            id = R.id.llayout_ktv_play_state_song_name;
            MTypefaceTextView stateSongName = ViewBindings.findChildViewById(rootView, id);
            if (stateSongName == null) {
                break missingId;
            }

            id = R.id.progressBar;
            MCircularProgressView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.tv_layout_ktv_play_state_no_record;
            TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
            if (noRecordText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; it runs only after every
            // child lookup has succeeded.
            return new LayoutKtvPlayStateBinding((FrameLayout) rootView, ivNoRecord, nextFrame,
                    nextTip, qrSongFrame, qrSongIv, qrSongTip,
                    stateFrame, stateTime, stateTotalTime, basemapView,
                    layoutMusicPlayIcon, noRecordLayout, nextSongName, stateSongName,
                    progress, noRecordText);
        }
        // getResourceName turns the numeric id into its package:type/name form. For example, if
        // nextFrame is absent, id still holds R.id.layout_ktv_play_next_frame and the message ends
        // with id/layout_ktv_play_next_frame. An id with no resource entry would raise
        // Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
