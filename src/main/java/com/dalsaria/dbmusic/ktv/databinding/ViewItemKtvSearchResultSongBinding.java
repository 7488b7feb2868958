/*
 * Looks up the views of a KTV search-result song item by ID and keeps them as typed final fields.
 * inflate adds the layout's views into a given parent and hands that parent to bind. bind then
 * finds each required view in a fixed, nested order. Only when all eleven lookups succeed does
 * bind pass the views to the constructor. The first ID found missing stops the lookup and becomes
 * the message of a NullPointerException, so a binding built through bind never holds a null field.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

public final class ViewItemKtvSearchResultSongBinding implements ViewBinding {
    @NonNull
    public final DBFrameLayouts viewItemSearchResultSongLayout;
    @NonNull
    public final DBView viewItemSearchResultSongFocus;
    @NonNull
    public final DBView viewItemSearchResultMv;
    @NonNull
    public final DBView viewItemSearchResultClicked;
    @NonNull
    public final DBLinearLayout resultLayout;
    /**
     * Holds whatever view bind was given. After inflate this is the caller's parent container, not
     * a view created from the layout, and getRoot returns it.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final DBFrameLayouts viewItemSearchResultSideLayout;
    @NonNull
    public final DBView viewItemSearchResultSideFocus;
    @NonNull
    public final DBImageView ivViewItemSearchResultSide;

    /**
     * This field has no lookup of its own. The constructor stores the same DBImageView object here
     * as in ivViewItemSearchResultSide, so both fields name one view and a change made through
     * either shows in the other.
     */
    @NonNull
    public final DBImageView viewItemSearchResultSideContent;
    @NonNull
    public final MTypefaceTextView tvViewItemSearchResultSinger;
    @NonNull
    public final MTypefaceTextView tvViewItemSearchResultSong;
    @NonNull
    public final DBView viewItemSearchResultVip;

    @NonNull
    public static ViewItemKtvSearchResultSongBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so this explicit check is what
        // stops a null parent, which would leave bind nothing to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this form of inflate attaches the inflated views directly to
        // parent. The layout's views become children of parent, and the returned view is not used.
        inflater.inflate(R.layout.view_item_ktv_search_result_song, parent);
        // Because parent is bound rather than a new child view, rootView and getRoot() refer to
        // the caller's container, and the lookups search parent together with everything already
        // inside it.
        return bind(parent);
    }

    /**
     * Parameters of the same type can be swapped without a compile error: viewItemSearchResultSongLayout/viewItemSearchResultSideLayout,
     * tvViewItemSearchResultSinger/tvViewItemSearchResultSong, and the five DBViews. bind must keep this exact order.
     */
    public ViewItemKtvSearchResultSongBinding(@NonNull View rootView, @NonNull DBLinearLayout resultLayout, @NonNull DBFrameLayouts viewItemSearchResultSongLayout, @NonNull DBFrameLayouts viewItemSearchResultSideLayout, @NonNull DBImageView ivViewItemSearchResultSide, @NonNull MTypefaceTextView tvViewItemSearchResultSinger, @NonNull MTypefaceTextView tvViewItemSearchResultSong, @NonNull DBView viewItemSearchResultSongFocus, @NonNull DBView viewItemSearchResultSideFocus, @NonNull DBView viewItemSearchResultMv, @NonNull DBView viewItemSearchResultClicked, @NonNull DBView viewItemSearchResultVip) {
        // Each argument is stored exactly as given, with no null or type check here. Callers that
        // skip bind must supply valid views themselves.
        this.rootView = rootView;
        this.resultLayout = resultLayout;
        this.viewItemSearchResultSongLayout = viewItemSearchResultSongLayout;
        this.viewItemSearchResultSideLayout = viewItemSearchResultSideLayout;
        this.ivViewItemSearchResultSide = ivViewItemSearchResultSide;
        // Stores the same reference as the line above, which is why bind needs no separate lookup
        // for a side-content view.
        this.viewItemSearchResultSideContent = ivViewItemSearchResultSide;
        this.tvViewItemSearchResultSinger = tvViewItemSearchResultSinger;
        this.tvViewItemSearchResultSong = tvViewItemSearchResultSong;
        this.viewItemSearchResultSongFocus = viewItemSearchResultSongFocus;
        this.viewItemSearchResultSideFocus = viewItemSearchResultSideFocus;
        this.viewItemSearchResultMv = viewItemSearchResultMv;
        this.viewItemSearchResultClicked = viewItemSearchResultClicked;
        this.viewItemSearchResultVip = viewItemSearchResultVip;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        // Returns the view passed to bind, and nothing is re-read from the layout.
        return this.rootView;
    }

    @NonNull
    public static ViewItemKtvSearchResultSongBinding bind(@NonNull View rootView) {
        String missingId;
        // resultLayout comes from the ID fl_view_item_search_result and must be a DBLinearLayout.
        // Error names are built from IDs, not fields; for example, a missing viewItemSearchResultClicked reads
        // "viewItemKtvSearchResultOrder".
        DBLinearLayout resultLayout = (DBLinearLayout) rootView.findViewById(R.id.fl_view_item_search_result);
        // Each lookup runs only if every earlier one succeeded, so the nesting fixes which name is
        // reported when several views are missing. For example, if both the MV and VIP views are
        // absent, the message names viewItemKtvSearchResultMv because that check comes first.
        if (resultLayout != null) {
            // If a view has this ID but is of another class, the cast throws ClassCastException
            // rather than the NullPointerException below.
            DBFrameLayouts viewItemSearchResultSongLayout = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_main_content);
            if (viewItemSearchResultSongLayout != null) {
                DBFrameLayouts viewItemSearchResultSideLayout = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_side_content);
                if (viewItemSearchResultSideLayout != null) {
                    DBImageView ivViewItemSearchResultSide = (DBImageView) rootView.findViewById(R.id.iv_view_item_search_result_side);
                    if (ivViewItemSearchResultSide != null) {
                        MTypefaceTextView tvViewItemSearchResultSinger = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_singer);
                        if (tvViewItemSearchResultSinger != null) {
                            MTypefaceTextView tvViewItemSearchResultSong = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_song);
                            if (tvViewItemSearchResultSong != null) {
                                DBView viewItemSearchResultSongFocus = (DBView) rootView.findViewById(R.id.v_view_item_search_result_main_bg);
                                if (viewItemSearchResultSongFocus != null) {
                                    DBView viewItemSearchResultSideFocus = (DBView) rootView.findViewById(R.id.v_view_item_search_result_side_bg);
                                    if (viewItemSearchResultSideFocus != null) {
                                        DBView viewItemSearchResultMv = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_mv);
                                        if (viewItemSearchResultMv != null) {
                                            DBView viewItemSearchResultClicked = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_order);
                                            if (viewItemSearchResultClicked != null) {
                                                DBView viewItemSearchResultVip = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_vip);
                                                if (viewItemSearchResultVip != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null views, so every field of the new binding
                                                    // is set.
                                                    return new ViewItemKtvSearchResultSongBinding(rootView, resultLayout, viewItemSearchResultSongLayout, viewItemSearchResultSideLayout, ivViewItemSearchResultSide, tvViewItemSearchResultSinger, tvViewItemSearchResultSong, viewItemSearchResultSongFocus, viewItemSearchResultSideFocus, viewItemSearchResultMv, viewItemSearchResultClicked, viewItemSearchResultVip);
                                                }
                                                missingId = "viewItemKtvSearchResultVip";
                                            } else {
                                                missingId = "viewItemKtvSearchResultOrder";
                                            }
                                        } else {
                                            missingId = "viewItemKtvSearchResultMv";
                                        }
                                    } else {
                                        missingId = "vViewItemSearchResultSideBg";
                                    }
                                } else {
                                    missingId = "vViewItemSearchResultMainBg";
                                }
                            } else {
                                missingId = "tvViewItemSearchResultSong";
                            }
                        } else {
                            missingId = "tvViewItemSearchResultSinger";
                        }
                    } else {
                        missingId = "ivViewItemSearchResultSide";
                    }
                } else {
                    missingId = "flViewItemSearchResultSideContent";
                }
            } else {
                missingId = "flViewItemSearchResultMainContent";
            }
        } else {
            missingId = "flViewItemSearchResult";
        }
        // missingId is always assigned on every path that reaches here, because each failed check
        // sets it before falling through. For example, a missing song title view gives "Missing
        // required view with ID: tvViewItemSearchResultSong".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
