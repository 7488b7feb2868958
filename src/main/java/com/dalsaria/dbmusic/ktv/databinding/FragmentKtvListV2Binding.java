/*
 * Binds fragment_ktv_list_v2 through twelve child lookups plus a cast of the root, and exposes
 * several views under two names. bind walks the ids in a fixed order and casts each result to its
 * widget type. It stops at the first null, so the exception names that id, and a binding is built
 * only when every lookup succeeds. inflate creates the tree from the layout and hands the root to
 * bind, and getRoot returns that root for the fragment to display.
 */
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
 * Binding for fragment_ktv_list_v2. rootView and fragmentKtvListRoot are the same DBConstraintLayout.
 * fragmentKtvListHead is a separate nested layout of the same type.
 */
public final class FragmentKtvListV2Binding implements ViewBinding {

    @NonNull
    public final MNiceImageView fragmentKtvListAd;

    @NonNull
    public final DBView fragmentKtvListBg;

    @NonNull
    public final MNiceImageView fragmentKtvListCover;

    /**
     * Filled from the id fragment_ktv_list_cover_tag, so the field name does not follow the id.
     */
    @NonNull
    public final MNiceImageView ivTag;

    @NonNull
    public final MTypefaceTextView fragmentKtvListDesc;

    /**
     * Alias of fragmentKtvListDesc; the constructor assigns both from the same desc argument, so
     * they are one view.
     */
    @NonNull
    public final MTypefaceTextView tvSubtitle;

    /**
     * Same object as fragmentKtvListFirstBt, both taken from the fragment_ktv_list_first_bt
     * lookup.
     */
    @NonNull
    public final MBSimpleImageButton firstButton;

    @NonNull
    public final MBSimpleImageButton fragmentKtvListFirstBt;

    @NonNull
    public final FrameLayout fragmentKtvListFl;

    // Same view as rootView, exposed again as a named child
    @NonNull
    public final DBConstraintLayout fragmentKtvListRoot;

    @NonNull
    public final DBInterceptKeyVerticalRecyclerView fragmentKtvListRv;

    @NonNull
    public final MBSimpleImageButton fragmentKtvListSecondBt;

    @NonNull
    public final MBSimpleImageButton fragmentKtvListThirdBt;

    @NonNull
    public final MTypefaceTextView fragmentKtvListTitle;

    /**
     * Alias of fragmentKtvListTitle, assigned from the same constructor argument.
     */
    @NonNull
    public final MTypefaceTextView tvTitle;

    @NonNull
    public final DBConstraintLayout rootView;

    /**
     * Filled from the id fragment_ktv_list_top_root, which does not match the field name.
     */
    @NonNull
    public final DBConstraintLayout fragmentKtvListHead;

    /**
     * Takes fourteen arguments but fills seventeen fields: desc, the first button and the title
     * each feed two fields, so tvSubtitle, fragmentKtvListFirstBt and tvTitle are never separate
     * views. rootView and fragmentKtvListRoot are separate parameters; bind passes the same object
     * to both.
     */
    public FragmentKtvListV2Binding(@NonNull DBConstraintLayout rootView, @NonNull MNiceImageView fragmentKtvListAd, @NonNull DBView fragmentKtvListBg, @NonNull MNiceImageView fragmentKtvListCover, @NonNull MNiceImageView ivTag, @NonNull MTypefaceTextView fragmentKtvListDesc, @NonNull MBSimpleImageButton firstButton, @NonNull FrameLayout fragmentKtvListFl, @NonNull DBConstraintLayout fragmentKtvListRoot, @NonNull DBInterceptKeyVerticalRecyclerView fragmentKtvListRv, @NonNull MBSimpleImageButton fragmentKtvListSecondBt, @NonNull MBSimpleImageButton fragmentKtvListThirdBt, @NonNull MTypefaceTextView fragmentKtvListTitle, @NonNull DBConstraintLayout fragmentKtvListHead) {
        this.rootView = rootView;
        this.fragmentKtvListAd = fragmentKtvListAd;
        this.fragmentKtvListBg = fragmentKtvListBg;
        this.fragmentKtvListCover = fragmentKtvListCover;
        this.ivTag = ivTag;
        this.fragmentKtvListDesc = fragmentKtvListDesc;
        this.tvSubtitle = fragmentKtvListDesc;
        this.firstButton = firstButton;
        this.fragmentKtvListFirstBt = firstButton;
        this.fragmentKtvListFl = fragmentKtvListFl;
        this.fragmentKtvListRoot = fragmentKtvListRoot;
        this.fragmentKtvListRv = fragmentKtvListRv;
        this.fragmentKtvListSecondBt = fragmentKtvListSecondBt;
        this.fragmentKtvListThirdBt = fragmentKtvListThirdBt;
        this.fragmentKtvListTitle = fragmentKtvListTitle;
        this.tvTitle = fragmentKtvListTitle;
        this.fragmentKtvListHead = fragmentKtvListHead;
    }

    @NonNull
    public static FragmentKtvListV2Binding bind(@NonNull View rootView) {
        // i tracks the id being searched, and falling out of any nested if leaves it on the first
        // id whose view was null. Example: if ad, bg and cover are found but cover_tag is missing,
        // i ends as R.id.fragment_ktv_list_cover_tag and that name goes into the exception.
        int i = R.id.fragment_ktv_list_ad;
        // Each cast fixes the widget class the layout must use at that id; a view of another class
        // there ends bind with ClassCastException instead of the missing-view message.
        MNiceImageView fragmentKtvListAd = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
        if (fragmentKtvListAd != null) {
            i = R.id.fragment_ktv_list_bg;
            DBView fragmentKtvListBg = (DBView) ViewBindings.findChildViewById(rootView, i);
            if (fragmentKtvListBg != null) {
                i = R.id.fragment_ktv_list_cover;
                MNiceImageView fragmentKtvListCover = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
                if (fragmentKtvListCover != null) {
                    i = R.id.fragment_ktv_list_cover_tag;
                    MNiceImageView ivTag = (MNiceImageView) ViewBindings.findChildViewById(rootView, i);
                    if (ivTag != null) {
                        i = R.id.fragment_ktv_list_desc;
                        MTypefaceTextView fragmentKtvListDesc = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
                        if (fragmentKtvListDesc != null) {
                            i = R.id.fragment_ktv_list_first_bt;
                            MBSimpleImageButton firstButton = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                            if (firstButton != null) {
                                i = R.id.fragment_ktv_list_fl;
                                FrameLayout fragmentKtvListFl = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                                if (fragmentKtvListFl != null) {
                                    // fragmentKtvListRoot is the root cast in place, never a lookup, so
                                    // it can never be the id named as missing. If the root is not
                                    // a DBConstraintLayout, a ClassCastException is thrown here,
                                    // before fragment_ktv_list_rv and the later ids are checked.
                                    DBConstraintLayout fragmentKtvListRoot = (DBConstraintLayout) rootView;
                                    // After the root cast, i moves back to a child id, so a later
                                    // failure still names a real lookup.
                                    i = R.id.fragment_ktv_list_rv;
                                    DBInterceptKeyVerticalRecyclerView fragmentKtvListRv = (DBInterceptKeyVerticalRecyclerView) ViewBindings.findChildViewById(rootView, i);
                                    if (fragmentKtvListRv != null) {
                                        i = R.id.fragment_ktv_list_second_bt;
                                        MBSimpleImageButton fragmentKtvListSecondBt = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                                        if (fragmentKtvListSecondBt != null) {
                                            i = R.id.fragment_ktv_list_third_bt;
                                            MBSimpleImageButton fragmentKtvListThirdBt = (MBSimpleImageButton) ViewBindings.findChildViewById(rootView, i);
                                            if (fragmentKtvListThirdBt != null) {
                                                i = R.id.fragment_ktv_list_title;
                                                MTypefaceTextView fragmentKtvListTitle = (MTypefaceTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (fragmentKtvListTitle != null) {
                                                    i = R.id.fragment_ktv_list_top_root;
                                                    // The lookup only searches below the root, so
                                                    // fragmentKtvListHead is always a descendant and never the
                                                    // root itself, even though both have the same type.
                                                    DBConstraintLayout fragmentKtvListHead = (DBConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                                    if (fragmentKtvListHead != null) {
                                                        // rootView is cast a second time here; it is the
                                                        // same object cast into fragmentKtvListRoot above,
                                                        // which makes those two fields one view.
                                                        return new FragmentKtvListV2Binding((DBConstraintLayout) rootView, fragmentKtvListAd, fragmentKtvListBg, fragmentKtvListCover, ivTag, fragmentKtvListDesc, firstButton, fragmentKtvListFl, fragmentKtvListRoot, fragmentKtvListRv, fragmentKtvListSecondBt, fragmentKtvListThirdBt, fragmentKtvListTitle, fragmentKtvListHead);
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
        // Reached only through a null lookup; getResourceName yields the full package:type/entry
        // name of the id left in i.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentKtvListV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching so layout params fit parent, attaches only on
        // request, then binds the root.
        View root = inflater.inflate(R.layout.fragment_ktv_list_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentKtvListV2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is detached and has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public DBConstraintLayout getRoot() {
        // Returns the same object held in fragmentKtvListRoot.
        return this.rootView;
    }
}
