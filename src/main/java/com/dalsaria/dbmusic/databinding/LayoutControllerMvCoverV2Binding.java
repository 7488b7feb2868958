/*
 * Binds the layout_controller_mv_cover_v2 layout, whose root must be a DBRelativeLayout, to final
 * references for its root and three child views. The inflate overloads build the tree and pass its
 * root to bind. bind looks up the three ids in order and either calls the constructor or throws on
 * the first missing id.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.common.widget.MvProgressView;
import com.dalsaria.dbmusic.common.widget.menu.IxdeTroMenuBarView;
import com.dalsaria.dbmusic.model.play.view.market.MvMarketAdView;

public final class LayoutControllerMvCoverV2Binding implements ViewBinding {
    @NonNull
    public final DBRelativeLayout rootView;

    /**
     * Filled from layout_mv_cover_progress, the same id that LayoutControllerMvCoverBinding uses
     * for its seek view.
     */
    @NonNull
    public final MvProgressView progressView;

    /**
     * Filled from layout_mv_market_ad.
     */
    @NonNull
    public final MvMarketAdView tipsView;

    /**
     * Filled from men_bar_view.
     */
    @NonNull
    public final IxdeTroMenuBarView menuBarView;

    /**
     * Stores the arguments without checks. bind is the path that ensures none of them is null.
     */
    public LayoutControllerMvCoverV2Binding(@NonNull DBRelativeLayout rootView,
            @NonNull MvProgressView progressView, @NonNull MvMarketAdView tipsView,
            @NonNull IxdeTroMenuBarView menuBarView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.tipsView = tipsView;
        this.menuBarView = menuBarView;
    }

    @Override
    @NonNull
    public DBRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutControllerMvCoverV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutControllerMvCoverV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so the parent, if any, only supplies layout params. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_controller_mv_cover_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutControllerMvCoverV2Binding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id kept for the error below.
        int id;
        missingId: {
            id = R.id.layout_mv_cover_progress;
            MvProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.layout_mv_market_ad;
            MvMarketAdView tipsView = ViewBindings.findChildViewById(rootView, id);
            if (tipsView == null) {
                break missingId;
            }

            id = R.id.men_bar_view;
            IxdeTroMenuBarView menuBarView = ViewBindings.findChildViewById(rootView, id);
            if (menuBarView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeed. The root cast throws ClassCastException
            // for any other root type.
            return new LayoutControllerMvCoverV2Binding((DBRelativeLayout) rootView, progressView,
                    tipsView, menuBarView);
        }
        // Names whichever id was being looked up when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
