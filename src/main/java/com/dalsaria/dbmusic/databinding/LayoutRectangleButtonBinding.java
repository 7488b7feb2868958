/*
 * Binds the layout_rectangle_button layout into a parent that the caller must supply. inflate adds
 * the layout's views to that parent and then binds against the parent, so rootView is the parent.
 * bind resolves a DBView frame and an MTypefaceTextView label by id and throws with the first
 * missing id's resource name, so a returned binding has both.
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
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutRectangleButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBView wireFrame;

  @NonNull
  public final MTypefaceTextView text;

  public LayoutRectangleButtonBinding(@NonNull View rootView, @NonNull DBView wireFrame,
      @NonNull MTypefaceTextView text) {
    this.rootView = rootView;
    this.wireFrame = wireFrame;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRectangleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because the layout's views can only be added into an existing
    // group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content joins parent directly, so the value returned by inflate is not needed.
    inflater.inflate(R.layout.layout_rectangle_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRectangleButtonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its id.
    int id;
    missingId: {
      // The frame is looked up before the text, so if both are absent only view_oval_wire_frame_bg
      // is reported.
      id = R.id.view_oval_wire_frame_bg;
      DBView wireFrame = ViewBindings.findChildViewById(rootView, id);
      if (wireFrame == null) {
        break missingId;
      }

      id = R.id.view_simple_button_tv;
      MTypefaceTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // rootView is kept uncast as the given parent, so any ViewGroup holding both children works.
      return new LayoutRectangleButtonBinding(rootView, wireFrame, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
