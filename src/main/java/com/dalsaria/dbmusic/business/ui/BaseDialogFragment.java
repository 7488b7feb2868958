/*
 * DialogFragment base that applies the right-side dialog style on creation and lets show() still
 * attach the dialog when the normal show throws.
 */
package com.dalsaria.dbmusic.business.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BaseDialogFragment extends DialogFragment {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.Dialog_RIGHT);
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    try {
      super.show(manager, tag);
    } catch (Exception e) {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      transaction.commitAllowingStateLoss();
    }
  }
}
