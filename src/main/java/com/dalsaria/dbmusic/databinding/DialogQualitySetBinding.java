/*
 * Binds the dialog_quality_set layout to final typed fields: a background, three ToneQualityButton
 * choices, a title text and one plain content view. inflate builds the tree without attaching it
 * and optionally adds it to the parent. bind then resolves the six children in a fixed order and
 * throws on the first missing one. The constructor is reached only when all six are present, after
 * which callers read the fields or getRoot.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.play.view.ToneQualityButton;

public final class DialogQualitySetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DBView dialogQualitySetBg;

  /**
   * hqButton, norButton and sqButton are resolved from dialog_quality_set_hq,
   * dialog_quality_set_nor and dialog_quality_set_sq respectively.
   */
  @NonNull
  public final ToneQualityButton hqButton;

  @NonNull
  public final ToneQualityButton norButton;

  @NonNull
  public final ToneQualityButton sqButton;

  @NonNull
  public final TextView dialogUserNeedVipTitle;

  /**
   * Resolved from view_item_song_list_menu_component_content and typed only as View, so any more
   * specific use needs a cast by the caller.
   */
  @NonNull
  public final View viewItemSongListMenuComponentContent;

  public DialogQualitySetBinding(@NonNull ConstraintLayout rootView, @NonNull DBView dialogQualitySetBg,
      @NonNull ToneQualityButton hqButton, @NonNull ToneQualityButton norButton,
      @NonNull ToneQualityButton sqButton, @NonNull TextView dialogUserNeedVipTitle,
      @NonNull View viewItemSongListMenuComponentContent) {
    this.rootView = rootView;
    this.dialogQualitySetBg = dialogQualitySetBg;
    this.hqButton = hqButton;
    this.norButton = norButton;
    this.sqButton = sqButton;
    this.dialogUserNeedVipTitle = dialogUserNeedVipTitle;
    this.viewItemSongListMenuComponentContent = viewItemSongListMenuComponentContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualitySetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets parent supply layout params while
    // attaching only on request; a true flag with a null parent cannot reach addView safely, so it
    // needs a real parent.
    View root = inflater.inflate(R.layout.dialog_quality_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualitySetBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first is reported;
      // for example, with both hq and sq absent, the break happens at dialog_quality_set_hq and sq
      // is never searched.
      id = R.id.dialog_quality_set_bg;
      DBView dialogQualitySetBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogQualitySetBg == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_hq;
      ToneQualityButton hqButton = ViewBindings.findChildViewById(rootView, id);
      if (hqButton == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_nor;
      ToneQualityButton norButton = ViewBindings.findChildViewById(rootView, id);
      if (norButton == null) {
        break missingId;
      }

      id = R.id.dialog_quality_set_sq;
      ToneQualityButton sqButton = ViewBindings.findChildViewById(rootView, id);
      if (sqButton == null) {
        break missingId;
      }

      id = R.id.dialog_user_need_vip_title;
      TextView dialogUserNeedVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogUserNeedVipTitle == null) {
        break missingId;
      }

      id = R.id.view_item_song_list_menu_component_content;
      View viewItemSongListMenuComponentContent = ViewBindings.findChildViewById(rootView, id);
      if (viewItemSongListMenuComponentContent == null) {
        break missingId;
      }

      // The cast happens only after all six lookups succeed, so a wrong root type shows up as
      // ClassCastException here.
      return new DialogQualitySetBinding((ConstraintLayout) rootView, dialogQualitySetBg,
          hqButton, norButton, sqButton, dialogUserNeedVipTitle,
          viewItemSongListMenuComponentContent);
    }
    // getResourceName gives the full package:type/entry form, so a missing background yields a
    // message such as "Missing required view with ID: <package>:id/dialog_quality_set_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
