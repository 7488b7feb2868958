/*
 * Binds the views of the fragment_my_love_mv layout to typed fields. The inflate overloads build
 * the tree and pass its root to bind, which finds each required child by id and then calls the
 * constructor. Two fields are aliases, not separate lookups: the list container is the root view
 * itself, and tipView is the same LinearLayout as titleMask. The title mask is found under the
 * fragment_singer_song_list_title_mask id, so that id must exist in this layout for bind to
 * succeed.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MNiceImageView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;

/**
 * MV
 */
public final class FragmentMyLoveMvBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentMyLoveMvImage;

  /**
   * When built through bind, this is the same object as rootView, because bind passes the root in
   * for it.
   */
  @NonNull
  public final ConstraintLayout fragmentMyLoveMvListContainer;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView fragmentMyLoveMvTitle;

  @NonNull
  public final LinearLayout titleMask;

  @NonNull
  public final LinearLayout tipView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Takes ten views; tipView has no parameter of its own and is derived from titleMask below.
   */
  public FragmentMyLoveMvBinding(@NonNull ConstraintLayout rootView,
      @NonNull MNiceImageView fragmentMyLoveMvImage,
      @NonNull ConstraintLayout fragmentMyLoveMvListContainer,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
      @NonNull MTypefaceTextView subtitle,
      @NonNull MTypefaceTextView fragmentMyLoveMvTitle,
      @NonNull LinearLayout titleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentMyLoveMvImage = fragmentMyLoveMvImage;
    this.fragmentMyLoveMvListContainer = fragmentMyLoveMvListContainer;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.fragmentMyLoveMvTitle = fragmentMyLoveMvTitle;
    this.titleMask = titleMask;
    // tipView is assigned the titleMask view, so hiding or changing either field affects one and
    // the same LinearLayout.
    this.tipView = titleMask;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLoveMvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params until
    // the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; addView below does that, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_love_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveMvBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Eight children are looked up here, each breaking to the error path if absent. The list
    // container is not among them because it is taken from the root.
    missingId: {
      id = R.id.fragment_my_love_mv_image;
      MNiceImageView fragmentMyLoveMvImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveMvImage == null) {
        break missingId;
      }

      // No id lookup happens for the container, so this step cannot trigger the missing-view
      // error. The cast throws ClassCastException if the root is not a ConstraintLayout, and it
      // does so before the remaining lookups run.
      ConstraintLayout fragmentMyLoveMvListContainer = (ConstraintLayout) rootView;

      id = R.id.fragment_my_love_mv_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_mv_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_mv_title;
      MTypefaceTextView fragmentMyLoveMvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveMvTitle == null) {
        break missingId;
      }

      // This screen's title mask is looked up under the singer song list id. If that id is absent
      // from the layout, bind throws here.
      id = R.id.fragment_singer_song_list_title_mask;
      LinearLayout titleMask = ViewBindings.findChildViewById(rootView, id);
      if (titleMask == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      return new FragmentMyLoveMvBinding((ConstraintLayout) rootView, fragmentMyLoveMvImage,
          fragmentMyLoveMvListContainer, recyclerView, subtitle,
          fragmentMyLoveMvTitle, titleMask, text1, text2, text3);
    }
    // Example: if the title mask is missing, id still holds fragment_singer_song_list_title_mask
    // at the break, so the message names that resource, not an mv one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
