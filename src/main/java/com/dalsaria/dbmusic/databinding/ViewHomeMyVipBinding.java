/*
 * Binds the view_home_my_vip layout, whose content is inflated into a caller-supplied parent that
 * then serves as the binding root. bind needs just one child, the myVipBuyBt button.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ViewHomeMyVipBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MBSimpleButton myVipBuyBt;

  public ViewHomeMyVipBinding(@NonNull View rootView, @NonNull MBSimpleButton myVipBuyBt) {
    this.rootView = rootView;
    this.myVipBuyBt = myVipBuyBt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeMyVipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check runs before inflating, since the annotation alone does not stop a null at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the content to parent, which is why bind receives parent.
    inflater.inflate(R.layout.view_home_my_vip, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHomeMyVipBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the view that could not be found.
    int id;
    missingId: {
      id = R.id.myVipBuyBt;
      MBSimpleButton myVipBuyBt = ViewBindings.findChildViewById(rootView, id);
      if (myVipBuyBt == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view that contains the button can be
      // bound.
      return new ViewHomeMyVipBinding(rootView, myVipBuyBt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
