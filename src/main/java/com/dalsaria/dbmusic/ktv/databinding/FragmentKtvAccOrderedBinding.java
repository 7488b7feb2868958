/*
 * Binds fragment_ktv_acc_ordered, a FrameLayout root holding an OrderedListBusinessView, a
 * KtvWxaQRCodeView, a LinearLayout and a typeface tip text. inflate creates the tree and hands its
 * root to bind. bind resolves the four children by id in order and throws on the first one
 * missing. The root is stored both as rootView and as fragmentKtvAccRoot, so these two fields
 * always point to one object.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.player.view.OrderedListBusinessView;
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class FragmentKtvAccOrderedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound from R.id.activity_ktv_play_ktv_list, an id that does not match the field or layout
   * name.
   */
  @NonNull
  public final OrderedListBusinessView orderedList;

  /**
   * qrCodeView, qrCodeLayout and qrCodeTip map to fragment_ktv_acc_qrcode,
   * fragment_ktv_acc_qrcode_ll and fragment_ktv_acc_qrcode_tip.
   */
  @NonNull
  public final KtvWxaQRCodeView qrCodeView;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final MTypefaceTextView qrCodeTip;

  /**
   * The same object as rootView, taken from the root in bind rather than found by id.
   */
  @NonNull
  public final FrameLayout fragmentKtvAccRoot;

  public FragmentKtvAccOrderedBinding(@NonNull FrameLayout rootView,
      @NonNull OrderedListBusinessView orderedList,
      @NonNull KtvWxaQRCodeView qrCodeView, @NonNull LinearLayout qrCodeLayout,
      @NonNull MTypefaceTextView qrCodeTip,
      @NonNull FrameLayout fragmentKtvAccRoot) {
    this.rootView = rootView;
    this.orderedList = orderedList;
    this.qrCodeView = qrCodeView;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeTip = qrCodeTip;
    this.fragmentKtvAccRoot = fragmentKtvAccRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvAccOrderedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvAccOrderedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the new root; the manual addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ktv_acc_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvAccOrderedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list is checked first, so a layout missing both activity_ktv_play_ktv_list and a QR
      // view reports the list id.
      id = R.id.activity_ktv_play_ktv_list;
      OrderedListBusinessView orderedList = ViewBindings.findChildViewById(rootView, id);
      if (orderedList == null) {
        break missingId;
      }

      id = R.id.fragment_ktv_acc_qrcode;
      KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.fragment_ktv_acc_qrcode_ll;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.fragment_ktv_acc_qrcode_tip;
      MTypefaceTextView qrCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTip == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it adds no id that can fail. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout fragmentKtvAccRoot = (FrameLayout) rootView;

      return new FragmentKtvAccOrderedBinding((FrameLayout) rootView, orderedList,
          qrCodeView, qrCodeLayout, qrCodeTip,
          fragmentKtvAccRoot);
    }
    // Only a break reaches this line, so id names the first of the four lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
