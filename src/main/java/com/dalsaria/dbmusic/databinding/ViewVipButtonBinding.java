/*
 * Binds view_vip_button to typed fields for its DBImageView and DBTextView. inflate adds the
 * layout's views straight into a caller-given parent and then binds that parent, so rootView is
 * the parent itself rather than a view created from the layout.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBImageView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ViewVipButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBImageView image;

  @NonNull
  public final DBTextView text;

  public ViewVipButtonBinding(@NonNull View rootView, @NonNull DBImageView image,
      @NonNull DBTextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time despite @NonNull, so a null parent fails before inflation with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind then searches parent for
    // both children.
    inflater.inflate(R.layout.view_vip_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewVipButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.vip_button_img;
      DBImageView image = ViewBindings.findChildViewById(rootView, id);
      // Children are looked up image first, then text. id keeps the first one missing, so only
      // that view is named in the exception.
      if (image == null) {
        break missingId;
      }

      id = R.id.vip_button_text;
      DBTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewVipButtonBinding(rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
