/*
 * Binds the item_music_set_aidj layout by inflating it directly into a caller-supplied parent,
 * which then serves as the root. bind finds four children by id in a fixed order and throws,
 * naming the first missing id, so a returned binding always has every field set. No overload
 * inflates without a parent.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MOvalView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

public final class ItemMusicSetAidjBinding implements ViewBinding {

  @NonNull
  public final View rootView;

  @NonNull
  public final MTypefaceTextView aidjTitle;

  @NonNull
  public final MOvalView vMusicSetAiDjIcon;

  @NonNull
  public final View aidjSelect;

  @NonNull
  public final View aidjTag;

  public ItemMusicSetAidjBinding(@NonNull View rootView, @NonNull MTypefaceTextView aidjTitle,
      @NonNull MOvalView vMusicSetAiDjIcon, @NonNull View aidjSelect, @NonNull View aidjTag) {
    this.rootView = rootView;
    this.aidjTitle = aidjTitle;
    this.vMusicSetAiDjIcon = vMusicSetAiDjIcon;
    this.aidjSelect = aidjSelect;
    this.aidjTag = aidjTag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is mandatory because the two-argument inflate adds the inflated content to parent. bind
   * then runs on parent, so getRoot returns parent rather than a view created from the layout.
   */
  @NonNull
  public static ItemMusicSetAidjBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.item_music_set_aidj, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemMusicSetAidjBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the error path after the block can name the one that failed;
    // a parent lacking v_music_set_ai_dj_select reports that id even though the title and icon
    // were found.
    missingId: {
      id = R.id.tv_music_set_ai_dj_title;
      MTypefaceTextView aidjTitle = ViewBindings.findChildViewById(rootView, id);
      if (aidjTitle == null) {
        break missingId;
      }

      id = R.id.v_music_set_ai_dj_icon;
      MOvalView vMusicSetAiDjIcon = ViewBindings.findChildViewById(rootView, id);
      if (vMusicSetAiDjIcon == null) {
        break missingId;
      }

      id = R.id.v_music_set_ai_dj_select;
      View aidjSelect = ViewBindings.findChildViewById(rootView, id);
      if (aidjSelect == null) {
        break missingId;
      }

      id = R.id.v_music_set_ai_dj_tag;
      View aidjTag = ViewBindings.findChildViewById(rootView, id);
      if (aidjTag == null) {
        break missingId;
      }

      // rootView goes in uncast, since the root here is the caller's parent and is stored as a
      // plain View.
      return new ItemMusicSetAidjBinding(rootView, aidjTitle, vMusicSetAiDjIcon, aidjSelect, aidjTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
