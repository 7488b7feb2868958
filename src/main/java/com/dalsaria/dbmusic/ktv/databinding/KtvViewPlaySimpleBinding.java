/*
 * Binds the simple play layout, which is inflated straight into a caller's parent and exposes an
 * animation view and an icon. inflate attaches the layout's views to that parent and then calls
 * bind on the parent itself, so the parent becomes the binding's root view. bind finds both
 * children under that root or throws, naming the first id it could not find.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MLottieAnimationView;
import com.dalsaria.dbmusic.ktv.R;

public final class KtvViewPlaySimpleBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MLottieAnimationView animation;

  @NonNull
  public final ImageView icon;

  public KtvViewPlaySimpleBinding(@NonNull View rootView, @NonNull MLottieAnimationView animation,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.animation = animation;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static KtvViewPlaySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are attached to it and it is the view that
    // gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the new views to parent, because parent is
    // non-null.
    inflater.inflate(R.layout.ktv_view_play_simple, parent);
    return bind(parent);
  }

  @NonNull
  public static KtvViewPlaySimpleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing id, and the
    // code after the block turns that id into the error message.
    missingId: {
      id = R.id.view_ktv_play_simple_anim;
      MLottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.view_ktv_play_simple_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new KtvViewPlaySimpleBinding(rootView, animation, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
