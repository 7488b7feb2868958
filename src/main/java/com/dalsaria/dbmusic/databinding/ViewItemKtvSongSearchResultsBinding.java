/*
 * Holds typed references to the parts of one song search-result row: song and singer labels, a
 * position label, two HideTextScaleButton actions, and several DBView markers and backgrounds.
 * inflate puts the row layout's children directly into the given parent and then binds that
 * parent, so the parent is the root and every lookup runs beneath it. bind resolves twelve
 * required IDs one after another and throws for the first one that is absent. The binding is
 * constructed only when all twelve resolve.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.ui.list.widget.HideTextScaleButton;

public final class ViewItemKtvSongSearchResultsBinding implements ViewBinding {
    /**
     * Whatever view bind was given; when created through inflate, this is the caller's parent, not
     * a newly created view.
     */
    @NonNull
    public final View rootView;

    /**
     * Looked up by v_view_item_search_result_ordered, an ID outside the
     * view_item_ktv_song_search_result prefix that the other lookups share.
     */
    @NonNull
    public final DBView ordered;

    @NonNull
    public final DBView viewItemKtvSongSearchResultBg;

    /**
     * Named after the resource ID view_item_ktv_song_search_result_botton_first, spelling
     * included, and bind looks it up by that exact ID.
     */
    @NonNull
    public final HideTextScaleButton viewItemKtvSongSearchResultBottonFirst;

    @NonNull
    public final HideTextScaleButton viewItemKtvSongSearchResultButtonSecond;

    /**
     * Comes from the main_bg ID, while viewItemKtvSongSearchResultBg comes from the plain bg ID,
     * so these two fields hold different views.
     */
    @NonNull
    public final DBView mainBackground;

    @NonNull
    public final DBFrameLayouts viewItemKtvSongSearchResultMainContent;

    @NonNull
    public final DBView mv;

    @NonNull
    public final MTypefaceTextView viewItemKtvSongSearchResultPosition;

    /**
     * Taken from the ID ending in _result and typed as a LinearLayout, unlike the DBView and
     * DBFrameLayouts parts around it.
     */
    @NonNull
    public final LinearLayout result;

    @NonNull
    public final MTypefaceTextView viewItemKtvSongSearchResultSinger;

    @NonNull
    public final MTypefaceTextView viewItemKtvSongSearchResultSong;

    @NonNull
    public final DBView vip;

    /**
     * Takes the views in the same order that bind resolves them and performs no checks, so
     * non-null fields depend on callers going through bind.
     */
    public ViewItemKtvSongSearchResultsBinding(@NonNull View rootView, @NonNull DBView ordered,
            @NonNull DBView viewItemKtvSongSearchResultBg, @NonNull HideTextScaleButton viewItemKtvSongSearchResultBottonFirst,
            @NonNull HideTextScaleButton viewItemKtvSongSearchResultButtonSecond, @NonNull DBView mainBackground,
            @NonNull DBFrameLayouts viewItemKtvSongSearchResultMainContent, @NonNull DBView mv,
            @NonNull MTypefaceTextView viewItemKtvSongSearchResultPosition, @NonNull LinearLayout result,
            @NonNull MTypefaceTextView viewItemKtvSongSearchResultSinger, @NonNull MTypefaceTextView viewItemKtvSongSearchResultSong,
            @NonNull DBView vip) {
        this.rootView = rootView;
        this.ordered = ordered;
        this.viewItemKtvSongSearchResultBg = viewItemKtvSongSearchResultBg;
        this.viewItemKtvSongSearchResultBottonFirst = viewItemKtvSongSearchResultBottonFirst;
        this.viewItemKtvSongSearchResultButtonSecond = viewItemKtvSongSearchResultButtonSecond;
        this.mainBackground = mainBackground;
        this.viewItemKtvSongSearchResultMainContent = viewItemKtvSongSearchResultMainContent;
        this.mv = mv;
        this.viewItemKtvSongSearchResultPosition = viewItemKtvSongSearchResultPosition;
        this.result = result;
        this.viewItemKtvSongSearchResultSinger = viewItemKtvSongSearchResultSinger;
        this.viewItemKtvSongSearchResultSong = viewItemKtvSongSearchResultSong;
        this.vip = vip;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemKtvSongSearchResultsBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being looked up, so the error path after the block can name it.
        int id;
        // Every null result breaks out of this labeled block. For example, if ordered, both
        // backgrounds' predecessors, both buttons and main_bg resolve but main_content does not,
        // control skips the return with id holding view_item_ktv_song_search_result_main_content.
        missingId: {
            id = R.id.v_view_item_search_result_ordered;
            DBView ordered = ViewBindings.findChildViewById(rootView, id);
            if (ordered == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_bg;
            DBView viewItemKtvSongSearchResultBg = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultBg == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_botton_first;
            HideTextScaleButton viewItemKtvSongSearchResultBottonFirst = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultBottonFirst == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_button_second;
            HideTextScaleButton viewItemKtvSongSearchResultButtonSecond = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultButtonSecond == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_main_bg;
            DBView mainBackground = ViewBindings.findChildViewById(rootView, id);
            if (mainBackground == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_main_content;
            DBFrameLayouts viewItemKtvSongSearchResultMainContent = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultMainContent == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_mv;
            DBView mv = ViewBindings.findChildViewById(rootView, id);
            if (mv == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_position;
            MTypefaceTextView viewItemKtvSongSearchResultPosition = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultPosition == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_result;
            LinearLayout result = ViewBindings.findChildViewById(rootView, id);
            if (result == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_singer;
            MTypefaceTextView viewItemKtvSongSearchResultSinger = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultSinger == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_song;
            MTypefaceTextView viewItemKtvSongSearchResultSong = ViewBindings.findChildViewById(rootView, id);
            if (viewItemKtvSongSearchResultSong == null) {
                break missingId;
            }

            id = R.id.view_item_ktv_song_search_result_vip;
            DBView vip = ViewBindings.findChildViewById(rootView, id);
            if (vip == null) {
                break missingId;
            }

            // Reached only when all twelve lookups have returned a view.
            return new ViewItemKtvSongSearchResultsBinding(rootView, ordered, viewItemKtvSongSearchResultBg,
                    viewItemKtvSongSearchResultBottonFirst, viewItemKtvSongSearchResultButtonSecond, mainBackground, viewItemKtvSongSearchResultMainContent, mv, viewItemKtvSongSearchResultPosition, result,
                    viewItemKtvSongSearchResultSinger, viewItemKtvSongSearchResultSong, vip);
        }
        // Converts the stored numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewItemKtvSongSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejects a null parent up front with a message naming it, because the NonNull annotation
        // is not checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the layout's content to it, so
        // the IDs must then be found under parent itself.
        inflater.inflate(R.layout.view_item_ktv_song_search_results, parent);
        // Because the parent is what gets bound, getRoot on the returned binding gives back the
        // caller's ViewGroup.
        return bind(parent);
    }
}
