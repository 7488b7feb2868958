/*
 * Binds the layout_right_lyric_show layout into a caller-supplied parent and exposes three of its
 * children: two MTypefaceTextView texts and a plain View kept as selectView. inflate adds the
 * layout's views to the parent and binds against it, so getRoot returns the parent. bind checks
 * the children in a fixed order (desc, now, select) and stops at the first one absent, throwing
 * with its resource name, so a returned binding has all three.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class LayoutRightElsaRexBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView descText;

  @NonNull
  public final MTypefaceTextView nowText;

  @NonNull
  public final View selectView;

  public LayoutRightElsaRexBinding(@NonNull View rootView, @NonNull MTypefaceTextView descText,
      @NonNull MTypefaceTextView nowText, @NonNull View selectView) {
    this.rootView = rootView;
    this.descText = descText;
    this.nowText = nowText;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRightElsaRexBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected because the content is added straight into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The view returned by inflate is ignored, and bind runs on parent, which now holds the new
    // children.
    inflater.inflate(R.layout.layout_right_lyric_show, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRightElsaRexBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // If only view_right_lyric_show_select_view is absent, the first two lookups succeed and id
      // holds that last id when the block breaks.
      id = R.id.tv_right_lyric_show_desc;
      MTypefaceTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_right_lyric_show_now;
      MTypefaceTextView nowText = ViewBindings.findChildViewById(rootView, id);
      if (nowText == null) {
        break missingId;
      }

      id = R.id.view_right_lyric_show_select_view;
      // selectView is typed as View, so any view with this id satisfies the lookup.
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new LayoutRightElsaRexBinding(rootView, descText, nowText, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
