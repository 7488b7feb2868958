/*
 * Binds the views of the view_lyric_show_menu_component layout to typed final fields, so callers
 * reach them without findViewById calls of their own. Both inflate overloads create the layout
 * detached from any parent and attach it only on request. They then pass the root to bind, which
 * finds each required child by id and builds the instance through the constructor. bind can also
 * be called on a root inflated elsewhere. An absent child makes bind throw, so a returned binding
 * has every field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class ViewElsaRexMenuComponentBinding implements ViewBinding {
    /**
     * Top-level view of the layout. bind casts whatever root it receives to this type, and getRoot
     * hands this reference back unchanged.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final MTypefaceTextView elsaRexMenuComponentGuideDesc;

    @NonNull
    public final MTypefaceTextView elsaRexMenuComponentGuideName;

    @NonNull
    public final MTypefaceTextView elsaRexMenuComponentGuideNext;

    @NonNull
    public final DBFrescoView elsaRexMenuComponentGuidePic;

    /**
     * Inner container found by id below the root. It is a separate view from rootView even though
     * both are DBConstraintLayouts.
     */
    @NonNull
    public final DBConstraintLayout elsaRexMenuComponentGuideRoot;

    @NonNull
    public final MTypefaceTextView elsaRexMenuComponentGuideSkip;

    @NonNull
    public final ImageView elsaRexMenuComponentItemIv;

    @NonNull
    public final DBFrameLayouts elsaRexMenuComponentItemRoot;

    @NonNull
    public final ImageView elsaRexMenuComponentItemTag;

    @NonNull
    public final MTypefaceTextView elsaRexMenuComponentItemTv;

    public ViewElsaRexMenuComponentBinding(@NonNull DBConstraintLayout rootView,
                                             @NonNull MTypefaceTextView elsaRexMenuComponentGuideDesc,
                                             @NonNull MTypefaceTextView elsaRexMenuComponentGuideName,
                                             @NonNull MTypefaceTextView elsaRexMenuComponentGuideNext,
                                             @NonNull DBFrescoView elsaRexMenuComponentGuidePic,
                                             @NonNull DBConstraintLayout elsaRexMenuComponentGuideRoot,
                                             @NonNull MTypefaceTextView elsaRexMenuComponentGuideSkip,
                                             @NonNull ImageView elsaRexMenuComponentItemIv,
                                             @NonNull DBFrameLayouts elsaRexMenuComponentItemRoot,
                                             @NonNull ImageView elsaRexMenuComponentItemTag,
                                             @NonNull MTypefaceTextView elsaRexMenuComponentItemTv) {
        this.rootView = rootView;
        this.elsaRexMenuComponentGuideDesc = elsaRexMenuComponentGuideDesc;
        this.elsaRexMenuComponentGuideName = elsaRexMenuComponentGuideName;
        this.elsaRexMenuComponentGuideNext = elsaRexMenuComponentGuideNext;
        this.elsaRexMenuComponentGuidePic = elsaRexMenuComponentGuidePic;
        this.elsaRexMenuComponentGuideRoot = elsaRexMenuComponentGuideRoot;
        this.elsaRexMenuComponentGuideSkip = elsaRexMenuComponentGuideSkip;
        this.elsaRexMenuComponentItemIv = elsaRexMenuComponentItemIv;
        this.elsaRexMenuComponentItemRoot = elsaRexMenuComponentItemRoot;
        this.elsaRexMenuComponentItemTag = elsaRexMenuComponentItemTag;
        this.elsaRexMenuComponentItemTv = elsaRexMenuComponentItemTv;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewElsaRexMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToParent false. With no parent,
        // the inflater turns none of the root's layout_ attributes into LayoutParams until some
        // container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewElsaRexMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams of the
        // parent's type from the root's layout_ attributes without adding the view yet. This is
        // why bind below always receives the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.view_lyric_show_menu_component, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewElsaRexMenuComponentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Lookups run in alphabetical order of their ids, so if several views are missing,
            // only the first in this sequence is reported. For example, guide_desc is reported
            // before item_tv.
            id = R.id.lyric_show_menu_component_guide_desc;
            // findChildViewById searches only below the root's children, so a match on the root's
            // own id does not count. A root that is not a ViewGroup yields null at once. A view of
            // another class under this id fails with a ClassCastException instead of a null.
            MTypefaceTextView elsaRexMenuComponentGuideDesc = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuideDesc == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_guide_name;
            MTypefaceTextView elsaRexMenuComponentGuideName = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuideName == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_guide_next;
            MTypefaceTextView elsaRexMenuComponentGuideNext = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuideNext == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_guide_pic;
            DBFrescoView elsaRexMenuComponentGuidePic = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuidePic == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_guide_root;
            DBConstraintLayout elsaRexMenuComponentGuideRoot = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuideRoot == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_guide_skip;
            MTypefaceTextView elsaRexMenuComponentGuideSkip = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentGuideSkip == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_item_iv;
            ImageView elsaRexMenuComponentItemIv = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentItemIv == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_item_root;
            DBFrameLayouts elsaRexMenuComponentItemRoot = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentItemRoot == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_item_tag;
            ImageView elsaRexMenuComponentItemTag = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentItemTag == null) {
                break missingId;
            }

            id = R.id.lyric_show_menu_component_item_tv;
            MTypefaceTextView elsaRexMenuComponentItemTv = ViewBindings.findChildViewById(rootView, id);
            if (elsaRexMenuComponentItemTv == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed. The cast throws a ClassCastException if
            // the root given to bind is not a DBConstraintLayout.
            return new ViewElsaRexMenuComponentBinding((DBConstraintLayout) rootView,
                    elsaRexMenuComponentGuideDesc, elsaRexMenuComponentGuideName,
                    elsaRexMenuComponentGuideNext, elsaRexMenuComponentGuidePic,
                    elsaRexMenuComponentGuideRoot, elsaRexMenuComponentGuideSkip,
                    elsaRexMenuComponentItemIv, elsaRexMenuComponentItemRoot,
                    elsaRexMenuComponentItemTag, elsaRexMenuComponentItemTv);
        }
        // getResourceName returns the full package:type/entry form. If only the last lookup
        // failed, the message ends in id/lyric_show_menu_component_item_tv.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is unchecked and happens at bind time, rather than leaving a null in a
        // @NonNull field for later.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
