/*
 * Binds the recommend-singer layout: a LinearLayout root holding a title text view and a
 * key-intercepting vertical recycler view, kept in final fields. The inflate overloads build the
 * view tree and hand it to bind, which checks the title before the list and throws naming the
 * first one it cannot find. On success the returned object only exposes the three views.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBInterceptKeyVerticalRecyclerView;
import com.dalsaria.dbmusic.ktv.R;

public final class FragmentKtvRecommendSingerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MTypefaceTextView fragmentKtvRecommendSingerTitle;

  @NonNull
  public final DBInterceptKeyVerticalRecyclerView recyclerview;

  public FragmentKtvRecommendSingerBinding(@NonNull LinearLayout rootView,
      @NonNull MTypefaceTextView fragmentKtvRecommendSingerTitle,
      @NonNull DBInterceptKeyVerticalRecyclerView recyclerview) {
    this.rootView = rootView;
    this.fragmentKtvRecommendSingerTitle = fragmentKtvRecommendSingerTitle;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when asked for, and
    // asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ktv_recommend_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKtvRecommendSingerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Left by break with id naming the view that was not found; otherwise the return inside ends
    // the method.
    missingId: {
      id = R.id.fragment_ktv_recommend_singer_title;
      MTypefaceTextView fragmentKtvRecommendSingerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentKtvRecommendSingerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      DBInterceptKeyVerticalRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast, not looked up, since findChildViewById looks only below it. A root that
      // is not a LinearLayout throws ClassCastException.
      return new FragmentKtvRecommendSingerBinding((LinearLayout) rootView, fragmentKtvRecommendSingerTitle, recyclerview);
    }
    // For example, with the title present and recyclerview absent, id is R.id.recyclerview, and
    // its resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
