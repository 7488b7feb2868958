/*
 * Binds the item_ktv_search_key_board_text layout: a DBFrameLayouts root that holds one required
 * text view. The inflate overloads create the root detached and pass it to bind. bind finds the
 * title child by ID and throws a NullPointerException naming the ID if it is missing. Otherwise it
 * casts the root and builds the binding.
 */
package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.ktv.R;

public final class ItemKtvSearchKeyBoardTextBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  /**
   * Searched for under the ID tv_item_search_key_board_text_title below the root.
   */
  @NonNull
  public final MTypefaceTextView tvItemSearchKeyBoardTextTitle;

  public ItemKtvSearchKeyBoardTextBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView tvItemSearchKeyBoardTextTitle) {
    this.rootView = rootView;
    this.tvItemSearchKeyBoardTextTitle = tvItemSearchKeyBoardTextTitle;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSearchKeyBoardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; whether the view is added is decided by
    // attachToParent.
    View root = inflater.inflate(R.layout.item_ktv_search_key_board_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSearchKeyBoardTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tv_item_search_key_board_text_title;
      MTypefaceTextView tvItemSearchKeyBoardTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSearchKeyBoardTextTitle == null) {
        break missingId;
      }

      // The root is cast only after the child lookup succeeds, so a missing title view is reported
      // before a wrong root type would be.
      return new ItemKtvSearchKeyBoardTextBinding((DBFrameLayouts) rootView,
          tvItemSearchKeyBoardTextTitle);
    }
    // Reached only when the lookup found nothing; getResourceName turns the numeric ID into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
