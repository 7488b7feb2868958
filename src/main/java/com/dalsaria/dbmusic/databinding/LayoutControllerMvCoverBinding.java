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
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.dbmusic.model.play.view.RectangleButton;

/**
 * Holds typed references to the views of layout_controller_mv_cover. After bind returns, every
 * field is non-null, because bind throws before constructing if any required child is absent.
 */
public final class LayoutControllerMvCoverBinding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootView;

    @NonNull
    public final DBRelativeLayout bottomLayout;

    @NonNull
    public final View bottomBackground;

    @NonNull
    public final MOvalWireframeView loveContainer;

    @NonNull
    public final MOvalWireframeView nextContainer;

    @NonNull
    public final MPlayProgressBar playProgressBar;

    @NonNull
    public final MPlayButtonView playContainer;

    @NonNull
    public final MOvalWireframeView playLastContainer;

    @NonNull
    public final MOvalWireframeView playListContainer;

    @NonNull
    public final MOvalWireframeView playModeContainer;

    @NonNull
    public final MvProgressView progressView;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final DBLinearLayout topLayout;

    @NonNull
    public final TextView totalDurationText;

    @NonNull
    public final RectangleButton bitRateButton;

    @NonNull
    public final RectangleButton songButton;

    @NonNull
    public final MTypefaceTextView subtitleText;

    @NonNull
    public final MTypefaceTextView titleText;

    /**
     * Stores the references as given and checks nothing. Only bind ensures each view was actually
     * found under rootView.
     */
    public LayoutControllerMvCoverBinding(@NonNull DBRelativeLayout rootView,
            @NonNull DBRelativeLayout bottomLayout, @NonNull View bottomBackground,
            @NonNull MOvalWireframeView loveContainer, @NonNull MOvalWireframeView nextContainer,
            @NonNull MPlayProgressBar playProgressBar, @NonNull MPlayButtonView playContainer,
            @NonNull MOvalWireframeView playLastContainer,
            @NonNull MOvalWireframeView playListContainer,
            @NonNull MOvalWireframeView playModeContainer, @NonNull MvProgressView progressView,
            @NonNull TextView timeText, @NonNull DBLinearLayout topLayout,
            @NonNull TextView totalDurationText, @NonNull RectangleButton bitRateButton,
            @NonNull RectangleButton songButton, @NonNull MTypefaceTextView subtitleText,
            @NonNull MTypefaceTextView titleText) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomBackground = bottomBackground;
        this.loveContainer = loveContainer;
        this.nextContainer = nextContainer;
        this.playProgressBar = playProgressBar;
        this.playContainer = playContainer;
        this.playLastContainer = playLastContainer;
        this.playListContainer = playListContainer;
        this.playModeContainer = playModeContainer;
        this.progressView = progressView;
        this.timeText = timeText;
        this.topLayout = topLayout;
        this.totalDurationText = totalDurationText;
        this.bitRateButton = bitRateButton;
        this.songButton = songButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into LayoutParams. The
        // caller must set them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed but attach is false. The root then gets LayoutParams matching the
        // parent, and inflate still returns the root rather than the parent. That matters because
        // bind must receive the root.
        View root = inflater.inflate(R.layout.layout_controller_mv_cover, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws
        // NullPointerException. The inflated view is still created first.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order. The first id not found stops the search and
     * ends up in the exception. A child with the right id but another class fails with
     * ClassCastException instead.
     */
    @NonNull
    public static LayoutControllerMvCoverBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.ViewIds.layout_mv_cover_bottom;
            // findChildViewById searches rootView's descendants, never rootView itself, and
            // returns the first match in child order.
            DBRelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_bottom_bg;
            View bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_love_fl;
            MOvalWireframeView loveContainer = ViewBindings.findChildViewById(rootView, id);
            if (loveContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_next_fl;
            MOvalWireframeView nextContainer = ViewBindings.findChildViewById(rootView, id);
            if (nextContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_play_bar;
            MPlayProgressBar playProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (playProgressBar == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_play_fl;
            MPlayButtonView playContainer = ViewBindings.findChildViewById(rootView, id);
            if (playContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_play_last_fl;
            MOvalWireframeView playLastContainer = ViewBindings.findChildViewById(rootView, id);
            if (playLastContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_play_list_fl;
            MOvalWireframeView playListContainer = ViewBindings.findChildViewById(rootView, id);
            if (playListContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_play_mode_fl;
            MOvalWireframeView playModeContainer = ViewBindings.findChildViewById(rootView, id);
            if (playModeContainer == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_progress;
            MvProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_time_tv;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_top;
            DBLinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.ViewIds.layout_mv_cover_total_duration_tv;
            TextView totalDurationText = ViewBindings.findChildViewById(rootView, id);
            if (totalDurationText == null) {
                break missingId;
            }

            // These ids carry other prefixes but are required in the same way. Removing any of
            // them from the layout makes every bind fail.
            id = R.ViewIds.layout_overall_play_bitRate;
            RectangleButton bitRateButton = ViewBindings.findChildViewById(rootView, id);
            if (bitRateButton == null) {
                break missingId;
            }

            id = R.ViewIds.layout_overall_play_song;
            RectangleButton songButton = ViewBindings.findChildViewById(rootView, id);
            if (songButton == null) {
                break missingId;
            }

            id = R.ViewIds.layout_title_mv_cover_subtitle;
            MTypefaceTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.ViewIds.layout_title_mv_cover_title;
            MTypefaceTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // rootView must be a DBRelativeLayout. Any other root fails here with
            // ClassCastException, only after all lookups have succeeded.
            return new LayoutControllerMvCoverBinding((DBRelativeLayout) rootView, bottomLayout,
                    bottomBackground, loveContainer, nextContainer, playProgressBar, playContainer,
                    playLastContainer, playListContainer, playModeContainer, progressView,
                    timeText, topLayout, totalDurationText, bitRateButton, songButton,
                    subtitleText, titleText);
        }
        // id holds the lookup that failed. The name takes the form package:id/entry, for example
        // one ending in id/layout_mv_cover_top.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, so callers that guard against a
        // mismatched layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
