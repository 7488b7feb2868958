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
 * Binding for R.layout.layout_bottom_menu_bar. Every field is filled only by bind, which checks
 * each required view before constructing, so all fields are non-null after a successful bind.
 */
public final class LayoutBottomMenuBarBinding implements ViewBinding {
    /**
     * bind casts the view it is given to DBLinearLayout, so the layout's root must stay that type.
     */
    @NonNull
    public final DBLinearLayout rootView;

    @NonNull
    public final DBFrameLayouts flBottomMenuBarAiDj;

    @NonNull
    public final DBFrescoView flBottomMenuBarAiDjHead;

    @NonNull
    public final FocusStrokeView flBottomMenuBarAiDjHeadFocus;

    @NonNull
    public final WaveView flBottomMenuBarAiDjWv;

    @NonNull
    public final ImageView ivBottomMenuBarRelateTag;

    @NonNull
    public final DBView ivBottomMenuBarVip;

    @NonNull
    public final LinearLayout llBottomMenuBarRelate;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarAccompaniment;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarAddSongSheet;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarCollect;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarFastForward;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarKaraokeMore;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarKaraokePlayList;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarKaraokeScore;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarKtv;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarMusicSet;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarMv;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarNextTrack;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarNotLike;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarPlayMode;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarPlayerMode;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarPreviousPiece;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarRestartSong;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarRewind;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarSearch;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarSong;

    @NonNull
    public final MOvalWireframeViewV2 owvBottomMenuBarSongCode;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarSongPlayList;

    @NonNull
    public final MOvalWireframeViewV3 owvBottomMenuBarSwitchClarity;

    @NonNull
    public final MPlayButtonViewV2 pbvBottomMenuBarPlayPause;

    @NonNull
    public final MPlayProgressBar ppbBottomMenuBar;

    @NonNull
    public final TextView tvBottomMenuBarAllProgress;

    @NonNull
    public final TextView tvBottomMenuBarCurrentProgress;

    @NonNull
    public final TextView tvBottomMenuBarRelate;

    @NonNull
    public final MTypefaceTextView tvBottomMenuBarSingerName;

    @NonNull
    public final MTypefaceTextView tvBottomMenuBarSongName;

    /**
     * No checks here. Callers that build this directly take on the non-null promise that bind
     * otherwise enforces.
     */
    public LayoutBottomMenuBarBinding(@NonNull DBLinearLayout rootView, @NonNull DBFrameLayouts flBottomMenuBarAiDj, @NonNull DBFrescoView flBottomMenuBarAiDjHead, @NonNull FocusStrokeView flBottomMenuBarAiDjHeadFocus, @NonNull WaveView flBottomMenuBarAiDjWv, @NonNull ImageView ivBottomMenuBarRelateTag, @NonNull DBView ivBottomMenuBarVip, @NonNull LinearLayout llBottomMenuBarRelate, @NonNull MOvalWireframeViewV3 owvBottomMenuBarAccompaniment, @NonNull MOvalWireframeViewV2 owvBottomMenuBarAddSongSheet, @NonNull MOvalWireframeViewV3 owvBottomMenuBarCollect, @NonNull MOvalWireframeViewV3 owvBottomMenuBarFastForward, @NonNull MOvalWireframeViewV2 owvBottomMenuBarKaraokeMore, @NonNull MOvalWireframeViewV2 owvBottomMenuBarKaraokePlayList, @NonNull MOvalWireframeViewV2 owvBottomMenuBarKaraokeScore, @NonNull MOvalWireframeViewV3 owvBottomMenuBarKtv, @NonNull MOvalWireframeViewV3 owvBottomMenuBarMusicSet, @NonNull MOvalWireframeViewV3 owvBottomMenuBarMv, @NonNull MOvalWireframeViewV3 owvBottomMenuBarNextTrack, @NonNull MOvalWireframeViewV2 owvBottomMenuBarNotLike, @NonNull MOvalWireframeViewV3 owvBottomMenuBarPlayMode, @NonNull MOvalWireframeViewV3 owvBottomMenuBarPlayerMode, @NonNull MOvalWireframeViewV3 owvBottomMenuBarPreviousPiece, @NonNull MOvalWireframeViewV2 owvBottomMenuBarRestartSong, @NonNull MOvalWireframeViewV3 owvBottomMenuBarRewind, @NonNull MOvalWireframeViewV2 owvBottomMenuBarSearch, @NonNull MOvalWireframeViewV3 owvBottomMenuBarSong, @NonNull MOvalWireframeViewV2 owvBottomMenuBarSongCode, @NonNull MOvalWireframeViewV3 owvBottomMenuBarSongPlayList, @NonNull MOvalWireframeViewV3 owvBottomMenuBarSwitchClarity, @NonNull MPlayButtonViewV2 pbvBottomMenuBarPlayPause, @NonNull MPlayProgressBar ppbBottomMenuBar, @NonNull TextView tvBottomMenuBarAllProgress, @NonNull TextView tvBottomMenuBarCurrentProgress, @NonNull TextView tvBottomMenuBarRelate, @NonNull MTypefaceTextView tvBottomMenuBarSingerName, @NonNull MTypefaceTextView tvBottomMenuBarSongName) {
        this.rootView = rootView;
        this.flBottomMenuBarAiDj = flBottomMenuBarAiDj;
        this.flBottomMenuBarAiDjHead = flBottomMenuBarAiDjHead;
        this.flBottomMenuBarAiDjHeadFocus = flBottomMenuBarAiDjHeadFocus;
        this.flBottomMenuBarAiDjWv = flBottomMenuBarAiDjWv;
        this.ivBottomMenuBarRelateTag = ivBottomMenuBarRelateTag;
        this.ivBottomMenuBarVip = ivBottomMenuBarVip;
        this.llBottomMenuBarRelate = llBottomMenuBarRelate;
        this.owvBottomMenuBarAccompaniment = owvBottomMenuBarAccompaniment;
        this.owvBottomMenuBarAddSongSheet = owvBottomMenuBarAddSongSheet;
        this.owvBottomMenuBarCollect = owvBottomMenuBarCollect;
        this.owvBottomMenuBarFastForward = owvBottomMenuBarFastForward;
        this.owvBottomMenuBarKaraokeMore = owvBottomMenuBarKaraokeMore;
        this.owvBottomMenuBarKaraokePlayList = owvBottomMenuBarKaraokePlayList;
        this.owvBottomMenuBarKaraokeScore = owvBottomMenuBarKaraokeScore;
        this.owvBottomMenuBarKtv = owvBottomMenuBarKtv;
        this.owvBottomMenuBarMusicSet = owvBottomMenuBarMusicSet;
        this.owvBottomMenuBarMv = owvBottomMenuBarMv;
        this.owvBottomMenuBarNextTrack = owvBottomMenuBarNextTrack;
        this.owvBottomMenuBarNotLike = owvBottomMenuBarNotLike;
        this.owvBottomMenuBarPlayMode = owvBottomMenuBarPlayMode;
        this.owvBottomMenuBarPlayerMode = owvBottomMenuBarPlayerMode;
        this.owvBottomMenuBarPreviousPiece = owvBottomMenuBarPreviousPiece;
        this.owvBottomMenuBarRestartSong = owvBottomMenuBarRestartSong;
        this.owvBottomMenuBarRewind = owvBottomMenuBarRewind;
        this.owvBottomMenuBarSearch = owvBottomMenuBarSearch;
        this.owvBottomMenuBarSong = owvBottomMenuBarSong;
        this.owvBottomMenuBarSongCode = owvBottomMenuBarSongCode;
        this.owvBottomMenuBarSongPlayList = owvBottomMenuBarSongPlayList;
        this.owvBottomMenuBarSwitchClarity = owvBottomMenuBarSwitchClarity;
        this.pbvBottomMenuBarPlayPause = pbvBottomMenuBarPlayPause;
        this.ppbBottomMenuBar = ppbBottomMenuBar;
        this.tvBottomMenuBarAllProgress = tvBottomMenuBarAllProgress;
        this.tvBottomMenuBarCurrentProgress = tvBottomMenuBarCurrentProgress;
        this.tvBottomMenuBarRelate = tvBottomMenuBarRelate;
        this.tvBottomMenuBarSingerName = tvBottomMenuBarSingerName;
        this.tvBottomMenuBarSongName = tvBottomMenuBarSongName;
    }

    @Override
    @NonNull
    public DBLinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_ attributes have no parent from which to create
     * LayoutParams, so the caller's container decides the root's size.
     */
    @NonNull
    public static LayoutBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBottomMenuBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false even when attaching. With true it would return the parent
        // instead of the layout root, and bind would then look in the wrong view. The parent is
        // still used here to build the root's LayoutParams.
        View root = inflater.inflate(R.layout.layout_bottom_menu_bar, parent, false);
        // attachToParent set to true with a null parent fails with a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, a DBLinearLayout. The lookups search its
     * descendants, and every listed id is required.
     */
    @NonNull
    public static LayoutBottomMenuBarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a failure can name the missing view.
        int id;
        // Any break jumps past the return to the error path, and id still holds the lookup that
        // failed.
        missingId: {
            // Lookups run in this fixed order. When several views are missing, only the first one
            // in this order is reported. The declared type of each local becomes an unchecked
            // cast, so a view with the right id but the wrong class throws ClassCastException at
            // that assignment, not the missing-view error.
            id = R.id.fl_bottom_menu_bar_ai_dj;
            DBFrameLayouts flBottomMenuBarAiDj = ViewBindings.findChildViewById(rootView, id);
            if (flBottomMenuBarAiDj == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_head;
            DBFrescoView flBottomMenuBarAiDjHead = ViewBindings.findChildViewById(rootView, id);
            if (flBottomMenuBarAiDjHead == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_head_focus;
            FocusStrokeView flBottomMenuBarAiDjHeadFocus = ViewBindings.findChildViewById(rootView, id);
            if (flBottomMenuBarAiDjHeadFocus == null) {
                break missingId;
            }

            id = R.id.fl_bottom_menu_bar_ai_dj_wv;
            WaveView flBottomMenuBarAiDjWv = ViewBindings.findChildViewById(rootView, id);
            if (flBottomMenuBarAiDjWv == null) {
                break missingId;
            }

            id = R.id.iv_bottom_menu_bar_relate_tag;
            ImageView ivBottomMenuBarRelateTag = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomMenuBarRelateTag == null) {
                break missingId;
            }

            id = R.id.iv_bottom_menu_bar_vip;
            DBView ivBottomMenuBarVip = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomMenuBarVip == null) {
                break missingId;
            }

            id = R.id.ll_bottom_menu_bar_relate;
            LinearLayout llBottomMenuBarRelate = ViewBindings.findChildViewById(rootView, id);
            if (llBottomMenuBarRelate == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_accompaniment;
            MOvalWireframeViewV3 owvBottomMenuBarAccompaniment = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarAccompaniment == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_add_song_sheet;
            MOvalWireframeViewV2 owvBottomMenuBarAddSongSheet = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarAddSongSheet == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_collect;
            MOvalWireframeViewV3 owvBottomMenuBarCollect = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarCollect == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_fast_forward;
            MOvalWireframeViewV3 owvBottomMenuBarFastForward = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarFastForward == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_karaoke_more;
            MOvalWireframeViewV2 owvBottomMenuBarKaraokeMore = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarKaraokeMore == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_karaoke_play_list;
            MOvalWireframeViewV2 owvBottomMenuBarKaraokePlayList = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarKaraokePlayList == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_karaoke_score;
            MOvalWireframeViewV2 owvBottomMenuBarKaraokeScore = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarKaraokeScore == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_ktv;
            MOvalWireframeViewV3 owvBottomMenuBarKtv = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarKtv == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_music_set;
            MOvalWireframeViewV3 owvBottomMenuBarMusicSet = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarMusicSet == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_mv;
            MOvalWireframeViewV3 owvBottomMenuBarMv = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarMv == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_next_track;
            MOvalWireframeViewV3 owvBottomMenuBarNextTrack = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarNextTrack == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_not_like;
            MOvalWireframeViewV2 owvBottomMenuBarNotLike = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarNotLike == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_play_mode;
            MOvalWireframeViewV3 owvBottomMenuBarPlayMode = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarPlayMode == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_player_mode;
            MOvalWireframeViewV3 owvBottomMenuBarPlayerMode = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarPlayerMode == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_previous_piece;
            MOvalWireframeViewV3 owvBottomMenuBarPreviousPiece = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarPreviousPiece == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_restart_song;
            MOvalWireframeViewV2 owvBottomMenuBarRestartSong = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarRestartSong == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_rewind;
            MOvalWireframeViewV3 owvBottomMenuBarRewind = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarRewind == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_search;
            MOvalWireframeViewV2 owvBottomMenuBarSearch = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarSearch == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song;
            MOvalWireframeViewV3 owvBottomMenuBarSong = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarSong == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song_code;
            MOvalWireframeViewV2 owvBottomMenuBarSongCode = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarSongCode == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_song_play_list;
            MOvalWireframeViewV3 owvBottomMenuBarSongPlayList = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarSongPlayList == null) {
                break missingId;
            }

            id = R.id.owv_bottom_menu_bar_switch_clarity;
            MOvalWireframeViewV3 owvBottomMenuBarSwitchClarity = ViewBindings.findChildViewById(rootView, id);
            if (owvBottomMenuBarSwitchClarity == null) {
                break missingId;
            }

            id = R.id.pbv_bottom_menu_bar_play_pause;
            MPlayButtonViewV2 pbvBottomMenuBarPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (pbvBottomMenuBarPlayPause == null) {
                break missingId;
            }

            id = R.id.ppb_bottom_menu_bar;
            MPlayProgressBar ppbBottomMenuBar = ViewBindings.findChildViewById(rootView, id);
            if (ppbBottomMenuBar == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_all_progress;
            TextView tvBottomMenuBarAllProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomMenuBarAllProgress == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_current_progress;
            TextView tvBottomMenuBarCurrentProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomMenuBarCurrentProgress == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_relate;
            TextView tvBottomMenuBarRelate = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomMenuBarRelate == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_singer_name;
            MTypefaceTextView tvBottomMenuBarSingerName = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomMenuBarSingerName == null) {
                break missingId;
            }

            id = R.id.tv_bottom_menu_bar_song_name;
            MTypefaceTextView tvBottomMenuBarSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomMenuBarSongName == null) {
                break missingId;
            }

            // This cast runs only after all children are found. A root that is not a
            // DBLinearLayout throws ClassCastException, even though every child lookup succeeded.
            return new LayoutBottomMenuBarBinding((DBLinearLayout) rootView, flBottomMenuBarAiDj,
                    flBottomMenuBarAiDjHead, flBottomMenuBarAiDjHeadFocus, flBottomMenuBarAiDjWv,
                    ivBottomMenuBarRelateTag, ivBottomMenuBarVip, llBottomMenuBarRelate,
                    owvBottomMenuBarAccompaniment, owvBottomMenuBarAddSongSheet, owvBottomMenuBarCollect,
                    owvBottomMenuBarFastForward, owvBottomMenuBarKaraokeMore, owvBottomMenuBarKaraokePlayList,
                    owvBottomMenuBarKaraokeScore, owvBottomMenuBarKtv, owvBottomMenuBarMusicSet,
                    owvBottomMenuBarMv, owvBottomMenuBarNextTrack, owvBottomMenuBarNotLike,
                    owvBottomMenuBarPlayMode, owvBottomMenuBarPlayerMode, owvBottomMenuBarPreviousPiece,
                    owvBottomMenuBarRestartSong, owvBottomMenuBarRewind, owvBottomMenuBarSearch,
                    owvBottomMenuBarSong, owvBottomMenuBarSongCode, owvBottomMenuBarSongPlayList,
                    owvBottomMenuBarSwitchClarity, pbvBottomMenuBarPlayPause, ppbBottomMenuBar,
                    tvBottomMenuBarAllProgress, tvBottomMenuBarCurrentProgress, tvBottomMenuBarRelate,
                    tvBottomMenuBarSingerName, tvBottomMenuBarSongName);
        }
        // id is always set, because the first statement in the block assigns it before any break
        // can happen.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view throws rather than returning null, so callers never see a half-filled
        // binding. The message carries the full resource name, not the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
