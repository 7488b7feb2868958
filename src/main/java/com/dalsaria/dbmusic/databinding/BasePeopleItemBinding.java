/*
 * Binds the base_people_item layout, which is inflated straight into a caller's container, so that
 * container acts as the root and the binding holds seven child views found beneath it. inflate
 * requires a parent, inflates into it, and passes that same parent to bind. bind can also be
 * pointed at any view that already holds these children. bind resolves the views by id in a fixed
 * order and returns only when all seven are present; otherwise it throws.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.common.widget.XFocusedCircleBgView;
import com.dalsaria.dbmusic.common.widget.shadow.ShadowLayout;

public final class BasePeopleItemBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast in bind, so it is whatever view bind received; after
   * inflate it is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrameLayouts iconLayout;

  @NonNull
  public final DBFrescoView iconView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShadowLayout selectNameRoot;

  @NonNull
  public final MTypefaceTextView selectNameText;

  @NonNull
  public final XFocusedCircleBgView focusedCircleBg;

  @NonNull
  public final View selectBgView;

  public BasePeopleItemBinding(@NonNull View rootView, @NonNull DBFrameLayouts iconLayout,
      @NonNull DBFrescoView iconView, @NonNull TextView nameText,
      @NonNull ShadowLayout selectNameRoot, @NonNull MTypefaceTextView selectNameText,
      @NonNull XFocusedCircleBgView focusedCircleBg, @NonNull View selectBgView) {
    this.rootView = rootView;
    this.iconLayout = iconLayout;
    this.iconView = iconView;
    this.nameText = nameText;
    this.selectNameRoot = selectNameRoot;
    this.selectNameText = selectNameText;
    this.focusedCircleBg = focusedCircleBg;
    this.selectBgView = selectBgView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag and no parent-free overload: the layout is always added into parent. A
   * null parent is rejected with a NullPointerException naming parent, even though the parameter
   * is marked NonNull.
   */
  @NonNull
  public static BasePeopleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_people_item, parent);
    // Binds the parent, which getRoot() will then return. The value returned by inflate is not
    // used.
    return bind(parent);
  }

  @NonNull
  public static BasePeopleItemBinding bind(@NonNull View rootView) {
    int id;
    // No root type is checked or cast here. bind fails when one of the seven ids resolves to null,
    // breaking to the throw below with id still naming that view.
    missingId: {
      id = R.id.base_people_item_icon_rl;
      DBFrameLayouts iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.base_people_item_icon_tv;
      DBFrescoView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.base_people_item_name_tv;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.base_people_item_select_name_root;
      ShadowLayout selectNameRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectNameRoot == null) {
        break missingId;
      }

      id = R.id.base_people_item_select_name_tv;
      MTypefaceTextView selectNameText = ViewBindings.findChildViewById(rootView, id);
      if (selectNameText == null) {
        break missingId;
      }

      id = R.id.focused_circle_bg_iv;
      XFocusedCircleBgView focusedCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (focusedCircleBg == null) {
        break missingId;
      }

      id = R.id.view_video_item_select_bg_view;
      View selectBgView = ViewBindings.findChildViewById(rootView, id);
      if (selectBgView == null) {
        break missingId;
      }

      return new BasePeopleItemBinding(rootView, iconLayout, iconView, nameText, selectNameRoot,
          selectNameText, focusedCircleBg, selectBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
