/*
 * Typed view holder for the fragment_choice layout, whose root is a FrameLayout. inflate builds
 * the layout from R.layout.fragment_choice, attaches it to the parent only on request, and hands
 * it to bind. bind looks up six required children by id in declaration order. The first null
 * lookup ends the search and raises a NullPointerException naming that id, so bind never returns a
 * partly filled binding.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.model.home.view.HomeRecyclerView;

public final class FragmentChoiceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DBLinearLayout fragmentChoiceActivityEnter;

  @NonNull
  public final DBFrescoView fragmentChoiceActivityIcon;

  @NonNull
  public final MTypefaceTextView fragmentChoiceActivityTitle;

  @NonNull
  public final MTypefaceTextView fragmentChoiceFilings;

  @NonNull
  public final ImageView fragmentChoiceLogo;

  @NonNull
  public final HomeRecyclerView fragmentChoiceRv;

  /**
   * Each field takes exactly one argument; unlike some other bindings, this one has no alias
   * fields.
   */
  public FragmentChoiceBinding(@NonNull FrameLayout rootView,
      @NonNull DBLinearLayout fragmentChoiceActivityEnter,
      @NonNull DBFrescoView fragmentChoiceActivityIcon,
      @NonNull MTypefaceTextView fragmentChoiceActivityTitle,
      @NonNull MTypefaceTextView fragmentChoiceFilings, @NonNull ImageView fragmentChoiceLogo,
      @NonNull HomeRecyclerView fragmentChoiceRv) {
    this.rootView = rootView;
    this.fragmentChoiceActivityEnter = fragmentChoiceActivityEnter;
    this.fragmentChoiceActivityIcon = fragmentChoiceActivityIcon;
    this.fragmentChoiceActivityTitle = fragmentChoiceActivityTitle;
    this.fragmentChoiceFilings = fragmentChoiceFilings;
    this.fragmentChoiceLogo = fragmentChoiceLogo;
    this.fragmentChoiceRv = fragmentChoiceRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays unattached.
   */
  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; adding the view is left to
    // the check below.
    View root = inflater.inflate(R.layout.fragment_choice, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it identifies the missing view.
    int id;
    // Any null lookup jumps past the return to the error below; falling through to the return
    // means all six views were found.
    missingId: {
      id = R.id.fragment_choice_activity_enter;
      DBLinearLayout fragmentChoiceActivityEnter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceActivityEnter == null) {
        break missingId;
      }

      id = R.id.fragment_choice_activity_icon;
      DBFrescoView fragmentChoiceActivityIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceActivityIcon == null) {
        break missingId;
      }

      id = R.id.fragment_choice_activity_title;
      MTypefaceTextView fragmentChoiceActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceActivityTitle == null) {
        break missingId;
      }

      id = R.id.fragment_choice_filings;
      MTypefaceTextView fragmentChoiceFilings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceFilings == null) {
        break missingId;
      }

      id = R.id.fragment_choice_logo;
      ImageView fragmentChoiceLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceLogo == null) {
        break missingId;
      }

      id = R.id.fragment_choice_rv;
      HomeRecyclerView fragmentChoiceRv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChoiceRv == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a FrameLayout fails here with
      // ClassCastException.
      return new FragmentChoiceBinding((FrameLayout) rootView, fragmentChoiceActivityEnter,
          fragmentChoiceActivityIcon, fragmentChoiceActivityTitle, fragmentChoiceFilings,
          fragmentChoiceLogo, fragmentChoiceRv);
    }
    // Only reachable by break; the resource name of the failed id makes the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
