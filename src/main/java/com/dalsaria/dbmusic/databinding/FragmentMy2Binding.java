package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MGradientTextView;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.widget.MSimpleButton;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

/**
 * Holds the views of R.layout.fragment_my2, each looked up once, so callers reach a child through
 * a field instead of calling findViewById again. Every field is final and set only by the
 * constructor, so a binding never changes which views it points at.
 */
public final class FragmentMy2Binding implements ViewBinding {
    @NonNull
    public final DBConstraintLayout rootView;

    @NonNull
    public final DBView fragmentBottomBg;

    @NonNull
    public final MSimpleInfoView fragmentFeedback;

    @NonNull
    public final MOvalView fragmentMyHeadPortrait;

    @NonNull
    public final DBView fragmentMyHeadPortraitView;

    @NonNull
    public final MSimpleInfoView fragmentMyHistoryPlay;

    @NonNull
    public final MSimpleButton fragmentMyLogin;

    @NonNull
    public final MSimpleInfoView fragmentMyLove;

    @NonNull
    public final MSimpleInfoView fragmentMyPay;

    @NonNull
    public final MSimpleInfoView fragmentMySet;

    @NonNull
    public final MSimpleInfoView fragmentNorsaNo;

    @NonNull
    public final DBView fragmentMyUserBg;

    @NonNull
    public final TextView fragmentMyUserDescription;

    @NonNull
    public final MTypefaceTextView fragmentMyUserName;

    @NonNull
    public final DBConstraintLayout fragmentMyUserRoot;

    @NonNull
    public final DBFrescoView fragmentMyUserVipTag;

    @NonNull
    public final MSimpleButton fragmentMyVipActionBtn;

    @NonNull
    public final MSimpleButton fragmentMyVipBenefit;

    @NonNull
    public final DBConstraintLayout fragmentMyVipCard;

    @NonNull
    public final DBFrescoView fragmentMyVipCardBg;

    @NonNull
    public final DBConstraintLayout fragmentMyVipLeftRoot;

    @NonNull
    public final MGradientTextView fragmentMyVipLeftSubTitle;

    @NonNull
    public final MGradientTextView fragmentMyVipLeftTitle;

    @NonNull
    public final DBConstraintLayout fragmentMyVipRightRoot;

    @NonNull
    public final MGradientTextView fragmentMyVipRightSubTitle;

    @NonNull
    public final MGradientTextView fragmentMyVipRightTitle;

    @NonNull
    public final DBConstraintLayout fragmentMyVipSingleRoot;

    @NonNull
    public final MGradientTextView fragmentMyVipSingleSubTitle;

    @NonNull
    public final MGradientTextView fragmentMyVipSingleTitle;

    public FragmentMy2Binding(@NonNull DBConstraintLayout rootView,
            @NonNull DBView fragmentBottomBg, @NonNull MSimpleInfoView fragmentFeedback,
            @NonNull MOvalView fragmentMyHeadPortrait, @NonNull DBView fragmentMyHeadPortraitView,
            @NonNull MSimpleInfoView fragmentMyHistoryPlay, @NonNull MSimpleButton fragmentMyLogin,
            @NonNull MSimpleInfoView fragmentMyLove, @NonNull MSimpleInfoView fragmentMyPay,
            @NonNull MSimpleInfoView fragmentMySet, @NonNull MSimpleInfoView fragmentNorsaNo,
            @NonNull DBView fragmentMyUserBg, @NonNull TextView fragmentMyUserDescription,
            @NonNull MTypefaceTextView fragmentMyUserName,
            @NonNull DBConstraintLayout fragmentMyUserRoot,
            @NonNull DBFrescoView fragmentMyUserVipTag,
            @NonNull MSimpleButton fragmentMyVipActionBtn, @NonNull MSimpleButton fragmentMyVipBenefit,
            @NonNull DBConstraintLayout fragmentMyVipCard,
            @NonNull DBFrescoView fragmentMyVipCardBg,
            @NonNull DBConstraintLayout fragmentMyVipLeftRoot,
            @NonNull MGradientTextView fragmentMyVipLeftSubTitle,
            @NonNull MGradientTextView fragmentMyVipLeftTitle,
            @NonNull DBConstraintLayout fragmentMyVipRightRoot,
            @NonNull MGradientTextView fragmentMyVipRightSubTitle,
            @NonNull MGradientTextView fragmentMyVipRightTitle,
            @NonNull DBConstraintLayout fragmentMyVipSingleRoot,
            @NonNull MGradientTextView fragmentMyVipSingleSubTitle,
            @NonNull MGradientTextView fragmentMyVipSingleTitle) {
        this.rootView = rootView;
        this.fragmentBottomBg = fragmentBottomBg;
        this.fragmentFeedback = fragmentFeedback;
        this.fragmentMyHeadPortrait = fragmentMyHeadPortrait;
        this.fragmentMyHeadPortraitView = fragmentMyHeadPortraitView;
        this.fragmentMyHistoryPlay = fragmentMyHistoryPlay;
        this.fragmentMyLogin = fragmentMyLogin;
        this.fragmentMyLove = fragmentMyLove;
        this.fragmentMyPay = fragmentMyPay;
        this.fragmentMySet = fragmentMySet;
        this.fragmentNorsaNo = fragmentNorsaNo;
        this.fragmentMyUserBg = fragmentMyUserBg;
        this.fragmentMyUserDescription = fragmentMyUserDescription;
        this.fragmentMyUserName = fragmentMyUserName;
        this.fragmentMyUserRoot = fragmentMyUserRoot;
        this.fragmentMyUserVipTag = fragmentMyUserVipTag;
        this.fragmentMyVipActionBtn = fragmentMyVipActionBtn;
        this.fragmentMyVipBenefit = fragmentMyVipBenefit;
        this.fragmentMyVipCard = fragmentMyVipCard;
        this.fragmentMyVipCardBg = fragmentMyVipCardBg;
        this.fragmentMyVipLeftRoot = fragmentMyVipLeftRoot;
        this.fragmentMyVipLeftSubTitle = fragmentMyVipLeftSubTitle;
        this.fragmentMyVipLeftTitle = fragmentMyVipLeftTitle;
        this.fragmentMyVipRightRoot = fragmentMyVipRightRoot;
        this.fragmentMyVipRightSubTitle = fragmentMyVipRightSubTitle;
        this.fragmentMyVipRightTitle = fragmentMyVipRightTitle;
        this.fragmentMyVipSingleRoot = fragmentMyVipSingleRoot;
        this.fragmentMyVipSingleSubTitle = fragmentMyVipSingleSubTitle;
        this.fragmentMyVipSingleTitle = fragmentMyVipSingleTitle;
    }

    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        // Returns the same view object that bind received, not a copy or a wrapper.
        return rootView;
    }

    @NonNull
    public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to resolve the root's layout_ attributes
        // against, so they are dropped. Use the three-argument form when the size from the layout
        // file matters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent still supplies layout params while this
        // method alone decides whether to add the view.
        View root = inflater.inflate(R.layout.fragment_my2, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds a fragment_my2 tree that is already inflated. A missing child ends the block early and
     * becomes one exception that names the resource. Nothing is partly bound or returned.
     */
    @NonNull
    public static FragmentMy2Binding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Lookups run in a fixed order and stop at the first null, so only the first missing ID is
        // reported, even when several are absent.
        missingId: {
            id = R.ViewIds.fragment_bottom_bg;
            // findChildViewById searches the children of rootView but never rootView itself. It
            // returns null if rootView is not a ViewGroup, and then this first lookup fails and
            // fragment_bottom_bg is reported. The generic result is cast at assignment, so a view
            // with this ID but another class throws ClassCastException instead of taking the null
            // branch.
            DBView fragmentBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBottomBg == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_feedback;
            MSimpleInfoView fragmentFeedback = ViewBindings.findChildViewById(rootView, id);
            if (fragmentFeedback == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_head_portrait;
            MOvalView fragmentMyHeadPortrait = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHeadPortrait == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_head_portrait_view;
            DBView fragmentMyHeadPortraitView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHeadPortraitView == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_history_play;
            MSimpleInfoView fragmentMyHistoryPlay = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHistoryPlay == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_login;
            MSimpleButton fragmentMyLogin = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyLogin == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_love;
            MSimpleInfoView fragmentMyLove = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyLove == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_pay;
            MSimpleInfoView fragmentMyPay = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyPay == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_set;
            MSimpleInfoView fragmentMySet = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMySet == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_song_list;
            MSimpleInfoView fragmentNorsaNo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentNorsaNo == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_user_bg;
            DBView fragmentMyUserBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserBg == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_user_description;
            TextView fragmentMyUserDescription = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserDescription == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_user_name;
            MTypefaceTextView fragmentMyUserName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserName == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_user_root;
            DBConstraintLayout fragmentMyUserRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserRoot == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_user_vip_tag;
            DBFrescoView fragmentMyUserVipTag = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserVipTag == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_action_btn;
            MSimpleButton fragmentMyVipActionBtn = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipActionBtn == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_benefit;
            MSimpleButton fragmentMyVipBenefit = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipBenefit == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_card;
            DBConstraintLayout fragmentMyVipCard = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipCard == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_card_bg;
            DBFrescoView fragmentMyVipCardBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipCardBg == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_left_root;
            DBConstraintLayout fragmentMyVipLeftRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipLeftRoot == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_left_sub_title;
            MGradientTextView fragmentMyVipLeftSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipLeftSubTitle == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_left_title;
            MGradientTextView fragmentMyVipLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipLeftTitle == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_right_root;
            DBConstraintLayout fragmentMyVipRightRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipRightRoot == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_right_sub_title;
            MGradientTextView fragmentMyVipRightSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipRightSubTitle == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_right_title;
            MGradientTextView fragmentMyVipRightTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipRightTitle == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_single_root;
            DBConstraintLayout fragmentMyVipSingleRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipSingleRoot == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_single_sub_title;
            MGradientTextView fragmentMyVipSingleSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipSingleSubTitle == null) {
                break missingId;
            }

            id = R.ViewIds.fragment_my_vip_single_title;
            MGradientTextView fragmentMyVipSingleTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipSingleTitle == null) {
                break missingId;
            }

            // The root is cast only after every child is found. A tree that is missing a child
            // therefore reports that ID before a root of the wrong type can raise
            // ClassCastException.
            return new FragmentMy2Binding((DBConstraintLayout) rootView, fragmentBottomBg,
                    fragmentFeedback, fragmentMyHeadPortrait, fragmentMyHeadPortraitView,
                    fragmentMyHistoryPlay, fragmentMyLogin, fragmentMyLove, fragmentMyPay, fragmentMySet,
                    fragmentNorsaNo, fragmentMyUserBg, fragmentMyUserDescription, fragmentMyUserName,
                    fragmentMyUserRoot, fragmentMyUserVipTag, fragmentMyVipActionBtn, fragmentMyVipBenefit,
                    fragmentMyVipCard, fragmentMyVipCardBg, fragmentMyVipLeftRoot, fragmentMyVipLeftSubTitle,
                    fragmentMyVipLeftTitle, fragmentMyVipRightRoot, fragmentMyVipRightSubTitle,
                    fragmentMyVipRightTitle, fragmentMyVipSingleRoot, fragmentMyVipSingleSubTitle,
                    fragmentMyVipSingleTitle);
        }
        // This line is reached only through a break, so id is always assigned here and names the
        // view that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers treat the result as @NonNull, so a failed lookup throws an exception carrying
        // the resource name instead of returning null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
