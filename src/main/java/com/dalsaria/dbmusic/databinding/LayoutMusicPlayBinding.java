/*
 * Gives typed access to the thirteen child views of the music play layout, which are looked up
 * once by resource ID and kept in final fields. inflate attaches the layout's views to a
 * caller-supplied parent and then binds that parent, so the parent becomes the root. bind alone
 * can wrap a tree that is already inflated. bind checks each view in a fixed order, stops at the
 * first one it cannot find and throws with that view's resource name, so a binding either holds
 * every view or is never created.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MCircularProgressView;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutMusicPlayBinding implements ViewBinding {
    /**
     * Holds whatever view was handed to bind, which after inflate is the caller's parent rather
     * than a view created from the layout; that is why it is typed as a plain View.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final DBView songInfoLayout;

    @NonNull
    public final FrameLayout coverFrame;

    @NonNull
    public final DBFrameLayouts playLayout;

    @NonNull
    public final MOvalView ivCover;

    @NonNull
    public final DBImageView ivNext;

    @NonNull
    public final DBImageView ivPlay;

    @NonNull
    public final RelativeLayout rotateLayout;

    @NonNull
    public final DBImageView ivPrevious;

    @NonNull
    public final MTypefaceTextView tvSingerName;

    @NonNull
    public final LinearLayout controlLayout;

    @NonNull
    public final MCircularProgressView progressView;

    @NonNull
    public final LinearLayout tipsView;

    @NonNull
    public final MTypefaceTextView tvSongName;

    /**
     * The argument order differs from the field order: the three play icons come first and
     * rotateLayout comes last. Several arguments share a type, so a swapped pair still
     * compiles; match the order exactly.
     */
    public LayoutMusicPlayBinding(@NonNull View rootView,
                                  @NonNull DBImageView ivNext, @NonNull DBImageView ivPlay,
                                  @NonNull DBImageView ivPrevious, @NonNull DBView songInfoLayout,
                                  @NonNull FrameLayout coverFrame, @NonNull DBFrameLayouts playLayout,
                                  @NonNull MOvalView ivCover, @NonNull MTypefaceTextView tvSingerName,
                                  @NonNull MTypefaceTextView tvSongName, @NonNull LinearLayout controlLayout,
                                  @NonNull LinearLayout tipsView,
                                  @NonNull MCircularProgressView progressView,
                                  @NonNull RelativeLayout rotateLayout) {
        // Assignments follow field order, not argument order, so when adding a view, match each
        // argument to its field by name.
        this.rootView = rootView;
        this.songInfoLayout = songInfoLayout;
        this.coverFrame = coverFrame;
        this.playLayout = playLayout;
        this.ivCover = ivCover;
        this.ivNext = ivNext;
        this.ivPlay = ivPlay;
        this.rotateLayout = rotateLayout;
        this.ivPrevious = ivPrevious;
        this.tvSingerName = tvSingerName;
        this.controlLayout = controlLayout;
        this.progressView = progressView;
        this.tipsView = tipsView;
        this.tvSongName = tvSongName;
    }

    @Override
    @NonNull
    public View getRoot() {
        // After inflate this is the parent passed in, not a view defined in the layout file.
        return rootView;
    }

    @NonNull
    public static LayoutMusicPlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The layout's views are attached to parent, and parent is what bind then searches and
        // returns as the root, so a null parent cannot be handled; this check turns that into an
        // immediate NullPointerException with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is not null, the two-argument inflate attaches the new views to it; the
        // return value is not needed since bind works on parent directly.
        inflater.inflate(R.layout.layout_music_play, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMusicPlayBinding bind(@NonNull View rootView) {
        // Declared outside the nested checks so that, when a lookup fails, id still holds the ID
        // that failed. For example, if the next and play-pause icons are found but
        // iv_play_previous is not, control falls out of the nesting with id equal to
        // R.id.iv_play_previous.
        int id;
        id = R.id.iv_play_next;
        // findChildViewById returns null when no view under rootView has this ID; a view that has
        // the ID but a different class fails at this assignment with a ClassCastException instead.
        DBImageView ivNext = ViewBindings.findChildViewById(rootView, id);
        if (ivNext != null) {
            id = R.id.iv_play_pause;
            DBImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay != null) {
                id = R.id.iv_play_previous;
                DBImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
                if (ivPrevious != null) {
                    id = R.id.layout_music_play_basemap_v;
                    DBView songInfoLayout = ViewBindings.findChildViewById(rootView, id);
                    if (songInfoLayout != null) {
                        id = R.id.layout_music_play_bg;
                        FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
                        if (coverFrame != null) {
                            id = R.id.layout_music_play_frame;
                            DBFrameLayouts playLayout = ViewBindings.findChildViewById(rootView, id);
                            if (playLayout != null) {
                                id = R.id.layout_music_play_icon;
                                MOvalView ivCover = ViewBindings.findChildViewById(rootView, id);
                                if (ivCover != null) {
                                    id = R.id.layout_music_play_singer_name;
                                    MTypefaceTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
                                    if (tvSingerName != null) {
                                        id = R.id.layout_music_play_song_name;
                                        MTypefaceTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
                                        if (tvSongName != null) {
                                            id = R.id.ll_control;
                                            LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (controlLayout != null) {
                                                id = R.id.ll_tips;
                                                LinearLayout tipsView = ViewBindings.findChildViewById(rootView, id);
                                                if (tipsView != null) {
                                                    id = R.id.progressBar;
                                                    MCircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressView != null) {
                                                        id = R.id.rl_playcircle;
                                                        RelativeLayout rotateLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (rotateLayout != null) {
                                                            // Reached only when all thirteen lookups returned a
                                                            // view; the arguments follow the lookup order, which
                                                            // is also the constructor's order.
                                                            return new LayoutMusicPlayBinding(rootView, ivNext,
                                                                    ivPlay, ivPrevious, songInfoLayout,
                                                                    coverFrame, playLayout, ivCover, tvSingerName, tvSongName,
                                                                    controlLayout, tipsView, progressView, rotateLayout);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check lands here; getResourceName turns the numeric ID back into its full
        // package:type/entry name, so the exception names the missing view rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
