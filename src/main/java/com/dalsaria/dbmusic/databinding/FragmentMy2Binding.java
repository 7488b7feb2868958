/*
 * Gives typed, final references to the twenty-eight views of the fragment_my2 layout plus its
 * root, so screen code reads fields instead of repeating id lookups. Control flows one way: either
 * inflate overload inflates R.layout.fragment_my2 and passes the resulting root to bind, or a
 * caller hands bind a tree it inflated itself. bind looks each view up by id in a fixed order.
 * Only when every lookup succeeds does it call the constructor, which just stores the references.
 * If any id is absent, bind throws a NullPointerException naming the first absent id, and no
 * binding object is returned.
 */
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
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

public final class FragmentMy2Binding implements ViewBinding {
    /**
     * The very View passed to bind, cast to DBConstraintLayout; getRoot returns this same
     * reference, and the other fields all point at views found beneath it.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    /**
     * Looked up by R.id.fragment_bottom_bg, which, like fragment_feedback for the feedback field,
     * lacks the fragment_my_ prefix that most other ids here carry, so a search of the layout by
     * that prefix would miss both.
     */
    @NonNull
    public final DBView fragmentBottomBg;

    @NonNull
    public final MSimpleInfoView feedback;

    @NonNull
    public final MOvalView headPortrait;

    /**
     * Comes from R.id.fragment_my_head_portrait_view, a separate id from the
     * fragment_my_head_portrait behind headPortrait, so these two fields hold two distinct views.
     */
    @NonNull
    public final DBView fragmentMyHeadPortraitView;

    /**
     * One of six MSimpleInfoView fields (feedback, historyPlay, love, pay, set, songList); they
     * differ only by the id bind used to find them.
     */
    @NonNull
    public final MSimpleInfoView historyPlay;

    @NonNull
    public final MBSimpleButton login;

    @NonNull
    public final MSimpleInfoView love;

    @NonNull
    public final MSimpleInfoView pay;

    @NonNull
    public final MSimpleInfoView set;

    @NonNull
    public final MSimpleInfoView songList;

    @NonNull
    public final DBView fragmentMyUserBg;

    @NonNull
    public final TextView userDescription;

    @NonNull
    public final MTypefaceTextView userName;

    /**
     * bind finds this container and its siblings by searching from rootView, not from inside any
     * container, so each id must stay unique across the whole layout for a lookup to return the
     * intended view.
     */
    @NonNull
    public final DBConstraintLayout fragmentMyUserRoot;

    @NonNull
    public final DBFrescoView userVipTag;

    @NonNull
    public final MBSimpleButton vipActionBtn;

    @NonNull
    public final MBSimpleButton vipBenefit;

    @NonNull
    public final DBConstraintLayout fragmentMyVipCard;

    @NonNull
    public final DBFrescoView vipCardBg;

    /**
     * The vip views come in three parallel groups, left, right and single, each holding a
     * DBConstraintLayout root plus a title and a subtitle of type MGradientTextView; bind requires
     * all nine.
     */
    @NonNull
    public final DBConstraintLayout vipLeftRoot;

    @NonNull
    public final MGradientTextView vipLeftSubTitle;

    @NonNull
    public final MGradientTextView vipLeftTitle;

    @NonNull
    public final DBConstraintLayout vipRightRoot;

    @NonNull
    public final MGradientTextView vipRightSubTitle;

    @NonNull
    public final MGradientTextView vipRightTitle;

    @NonNull
    public final DBConstraintLayout vipSingleRoot;

    @NonNull
    public final MGradientTextView vipSingleSubTitle;

    @NonNull
    public final MGradientTextView vipSingleTitle;

    /**
     * Stores each argument without lookups or null checks; bind is the normal caller and only
     * reaches it once every view is found. Arguments are positional, and several share a type, six
     * MSimpleInfoView and six MGradientTextView, so swapping two of the same type still compiles
     * but binds each field to the wrong view.
     */
    public FragmentMy2Binding(@NonNull DBConstraintLayout rootView,
            @NonNull DBView fragmentBottomBg, @NonNull MSimpleInfoView feedback,
            @NonNull MOvalView headPortrait, @NonNull DBView fragmentMyHeadPortraitView,
            @NonNull MSimpleInfoView historyPlay, @NonNull MBSimpleButton login,
            @NonNull MSimpleInfoView love, @NonNull MSimpleInfoView pay,
            @NonNull MSimpleInfoView set, @NonNull MSimpleInfoView songList,
            @NonNull DBView fragmentMyUserBg, @NonNull TextView userDescription,
            @NonNull MTypefaceTextView userName,
            @NonNull DBConstraintLayout fragmentMyUserRoot,
            @NonNull DBFrescoView userVipTag,
            @NonNull MBSimpleButton vipActionBtn, @NonNull MBSimpleButton vipBenefit,
            @NonNull DBConstraintLayout fragmentMyVipCard,
            @NonNull DBFrescoView vipCardBg,
            @NonNull DBConstraintLayout vipLeftRoot,
            @NonNull MGradientTextView vipLeftSubTitle,
            @NonNull MGradientTextView vipLeftTitle,
            @NonNull DBConstraintLayout vipRightRoot,
            @NonNull MGradientTextView vipRightSubTitle,
            @NonNull MGradientTextView vipRightTitle,
            @NonNull DBConstraintLayout vipSingleRoot,
            @NonNull MGradientTextView vipSingleSubTitle,
            @NonNull MGradientTextView vipSingleTitle) {
        this.rootView = rootView;
        this.fragmentBottomBg = fragmentBottomBg;
        this.feedback = feedback;
        this.headPortrait = headPortrait;
        this.fragmentMyHeadPortraitView = fragmentMyHeadPortraitView;
        this.historyPlay = historyPlay;
        this.login = login;
        this.love = love;
        this.pay = pay;
        this.set = set;
        this.songList = songList;
        this.fragmentMyUserBg = fragmentMyUserBg;
        this.userDescription = userDescription;
        this.userName = userName;
        this.fragmentMyUserRoot = fragmentMyUserRoot;
        this.userVipTag = userVipTag;
        this.vipActionBtn = vipActionBtn;
        this.vipBenefit = vipBenefit;
        this.fragmentMyVipCard = fragmentMyVipCard;
        this.vipCardBg = vipCardBg;
        this.vipLeftRoot = vipLeftRoot;
        this.vipLeftSubTitle = vipLeftSubTitle;
        this.vipLeftTitle = vipLeftTitle;
        this.vipRightRoot = vipRightRoot;
        this.vipRightSubTitle = vipRightSubTitle;
        this.vipRightTitle = vipRightTitle;
        this.vipSingleRoot = vipSingleRoot;
        this.vipSingleSubTitle = vipSingleSubTitle;
        this.vipSingleTitle = vipSingleTitle;
    }

    /**
     * Returns rootView unchanged; the return type is narrowed from View to DBConstraintLayout, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach, so the inflated root gets no layout params from a parent
     * and the caller must add it to a container itself.
     */
    @NonNull
    public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMy2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true: with attach
        // set it would return parent instead of the layout root, which bind needs. A non-null
        // parent is still passed so the root's LayoutParams are built for that parent's type.
        View root = inflater.inflate(R.layout.fragment_my2, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; the root then becomes parent's last child.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if it throws, the root already added to parent stays
        // there.
        return bind(root);
    }

    /**
     * Works on any already inflated tree, not just one from inflate, as long as it contains every
     * required id and its root is a DBConstraintLayout.
     */
    @NonNull
    public static FragmentMy2Binding bind(@NonNull View rootView) {
        // id always holds the last looked-up view, so a missing one can be reported by name.
        int id;
        // Each failed check breaks out of this labelled block, skipping the remaining lookups and
        // the return, and lands at the error code below with id still set; the block is only left
        // normally through the return.
        missingId: {
            // Lookup order decides the reported id: if both fragment_my_pay and
            // fragment_my_vip_card are missing, the pay check comes first and fails, so only
            // fragment_my_pay is named and the vip_card lookup never runs.
            id = R.id.fragment_bottom_bg;
            // findChildViewById is generic, so its result is cast to the declared variable type; a
            // view of another class under this id would raise ClassCastException rather than the
            // missing-id error.
            DBView fragmentBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentBottomBg == null) {
                break missingId;
            }

            id = R.id.fragment_feedback;
            MSimpleInfoView feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.fragment_my_head_portrait;
            MOvalView headPortrait = ViewBindings.findChildViewById(rootView, id);
            if (headPortrait == null) {
                break missingId;
            }

            id = R.id.fragment_my_head_portrait_view;
            DBView fragmentMyHeadPortraitView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHeadPortraitView == null) {
                break missingId;
            }

            id = R.id.fragment_my_history_play;
            MSimpleInfoView historyPlay = ViewBindings.findChildViewById(rootView, id);
            if (historyPlay == null) {
                break missingId;
            }

            id = R.id.fragment_my_login;
            MBSimpleButton login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.fragment_my_love;
            MSimpleInfoView love = ViewBindings.findChildViewById(rootView, id);
            if (love == null) {
                break missingId;
            }

            id = R.id.fragment_my_pay;
            MSimpleInfoView pay = ViewBindings.findChildViewById(rootView, id);
            if (pay == null) {
                break missingId;
            }

            id = R.id.fragment_my_set;
            MSimpleInfoView set = ViewBindings.findChildViewById(rootView, id);
            if (set == null) {
                break missingId;
            }

            id = R.id.fragment_my_song_list;
            MSimpleInfoView songList = ViewBindings.findChildViewById(rootView, id);
            if (songList == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_bg;
            DBView fragmentMyUserBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserBg == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_description;
            TextView userDescription = ViewBindings.findChildViewById(rootView, id);
            if (userDescription == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_name;
            MTypefaceTextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_root;
            DBConstraintLayout fragmentMyUserRoot = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserRoot == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_vip_tag;
            DBFrescoView userVipTag = ViewBindings.findChildViewById(rootView, id);
            if (userVipTag == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_action_btn;
            MBSimpleButton vipActionBtn = ViewBindings.findChildViewById(rootView, id);
            if (vipActionBtn == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_benefit;
            MBSimpleButton vipBenefit = ViewBindings.findChildViewById(rootView, id);
            if (vipBenefit == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_card;
            DBConstraintLayout fragmentMyVipCard = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipCard == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_card_bg;
            DBFrescoView vipCardBg = ViewBindings.findChildViewById(rootView, id);
            if (vipCardBg == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_left_root;
            DBConstraintLayout vipLeftRoot = ViewBindings.findChildViewById(rootView, id);
            if (vipLeftRoot == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_left_sub_title;
            MGradientTextView vipLeftSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipLeftSubTitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_left_title;
            MGradientTextView vipLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipLeftTitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_right_root;
            DBConstraintLayout vipRightRoot = ViewBindings.findChildViewById(rootView, id);
            if (vipRightRoot == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_right_sub_title;
            MGradientTextView vipRightSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipRightSubTitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_right_title;
            MGradientTextView vipRightTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipRightTitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_single_root;
            DBConstraintLayout vipSingleRoot = ViewBindings.findChildViewById(rootView, id);
            if (vipSingleRoot == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_single_sub_title;
            MGradientTextView vipSingleSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipSingleSubTitle == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_single_title;
            MGradientTextView vipSingleTitle = ViewBindings.findChildViewById(rootView, id);
            if (vipSingleTitle == null) {
                break missingId;
            }

            // The root cast happens only after all twenty-eight lookups succeed, so a root of the
            // wrong class fails here with ClassCastException, not with the missing-id message.
            return new FragmentMy2Binding((DBConstraintLayout) rootView, fragmentBottomBg,
                    feedback, headPortrait, fragmentMyHeadPortraitView,
                    historyPlay, login, love, pay, set,
                    songList, fragmentMyUserBg, userDescription, userName,
                    fragmentMyUserRoot, userVipTag, vipActionBtn, vipBenefit,
                    fragmentMyVipCard, vipCardBg, vipLeftRoot, vipLeftSubTitle,
                    vipLeftTitle, vipRightRoot, vipRightSubTitle,
                    vipRightTitle, vipSingleRoot, vipSingleSubTitle,
                    vipSingleTitle);
        }
        // getResourceName turns the numeric id into a readable name of the form
        // package:type/entry, so the message names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException carrying that name, so whoever inflates
        // or binds this layout sees which view id it lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
