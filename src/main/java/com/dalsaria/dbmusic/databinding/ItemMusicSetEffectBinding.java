/*
 * Binds the item_music_set_effect layout, whose root must be a DBConstraintLayout, and exposes its
 * five child views. Inflation builds the tree without attaching it, optionally adds it to parent,
 * then calls bind. bind looks up the children in a fixed order and either returns a binding with
 * every field set or throws a NullPointerException naming the first missing id.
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

public final class ItemMusicSetEffectBinding implements ViewBinding {

  @NonNull
  public final DBConstraintLayout rootView;

  @NonNull
  public final MTypefaceTextView effectDesc;

  @NonNull
  public final MTypefaceTextView effectTitle;

  @NonNull
  public final View effectIcon;

  @NonNull
  public final View effectSelect;

  @NonNull
  public final View effectTag;

  public ItemMusicSetEffectBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MTypefaceTextView effectDesc, @NonNull MTypefaceTextView effectTitle,
      @NonNull View effectIcon, @NonNull View effectSelect, @NonNull View effectTag) {
    this.rootView = rootView;
    this.effectDesc = effectDesc;
    this.effectTitle = effectTitle;
    this.effectIcon = effectIcon;
    this.effectSelect = effectSelect;
    this.effectTag = effectTag;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent type to be turned into
   * layout params.
   */
  @NonNull
  public static ItemMusicSetEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSetEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout params; the root joins parent solely
    // through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_music_set_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSetEffectBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it lives outside the labeled block so the error path can still
    // read it after a break.
    int id;
    // Any null lookup breaks out of this block, skipping the constructor and reaching the
    // exception below. For example, if only v_music_set_effect_tag is absent, the first four
    // lookups succeed and the message ends in "id/v_music_set_effect_tag".
    missingId: {
      id = R.id.tv_music_set_effect_desc;
      MTypefaceTextView effectDesc = ViewBindings.findChildViewById(rootView, id);
      if (effectDesc == null) {
        break missingId;
      }

      id = R.id.tv_music_set_effect_title;
      MTypefaceTextView effectTitle = ViewBindings.findChildViewById(rootView, id);
      if (effectTitle == null) {
        break missingId;
      }

      id = R.id.v_music_set_effect_icon;
      View effectIcon = ViewBindings.findChildViewById(rootView, id);
      if (effectIcon == null) {
        break missingId;
      }

      id = R.id.v_music_set_effect_select;
      View effectSelect = ViewBindings.findChildViewById(rootView, id);
      if (effectSelect == null) {
        break missingId;
      }

      id = R.id.v_music_set_effect_tag;
      View effectTag = ViewBindings.findChildViewById(rootView, id);
      if (effectTag == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // DBConstraintLayout fails with ClassCastException here.
      return new ItemMusicSetEffectBinding((DBConstraintLayout) rootView, effectDesc, effectTitle,
          effectIcon, effectSelect, effectTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
