/*
 * Binds a layout that is merged into a parent the caller supplies. It has three required children:
 * a DBImageView, a DBFrameLayouts and an MTypefaceTextView. inflate adds the layout's views into
 * the parent and then binds against that parent. bind finds the children in a fixed order inside a
 * labeled block, and the first missing child's resource name goes into a NullPointerException.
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
import com.dalsaria.dbmusic.business.widget.base.DBImageView;

public final class ViewHideTextButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBImageView icon;

  @NonNull
  public final DBFrameLayouts iconFrame;

  @NonNull
  public final MTypefaceTextView text;

  public ViewHideTextButtonBinding(@NonNull View rootView, @NonNull DBImageView icon,
      @NonNull DBFrameLayouts iconFrame, @NonNull MTypefaceTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconFrame = iconFrame;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHideTextButtonBinding bind(@NonNull View rootView) {
    // Tracks the ID being tried. Lookup order is icon, icon frame, text, so a missing icon is
    // reported even if the others are missing too.
    int id;
    missingId: {
      id = R.id.view_hide_text_button_icon;
      DBImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.view_hide_text_button_icon_fl;
      DBFrameLayouts iconFrame = ViewBindings.findChildViewById(rootView, id);
      if (iconFrame == null) {
        break missingId;
      }

      id = R.id.view_hide_text_button_text;
      MTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all three children are found. The root is kept as a plain View with no
      // cast.
      return new ViewHideTextButtonBinding(rootView, icon, iconFrame, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewHideTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a clear error for a null parent, because the annotation is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent, which is why bind receives parent. Inflating again into
    // the same parent adds another set of children.
    inflater.inflate(R.layout.view_hide_text_button, parent);
    return bind(parent);
  }
}
