/*
 * Wraps the dialog_ktv_connection_tutorial layout in an object whose final fields hold its two
 * buttons, an image, two text views and two typeface text views. inflate creates the view tree and
 * always routes it through bind. bind resolves all seven children by id in a fixed order, then
 * either builds the binding or throws, naming the first id it could not find. The constructor only
 * stores its arguments: callers that go through bind get non-null fields, while direct callers of
 * the constructor must supply them.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.ktv.R;

public final class DialogKtvConnectionTutorialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MBSimpleButton button1;

  @NonNull
  public final MBSimpleButton button2;

  @NonNull
  public final ImageView tutorialImage;

  /**
   * bind fills titleText from R.id.text and subtitleText from R.id.text2, so search the layout for
   * those ids, not for the field names.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final MTypefaceTextView bluetoothText;

  @NonNull
  public final MTypefaceTextView uText;

  public DialogKtvConnectionTutorialBinding(@NonNull FrameLayout rootView,
      @NonNull MBSimpleButton button1, @NonNull MBSimpleButton button2,
      @NonNull ImageView tutorialImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull MTypefaceTextView bluetoothText,
      @NonNull MTypefaceTextView uText) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.tutorialImage = tutorialImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bluetoothText = bluetoothText;
    this.uText = uText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because inflating with attachToRoot true would return the
    // parent, not the new root that bind needs. The parent is still passed so its layout params
    // apply.
    View root = inflater.inflate(R.layout.dialog_ktv_connection_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvConnectionTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides the message. If button2 and text2 are both absent, the
      // exception names button2, because the block breaks out at the first null.
      id = R.id.button1;
      MBSimpleButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MBSimpleButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.iv_dialog_ktv_connection_tutorial;
      ImageView tutorialImage = ViewBindings.findChildViewById(rootView, id);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ktv_connection_tutorial_bluetooth;
      MTypefaceTextView bluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ktv_connection_tutorial_u;
      MTypefaceTextView uText = ViewBindings.findChildViewById(rootView, id);
      if (uText == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if the root is any other type, even
      // when all seven children were found.
      return new DialogKtvConnectionTutorialBinding((FrameLayout) rootView, button1, button2,
          tutorialImage, titleText, subtitleText, bluetoothText,
          uText);
    }
    // id still holds the failing lookup from the break; getResourceName renders it as a resource
    // name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
