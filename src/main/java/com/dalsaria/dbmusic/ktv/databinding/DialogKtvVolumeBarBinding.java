package com.dalsaria.dbmusic.ktv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaria.dbmusic.business.widget.VolumeView;
import com.dalsaria.dbmusic.ktv.R;

/**
 * Binding for R.layout.dialog_ktv_volume_bar, with two labels and two VolumeView bars. All four
 * views are required.
 */
public final class DialogKtvVolumeBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView dialogVolumeBarTvAcc;

  @NonNull
  public final TextView dialogVolumeBarTvPerson;

  @NonNull
  public final VolumeView volumeAcc;

  @NonNull
  public final VolumeView volumePerson;

  public DialogKtvVolumeBarBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dialogVolumeBarTvAcc, @NonNull TextView dialogVolumeBarTvPerson,
      @NonNull VolumeView volumeAcc, @NonNull VolumeView volumePerson) {
    this.rootView = rootView;
    this.dialogVolumeBarTvAcc = dialogVolumeBarTvAcc;
    this.dialogVolumeBarTvPerson = dialogVolumeBarTvPerson;
    this.volumeAcc = volumeAcc;
    this.volumePerson = volumePerson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; attaching to a parent is done
    // only when asked for.
    View root = inflater.inflate(R.layout.dialog_ktv_volume_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKtvVolumeBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the first view that was not
      // found, here checked in order acc label, person label, acc bar, person bar.
      id = R.id.dialog_volume_bar_tv_acc;
      TextView dialogVolumeBarTvAcc = ViewBindings.findChildViewById(rootView, id);
      if (dialogVolumeBarTvAcc == null) {
        break missingId;
      }

      id = R.id.dialog_volume_bar_tv_person;
      TextView dialogVolumeBarTvPerson = ViewBindings.findChildViewById(rootView, id);
      if (dialogVolumeBarTvPerson == null) {
        break missingId;
      }

      id = R.id.volume_acc;
      VolumeView volumeAcc = ViewBindings.findChildViewById(rootView, id);
      if (volumeAcc == null) {
        break missingId;
      }

      id = R.id.volume_person;
      VolumeView volumePerson = ViewBindings.findChildViewById(rootView, id);
      if (volumePerson == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new DialogKtvVolumeBarBinding((FrameLayout) rootView, dialogVolumeBarTvAcc,
          dialogVolumeBarTvPerson, volumeAcc, volumePerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
