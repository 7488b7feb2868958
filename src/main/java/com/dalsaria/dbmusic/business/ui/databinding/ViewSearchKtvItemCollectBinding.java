/*
 * Binds a small item made of a DBView icon, a DBFrameLayouts container and a MTypefaceTextView,
 * taken from R.layout.view_search_ktv_item_collect. inflate adds the layout's views into the
 * caller's parent and binds that parent, so rootView is the parent itself. bind requires all three
 * children and throws with the resource name of the first one it cannot find.
 */
package com.dalsaria.dbmusic.business.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class ViewSearchKtvItemCollectBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView iconView;

  @NonNull
  public final DBFrameLayouts iconFrame;

  @NonNull
  public final MTypefaceTextView textView;

  public ViewSearchKtvItemCollectBinding(@NonNull View rootView, @NonNull DBView iconView,
      @NonNull DBFrameLayouts iconFrame, @NonNull MTypefaceTextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.iconFrame = iconFrame;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null, because the views are attached to it and it becomes the root searched
   * by bind.
   */
  @NonNull
  public static ViewSearchKtvItemCollectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_search_ktv_item_collect, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSearchKtvItemCollectBinding bind(@NonNull View rootView) {
    int id;
    // The lookup ids use the view_hide_text_button prefix, not the layout's name, so a
    // missing-view error names one of those ids. After a break, id still holds the failed id, for
    // example R.id.view_hide_text_button_icon_fl if the frame is absent.
    missingId: {
      id = R.id.view_hide_text_button_icon;
      DBView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.view_hide_text_button_icon_fl;
      DBFrameLayouts iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.view_hide_text_button_text;
      MTypefaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ViewSearchKtvItemCollectBinding(rootView, iconView, iconFrame, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
