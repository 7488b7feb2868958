package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleImageButton;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;

/**
 * Binding for fragment_ktv_list_v2. rootView and contentLayout are the same DBConstraintLayout.
 * topRootLayout is a separate nested layout of the same type.
 */
public final class FragmentKtvListV2Binding implements ViewBinding {

    @NonNull
    public final MNiceImageView adImage;

    @NonNull
    public final DBView bgView;

    @NonNull
    public final MNiceImageView coverImage;

    @NonNull
    public final MNiceImageView coverTagImage;

    @NonNull
    public final MTypefaceTextView descText;

    @NonNull
    public final MBSimpleImageButton firstButton;

    @NonNull
    public final FrameLayout contentFrame;

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final DBConstraintLayout contentLayout;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView recyclerView;

    @NonNull
    public final MBSimpleImageButton secondButton;

    @NonNull
    public final MBSimpleImageButton thirdButton;

    @NonNull
    public final MTypefaceTextView titleText;

    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final DBConstraintLayout topRootLayout;

    public FragmentKtvListV2Binding(@NonNull DBConstraintLayout rootView, @NonNull MNiceImageView adImage, @NonNull DBView bgView, @NonNull MNiceImageView coverImage, @NonNull MNiceImageView coverTagImage, @NonNull MTypefaceTextView descText, @NonNull MBSimpleImageButton firstButton, @NonNull FrameLayout contentFrame, @NonNull DBConstraintLayout contentLayout, @NonNull DBInterceptKeyVerticalRecyclerView recyclerView, @NonNull MBSimpleImageButton secondButton, @NonNull MBSimpleImageButton thirdButton, @NonNull MTypefaceTextView titleText, @NonNull DBConstraintLayout topRootLayout) {
        this.rootView = rootView;
        this.adImage = adImage;
        this.bgView = bgView;
        this.coverImage = coverImage;
        this.coverTagImage = coverTagImage;
        this.descText = descText;
        this.firstButton = firstButton;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.titleText = titleText;
        this.topRootLayout = topRootLayout;
    }

    /**
     * Checks the required children one by one, in the order written, and stops at the first null.
     * Reordering the lookups changes which id is named when several are absent. Only the first gap
     * is ever reported, so fixing it may reveal the next one on the following run.
     */
    @NonNull
    public static FragmentKtvListV2Binding bind(@NonNull View rootView) {
        int i = R.id.fragment_ktv_list_ad;
        MNiceImageView adImage = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
        if (adImage != null) {
            i = R.id.fragment_ktv_list_bg;
            DBView bgView = (DBView) ViewBindings.findChildViewById(rootView, i);
            if (bgView != null) {
                i = R.id.fragment_ktv_list_cover;
                MNiceImageView coverImage = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
                if (coverImage != null) {
                    i = R.id.fragment_ktv_list_cover_tag;
                    MNiceImageView coverTagImage = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
                    if (coverTagImage != null) {
                        i = R.id.fragment_ktv_list_desc;
                        MTypefaceTextView descText = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
                        if (descText != null) {
                            i = R.id.fragment_ktv_list_first_bt;
                            MBSimpleImageButton firstButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                            if (firstButton != null) {
                                i = R.id.fragment_ktv_list_fl;
                                FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                if (contentFrame != null) {
                                    // contentLayout is the root cast in place, never a lookup, so
                                    // it can never be the id named as missing. If the root is not
                                    // a DBConstraintLayout, a ClassCastException is thrown here,
                                    // before fragment_ktv_list_rv and the later ids are checked.
                                    DBConstraintLayout contentLayout = (DBConstraintLayout) rootView;
                                    i = R.id.fragment_ktv_list_rv;
                                    DBInterceptKeyVerticalRecyclerView recyclerView = (DBInterceptKeyVerticalRecyclerView) ViewBindings.findChildViewById(rootView, i);
                                    if (recyclerView != null) {
                                        i = R.id.fragment_ktv_list_second_bt;
                                        MBSimpleImageButton secondButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                                        if (secondButton != null) {
                                            i = R.id.fragment_ktv_list_third_bt;
                                            MBSimpleImageButton thirdButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                                            if (thirdButton != null) {
                                                i = R.id.fragment_ktv_list_title;
                                                MTypefaceTextView titleText = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (titleText != null) {
                                                    i = R.id.fragment_ktv_list_top_root;
                                                    // The lookup only searches below the root, so
                                                    // topRootLayout is always a descendant and never the
                                                    // root itself, even though both have the same type.
                                                    DBConstraintLayout topRootLayout = (DBConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                    if (topRootLayout != null) {
                                                        // All fourteen references are fixed at construction.
                                                        // The fields are final, so re-binding needs a new
                                                        // instance.
                                                        return new FragmentKtvListV2Binding((DBConstraintLayout) rootView, adImage, bgView, coverImage, coverTagImage, descText, firstButton, contentFrame, contentLayout, recyclerView, secondButton, thirdButton, titleText, topRootLayout);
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
        // Reached only when some lookup returned null; `i` is the id of that lookup. For example,
        // if the cover tag view is absent, the message names fragment_ktv_list_cover_tag and none
        // of the later ids are tried.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the inflated root, not the parent, is handed to bind. A
        // null parent with attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_ktv_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvListV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public DBConstraintLayout getRoot() {
        // Returns the same object held in contentLayout.
        return this.rootView;
    }
}
