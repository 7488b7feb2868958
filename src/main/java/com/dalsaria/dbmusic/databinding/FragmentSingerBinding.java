/*
 * Wraps the fragment_singer layout in typed references to its ConstraintLayout root and seven
 * required child views. Both inflate overloads inflate the layout and pass the result to bind. A
 * caller can also pass an already inflated view straight to bind. bind looks each child up by ID
 * in a fixed order and builds the binding only when every one is found; otherwise it throws and
 * names the first missing ID.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.model.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.model.singer.view.SingerTypeRecyclerView;

public final class FragmentSingerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final DBFrameLayouts singerBg;

  @NonNull
  public final FrameLayout singerListBg;

  @NonNull
  public final DBVerticalRecyclerView singerListRv;

  @NonNull
  public final SingerTypeRecyclerView singerRv;

  /**
   * The constructor assigns this the same SingerTypeRecyclerView as singerRv, so the two fields
   * always refer to one object.
   */
  @NonNull
  public final SingerTypeRecyclerView defaultFocusView;

  @NonNull
  public final AlphabetRecyclerView transceiverAlphabet;

  @NonNull
  public final DBView transceiverDb;

  /**
   * Stores its arguments as given and checks nothing. It takes no defaultFocusView argument
   * because that field reuses singerRv.
   */
  public FragmentSingerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView choiceLogo,
      @NonNull DBFrameLayouts singerBg, @NonNull FrameLayout singerListBg,
      @NonNull DBVerticalRecyclerView singerListRv, @NonNull SingerTypeRecyclerView singerRv,
      @NonNull AlphabetRecyclerView transceiverAlphabet, @NonNull DBView transceiverDb) {
    this.rootView = rootView;
    this.choiceLogo = choiceLogo;
    this.singerBg = singerBg;
    this.singerListBg = singerListBg;
    this.singerListRv = singerListRv;
    this.singerRv = singerRv;
    this.defaultFocusView = singerRv;
    this.transceiverAlphabet = transceiverAlphabet;
    this.transceiverDb = transceiverDb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so inflate returns the layout's own root, not the parent, and bind needs that
    // root. When attaching is requested, addView does it afterwards, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingerBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the earliest one is reported.
      // For example, if both fragment_singer_bg and fragment_transceiver_db are missing, the
      // message names fragment_singer_bg.
      id = R.id.fragment_choice_logo;
      ImageView choiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceLogo == null) {
        break missingId;
      }

      id = R.id.fragment_singer_bg;
      DBFrameLayouts singerBg = ViewBindings.findChildViewById(rootView, id);
      if (singerBg == null) {
        break missingId;
      }

      id = R.id.fragment_singer_list_bg;
      FrameLayout singerListBg = ViewBindings.findChildViewById(rootView, id);
      if (singerListBg == null) {
        break missingId;
      }

      id = R.id.fragment_singer_list_rv;
      DBVerticalRecyclerView singerListRv = ViewBindings.findChildViewById(rootView, id);
      if (singerListRv == null) {
        break missingId;
      }

      id = R.id.fragment_singer_rv;
      SingerTypeRecyclerView singerRv = ViewBindings.findChildViewById(rootView, id);
      if (singerRv == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_alphabet;
      AlphabetRecyclerView transceiverAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (transceiverAlphabet == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_db;
      DBView transceiverDb = ViewBindings.findChildViewById(rootView, id);
      if (transceiverDb == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root of another type throws
      // ClassCastException instead of the missing-ID error.
      return new FragmentSingerBinding((ConstraintLayout) rootView, choiceLogo, singerBg,
          singerListBg, singerListRv, singerRv, transceiverAlphabet, transceiverDb);
    }
    // Reached only through a break, with id still holding the lookup that failed. The label and
    // this String share a name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
