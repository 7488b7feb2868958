/*
 * Binds layout_ktv_single_item, whose views are added straight into a caller-supplied parent
 * instead of under a root of their own. inflate adds those views to parent and then calls bind on
 * parent, so parent becomes rootView. bind looks up eight child views by id in a fixed order and
 * returns a binding holding all of them, or throws naming the first id it could not find.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbfresco.view.DBFrescoView;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;

public final class LayoutKtvSingleItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DBFrescoView cover;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final DBView mvIcon;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final DBView background;

  @NonNull
  public final ViewStub stubView;

  public LayoutKtvSingleItemBinding(@NonNull View rootView, @NonNull DBFrescoView cover,
      @NonNull ImageView playIcon, @NonNull ImageView stateIcon, @NonNull DBView mvIcon,
      @NonNull MTypefaceTextView subtitle, @NonNull MTypefaceTextView title,
      @NonNull DBView background, @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.cover = cover;
    this.playIcon = playIcon;
    this.stateIcon = stateIcon;
    this.mvIcon = mvIcon;
    this.subtitle = subtitle;
    this.title = title;
    this.background = background;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKtvSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it, not a newly inflated view, becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children bind
    // searches for end up beneath parent.
    inflater.inflate(R.layout.layout_ktv_single_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutKtvSingleItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the most recent lookup, so breaking out of this block leaves it on
    // the view that came back null.
    missingId: {
      id = R.id.fv_layout_single_item;
      // A view that has this id but a different class shows up as a ClassCastException at this
      // assignment, not as a missing-view error.
      DBFrescoView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_item_play;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_item_state;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.iv_layout_single_mv;
      DBView mvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mvIcon == null) {
        break missingId;
      }

      id = R.id.tv_layout_single_item_subtitle;
      MTypefaceTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_layout_single_item_title;
      MTypefaceTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_layout_single_item;
      DBView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.vs_layout_single_item;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      return new LayoutKtvSingleItemBinding((View) rootView, cover, playIcon, stateIcon, mvIcon,
          subtitle, title, background, stubView);
    }
    // Example: if cover and playIcon are found but stateIcon is null, id still equals
    // R.id.iv_layout_single_item_state, and the message carries that id's full resource name,
    // ending in id/iv_layout_single_item_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
