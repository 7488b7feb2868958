package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.common.widget.MSimpleButton;

/**
 * Binds twelve required buttons. Fields, constructor arguments and lookups all run key0, key1,
 * key10, key11, key2 … key9, which is sorted as text, not by number.
 */
public final class ViewKeyBoarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MSimpleButton key0;

  @NonNull
  public final MSimpleButton key1;

  @NonNull
  public final MSimpleButton key10;

  @NonNull
  public final MSimpleButton key11;

  @NonNull
  public final MSimpleButton key2;

  @NonNull
  public final MSimpleButton key3;

  @NonNull
  public final MSimpleButton key4;

  @NonNull
  public final MSimpleButton key5;

  @NonNull
  public final MSimpleButton key6;

  @NonNull
  public final MSimpleButton key7;

  @NonNull
  public final MSimpleButton key8;

  @NonNull
  public final MSimpleButton key9;

  /**
   * Arguments are positional in that text order: key10 and key11 are the third and fourth. Passing
   * the buttons in numeric order would bind them to the wrong keys.
   */
  public ViewKeyBoarBinding(@NonNull View rootView, @NonNull MSimpleButton key0,
      @NonNull MSimpleButton key1, @NonNull MSimpleButton key10, @NonNull MSimpleButton key11,
      @NonNull MSimpleButton key2, @NonNull MSimpleButton key3, @NonNull MSimpleButton key4,
      @NonNull MSimpleButton key5, @NonNull MSimpleButton key6, @NonNull MSimpleButton key7,
      @NonNull MSimpleButton key8, @NonNull MSimpleButton key9) {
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
    // A null parent throws before anything is inflated or attached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The buttons are attached into parent and looked up under parent. Any other view in parent
    // with a matching ID could be bound instead.
    inflater.inflate(R.layout.view_key_boar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewKeyBoarBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the constructor. If both view_key_boar_10 and
    // view_key_boar_2 are absent, 10 is reported because it is checked first.
    missingId: {
      id = R.id.view_key_boar_0;
      MSimpleButton key0 = ViewBindings.findChildViewById(rootView, id);
      if (key0 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_1;
      MSimpleButton key1 = ViewBindings.findChildViewById(rootView, id);
      if (key1 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_10;
      MSimpleButton key10 = ViewBindings.findChildViewById(rootView, id);
      if (key10 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_11;
      MSimpleButton key11 = ViewBindings.findChildViewById(rootView, id);
      if (key11 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_2;
      MSimpleButton key2 = ViewBindings.findChildViewById(rootView, id);
      if (key2 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_3;
      MSimpleButton key3 = ViewBindings.findChildViewById(rootView, id);
      if (key3 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_4;
      MSimpleButton key4 = ViewBindings.findChildViewById(rootView, id);
      if (key4 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_5;
      MSimpleButton key5 = ViewBindings.findChildViewById(rootView, id);
      if (key5 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_6;
      MSimpleButton key6 = ViewBindings.findChildViewById(rootView, id);
      if (key6 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_7;
      MSimpleButton key7 = ViewBindings.findChildViewById(rootView, id);
      if (key7 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_8;
      MSimpleButton key8 = ViewBindings.findChildViewById(rootView, id);
      if (key8 == null) {
        break missingId;
      }

      id = R.id.view_key_boar_9;
      MSimpleButton key9 = ViewBindings.findChildViewById(rootView, id);
      if (key9 == null) {
        break missingId;
      }

      return new ViewKeyBoarBinding(rootView, key0, key1, key10, key11, key2, key3, key4, key5, key6,
          key7, key8, key9);
    }
    // A missing button surfaces as a NullPointerException naming its resource, not as a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
