/*
 * Binds the views of the fragment_transceiver_banner layout to typed fields. inflate expands the
 * layout and hands its root to bind. bind looks up the play-shadow button and the view pager by ID
 * and builds the binding only when both are found. The root is cast to FrameLayout, so the
 * layout's top-level element has to be one.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class FragmentTransceiverBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton playShadow;

  @NonNull
  public final ViewPager viewPager;

  public FragmentTransceiverBannerBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton playShadow, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.playShadow = playShadow;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransceiverBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransceiverBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent supply the layout params without adding
    // the view. Attaching is done by hand below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_transceiver_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransceiverBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a failed lookup breaks out with id
    // still naming the missing view. For example, if viewpager is absent, id is R.id.viewpager and
    // the exception names that resource.
    missingId: {
      id = R.id.activity_transceiver_play_shadow;
      MBSimpleButton playShadow = (MBSimpleButton) ViewBindings.findChildViewById(rootView, id);
      if (playShadow == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTransceiverBannerBinding((FrameLayout) rootView, playShadow, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
