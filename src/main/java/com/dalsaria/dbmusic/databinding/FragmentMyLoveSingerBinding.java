/*
 * Binds the views of the fragment_my_love_singer layout to typed fields. inflate builds the tree
 * and passes its root to bind. bind finds eight required children by id, in order, and throws
 * NullPointerException naming the first one not found. Two pairs of fields share a view: the
 * constructor fills singerGrid from the recyclerView argument and hintView from the titleMask
 * argument. So each pair names one object, not two.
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
 * 艺人
 */
public final class FragmentMyLoveSingerBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MNiceImageView fragmentMyLoveSingerImage;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerView;

  /**
   * Has no lookup or parameter of its own. Adapters or layout managers set through singerGrid or
   * recyclerView apply to the same list.
   */
  @NonNull
  public final DBInterceptKeyVerticalRecyclerView singerGrid;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView fragmentMyLoveSingerTitle;

  @NonNull
  public final LinearLayout titleMask;

  /**
   * Same object as titleMask, so visibility changes made through either field show on one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout hintView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * Takes nine views, and two more fields are filled from them: singerGrid from recyclerView and
   * hintView from titleMask.
   */
  public FragmentMyLoveSingerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MNiceImageView fragmentMyLoveSingerImage,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerView,
      @NonNull MTypefaceTextView subtitle,
      @NonNull MTypefaceTextView fragmentMyLoveSingerTitle,
      @NonNull LinearLayout titleMask, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.fragmentMyLoveSingerImage = fragmentMyLoveSingerImage;
    this.recyclerView = recyclerView;
    this.singerGrid = recyclerView;
    this.subtitle = subtitle;
    this.fragmentMyLoveSingerTitle = fragmentMyLoveSingerTitle;
    this.titleMask = titleMask;
    this.hintView = titleMask;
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
  public static FragmentMyLoveSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must add the detached root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLoveSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView below needs a non-null parent whenever attachToParent is true; inflation itself
    // never attaches.
    View root = inflater.inflate(R.layout.fragment_my_love_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLoveSingerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block is left early on the first missing view, with id naming that view; the return is
    // reached only once all eight lookups succeed.
    missingId: {
      id = R.id.fragment_my_love_singer_image;
      MNiceImageView fragmentMyLoveSingerImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveSingerImage == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_singer_rv;
      DBInterceptKeyVerticalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_singer_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.fragment_my_love_singer_title;
      MTypefaceTextView fragmentMyLoveSingerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMyLoveSingerTitle == null) {
        break missingId;
      }

      // The title mask uses the singer song list id rather than a singer-screen id, so the layout
      // must declare that id.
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

      // Casting the root throws ClassCastException if the bound view is not a ConstraintLayout,
      // after all lookups have passed.
      return new FragmentMyLoveSingerBinding((ConstraintLayout) rootView,
          fragmentMyLoveSingerImage, recyclerView, subtitle,
          fragmentMyLoveSingerTitle, titleMask, text1, text2, text3);
    }
    // Example: if text2 is absent, id holds R.id.text2 at the break, and the message ends with its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
