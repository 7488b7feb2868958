/*
 * Holds typed references to the views of the choose-song layout so callers reach them without
 * repeated id lookups. Both inflate overloads end in bind, which finds each required child in a
 * fixed order and throws on the first one that is absent. On success the constructor stores the
 * references in final fields that never change afterwards. The FrameLayout root is exposed twice,
 * as rootView and as contentFrame.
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
import com.zaltatro.ultimatetv.widgets.qrcode.KtvWxaQRCodeView;

public final class FragmentChooseSongBinding implements ViewBinding {
  /**
   * Same object as contentFrame; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MTypefaceTextView qrCodeTitle;

  @NonNull
  public final KtvWxaQRCodeView qrCodeView;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final MTypefaceTextView searchButton;

  /**
   * Alias of rootView, taken in bind by casting the root rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout topCodeLayout;

  public FragmentChooseSongBinding(@NonNull FrameLayout rootView,
      @NonNull MTypefaceTextView qrCodeTitle, @NonNull KtvWxaQRCodeView qrCodeView,
      @NonNull LinearLayout qrCodeLayout, @NonNull MTypefaceTextView searchButton,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout topCodeLayout) {
    this.rootView = rootView;
    this.qrCodeTitle = qrCodeTitle;
    this.qrCodeView = qrCodeView;
    this.qrCodeLayout = qrCodeLayout;
    this.searchButton = searchButton;
    this.contentFrame = contentFrame;
    this.topCodeLayout = topCodeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout params from
    // it, and attaching is left to the step below. A true flag needs a non-null parent, or addView
    // cannot be called.
    View root = inflater.inflate(R.layout.fragment_choose_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseSongBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is left only by break, with id set to the view that could not be found; a
    // full pass returns from inside it.
    missingId: {
      id = R.id.code_tip;
      MTypefaceTextView qrCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeTitle == null) {
        break missingId;
      }

      id = R.id.iv_kg_qrcode;
      KtvWxaQRCodeView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.ll_qrcode;
      LinearLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.search_code_new;
      MTypefaceTextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // findChildViewById searches below the root, not the root itself, so the root is cast
      // instead. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.top_code;
      LinearLayout topCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCodeLayout == null) {
        break missingId;
      }

      return new FragmentChooseSongBinding((FrameLayout) rootView, qrCodeTitle, qrCodeView, qrCodeLayout,
          searchButton, contentFrame, topCodeLayout);
    }
    // getResourceName gives the full name in the form package:id/entry. For example, if code_tip
    // is found but iv_kg_qrcode is not, id still holds R.id.iv_kg_qrcode and the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
