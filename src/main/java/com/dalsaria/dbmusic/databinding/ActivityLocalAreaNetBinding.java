/*
 * Wraps the views of the activity_local_area_net layout so callers reach each one through a typed
 * final field instead of repeated lookups. A caller either inflates the layout through one of the
 * inflate overloads, which both end in bind, or passes an already inflated tree to bind directly.
 * bind resolves every child view by its id, in field order, and builds the binding only when all
 * eleven are present. Otherwise it throws, naming the first missing id. The fields are set once in
 * the constructor and never reassigned, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public final class ActivityLocalAreaNetBinding implements ViewBinding {
  /**
   * Typed as DBConstraintLayout because bind casts the view it receives to that type; getRoot
   * hands out this same reference.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final TextView bottomTv;

  @NonNull
  public final DBFrameLayouts cons;

  @NonNull
  public final MTypefaceTextView localAreaNetTitle;

  @NonNull
  public final DBFrescoView localNetQrIv;

  @NonNull
  public final FrameLayout qrFrame;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MTypefaceTextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final MTypefaceTextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final MTypefaceTextView tvAreaNetUrl;

  public ActivityLocalAreaNetBinding(@NonNull DBConstraintLayout rootView,
      @NonNull TextView bottomTv, @NonNull DBFrameLayouts cons,
      @NonNull MTypefaceTextView localAreaNetTitle, @NonNull DBFrescoView localNetQrIv,
      @NonNull FrameLayout qrFrame, @NonNull TextView textView, @NonNull MTypefaceTextView tv1,
      @NonNull TextView tv2, @NonNull MTypefaceTextView tv4, @NonNull TextView tv5,
      @NonNull MTypefaceTextView tvAreaNetUrl) {
    // Each reference is stored as given. The @NonNull annotations are not checked at runtime, so
    // only bind's lookups ensure none of these is null.
    this.rootView = rootView;
    this.bottomTv = bottomTv;
    this.cons = cons;
    this.localAreaNetTitle = localAreaNetTitle;
    this.localNetQrIv = localNetQrIv;
    this.qrFrame = qrFrame;
    this.textView = textView;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tvAreaNetUrl = tvAreaNetUrl;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalAreaNetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container, and the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalAreaNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // inflated layout. With attach set to true, LayoutInflater would return the parent instead,
    // and bind would search the wrong view. A non-null parent still supplies layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.activity_local_area_net, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalAreaNetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // For example, if local_net_qr_iv is absent, the first three lookups succeed. The fourth
    // breaks out with id still set to R.id.local_net_qr_iv, and the exception below reports that
    // name. The lookups after it never run.
    missingId: {
      id = R.id.bottom_tv;
      TextView bottomTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomTv == null) {
        break missingId;
      }

      id = R.id.cons;
      DBFrameLayouts cons = ViewBindings.findChildViewById(rootView, id);
      if (cons == null) {
        break missingId;
      }

      id = R.id.local_area_net_title;
      MTypefaceTextView localAreaNetTitle = ViewBindings.findChildViewById(rootView, id);
      if (localAreaNetTitle == null) {
        break missingId;
      }

      id = R.id.local_net_qr_iv;
      DBFrescoView localNetQrIv = ViewBindings.findChildViewById(rootView, id);
      if (localNetQrIv == null) {
        break missingId;
      }

      id = R.id.qr_frame;
      FrameLayout qrFrame = ViewBindings.findChildViewById(rootView, id);
      if (qrFrame == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv1;
      MTypefaceTextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv4;
      MTypefaceTextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.tv_area_net_url;
      MTypefaceTextView tvAreaNetUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaNetUrl == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast throws ClassCastException if the
      // root is not a DBConstraintLayout.
      return new ActivityLocalAreaNetBinding((DBConstraintLayout) rootView, bottomTv, cons,
          localAreaNetTitle, localNetQrIv, qrFrame, textView, tv1, tv2, tv4, tv5, tvAreaNetUrl);
    }
    // Because lookups stop at the first gap, only one id is reported even when several views are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
