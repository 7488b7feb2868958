/*
 * Binds the views of the fragment_my layout, its root plus eighteen required children, to typed
 * fields, so callers avoid repeated lookups. Both inflate methods end in bind, and a root that is
 * already inflated can also be passed straight to bind. bind checks the children one by one in a
 * fixed order and throws NullPointerException naming the first id it cannot find. Only after all
 * eighteen lookups succeed does it call the constructor, so a binding built through bind has every
 * field set.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.model.my.view.MSimpleInfoView;

@SuppressWarnings("all")
public final class FragmentMyBinding implements ViewBinding {

    /**
     * bind casts the root it receives to DBConstraintLayout, so the top element of fragment_my
     * must be of that type or binding fails with ClassCastException.
     */
    @NonNull
    public final DBConstraintLayout rootView;

    /**
     * logo
     */
    @NonNull
    public final ImageView fragmentChoiceLogo;

    /**
     * 头像推荐位
     */
    @NonNull
    public final DBView fragmentMyHeadPortraitView;

    /**
     * This field and the next three share the MSimpleInfoView type, so each lookup for them only
     * succeeds if the view found under its id is of that type.
     */
    @NonNull
    public final MSimpleInfoView fragmentMyHistoryPlay;

    @NonNull
    public final MSimpleInfoView fragmentMyLove;

    @NonNull
    public final MSimpleInfoView fragmentMySet;

    /**
     * Filled from the fragment_my_song_list id in bind, not from an id that matches this field's
     * own name.
     */
    @NonNull
    public final MSimpleInfoView fragmentNorsaNo;

    /**
     * 用户背景
     */
    @NonNull
    public final View fragmentMyUserBg;

    @NonNull
    public final ImageView fragmentMyUserVip;

    /**
     * Also a plain View, so only presence of the id is required, not a particular widget type.
     */
    @NonNull
    public final View fragmentMyUserVipBg;

    /**
     * 快捷VIP
     */
    @NonNull
    public final MBSimpleButton fragmentMyVip;

    /**
     * 开通会员图标icon
     */
    @NonNull
    public final ImageView fragmentMyVipIcon1;

    /**
     * The three VIP icons are separate required views; if any one of fragment_my_vip_icon1 to
     * fragment_my_vip_icon3 is missing, the whole binding fails.
     */
    @NonNull
    public final ImageView fragmentMyVipIcon2;

    @NonNull
    public final ImageView fragmentMyVipIcon3;

    /**
     * 开通会员权益说明
     */
    @NonNull
    public final TextView fragmentMyVipRightsAndInterests;

    /**
     * The four my_login_user fields come last in bind's lookup order, so they are reported missing
     * only when every earlier view was found.
     */
    @NonNull
    public final TextView myLoginUserDesc;

    @NonNull
    public final MBSimpleButton myLoginUserLoginBt;

    @NonNull
    public final TextView myLoginUserName;

    @NonNull
    public final MOvalView myLoginUserPic;

    /**
     * The parameter order must match the argument order in bind's final call, since several
     * neighbouring parameters share a type and a swap would still compile.
     */
    public FragmentMyBinding(@NonNull DBConstraintLayout rootView, @NonNull ImageView fragmentChoiceLogo,
                             @NonNull DBView fragmentMyHeadPortraitView,
                             @NonNull MSimpleInfoView fragmentMyHistoryPlay,
                             @NonNull MSimpleInfoView fragmentMyLove, @NonNull MSimpleInfoView fragmentMySet,
                             @NonNull MSimpleInfoView fragmentNorsaNo, @NonNull View fragmentMyUserBg,
                             @NonNull ImageView fragmentMyUserVip, @NonNull View fragmentMyUserVipBg,
                             @NonNull MBSimpleButton fragmentMyVip, @NonNull ImageView fragmentMyVipIcon1,
                             @NonNull ImageView fragmentMyVipIcon2, @NonNull ImageView fragmentMyVipIcon3,
                             @NonNull TextView fragmentMyVipRightsAndInterests, @NonNull TextView myLoginUserDesc,
                             @NonNull MBSimpleButton myLoginUserLoginBt, @NonNull TextView myLoginUserName,
                             @NonNull MOvalView myLoginUserPic) {
        this.rootView = rootView;
        this.fragmentChoiceLogo = fragmentChoiceLogo;
        this.fragmentMyHeadPortraitView = fragmentMyHeadPortraitView;
        this.fragmentMyHistoryPlay = fragmentMyHistoryPlay;
        this.fragmentMyLove = fragmentMyLove;
        this.fragmentMySet = fragmentMySet;
        this.fragmentNorsaNo = fragmentNorsaNo;
        this.fragmentMyUserBg = fragmentMyUserBg;
        this.fragmentMyUserVip = fragmentMyUserVip;
        this.fragmentMyUserVipBg = fragmentMyUserVipBg;
        this.fragmentMyVip = fragmentMyVip;
        this.fragmentMyVipIcon1 = fragmentMyVipIcon1;
        this.fragmentMyVipIcon2 = fragmentMyVipIcon2;
        this.fragmentMyVipIcon3 = fragmentMyVipIcon3;
        this.fragmentMyVipRightsAndInterests = fragmentMyVipRightsAndInterests;
        this.myLoginUserDesc = myLoginUserDesc;
        this.myLoginUserLoginBt = myLoginUserLoginBt;
        this.myLoginUserName = myLoginUserName;
        this.myLoginUserPic = myLoginUserPic;
    }

    /**
     * Required by ViewBinding; returns the root given to the constructor unchanged.
     */
    @Override
    @NonNull
    public DBConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root carries no layout parameters from a container
     * until it is added to one.
     */
    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent, when given, only supplies layout parameters here. Attaching is always false
        // in this call and is done by hand below, so bind runs on the same root in both cases.
        View root = inflater.inflate(R.layout.fragment_my, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed and can be named in the error.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if both fragment_my_vip and
            // my_login_user_pic are missing, the break happens at fragment_my_vip, so only that
            // one is named.
            id = R.id.fragment_choice_logo;
            ImageView fragmentChoiceLogo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentChoiceLogo == null) {
                break missingId;
            }

            id = R.id.fragment_my_head_portrait_view;
            DBView fragmentMyHeadPortraitView = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHeadPortraitView == null) {
                break missingId;
            }

            id = R.id.fragment_my_history_play;
            MSimpleInfoView fragmentMyHistoryPlay = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyHistoryPlay == null) {
                break missingId;
            }

            id = R.id.fragment_my_love;
            MSimpleInfoView fragmentMyLove = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyLove == null) {
                break missingId;
            }

            id = R.id.fragment_my_set;
            MSimpleInfoView fragmentMySet = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMySet == null) {
                break missingId;
            }

            // This id feeds the fragmentNorsaNo field, the one place where the id and the field
            // name differ.
            id = R.id.fragment_my_song_list;
            MSimpleInfoView fragmentNorsaNo = ViewBindings.findChildViewById(rootView, id);
            if (fragmentNorsaNo == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_bg;
            View fragmentMyUserBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserBg == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_vip;
            ImageView fragmentMyUserVip = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserVip == null) {
                break missingId;
            }

            id = R.id.fragment_my_user_vip_bg;
            View fragmentMyUserVipBg = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyUserVipBg == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip;
            MBSimpleButton fragmentMyVip = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVip == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_icon1;
            ImageView fragmentMyVipIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipIcon1 == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_icon2;
            ImageView fragmentMyVipIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipIcon2 == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_icon3;
            ImageView fragmentMyVipIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipIcon3 == null) {
                break missingId;
            }

            id = R.id.fragment_my_vip_rights_and_interests;
            TextView fragmentMyVipRightsAndInterests = ViewBindings.findChildViewById(rootView, id);
            if (fragmentMyVipRightsAndInterests == null) {
                break missingId;
            }

            id = R.id.my_login_user_desc;
            TextView myLoginUserDesc = ViewBindings.findChildViewById(rootView, id);
            if (myLoginUserDesc == null) {
                break missingId;
            }

            id = R.id.my_login_user_login_bt;
            MBSimpleButton myLoginUserLoginBt = ViewBindings.findChildViewById(rootView, id);
            if (myLoginUserLoginBt == null) {
                break missingId;
            }

            id = R.id.my_login_user_name;
            TextView myLoginUserName = ViewBindings.findChildViewById(rootView, id);
            if (myLoginUserName == null) {
                break missingId;
            }

            // Last required lookup; passing it means all eighteen children were found.
            id = R.id.my_login_user_pic;
            MOvalView myLoginUserPic = ViewBindings.findChildViewById(rootView, id);
            if (myLoginUserPic == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly.
            return new FragmentMyBinding((DBConstraintLayout) rootView, fragmentChoiceLogo,
                    fragmentMyHeadPortraitView, fragmentMyHistoryPlay, fragmentMyLove, fragmentMySet,
                    fragmentNorsaNo, fragmentMyUserBg, fragmentMyUserVip, fragmentMyUserVipBg,
                    fragmentMyVip, fragmentMyVipIcon1, fragmentMyVipIcon2, fragmentMyVipIcon3,
                    fragmentMyVipRightsAndInterests, myLoginUserDesc, myLoginUserLoginBt, myLoginUserName,
                    myLoginUserPic);
        }
        // getResourceName gives the id in package:id/name form, for example ending in
        // id/fragment_my_set when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
