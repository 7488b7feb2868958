/*
 * Binds the view_item_fast_menu_component layout, a LinearLayout root with one DBTextView child,
 * by inflating the layout and then passing its root to bind.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;

public final class ViewItemFastMenuComponentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the id item_screensaver_type_edit; its type is DBTextView.
   */
  @NonNull
  public final DBTextView editText;

  public ViewItemFastMenuComponentBinding(@NonNull LinearLayout rootView,
      @NonNull DBTextView editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemFastMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root, which bind casts to
   * LinearLayout. Attaching, if asked for, happens afterwards through addView and needs a non-null
   * parent.
   */
  @NonNull
  public static ViewItemFastMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_fast_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemFastMenuComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the view that could not be found.
    int id;
    missingId: {
      // With only one lookup, a failure here always names item_screensaver_type_edit in the
      // message.
      id = R.id.item_screensaver_type_edit;
      DBTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ViewItemFastMenuComponentBinding((LinearLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
