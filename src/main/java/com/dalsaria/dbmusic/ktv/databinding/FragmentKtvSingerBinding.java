/*
 * Binds the fragment_ktv_singer layout, a DBConstraintLayout root with eight required children: a
 * logo image, two background frames, three recycler views, a DBView and an OnFocusView. The
 * inflate overloads inflate the layout and pass its root to bind. bind checks the children one by
 * one in a fixed order and throws at the first one missing, naming it. An instance built through
 * bind therefore has a non-null view in every field. The constructor stores its arguments without
 * checks.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.OnFocusView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.business.widget.base.DBVerticalRecyclerView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.ktv.R;
import com.dalsaria.dbmusic.ktv.ui.singer.view.AlphabetRecyclerView;
import com.dalsaria.dbmusic.ktv.ui.singer.view.SingerTypeRecyclerView;

public final class FragmentKtvSingerBinding implements ViewBinding {
  /**
   * Root of the layout, typed as DBConstraintLayout because bind casts the inflated root to that
   * class.
   */
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final ImageView choiceLogo;

  @NonNull
  public final DBFrameLayouts singerBackground;

  @NonNull
  public final FrameLayout singerListBackground;

  @NonNull
  public final DBVerticalRecyclerView singerListRecyclerView;

  @NonNull
  public final SingerTypeRecyclerView singerTypeRecyclerView;

  @NonNull
  public final AlphabetRecyclerView alphabetRecyclerView;

  @NonNull
  public final DBView transceiverView;

  @NonNull
  public final OnFocusView focusView;

  /**
   * Argument order must match the order bind passes the views, because several parameters share a
   * type and a swap would still compile.
   */
  public FragmentKtvSingerBinding(@NonNull DBConstraintLayout rootView,
      @NonNull ImageView choiceLogo, @NonNull DBFrameLayouts singerBackground,
      @NonNull FrameLayout singerListBackground,
      @NonNull DBVerticalRecyclerView singerListRecyclerView,
      @NonNull SingerTypeRecyclerView singerTypeRecyclerView,
      @NonNull AlphabetRecyclerView alphabetRecyclerView, @NonNull DBView transceiverView,
      @NonNull OnFocusView focusView) {
    this.rootView = rootView;
    this.choiceLogo = choiceLogo;
    this.singerBackground = singerBackground;
    this.singerListBackground = singerListBackground;
    this.singerListRecyclerView = singerListRecyclerView;
    this.singerTypeRecyclerView = singerTypeRecyclerView;
    this.alphabetRecyclerView = alphabetRecyclerView;
    this.transceiverView = transceiverView;
    this.focusView = focusView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true it is added to parent afterwards, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_ktv_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvSingerBinding bind(@NonNull View rootView) {
    // Any failed lookup breaks out to report the id of the missing view.
    int id;
    missingId: {
      // Lookups stop at the first miss; for example, if only focusView is absent, seven lookups
      // succeed and id stays R.id.on_focus_view for the message.
      id = R.id.fragment_choice_logo;
      ImageView choiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (choiceLogo == null) {
        break missingId;
      }

      id = R.id.fragment_singer_bg;
      DBFrameLayouts singerBackground = ViewBindings.findChildViewById(rootView, id);
      if (singerBackground == null) {
        break missingId;
      }

      id = R.id.fragment_singer_list_bg;
      FrameLayout singerListBackground = ViewBindings.findChildViewById(rootView, id);
      if (singerListBackground == null) {
        break missingId;
      }

      id = R.id.fragment_singer_list_rv;
      // The found view is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException instead of taking the break.
      DBVerticalRecyclerView singerListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (singerListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_singer_rv;
      SingerTypeRecyclerView singerTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (singerTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_alphabet;
      AlphabetRecyclerView alphabetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (alphabetRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_transceiver_db;
      DBView transceiverView = ViewBindings.findChildViewById(rootView, id);
      if (transceiverView == null) {
        break missingId;
      }

      id = R.id.on_focus_view;
      OnFocusView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the root must be a DBConstraintLayout or
      // this cast throws.
      return new FragmentKtvSingerBinding((DBConstraintLayout) rootView, choiceLogo,
          singerBackground, singerListBackground, singerListRecyclerView, singerTypeRecyclerView,
          alphabetRecyclerView, transceiverView, focusView);
    }
    // Converts the last attempted id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
