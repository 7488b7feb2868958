/*
 * Typed view holder for the fragment_buy_song_list layout, whose root is a FrameLayout. inflate
 * creates the layout, adds it to the parent only when asked, and calls bind. bind looks up five
 * required children in order and throws NullPointerException with the resource name of the first
 * one it cannot find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;

public final class FragmentBuySongListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentBuySongList;

  @NonNull
  public final LinearLayout fragmentBuySongListTitleMask;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  public FragmentBuySongListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentBuySongList, @NonNull LinearLayout fragmentBuySongListTitleMask,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentBuySongList = fragmentBuySongList;
    this.fragmentBuySongListTitleMask = fragmentBuySongListTitleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuySongListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuySongListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_buy_song_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuySongListBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.fragment_buy_song_list;
      FrameLayout fragmentBuySongList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuySongList == null) {
        break missingId;
      }

      id = R.id.fragment_buy_song_list_title_mask;
      LinearLayout fragmentBuySongListTitleMask = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBuySongListTitleMask == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new FragmentBuySongListBinding((FrameLayout) rootView, fragmentBuySongList,
          fragmentBuySongListTitleMask, text1, text2, text3);
    }
    // Reachable only by break; the message is built from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
