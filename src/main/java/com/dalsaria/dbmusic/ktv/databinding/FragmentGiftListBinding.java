/*
 * Binds fragment_gift_list, whose FrameLayout root holds a single
 * DBInterceptKeyVerticalRecyclerView. inflate produces the tree and passes its root to bind, which
 * resolves that one child or throws, naming its id.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentGiftListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Found in bind under the id gift_rv, not under an id named after the field.
   */
  @NonNull
  public final DBInterceptKeyVerticalRecyclerView giftList;

  public FragmentGiftListBinding(@NonNull FrameLayout rootView,
      @NonNull DBInterceptKeyVerticalRecyclerView giftList) {
    this.rootView = rootView;
    this.giftList = giftList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so bind receives the new root. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With a single lookup, gift_rv is the only id the exception can name.
      id = R.id.gift_rv;
      DBInterceptKeyVerticalRecyclerView giftList = ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentGiftListBinding((FrameLayout) rootView, giftList);
    }
    // id is always gift_rv at this point, since that is the only break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
