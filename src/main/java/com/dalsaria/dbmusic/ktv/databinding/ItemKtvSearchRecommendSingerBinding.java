/*
 * Binds the item_ktv_search_recommend_singer layout: a DBFrameLayouts root with one required text
 * view for the singer name. Inflation creates the root without attaching it unless asked, and bind
 * then finds the name view by ID. A missing view ends in a NullPointerException that names the ID.
 * Otherwise the root is cast and the binding is built.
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

public final class ItemKtvSearchRecommendSingerBinding implements ViewBinding {
  @NonNull
  public final DBFrameLayouts rootView;

  /**
   * Found under the ID item_search_recommend_singer_name below the root.
   */
  @NonNull
  public final MTypefaceTextView itemSearchRecommendSingerName;

  public ItemKtvSearchRecommendSingerBinding(@NonNull DBFrameLayouts rootView,
      @NonNull MTypefaceTextView itemSearchRecommendSingerName) {
    this.rootView = rootView;
    this.itemSearchRecommendSingerName = itemSearchRecommendSingerName;
  }

  @Override
  @NonNull
  public DBFrameLayouts getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKtvSearchRecommendSingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKtvSearchRecommendSingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; adding the view to parent is left to attachToParent.
    View root = inflater.inflate(R.layout.item_ktv_search_recommend_singer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKtvSearchRecommendSingerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.item_search_recommend_singer_name;
      MTypefaceTextView itemSearchRecommendSingerName = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchRecommendSingerName == null) {
        break missingId;
      }

      // The cast happens only after the child lookup succeeds, so a missing name view is reported
      // before a wrong root type would be.
      return new ItemKtvSearchRecommendSingerBinding((DBFrameLayouts) rootView,
          itemSearchRecommendSingerName);
    }
    // getResourceName converts the ID held in id into its resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
