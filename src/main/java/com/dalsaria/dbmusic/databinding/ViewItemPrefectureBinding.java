/*
 * Binds the prefecture item layout by inflating it straight into a caller-supplied parent and
 * using that parent as the binding root, so getRoot returns the parent rather than a new view.
 * bind then looks up nine required views in a fixed order, two of them ViewStubs, and throws a
 * NullPointerException naming the first missing one. The root is stored without a cast, so any
 * View holding these IDs can be bound.
 */
package com.dalsaria.dbmusic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.base.DBView;
import com.dalsaria.dbmusic.common.widget.MRectangleView;

public final class ViewItemPrefectureBinding implements ViewBinding {
  /**
   * This is either the parent passed to inflate or the view given to bind, kept uncast.
   */
  @NonNull
  public final View rootView;

  /**
   * Found by R.id.layout_view_rectangle_anim. A ViewStub removes itself from its parent when
   * inflated, so afterwards this reference points at the detached stub, and bind expects the stub
   * still to be in the tree.
   */
  @NonNull
  public final ViewStub animStub;

  /**
   * Found by R.id.layout_view_rectangle_tag_vb, and subject to the same ViewStub rule as animStub.
   */
  @NonNull
  public final ViewStub tagStub;

  @NonNull
  public final DBView background;

  @NonNull
  public final View cdView;

  @NonNull
  public final DBTextView date;

  @NonNull
  public final MRectangleView iconView;

  @NonNull
  public final MTypefaceTextView subtitle;

  @NonNull
  public final MTypefaceTextView title;

  @NonNull
  public final LinearLayoutCompat titleContent;

  public ViewItemPrefectureBinding(@NonNull View rootView, @NonNull ViewStub animStub,
      @NonNull ViewStub tagStub, @NonNull DBView background, @NonNull View cdView,
      @NonNull DBTextView date, @NonNull MRectangleView iconView,
      @NonNull MTypefaceTextView subtitle, @NonNull MTypefaceTextView title,
      @NonNull LinearLayoutCompat titleContent) {
    this.rootView = rootView;
    this.animStub = animStub;
    this.tagStub = tagStub;
    this.background = background;
    this.cdView = cdView;
    this.date = date;
    this.iconView = iconView;
    this.subtitle = subtitle;
    this.title = title;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemPrefectureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind searches the
    // parent's whole subtree. Calling this twice on one parent adds a second copy of the content.
    inflater.inflate(R.layout.view_item_prefecture, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewItemPrefectureBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing.
    String missingId;
    // Checks run in the order the fields are declared, so the earliest absent view is the one
    // reported. If both the date and title are missing, the block breaks at
    // "viewItemPrefectureDate" and the title is never looked up.
    missingId: {
      missingId = "layoutViewRectangleAnim";
      ViewStub animStub = rootView.findViewById(R.id.layout_view_rectangle_anim);
      if (animStub == null) {
        break missingId;
      }

      missingId = "layoutViewRectangleTagVb";
      ViewStub tagStub = rootView.findViewById(R.id.layout_view_rectangle_tag_vb);
      if (tagStub == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureBg";
      DBView background = rootView.findViewById(R.id.view_item_prefecture_bg);
      if (background == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureCd";
      View cdView = rootView.findViewById(R.id.view_item_prefecture_cd);
      if (cdView == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureDate";
      DBTextView date = rootView.findViewById(R.id.view_item_prefecture_date);
      if (date == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureIconV";
      MRectangleView iconView = rootView.findViewById(R.id.view_item_prefecture_icon_v);
      if (iconView == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureSubtitle";
      MTypefaceTextView subtitle = rootView.findViewById(R.id.view_item_prefecture_subtitle);
      if (subtitle == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureTitle";
      MTypefaceTextView title = rootView.findViewById(R.id.view_item_prefecture_title);
      if (title == null) {
        break missingId;
      }

      missingId = "viewItemPrefectureTitleContent";
      LinearLayoutCompat titleContent = rootView.findViewById(R.id.view_item_prefecture_title_content);
      if (titleContent == null) {
        break missingId;
      }

      return new ViewItemPrefectureBinding(rootView, animStub, tagStub, background, cdView, date,
          iconView, subtitle, title, titleContent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
