/*
 * Binds the views of the layout_controller_mv_cover layout into one object that holds final, typed
 * references to its root and seventeen child views. Either inflate overload builds the view tree
 * from that layout and hands its root to bind, which looks up each child by id in a fixed order
 * and then calls the constructor. If any id is not found, bind throws instead of returning a
 * partly filled binding, so every field of a returned binding is set. The root must be a
 * DBRelativeLayout, because bind casts it to that type.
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
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.MOvalWireframeView;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.model.play.view.MPlayButtonView;
import com.dalsaria.dbmusic.model.play.view.RectangleButton;

public final class LayoutControllerMvCoverBinding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootView;

    /**
     * Filled from the id layout_mv_cover_bottom. Several fields here take ids that differ from
     * their own names, so match a field to its view by the id used in bind.
     */
    @NonNull
    public final DBRelativeLayout layoutControllerBottom;

    @NonNull
    public final View bottomBackground;

    @NonNull
    public final MOvalWireframeView layoutMvCoverLoveFl;

    @NonNull
    public final MOvalWireframeView layoutMvCoverNextFl;

    /**
     * Filled from layout_mv_cover_play_bar. layoutMvCoverSeekView below comes from
     * layout_mv_cover_progress, and the two are separate views of different classes.
     */
    @NonNull
    public final MPlayProgressBar layoutMvCoverProgressBar;

    @NonNull
    public final MPlayButtonView layoutMvCoverPlayFl;

    @NonNull
    public final MOvalWireframeView layoutMvCoverPlayLastFl;

    @NonNull
    public final MOvalWireframeView layoutMvCoverPlayListFl;

    @NonNull
    public final MOvalWireframeView layoutMvCoverPlayModeFl;

    @NonNull
    public final MvProgressView layoutMvCoverSeekView;

    /**
     * Filled from layout_mv_cover_time_tv. The total time field below comes from
     * layout_mv_cover_total_duration_tv.
     */
    @NonNull
    public final TextView layoutMvCoverCurrentTime;

    /**
     * Filled from layout_mv_cover_top.
     */
    @NonNull
    public final DBLinearLayout layoutControllerTop;

    @NonNull
    public final TextView layoutMvCoverTotalTime;

    @NonNull
    public final RectangleButton layoutOverallPlayBitRate;

    @NonNull
    public final RectangleButton layoutOverallPlaySong;

    /**
     * Filled from layout_title_mv_cover_subtitle. layoutMvCoverTitle below comes from
     * layout_title_mv_cover_title.
     */
    @NonNull
    public final MTypefaceTextView layoutMvCoverSinger;

    @NonNull
    public final MTypefaceTextView layoutMvCoverTitle;

    /**
     * Stores each argument as given, with no checks, so any caller other than bind must pass every
     * view itself. Five parameters are MOvalWireframeView and several other types repeat too, so
     * arguments passed in the wrong position still compile but put views in the wrong fields.
     */
    public LayoutControllerMvCoverBinding(@NonNull DBRelativeLayout rootView,
            @NonNull DBRelativeLayout layoutControllerBottom, @NonNull View bottomBackground,
            @NonNull MOvalWireframeView layoutMvCoverLoveFl, @NonNull MOvalWireframeView layoutMvCoverNextFl,
            @NonNull MPlayProgressBar layoutMvCoverProgressBar, @NonNull MPlayButtonView layoutMvCoverPlayFl,
            @NonNull MOvalWireframeView layoutMvCoverPlayLastFl,
            @NonNull MOvalWireframeView layoutMvCoverPlayListFl,
            @NonNull MOvalWireframeView layoutMvCoverPlayModeFl, @NonNull MvProgressView layoutMvCoverSeekView,
            @NonNull TextView layoutMvCoverCurrentTime, @NonNull DBLinearLayout layoutControllerTop,
            @NonNull TextView layoutMvCoverTotalTime, @NonNull RectangleButton layoutOverallPlayBitRate,
            @NonNull RectangleButton layoutOverallPlaySong, @NonNull MTypefaceTextView layoutMvCoverSinger,
            @NonNull MTypefaceTextView layoutMvCoverTitle) {
        this.rootView = rootView;
        this.layoutControllerBottom = layoutControllerBottom;
        this.bottomBackground = bottomBackground;
        this.layoutMvCoverLoveFl = layoutMvCoverLoveFl;
        this.layoutMvCoverNextFl = layoutMvCoverNextFl;
        this.layoutMvCoverProgressBar = layoutMvCoverProgressBar;
        this.layoutMvCoverPlayFl = layoutMvCoverPlayFl;
        this.layoutMvCoverPlayLastFl = layoutMvCoverPlayLastFl;
        this.layoutMvCoverPlayListFl = layoutMvCoverPlayListFl;
        this.layoutMvCoverPlayModeFl = layoutMvCoverPlayModeFl;
        this.layoutMvCoverSeekView = layoutMvCoverSeekView;
        this.layoutMvCoverCurrentTime = layoutMvCoverCurrentTime;
        this.layoutControllerTop = layoutControllerTop;
        this.layoutMvCoverTotalTime = layoutMvCoverTotalTime;
        this.layoutOverallPlayBitRate = layoutOverallPlayBitRate;
        this.layoutOverallPlaySong = layoutOverallPlaySong;
        this.layoutMvCoverSinger = layoutMvCoverSinger;
        this.layoutMvCoverTitle = layoutMvCoverTitle;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        // Returns the same view as rootView, narrowed to DBRelativeLayout so callers need no cast.
        return rootView;
    }

    @NonNull
    public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerMvCoverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off, even when attachToParent is true. The parent, if
        // any, only supplies layout params here, and the root comes back unattached.
        View root = inflater.inflate(R.layout.layout_controller_mv_cover, parent, false);
        if (attachToParent) {
            // Adding the root here rather than during inflation keeps root pointing at the
            // layout's own root view, which bind needs. When attachToParent is true the parent
            // must not be null, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutControllerMvCoverBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            // Ids are tried in this fixed order, and only the first missing one is reported. For
            // example, if both layout_mv_cover_love_fl and layout_mv_cover_top are missing, the
            // love id is tried third, the block is left there, and the message names it alone.
            id = R.id.layout_mv_cover_bottom;
            // findChildViewById searches below rootView and returns its result as the type of the
            // variable it is assigned to. A view that has this id but another class therefore
            // fails here with ClassCastException, not with the missing-view error.
            DBRelativeLayout layoutControllerBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutControllerBottom == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_bottom_bg;
            View bottomBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBackground == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_love_fl;
            MOvalWireframeView layoutMvCoverLoveFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverLoveFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_next_fl;
            MOvalWireframeView layoutMvCoverNextFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverNextFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_play_bar;
            MPlayProgressBar layoutMvCoverProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverProgressBar == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_play_fl;
            MPlayButtonView layoutMvCoverPlayFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverPlayFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_play_last_fl;
            MOvalWireframeView layoutMvCoverPlayLastFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverPlayLastFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_play_list_fl;
            MOvalWireframeView layoutMvCoverPlayListFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverPlayListFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_play_mode_fl;
            MOvalWireframeView layoutMvCoverPlayModeFl = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverPlayModeFl == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_progress;
            MvProgressView layoutMvCoverSeekView = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverSeekView == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_time_tv;
            TextView layoutMvCoverCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverCurrentTime == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_top;
            DBLinearLayout layoutControllerTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutControllerTop == null) {
                break missingId;
            }

            id = R.id.layout_mv_cover_total_duration_tv;
            TextView layoutMvCoverTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverTotalTime == null) {
                break missingId;
            }

            id = R.id.layout_overall_play_bitRate;
            RectangleButton layoutOverallPlayBitRate = ViewBindings.findChildViewById(rootView, id);
            if (layoutOverallPlayBitRate == null) {
                break missingId;
            }

            id = R.id.layout_overall_play_song;
            RectangleButton layoutOverallPlaySong = ViewBindings.findChildViewById(rootView, id);
            if (layoutOverallPlaySong == null) {
                break missingId;
            }

            id = R.id.layout_title_mv_cover_subtitle;
            MTypefaceTextView layoutMvCoverSinger = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverSinger == null) {
                break missingId;
            }

            id = R.id.layout_title_mv_cover_title;
            MTypefaceTextView layoutMvCoverTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMvCoverTitle == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed. The cast throws ClassCastException
            // if the layout's root is not a DBRelativeLayout.
            return new LayoutControllerMvCoverBinding((DBRelativeLayout) rootView, layoutControllerBottom,
                    bottomBackground, layoutMvCoverLoveFl, layoutMvCoverNextFl, layoutMvCoverProgressBar, layoutMvCoverPlayFl,
                    layoutMvCoverPlayLastFl, layoutMvCoverPlayListFl, layoutMvCoverPlayModeFl, layoutMvCoverSeekView,
                    layoutMvCoverCurrentTime, layoutControllerTop, layoutMvCoverTotalTime, layoutOverallPlayBitRate, layoutOverallPlaySong,
                    layoutMvCoverSinger, layoutMvCoverTitle);
        }
        // id still holds the value set just before the failed lookup, so getResourceName turns
        // that one id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException whose message carries the resource name, not a null
        // field in a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
