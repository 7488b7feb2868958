/*
 * A two-button dialog that says the current player style is locked, either because a free trial
 * ended or because the membership expired. show(...) creates the dialog, attaches the listener,
 * shows it and then sets the text. onCreate inflates the binding and wires the focus and click
 * handlers. Confirm, cancel and the back key each notify the listener if one is set, and confirm
 * and cancel then dismiss the dialog.
 */
package com.dalsaria.dbmusic.model.play.ui.screensaver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.databinding.DialogPlayStyleTipBinding;

public class PlayerStyleTipDialog extends BaseDialog implements View.OnFocusChangeListener {


  public static final String TYPE_LIMIT_FREE_TIME_OUT = "limit_free_time_out";
  public static final String TYPE_NOT_VIP = "not_vip";

  public ActionListener listener;
  public DialogPlayStyleTipBinding binding;

  public PlayerStyleTipDialog(@NonNull Context context) {
    super(context);
  }

  public PlayerStyleTipDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
  }

  public void setListener(ActionListener listener) {
    this.listener = listener;
  }

  private void onConfirmClick(View v) {
    if (listener != null) {
      listener.onConfirm();
    }
    dismiss();
  }

  private void onCancelClick(View v) {
    if (listener != null) {
      listener.onCancel();
    }
    dismiss();
  }

  public static void show(Context context, String type, ActionListener listener) {
    PlayerStyleTipDialog dialog = new PlayerStyleTipDialog(context);
    dialog.setListener(listener);
    dialog.show();
    // This has to come after show(), because binding is only created in onCreate, which Dialog
    // runs on the first show. Called earlier, it would find binding still null.
    dialog.setTipType(type);
  }

  @Override
  public void onBackPressed() {
    // Back is reported to the listener as a cancel, after the base class has handled the key.
    super.onBackPressed();
    if (listener != null) {
      listener.onCancel();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DialogPlayStyleTipBinding.inflate(LayoutInflater.from(getContext()));
    setContentView(binding.getRoot());
    initView();
  }

  public final void initView() {
    // Both buttons share one focus handler, so they react to focus in the same way.
    binding.okButton.setOnFocusChangeListener(this);
    binding.cancelButton.setOnFocusChangeListener(this);
    binding.okButton.setOnClickListener(this::onConfirmClick);
    binding.cancelButton.setOnClickListener(this::onCancelClick);

  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only MTypefaceTextView views get the selected state and the focus typeface; any other view
    // is ignored.
    if (v instanceof MTypefaceTextView) {
      v.setSelected(hasFocus);
      ((MTypefaceTextView) v).setTypefaceByFocus(hasFocus);
    }
  }


  public void setTipType(String type) {
    // An unknown type leaves the layout's own texts in place. A null type throws
    // NullPointerException, because the switch is on a String.
    switch (type) {
      case TYPE_LIMIT_FREE_TIME_OUT:
        binding.title.setText("限时体验结束");
        binding.content.setText("开通音乐会员解锁当前播放器样式");
        break;
      case TYPE_NOT_VIP:
        binding.title.setText("会员已到期");
        binding.content.setText("开通音乐会员解锁当前播放器样式");
        break;
      default:
        break;
    }

  }

  /**
   * Callbacks for the two buttons. onCancel is also called when back is pressed.
   */
  public interface ActionListener {
    void onConfirm();

    void onCancel();

  }

}
