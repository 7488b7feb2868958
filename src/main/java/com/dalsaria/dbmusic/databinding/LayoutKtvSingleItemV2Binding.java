/*
 * Binds layout_ktv_single_item_v2, another layout inflated directly into a caller's parent, which
 * then serves as rootView. bind resolves ten child views in a fixed order and returns a binding
 * only when all ten exist; the first one missing aborts the lookup with an exception naming its
 * id. Several ids match those of the non-V2 item, but some views are typed differently here.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutKtvSingleItemV2Binding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView cover;

  @NonNull
  public final ImageView playIcon;

  /**
   * Uses the same id as the state icon of the non-V2 item but is typed DBView rather than
   * ImageView, so code written against that binding's field cannot be reused unchanged.
   */
  @NonNull
  public final DBView stateView;

  @NonNull
  public final DBView mvIcon;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final MTypefaceTextView albumText;

  @NonNull
  public final MTypefaceTextView singleText;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final DBView itemView;

  @NonNull
  public final ViewStub itemStub;

  public LayoutKtvSingleItemV2Binding(@NonNull View rootView, @NonNull DBFrescoView cover,
      @NonNull ImageView playIcon, @NonNull DBView stateView, @NonNull DBView mvIcon,
      @NonNull LinearLayout titleLayout, @NonNull MTypefaceTextView albumText,
      @NonNull MTypefaceTextView singleText, @NonNull MTypefaceTextView title,
      @NonNull DBView itemView, @NonNull ViewStub itemStub) {
    this.rootView = rootView;
    this.cover = cover;
    this.playIcon = playIcon;
    this.stateView = stateView;
    this.mvIcon = mvIcon;
    this.titleLayout = titleLayout;
    this.albumText = albumText;
    this.singleText = singleText;
    this.title = title;
    this.itemView = itemView;
    this.itemStub = itemStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSingleItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflating, so a null parent never reaches the inflater; parent must be
    // non-null because it is the object bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, so bind below finds them beneath parent.
    inflater.inflate(R.layout.layout_ktv_single_item_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSingleItemV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break at any check leaves id naming
    // exactly the absent view.
    missingId: {
      id = R.id.fv_layout_single_item;
      DBFrescoView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_item_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_item_state;
      DBView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_mv;
      DBView mvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mvIcon == null) {
        break missingId;
      }

      id = R.id.ll_layout_single_item_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_layout_single_item_album;
      MTypefaceTextView albumText = ViewBindings.findChildViewById(rootView, id);
      if (albumText == null) {
        break missingId;
      }

      id = R.id.tv_layout_single_item_single;
      MTypefaceTextView singleText = ViewBindings.findChildViewById(rootView, id);
      if (singleText == null) {
        break missingId;
      }

      id = R.id.tv_layout_single_item_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_layout_single_item;
      DBView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.vs_layout_single_item;
      // A ViewStub can be found only until it is inflated, because inflating replaces it in the
      // hierarchy; binding a view tree whose stub was already inflated fails at this check.
      ViewStub itemStub = ViewBindings.findChildViewById(rootView, id);
      if (itemStub == null) {
        break missingId;
      }

      return new LayoutKtvSingleItemV2Binding((View) rootView, cover, playIcon, stateView, mvIcon,
          titleLayout, albumText, singleText, title, itemView, itemStub);
    }
    // Example: if every view except the one with id ll_layout_single_item_title is present, the
    // block breaks at that check and getResourceName supplies that id's full name; later views
    // such as albumText are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
