/*
 * Binds the ktv_bottom_item_view layout into a caller's container and exposes its image and text
 * views. inflate adds the layout's views directly to parent and then binds parent as the root, so
 * getRoot returns the caller's container rather than a new view. bind searches the given root for
 * both children in order and throws a NullPointerException naming the first ID it cannot find.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class KtvBottomItemViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MTypefaceTextView text;

  public KtvBottomItemViewBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull MTypefaceTextView text) {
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
  public static KtvBottomItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check is needed because the layout is always inflated into parent; no overload here
    // inflates without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ktv_bottom_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static KtvBottomItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so if image is missing the message names R.id.image and the
    // text lookup is skipped.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      MTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView stays a plain View with no cast, so bind accepts whatever container it is given.
      return new KtvBottomItemViewBinding(rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
