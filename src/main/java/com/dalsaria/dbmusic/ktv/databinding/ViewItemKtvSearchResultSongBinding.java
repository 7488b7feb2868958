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

/**
 * Typed handles to the views of view_item_ktv_search_result_song. inflate fills the given parent,
 * and getRoot returns that parent, not a view from the layout.
 */
public final class ViewItemKtvSearchResultSongBinding implements ViewBinding {
    @NonNull
    public final DBFrameLayouts mainContent;
    @NonNull
    public final DBView mainBgView;
    @NonNull
    public final DBView mvView;
    @NonNull
    public final DBView orderView;
    @NonNull
    public final DBLinearLayout resultLayout;
    @NonNull
    public final View rootView;
    @NonNull
    public final DBFrameLayouts sideContent;
    @NonNull
    public final DBView sideBgView;
    @NonNull
    public final DBImageView sideImage;
    @NonNull
    public final MTypefaceTextView singerText;
    @NonNull
    public final MTypefaceTextView songText;
    @NonNull
    public final DBView vipView;

    @NonNull
    public static ViewItemKtvSearchResultSongBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not checked at run time. A null parent fails here with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_item_ktv_search_result_song, parent);
        // Lookups search the whole parent, so a view already inside parent under one of these IDs
        // can be bound in place of the new one.
        return bind(parent);
    }

    /**
     * Parameters of the same type can be swapped without a compile error: mainContent/sideContent,
     * singerText/songText, and the five DBViews. bind must keep this exact order.
     */
    public ViewItemKtvSearchResultSongBinding(@NonNull View rootView, @NonNull DBLinearLayout resultLayout, @NonNull DBFrameLayouts mainContent, @NonNull DBFrameLayouts sideContent, @NonNull DBImageView sideImage, @NonNull MTypefaceTextView singerText, @NonNull MTypefaceTextView songText, @NonNull DBView mainBgView, @NonNull DBView sideBgView, @NonNull DBView mvView, @NonNull DBView orderView, @NonNull DBView vipView) {
        this.rootView = rootView;
        this.resultLayout = resultLayout;
        this.mainContent = mainContent;
        this.sideContent = sideContent;
        this.sideImage = sideImage;
        this.singerText = singerText;
        this.songText = songText;
        this.mainBgView = mainBgView;
        this.sideBgView = sideBgView;
        this.mvView = mvView;
        this.orderView = orderView;
        this.vipView = vipView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewItemKtvSearchResultSongBinding bind(@NonNull View rootView) {
        String missingId;
        // resultLayout comes from the ID fl_view_item_search_result and must be a DBLinearLayout.
        // Error names are built from IDs, not fields; for example, a missing orderView reads
        // "viewItemKtvSearchResultOrder".
        DBLinearLayout resultLayout = (DBLinearLayout) rootView.findViewById(R.id.fl_view_item_search_result);
        if (resultLayout != null) {
            DBFrameLayouts mainContent = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_main_content);
            if (mainContent != null) {
                DBFrameLayouts sideContent = (DBFrameLayouts) rootView.findViewById(R.id.fl_view_item_search_result_side_content);
                if (sideContent != null) {
                    // Every lookup casts; a view of another class under this ID throws
                    // ClassCastException rather than the missing-view error.
                    DBImageView sideImage = (DBImageView) rootView.findViewById(R.id.iv_view_item_search_result_side);
                    if (sideImage != null) {
                        MTypefaceTextView singerText = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_singer);
                        if (singerText != null) {
                            MTypefaceTextView songText = (MTypefaceTextView) rootView.findViewById(R.id.tv_view_item_search_result_song);
                            if (songText != null) {
                                DBView mainBgView = (DBView) rootView.findViewById(R.id.v_view_item_search_result_main_bg);
                                if (mainBgView != null) {
                                    DBView sideBgView = (DBView) rootView.findViewById(R.id.v_view_item_search_result_side_bg);
                                    if (sideBgView != null) {
                                        DBView mvView = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_mv);
                                        if (mvView != null) {
                                            DBView orderView = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_order);
                                            if (orderView != null) {
                                                DBView vipView = (DBView) rootView.findViewById(R.id.view_item_ktv_search_result_vip);
                                                if (vipView != null) {
                                                    return new ViewItemKtvSearchResultSongBinding(rootView, resultLayout, mainContent, sideContent, sideImage, singerText, songText, mainBgView, sideBgView, mvView, orderView, vipView);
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
        // Only the first missing view in lookup order is reported, even if later ones are also
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
