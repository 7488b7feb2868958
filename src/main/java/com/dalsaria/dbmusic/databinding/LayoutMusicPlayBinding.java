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

/**
 * View references for layout_music_play. The layout is inflated straight into the caller's parent,
 * so rootView is that parent and not a view the layout created. Once bind returns, every field is
 * non-null.
 */
public final class LayoutMusicPlayBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final DBView basemapView;

    @NonNull
    public final FrameLayout background;

    @NonNull
    public final DBFrameLayouts frame;

    @NonNull
    public final MOvalView icon;

    @NonNull
    public final DBImageView playNextIcon;

    @NonNull
    public final DBImageView playPauseIcon;

    @NonNull
    public final RelativeLayout playCircleLayout;

    @NonNull
    public final DBImageView playPreviousIcon;

    @NonNull
    public final MTypefaceTextView singerName;

    @NonNull
    public final LinearLayout controlLayout;

    @NonNull
    public final MCircularProgressView progressBar;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final MTypefaceTextView songName;

    /**
     * The argument order differs from the field order: the three play icons come first and
     * playCircleLayout comes last. Several arguments share a type, so a swapped pair still
     * compiles; match the order exactly.
     */
    public LayoutMusicPlayBinding(@NonNull View rootView,
                                  @NonNull DBImageView playNextIcon, @NonNull DBImageView playPauseIcon,
                                  @NonNull DBImageView playPreviousIcon, @NonNull DBView basemapView,
                                  @NonNull FrameLayout background, @NonNull DBFrameLayouts frame,
                                  @NonNull MOvalView icon, @NonNull MTypefaceTextView singerName,
                                  @NonNull MTypefaceTextView songName, @NonNull LinearLayout controlLayout,
                                  @NonNull LinearLayout tipsLayout,
                                  @NonNull MCircularProgressView progressBar,
                                  @NonNull RelativeLayout playCircleLayout) {
        this.rootView = rootView;
        this.basemapView = basemapView;
        this.background = background;
        this.frame = frame;
        this.icon = icon;
        this.playNextIcon = playNextIcon;
        this.playPauseIcon = playPauseIcon;
        this.playCircleLayout = playCircleLayout;
        this.playPreviousIcon = playPreviousIcon;
        this.singerName = singerName;
        this.controlLayout = controlLayout;
        this.progressBar = progressBar;
        this.tipsLayout = tipsLayout;
        this.songName = songName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into parent and then binds against parent, so the returned root is
     * parent itself. parent is required because the child ids are looked up under it.
     */
    @NonNull
    public static LayoutMusicPlayBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent at once.
        inflater.inflate(R.layout.layout_music_play, parent);
        return bind(parent);
    }

    /**
     * Looks up all thirteen children by id in a fixed order. The first one that is absent stops
     * the chain and nothing is built.
     */
    @NonNull
    public static LayoutMusicPlayBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up. After a failed lookup it therefore names the
        // missing view for the exception message.
        int id;
        id = R.ViewIds.iv_play_next;
        DBImageView playNextIcon = ViewBindings.findChildViewById(rootView, id);
        if (playNextIcon != null) {
            id = R.ViewIds.iv_play_pause;
            DBImageView playPauseIcon = ViewBindings.findChildViewById(rootView, id);
            if (playPauseIcon != null) {
                id = R.ViewIds.iv_play_previous;
                DBImageView playPreviousIcon = ViewBindings.findChildViewById(rootView, id);
                if (playPreviousIcon != null) {
                    id = R.ViewIds.layout_music_play_basemap_v;
                    DBView basemapView = ViewBindings.findChildViewById(rootView, id);
                    if (basemapView != null) {
                        id = R.ViewIds.layout_music_play_bg;
                        FrameLayout background = ViewBindings.findChildViewById(rootView, id);
                        if (background != null) {
                            id = R.ViewIds.layout_music_play_frame;
                            DBFrameLayouts frame = ViewBindings.findChildViewById(rootView, id);
                            if (frame != null) {
                                id = R.ViewIds.layout_music_play_icon;
                                MOvalView icon = ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    id = R.ViewIds.layout_music_play_singer_name;
                                    MTypefaceTextView singerName = ViewBindings.findChildViewById(rootView, id);
                                    if (singerName != null) {
                                        id = R.ViewIds.layout_music_play_song_name;
                                        MTypefaceTextView songName = ViewBindings.findChildViewById(rootView, id);
                                        if (songName != null) {
                                            id = R.ViewIds.ll_control;
                                            LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (controlLayout != null) {
                                                id = R.ViewIds.ll_tips;
                                                LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (tipsLayout != null) {
                                                    id = R.ViewIds.progressBar;
                                                    MCircularProgressView progressBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (progressBar != null) {
                                                        id = R.ViewIds.rl_playcircle;
                                                        RelativeLayout playCircleLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (playCircleLayout != null) {
                                                            // Reached only when all thirteen lookups found a
                                                            // view.
                                                            return new LayoutMusicPlayBinding(rootView, playNextIcon,
                                                                    playPauseIcon, playPreviousIcon, basemapView,
                                                                    background, frame, icon, singerName, songName,
                                                                    controlLayout, tipsLayout, progressBar, playCircleLayout);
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
        // Every failed lookup falls through to here. The message carries the full resource name of
        // the first missing id, not the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
