/*
 * Binds the bottom menu bar layout to typed references for its child views, so callers reach the
 * play/pause button, progress bar, time labels and oval action buttons without doing their own id
 * lookups. Both inflate overloads build the tree from layout_bottom_menu_bar and hand its root to
 * bind. bind finds every required child by id and fails with the resource name of the first one
 * that is absent. The constructor stores each view, and some fields get the same object under a
 * second or third name, so those names share one view and any change made through one shows
 * through the others.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.FocusStrokeView;
import com.dalsaria.dbmusic.business.widget.MOvalWireframeViewV2;
import com.dalsaria.dbmusic.business.widget.MOvalWireframeViewV3;
import com.dalsaria.dbmusic.business.widget.MPlayButtonViewV2;
import com.dalsaria.dbmusic.business.widget.MPlayProgressBar;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.WaveView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;

/**
 * Every field is final and set once in the constructor, and bind is the path that supplies views
 * already checked to be non-null.
 */
public final class LayoutBottomMenuBarBinding implements ViewBinding {
    /**
     * bind casts the view it receives to DBLinearLayout, so a root of any other type fails with
     * ClassCastException and no binding is built.
     */
    @NonNull
    public final DBLinearLayout rootView;

    @NonNull
    public final DBFrameLayouts frameLayout;

    @NonNull
    public final DBFrescoView aiDjHeadView;

    @NonNull
    public final FocusStrokeView headFocusView;

    /**
     * Holds the same object as headFocusView, because the constructor has no separate argument for
     * it.
     */
    @NonNull
    public final FocusStrokeView aiDjFocusView;

    @NonNull
    public final WaveView waveView;

    /**
     * Holds the same object as waveView, so an animation started through either name runs on one
     * view.
     */
    @NonNull
    public final WaveView aiDjAnimView;

    @NonNull
    public final ImageView relateTagView;

    @NonNull
    public final DBView vipTag;

    @NonNull
    public final LinearLayout relatedHintView;

    /**
     * This field and focusHintView both point at the relatedHintView LinearLayout, not at views of
     * their own.
     */
    @NonNull
    public final LinearLayout focusTextView;

    @NonNull
    public final LinearLayout focusHintView;

    @NonNull
    public final MOvalWireframeViewV3 accompanimentView;

    @NonNull
    public final MOvalWireframeViewV2 addSongSheetView;

    @NonNull
    public final MOvalWireframeViewV3 collectView;

    @NonNull
    public final MOvalWireframeViewV3 fastForwardView;

    @NonNull
    public final MOvalWireframeViewV2 karaokeMoreView;

    @NonNull
    public final MOvalWireframeViewV2 karaokePlayListView;

    @NonNull
    public final MOvalWireframeViewV2 karaokeScoreView;

    /**
     * Holds the same object as karaokeScoreView.
     */
    @NonNull
    public final MOvalWireframeViewV2 scoreView;

    @NonNull
    public final MOvalWireframeViewV3 ktvView;

    @NonNull
    public final MOvalWireframeViewV3 musicSetView;

    @NonNull
    public final MOvalWireframeViewV3 mvView;

    @NonNull
    public final MOvalWireframeViewV3 nextTrackView;

    @NonNull
    public final MOvalWireframeViewV2 notLikeView;

    @NonNull
    public final MOvalWireframeViewV3 playModeView;

    @NonNull
    public final MOvalWireframeViewV3 playerModeView;

    @NonNull
    public final MOvalWireframeViewV3 previousPieceView;

    @NonNull
    public final MOvalWireframeViewV2 restartSongView;

    @NonNull
    public final MOvalWireframeViewV3 rewindView;

    @NonNull
    public final MOvalWireframeViewV2 searchView;

    @NonNull
    public final MOvalWireframeViewV3 songView;

    @NonNull
    public final MOvalWireframeViewV2 songCodeView;

    @NonNull
    public final MOvalWireframeViewV3 songPlayListView;

    @NonNull
    public final MOvalWireframeViewV3 switchClarityView;

    /**
     * Holds the same object as switchClarityView.
     */
    @NonNull
    public final MOvalWireframeViewV3 clarityView;

    @NonNull
    public final MPlayButtonViewV2 playPauseView;

    @NonNull
    public final MPlayProgressBar progressBar;

    /**
     * Holds the same object as progressBar, so progress set through either name moves one bar.
     */
    @NonNull
    public final MPlayProgressBar progressView;

    @NonNull
    public final TextView totalTimeView;

    /**
     * Holds the same object as totalTimeView.
     */
    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView currentTimeView;

    /**
     * Holds the same object as currentTimeView.
     */
    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView relateText;

    @NonNull
    public final MTypefaceTextView singerNameView;

    /**
     * Holds the same object as singerNameView.
     */
    @NonNull
    public final MTypefaceTextView tvSingerName;

    @NonNull
    public final MTypefaceTextView songNameView;

    /**
     * This field and tvSongName both hold songNameView, so text set as an MV name replaces the
     * song name shown, and the reverse.
     */
    @NonNull
    public final MTypefaceTextView mvNameView;

    @NonNull
    public final MTypefaceTextView tvSongName;

    public LayoutBottomMenuBarBinding(@NonNull DBLinearLayout rootView, @NonNull DBFrameLayouts frameLayout, @NonNull DBFrescoView aiDjHeadView, @NonNull FocusStrokeView headFocusView, @NonNull WaveView waveView, @NonNull ImageView relateTagView, @NonNull DBView vipTag, @NonNull LinearLayout relatedHintView, @NonNull MOvalWireframeViewV3 accompanimentView, @NonNull MOvalWireframeViewV2 addSongSheetView, @NonNull MOvalWireframeViewV3 collectView, @NonNull MOvalWireframeViewV3 fastForwardView, @NonNull MOvalWireframeViewV2 karaokeMoreView, @NonNull MOvalWireframeViewV2 karaokePlayListView, @NonNull MOvalWireframeViewV2 karaokeScoreView, @NonNull MOvalWireframeViewV3 ktvView, @NonNull MOvalWireframeViewV3 musicSetView, @NonNull MOvalWireframeViewV3 mvView, @NonNull MOvalWireframeViewV3 nextTrackView, @NonNull MOvalWireframeViewV2 notLikeView, @NonNull MOvalWireframeViewV3 playModeView, @NonNull MOvalWireframeViewV3 playerModeView, @NonNull MOvalWireframeViewV3 previousPieceView, @NonNull MOvalWireframeViewV2 restartSongView, @NonNull MOvalWireframeViewV3 rewindView, @NonNull MOvalWireframeViewV2 searchView, @NonNull MOvalWireframeViewV3 songView, @NonNull MOvalWireframeViewV2 songCodeView, @NonNull MOvalWireframeViewV3 songPlayListView, @NonNull MOvalWireframeViewV3 switchClarityView, @NonNull MPlayButtonViewV2 playPauseView, @NonNull MPlayProgressBar progressBar, @NonNull TextView totalTimeView, @NonNull TextView currentTimeView, @NonNull TextView relateText, @NonNull MTypefaceTextView singerNameView, @NonNull MTypefaceTextView songNameView) {
        this.rootView = rootView;
        this.frameLayout = frameLayout;
        this.aiDjHeadView = aiDjHeadView;
        this.headFocusView = headFocusView;
        // From here on, some lines store an argument that was already stored. Because the fields
        // are final, removing one of these lines would leave a field unassigned and the class
        // would not compile.
        this.aiDjFocusView = headFocusView;
        this.waveView = waveView;
        this.aiDjAnimView = waveView;
        this.relateTagView = relateTagView;
        this.vipTag = vipTag;
        this.relatedHintView = relatedHintView;
        this.focusTextView = relatedHintView;
        this.focusHintView = relatedHintView;
        this.accompanimentView = accompanimentView;
        this.addSongSheetView = addSongSheetView;
        this.collectView = collectView;
        this.fastForwardView = fastForwardView;
        this.karaokeMoreView = karaokeMoreView;
        this.karaokePlayListView = karaokePlayListView;
        this.karaokeScoreView = karaokeScoreView;
        this.scoreView = karaokeScoreView;
        this.ktvView = ktvView;
        this.musicSetView = musicSetView;
        this.mvView = mvView;
        this.nextTrackView = nextTrackView;
        this.notLikeView = notLikeView;
        this.playModeView = playModeView;
        this.playerModeView = playerModeView;
        this.previousPieceView = previousPieceView;
        this.restartSongView = restartSongView;
        this.rewindView = rewindView;
        this.searchView = searchView;
        this.songView = songView;
        this.songCodeView = songCodeView;
        this.songPlayListView = songPlayListView;
        this.switchClarityView = switchClarityView;
        // switchClarityView is stored twice, so both clarity names act on one button.
        this.clarityView = switchClarityView;
        this.playPauseView = playPauseView;
        this.progressBar = progressBar;
        this.progressView = progressBar;
        this.totalTimeView = totalTimeView;
        this.tvDuration = totalTimeView;
        this.currentTimeView = currentTimeView;
        this.tvCurrentTime = currentTimeView;
        this.relateText = relateText;
        this.singerNameView = singerNameView;
        this.tvSingerName = singerNameView;
        // songNameView goes into three fields, the most of any argument.
        this.songNameView = songNameView;
        this.mvNameView = songNameView;
        this.tvSongName = songNameView;
    }

    /**
     * The return type narrows ViewBinding's View to DBLinearLayout, so callers get the concrete
     * root without a cast.
     */
    @Override
    @NonNull
    public DBLinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes get no container to turn them into layout
     * params, so the caller must add the tree and supply params if they are needed.
     */
    @NonNull
    public static LayoutBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout params for the root while inflating, because attachToRoot is
     * always false here. Attachment, when asked for, is a separate addView, so bind always
     * receives the layout's own root rather than parent.
     */
    @NonNull
    public static LayoutBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_bottom_menu_bar, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws after the root has already joined
        // parent.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView in a fixed order and builds the binding only when
     * all of them are found. rootView must be the layout's DBLinearLayout root.
     */
    @NonNull
    public static LayoutBottomMenuBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path below, with id
        // still holding the failing id. Only a run in which every lookup succeeds reaches the
        // return inside the block.
        missingId: {
            // Order matters only for the error message: the earliest absent id is the one
            // reported. For example, if both the AI DJ frame and the song name are missing, the
            // message names fl_bottom_menu_bar_ai_dj.
            id = R.id.fl_bottom_menu_bar_ai_dj;
            // findChildViewById searches beneath rootView and returns null when no view has this
            // id. Its generic result is cast to the declared local type, so a view of another
            // class under this id fails with ClassCastException instead of returning null.
            DBFrameLayouts frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_head;
            DBFrescoView aiDjHeadView = ViewBindings.findChildViewById(rootView, id);
            if (aiDjHeadView == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_head_focus;
            FocusStrokeView headFocusView = ViewBindings.findChildViewById(rootView, id);
            if (headFocusView == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_wv;
            WaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            id = R.id.iv_bottom_menu_bar_relate_tag;
            ImageView relateTagView = ViewBindings.findChildViewById(rootView, id);
            if (relateTagView == null) {
                break missingId;
            }

            id = R.id.iv_bottom_menu_bar_vip;
            DBView vipTag = ViewBindings.findChildViewById(rootView, id);
            if (vipTag == null) {
                break missingId;
            }

            // This one LinearLayout later fills three fields: relatedHintView, focusTextView and
            // focusHintView.
            id = R.id.ll_bottom_menu_bar_relate;
            LinearLayout relatedHintView = ViewBindings.findChildViewById(rootView, id);
            if (relatedHintView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_accompaniment;
            MOvalWireframeViewV3 accompanimentView = ViewBindings.findChildViewById(rootView, id);
            if (accompanimentView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_add_song_sheet;
            MOvalWireframeViewV2 addSongSheetView = ViewBindings.findChildViewById(rootView, id);
            if (addSongSheetView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_collect;
            MOvalWireframeViewV3 collectView = ViewBindings.findChildViewById(rootView, id);
            if (collectView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_fast_forward;
            MOvalWireframeViewV3 fastForwardView = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_karaoke_more;
            MOvalWireframeViewV2 karaokeMoreView = ViewBindings.findChildViewById(rootView, id);
            if (karaokeMoreView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_karaoke_play_list;
            MOvalWireframeViewV2 karaokePlayListView = ViewBindings.findChildViewById(rootView, id);
            if (karaokePlayListView == null) {
                break missingId;
            }

            // Also stored as scoreView.
            id = R.id.owv_bottom_menu_bar_karaoke_score;
            MOvalWireframeViewV2 karaokeScoreView = ViewBindings.findChildViewById(rootView, id);
            if (karaokeScoreView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_ktv;
            MOvalWireframeViewV3 ktvView = ViewBindings.findChildViewById(rootView, id);
            if (ktvView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_music_set;
            MOvalWireframeViewV3 musicSetView = ViewBindings.findChildViewById(rootView, id);
            if (musicSetView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_mv;
            MOvalWireframeViewV3 mvView = ViewBindings.findChildViewById(rootView, id);
            if (mvView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_next_track;
            MOvalWireframeViewV3 nextTrackView = ViewBindings.findChildViewById(rootView, id);
            if (nextTrackView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_not_like;
            MOvalWireframeViewV2 notLikeView = ViewBindings.findChildViewById(rootView, id);
            if (notLikeView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_play_mode;
            MOvalWireframeViewV3 playModeView = ViewBindings.findChildViewById(rootView, id);
            if (playModeView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_player_mode;
            MOvalWireframeViewV3 playerModeView = ViewBindings.findChildViewById(rootView, id);
            if (playerModeView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_previous_piece;
            MOvalWireframeViewV3 previousPieceView = ViewBindings.findChildViewById(rootView, id);
            if (previousPieceView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_restart_song;
            MOvalWireframeViewV2 restartSongView = ViewBindings.findChildViewById(rootView, id);
            if (restartSongView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_rewind;
            MOvalWireframeViewV3 rewindView = ViewBindings.findChildViewById(rootView, id);
            if (rewindView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_search;
            MOvalWireframeViewV2 searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song;
            MOvalWireframeViewV3 songView = ViewBindings.findChildViewById(rootView, id);
            if (songView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song_code;
            MOvalWireframeViewV2 songCodeView = ViewBindings.findChildViewById(rootView, id);
            if (songCodeView == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song_play_list;
            MOvalWireframeViewV3 songPlayListView = ViewBindings.findChildViewById(rootView, id);
            if (songPlayListView == null) {
                break missingId;
            }

            // Also stored as clarityView.
            id = R.id.owv_bottom_menu_bar_switch_clarity;
            MOvalWireframeViewV3 switchClarityView = ViewBindings.findChildViewById(rootView, id);
            if (switchClarityView == null) {
                break missingId;
            }

            id = R.id.pbv_bottom_menu_bar_play_pause;
            MPlayButtonViewV2 playPauseView = ViewBindings.findChildViewById(rootView, id);
            if (playPauseView == null) {
                break missingId;
            }

            // Also stored as progressView.
            id = R.id.ppb_bottom_menu_bar;
            MPlayProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Also stored as tvDuration.
            id = R.id.tv_bottom_menu_bar_all_progress;
            TextView totalTimeView = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeView == null) {
                break missingId;
            }

            // Also stored as tvCurrentTime.
            id = R.id.tv_bottom_menu_bar_current_progress;
            TextView currentTimeView = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeView == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_relate;
            TextView relateText = ViewBindings.findChildViewById(rootView, id);
            if (relateText == null) {
                break missingId;
            }

            // Also stored as tvSingerName.
            id = R.id.tv_bottom_menu_bar_singer_name;
            MTypefaceTextView singerNameView = ViewBindings.findChildViewById(rootView, id);
            if (singerNameView == null) {
                break missingId;
            }

            // The last lookup, so if it fails every view above was already found. It is also
            // stored as mvNameView and tvSongName.
            id = R.id.tv_bottom_menu_bar_song_name;
            MTypefaceTextView songNameView = ViewBindings.findChildViewById(rootView, id);
            if (songNameView == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a root of the wrong type with
            // every child present throws ClassCastException here rather than NullPointerException.
            return new LayoutBottomMenuBarBinding((DBLinearLayout) rootView, frameLayout,
                    aiDjHeadView, headFocusView, waveView,
                    relateTagView, vipTag, relatedHintView,
                    accompanimentView, addSongSheetView, collectView,
                    fastForwardView, karaokeMoreView, karaokePlayListView,
                    karaokeScoreView, ktvView, musicSetView,
                    mvView, nextTrackView, notLikeView,
                    playModeView, playerModeView, previousPieceView,
                    restartSongView, rewindView, searchView,
                    songView, songCodeView, songPlayListView,
                    switchClarityView, playPauseView, progressBar,
                    totalTimeView, currentTimeView, relateText,
                    singerNameView, songNameView);
        }
        // Reached only through a break. getResourceName turns the int id into its full
        // package-qualified resource name, so the message is readable rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException instead of returning a partial binding, which keeps the
        // @NonNull contract of every field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
