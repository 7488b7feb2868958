/*
 * Binds the view_home_my_bottom_function layout, whose DBConstraintLayout root holds five
 * MRectangleView children. inflate creates the tree detached, optionally adds it to a parent, and
 * hands it to bind. bind resolves each child by id in a fixed order and either builds the binding
 * or throws for the first missing id. All six references are final and set only by the
 * constructor.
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
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;
import com.dalsaria.dbmusic.common.widget.MRectangleView;

public final class ViewHomeMyBottomFunctionBinding implements ViewBinding {
  @NonNull
  public final DBConstraintLayout rootView;

  /**
   * Bound from the id myFunctionBuyRecord. The field name does not match the id, so trace it in
   * the layout by that id.
   */
  @NonNull
  public final MRectangleView buyRecordItem;

  @NonNull
  public final MRectangleView myFunctionCollect;

  @NonNull
  public final MRectangleView myFunctionPlayRecord;

  @NonNull
  public final MRectangleView myFunctionSetting;

  /**
   * Bound from the id myFunctionSongList.
   */
  @NonNull
  public final MRectangleView songListItem;

  /**
   * All five children share one type, so the compiler cannot catch arguments passed in the wrong
   * order. bind passes them in field order.
   */
  public ViewHomeMyBottomFunctionBinding(@NonNull DBConstraintLayout rootView,
      @NonNull MRectangleView buyRecordItem, @NonNull MRectangleView myFunctionCollect,
      @NonNull MRectangleView myFunctionPlayRecord, @NonNull MRectangleView myFunctionSetting,
      @NonNull MRectangleView songListItem) {
    this.rootView = rootView;
    this.buyRecordItem = buyRecordItem;
    this.myFunctionCollect = myFunctionCollect;
    this.myFunctionPlayRecord = myFunctionPlayRecord;
    this.myFunctionSetting = myFunctionSetting;
    this.songListItem = songListItem;
  }

  @Override
  @NonNull
  public DBConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeMyBottomFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeMyBottomFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes from the layout itself, not from parent. parent, if given, is only used by
    // the inflater for layout params until addView runs.
    View root = inflater.inflate(R.layout.view_home_my_bottom_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeMyBottomFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first view that could not be found.
    int id;
    // For example, if myFunctionCollect is present but myFunctionPlayRecord is absent, id holds
    // myFunctionPlayRecord when the block is left, and the setting and song list lookups are
    // skipped.
    missingId: {
      id = R.id.myFunctionBuyRecord;
      MRectangleView buyRecordItem = ViewBindings.findChildViewById(rootView, id);
      if (buyRecordItem == null) {
        break missingId;
      }

      id = R.id.myFunctionCollect;
      MRectangleView myFunctionCollect = ViewBindings.findChildViewById(rootView, id);
      if (myFunctionCollect == null) {
        break missingId;
      }

      id = R.id.myFunctionPlayRecord;
      MRectangleView myFunctionPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (myFunctionPlayRecord == null) {
        break missingId;
      }

      id = R.id.myFunctionSetting;
      MRectangleView myFunctionSetting = ViewBindings.findChildViewById(rootView, id);
      if (myFunctionSetting == null) {
        break missingId;
      }

      id = R.id.myFunctionSongList;
      MRectangleView songListItem = ViewBindings.findChildViewById(rootView, id);
      if (songListItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a DBConstraintLayout.
      return new ViewHomeMyBottomFunctionBinding((DBConstraintLayout) rootView, buyRecordItem,
          myFunctionCollect, myFunctionPlayRecord, myFunctionSetting, songListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
