/*
 * Binds the views of the R.layout.activity_ktv_rank_list layout to typed final fields, so callers
 * reach each view without their own lookups. Either inflate overload inflates that layout and
 * hands the root to bind. bind looks up each required child by id in a fixed order and builds the
 * instance in one constructor call. A missing child stops the lookups at once and raises a
 * NullPointerException naming that id, so any binding that is returned has every field set. The
 * root view must be a ConstraintLayout.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaria.dbmusic.business.ui.databinding.LayoutRightTopLogoBinding;
import com.dalsaria.dbmusic.business.widget.FadeImageSwitcher;
import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.rank.wedgit.CustomCircleView;

/**
 * Holds one reference per required view, plus a nested binding for the included logo layout. Every
 * field is final and set once by the constructor, so an instance stays tied to the single view
 * tree it was bound to.
 */
public final class ActivityCalneNorListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FadeImageSwitcher bgSwitcher;

    @NonNull
    public final OnFocusView focusOnceView;

    @NonNull
    public final DBFrameLayouts leftFrame;

    @NonNull
    public final DBConstraintLayout leftContent;

    @NonNull
    public final DBFrameLayouts rightFrame;

    @NonNull
    public final DBFrameLayouts rightContentFrame;

    @NonNull
    public final DBFrameLayouts rightScaleFrame;

    @NonNull
    public final ViewPager2 activityCalneNorListVp;

    @NonNull
    public final CustomCircleView customCircle;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final DBImageView ivCd;

    @NonNull
    public final DBImageView rightImage;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final LinearLayout topLayout;

    /**
     * Stored as the binding built from the view with id layout_choice_logo rather than as that raw
     * view, so callers reach the included layout's own children through it.
     */
    @NonNull
    public final LayoutRightTopLogoBinding choiceLogo;

    @NonNull
    public final MBSimpleImageButton orderedButton;

    @NonNull
    public final MBSimpleImageButton searchButton;

    @NonNull
    public final View focusView;

    /**
     * Stores the arguments as given, with no lookups or checks. bind is the caller here and passes
     * the views in the same order as the field list.
     */
    public ActivityCalneNorListBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull FadeImageSwitcher bgSwitcher,
                                      @NonNull OnFocusView focusOnceView,
                                      @NonNull DBFrameLayouts leftFrame,
                                      @NonNull DBConstraintLayout leftContent,
                                      @NonNull DBFrameLayouts rightFrame,
                                      @NonNull DBFrameLayouts rightContentFrame,
                                      @NonNull DBFrameLayouts rightScaleFrame,
                                      @NonNull ViewPager2 activityCalneNorListVp,
                                      @NonNull CustomCircleView customCircle,
                                      @NonNull LinearLayout bottomLayout,
                                      @NonNull DBImageView ivCd,
                                      @NonNull DBImageView rightImage,
                                      @NonNull LinearLayout tipsLayout,
                                      @NonNull LinearLayout topLayout,
                                      @NonNull LayoutRightTopLogoBinding choiceLogo,
                                      @NonNull MBSimpleImageButton orderedButton,
                                      @NonNull MBSimpleImageButton searchButton,
                                      @NonNull View focusView) {
        this.rootLayout = rootLayout;
        this.bgSwitcher = bgSwitcher;
        this.focusOnceView = focusOnceView;
        this.leftFrame = leftFrame;
        this.leftContent = leftContent;
        this.rightFrame = rightFrame;
        this.rightContentFrame = rightContentFrame;
        this.rightScaleFrame = rightScaleFrame;
        this.activityCalneNorListVp = activityCalneNorListVp;
        this.customCircle = customCircle;
        this.bottomLayout = bottomLayout;
        this.ivCd = ivCd;
        this.rightImage = rightImage;
        this.tipsLayout = tipsLayout;
        this.topLayout = topLayout;
        this.choiceLogo = choiceLogo;
        this.orderedButton = orderedButton;
        this.searchButton = searchButton;
        this.focusView = focusView;
    }

    /**
     * Returns the same ConstraintLayout that bind received as rootView, ready to be set as content
     * or added to a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent and no attach, so the root's layout params from the XML are not
     * resolved against any container.
     */
    @NonNull
    public static ActivityCalneNorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so the root gets layout params from it, but always with attach set
     * to false, then adds the root by hand when attachToParent is true. In that case parent must
     * be non-null, or addView throws a NullPointerException.
     */
    @NonNull
    public static ActivityCalneNorListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ktv_rank_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child of rootView in a fixed order and returns a binding holding all
     * of them. rootView must be a ConstraintLayout, or the cast in the return throws a
     * ClassCastException.
     */
    @NonNull
    public static ActivityCalneNorListBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. After a break it still names the child that was
        // not found, which the error message below relies on.
        int id;
        // Any failed lookup breaks out of this labeled block, skipping the return and landing on
        // the error path. When every lookup succeeds, the block returns and the code after it
        // never runs.
        missingId: {
            id = R.id.activity_ktv_list_bg;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when none has this id. Its generic result is cast to the declared type,
            // so an id placed on a different view class throws ClassCastException here.
            FadeImageSwitcher bgSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (bgSwitcher == null) {
                break missingId;
            }

            id = R.id.activity_ktv_list_focus_once_view;
            OnFocusView focusOnceView = ViewBindings.findChildViewById(rootView, id);
            if (focusOnceView == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_fl_left;
            DBFrameLayouts leftFrame = ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_fl_left_content;
            DBConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
            if (leftContent == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_fl_right;
            DBFrameLayouts rightFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_fl_right_content;
            DBFrameLayouts rightContentFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightContentFrame == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_fl_right_scale;
            DBFrameLayouts rightScaleFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightScaleFrame == null) {
                break missingId;
            }

            id = R.id.activity_ktv_rank_list_vp;
            ViewPager2 activityCalneNorListVp = ViewBindings.findChildViewById(rootView, id);
            if (activityCalneNorListVp == null) {
                break missingId;
            }

            id = R.id.custom_circle;
            CustomCircleView customCircle = ViewBindings.findChildViewById(rootView, id);
            if (customCircle == null) {
                break missingId;
            }

            id = R.id.iv_bottom;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.iv_cd;
            DBImageView ivCd = ViewBindings.findChildViewById(rootView, id);
            if (ivCd == null) {
                break missingId;
            }

            id = R.id.iv_right;
            DBImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }

            id = R.id.iv_tips;
            LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.iv_top;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.layout_choice_logo;
            // Fetched as a plain View because it is the root of an included layout. It is then
            // wrapped by that layout's own binding class instead of being stored directly.
            View choiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (choiceLogo == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so any error raised while binding the included
            // layout surfaces before a later missing id could be reported.
            LayoutRightTopLogoBinding binding_choiceLogo = LayoutRightTopLogoBinding.bind(choiceLogo);

            id = R.id.layout_rank_ktv_ordered;
            MBSimpleImageButton orderedButton = ViewBindings.findChildViewById(rootView, id);
            if (orderedButton == null) {
                break missingId;
            }

            id = R.id.layout_rank_ktv_search;
            MBSimpleImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.vp_focus_view;
            View focusView = ViewBindings.findChildViewById(rootView, id);
            if (focusView == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. For example, if iv_cd were absent,
            // id would hold R.id.iv_cd at the break and none of the later lookups would run.
            return new ActivityCalneNorListBinding((ConstraintLayout) rootView, bgSwitcher,
                    focusOnceView, leftFrame, leftContent, rightFrame, rightContentFrame,
                    rightScaleFrame, activityCalneNorListVp, customCircle, bottomLayout, ivCd, rightImage,
                    tipsLayout, topLayout, binding_choiceLogo, orderedButton,
                    searchButton, focusView);
        }
        // Resources.getResourceName turns the failing id into its package:type/entry form for the
        // message. It throws Resources.NotFoundException if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
