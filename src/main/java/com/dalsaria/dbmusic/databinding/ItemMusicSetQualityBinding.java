/*
 * Wraps a quality-option item whose root is a DBConstraintLayout holding a description text, a
 * title text, a selection view and a tag view. The inflate methods create the item detached,
 * optionally add it to a parent, and then pass its root to bind. bind resolves the four children
 * by id in a fixed order and casts the root. If a child is missing, bind throws a
 * NullPointerException that carries that child's resource name.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

public final class ItemMusicSetQualityBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MTypefaceTextView descTextView;

  @NonNull
  public final MTypefaceTextView titleTextView;

  @NonNull
  public final View selectView;

  @NonNull
  public final View tagView;

  public ItemMusicSetQualityBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MTypefaceTextView descTextView, @NonNull MTypefaceTextView titleTextView,
      @NonNull View selectView, @NonNull View tagView) {
    this.rootView = rootView;
    this.descTextView = descTextView;
    this.titleTextView = titleTextView;
    this.selectView = selectView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicSetQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSetQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item's own root rather than the
    // parent. Attaching is handled separately below.
    View root = inflater.inflate(R.layout.item_music_set_quality, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true. In that case parent must not be null,
      // because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSetQualityBinding bind(@NonNull View rootView) {
    // Holds the id of the first child that is missing, for the error message.
    int id;
    // Any lookup that fails breaks to the shared throw after this block. Success returns from
    // inside the block.
    missingId: {
      id = R.id.tv_music_set_quality_desc;
      MTypefaceTextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.tv_music_set_quality_title;
      MTypefaceTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.v_music_set_quality_select;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.v_music_set_quality_tag;
      View tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The bound view must be a DBConstraintLayout. Otherwise the cast throws ClassCastException,
      // which happens only after all four children were found.
      return new ItemMusicSetQualityBinding((DBConstraintLayout) rootView, descTextView,
          titleTextView, selectView, tagView);
    }
    // Reached only after a break, so id still holds the failing lookup's id. Description is
    // checked first, then title, then select, then tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
