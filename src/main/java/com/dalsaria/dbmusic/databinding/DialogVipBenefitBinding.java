/*
 * Binds the dialog_vip_benefit layout, whose root is a DBConstraintLayout holding a title, two
 * description lines, two expiry text views, a background, a divider and an MBSimpleButton.
 * Inflating through either overload, or calling bind directly, yields a binding only when all
 * eight children are found; otherwise bind throws NullPointerException naming the first missing
 * ID. getRoot returns the DBConstraintLayout type, so callers get the custom class without
 * casting.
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
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class DialogVipBenefitBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * The background and the divider are typed as plain View, so any view class under their IDs is
   * accepted.
   */
  @NonNull
  public final View dialogVipBenefitContentBg;

  @NonNull
  public final MTypefaceTextView dialogVipBenefitDescOne;

  @NonNull
  public final MTypefaceTextView dialogVipBenefitDescTwo;

  @NonNull
  public final View dialogVipBenefitDivider;

  @NonNull
  public final MBSimpleButton knowButton;

  @NonNull
  public final DBTextView ktvExpire;

  @NonNull
  public final DBTextView musicExpire;

  @NonNull
  public final MTypefaceTextView dialogVipBenefitTitle;

  public DialogVipBenefitBinding(@NonNull DBConstraintLayout rootView,
      @NonNull View dialogVipBenefitContentBg, @NonNull MTypefaceTextView dialogVipBenefitDescOne,
      @NonNull MTypefaceTextView dialogVipBenefitDescTwo, @NonNull View dialogVipBenefitDivider,
      @NonNull MBSimpleButton knowButton, @NonNull DBTextView ktvExpire,
      @NonNull DBTextView musicExpire,
      @NonNull MTypefaceTextView dialogVipBenefitTitle) {
    this.rootView = rootView;
    this.dialogVipBenefitContentBg = dialogVipBenefitContentBg;
    this.dialogVipBenefitDescOne = dialogVipBenefitDescOne;
    this.dialogVipBenefitDescTwo = dialogVipBenefitDescTwo;
    this.dialogVipBenefitDivider = dialogVipBenefitDivider;
    this.knowButton = knowButton;
    this.ktvExpire = ktvExpire;
    this.musicExpire = musicExpire;
    this.dialogVipBenefitTitle = dialogVipBenefitTitle;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater makes it return the layout root, not parent, and bind depends on
   * receiving that root. Attaching is done afterwards with addView, so parent must not be null
   * when attachToParent is true.
   */
  @NonNull
  public static DialogVipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBenefitBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is reassigned before every lookup, so at a break it names exactly the view that was not
    // found. For example, if the first four views exist but dialog_vip_benefit_know does not, the
    // message names that ID and the last three are not searched.
    missingId: {
      id = R.id.dialog_vip_benefit_content_bg;
      View dialogVipBenefitContentBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipBenefitContentBg == null) {
        break missingId;
      }

      id = R.id.dialog_vip_benefit_desc_one;
      MTypefaceTextView dialogVipBenefitDescOne = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipBenefitDescOne == null) {
        break missingId;
      }

      id = R.id.dialog_vip_benefit_desc_two;
      MTypefaceTextView dialogVipBenefitDescTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipBenefitDescTwo == null) {
        break missingId;
      }

      id = R.id.dialog_vip_benefit_divider;
      View dialogVipBenefitDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipBenefitDivider == null) {
        break missingId;
      }

      // The view under this ID must be an MBSimpleButton. Any other class throws ClassCastException
      // instead of the missing-ID message.
      id = R.id.dialog_vip_benefit_know;
      MBSimpleButton knowButton = ViewBindings.findChildViewById(rootView, id);
      if (knowButton == null) {
        break missingId;
      }

      // ktvExpire and musicExpire are shortened from their IDs, dialog_vip_benefit_ktv_expire and
      // dialog_vip_benefit_music_expire, and the lookup uses the full IDs.
      id = R.id.dialog_vip_benefit_ktv_expire;
      DBTextView ktvExpire = ViewBindings.findChildViewById(rootView, id);
      if (ktvExpire == null) {
        break missingId;
      }

      id = R.id.dialog_vip_benefit_music_expire;
      DBTextView musicExpire = ViewBindings.findChildViewById(rootView, id);
      if (musicExpire == null) {
        break missingId;
      }

      id = R.id.dialog_vip_benefit_title;
      MTypefaceTextView dialogVipBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogVipBenefitTitle == null) {
        break missingId;
      }

      // The root must be a DBConstraintLayout, not just any ConstraintLayout; any other root class
      // throws ClassCastException after all eight lookups succeed.
      return new DialogVipBenefitBinding((DBConstraintLayout) rootView, dialogVipBenefitContentBg,
          dialogVipBenefitDescOne, dialogVipBenefitDescTwo, dialogVipBenefitDivider,
          knowButton, ktvExpire, musicExpire,
          dialogVipBenefitTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing button is reported as ending
    // in id/dialog_vip_benefit_know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
