/*
 * Binds the twelve buttons of the keyboard layout to the final fields key0 through key11, so
 * callers can reach them without their own lookups. inflate attaches the layout content to the
 * given parent and binds that parent, which then serves as the root. bind on its own works on any
 * view whose descendants carry the twelve button IDs. Binding either returns all twelve buttons or
 * throws, so no field of a built binding is null.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;

public final class ViewKeyBoarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MBSimpleButton key0;

  @NonNull
  public final MBSimpleButton key1;

  @NonNull
  public final MBSimpleButton key10;

  @NonNull
  public final MBSimpleButton key11;

  @NonNull
  public final MBSimpleButton key2;

  @NonNull
  public final MBSimpleButton key3;

  @NonNull
  public final MBSimpleButton key4;

  @NonNull
  public final MBSimpleButton key5;

  @NonNull
  public final MBSimpleButton key6;

  @NonNull
  public final MBSimpleButton key7;

  @NonNull
  public final MBSimpleButton key8;

  @NonNull
  public final MBSimpleButton key9;

  /**
   * Parameters follow the string order of the names, not numeric order. key10 and key11 come third
   * and fourth, right after key1, and key2 follows them, so positional calls must keep that order
   * or buttons end up under the wrong field.
   */
  public ViewKeyBoarBinding(@NonNull View rootView, @NonNull MBSimpleButton key0,
      @NonNull MBSimpleButton key1, @NonNull MBSimpleButton key10, @NonNull MBSimpleButton key11,
      @NonNull MBSimpleButton key2, @NonNull MBSimpleButton key3, @NonNull MBSimpleButton key4,
      @NonNull MBSimpleButton key5, @NonNull MBSimpleButton key6, @NonNull MBSimpleButton key7,
      @NonNull MBSimpleButton key8, @NonNull MBSimpleButton key9) {
    this.rootView = rootView;
    this.key0 = key0;
    this.key1 = key1;
    this.key10 = key10;
    this.key11 = key11;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyBoarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the new content to parent. The returned view is not kept, since bind
    // below searches parent.
    inflater.inflate(R.layout.view_key_boar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewKeyBoarBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when one returns null and the block breaks, the code
    // after it knows which ID failed. Lookups stop at the first gap, so only one missing button is
    // reported per call. For example, with view_key_boar_10 absent, buttons 0 and 1 are found, id
    // holds view_key_boar_10, and the remaining nine are never looked up.
    missingId: {
      id = R.id.view_key_boar_0;
      MBSimpleButton key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_1;
      MBSimpleButton key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_10;
      MBSimpleButton key10 = ViewBindings.findChildViewById(rootView, id);
      if (key10 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_11;
      MBSimpleButton key11 = ViewBindings.findChildViewById(rootView, id);
      if (key11 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_2;
      MBSimpleButton key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_3;
      MBSimpleButton key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_4;
      MBSimpleButton key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_5;
      MBSimpleButton key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_6;
      MBSimpleButton key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_7;
      MBSimpleButton key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_8;
      MBSimpleButton key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_9;
      MBSimpleButton key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      return new ViewKeyBoarBinding(rootView, key0, key1, key10, key11, key2, key3, key4, key5, key6,
          key7, key8, key9);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // It throws a Resources.NotFoundException of its own if the root's resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
