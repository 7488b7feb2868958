/*
 * Shows a two-option dialog with a left and a right choice and reports which one was picked
 * through a Consumer<Integer> callback. onCreate inflates the view binding and only then calls
 * setListener, because every listener is attached to a view of that binding. A click on either
 * option stores 1 or 2 in result and dismisses. dismiss hands result to the callback before the
 * dialog closes, so a dismiss without a click reports the current value, 0 by default.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogSwitchAccOperateBinding;

import callback2.Consumer;

public class SwitchAccOperateDialog extends BaseDialog {

    public DialogSwitchAccOperateBinding binding;
    /**
     * Optional; when null, dismiss closes the dialog without reporting a choice.
     */
    public Consumer<Integer> callback;
    // 关闭时回调的选择结果：0 未选择，1 左侧，2 右侧
    public int result = 0;

    public static SwitchAccOperateDialog create(Context context,
                                                Consumer<Integer> callback) {
        return new SwitchAccOperateDialog(context, callback);
    }

    public SwitchAccOperateDialog(@NonNull Context context) {
        super(context);
    }

    public SwitchAccOperateDialog(@NonNull Context context, Consumer<Integer> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss, so each call to dismiss reports result once; the click handlers
        // set result before they get here.
        if (null != callback) {
            callback.call(result);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSwitchAccOperateBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        setListener();
    }

    /**
     * Focus styling works like this: the option that gains focus marks its own title, subtitle and
     * icon selected and gives its title the focused typeface, while the other title gets the
     * unfocused one. Example: if focus leaves the left option before reaching the right, the left
     * listener runs with false and then the right listener with true, so the right title ends up
     * in the focused typeface.
     */
    public final void setListener() {
        binding.switchLeftBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.switchLeftTitle.setSelected(hasFocus);
                binding.switchLeftSubtitle.setSelected(hasFocus);
                binding.switchLeftIcon.setSelected(hasFocus);
                binding.switchLeftTitle.setTypefaceByFocus(hasFocus);
                binding.switchRightTitle.setTypefaceByFocus(!hasFocus);
            }
        });
        binding.switchRightBg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.switchRightIcon.setSelected(hasFocus);
                binding.switchRightTitle.setSelected(hasFocus);
                binding.switchRightSubtitle.setSelected(hasFocus);
                binding.switchLeftTitle.setTypefaceByFocus(!hasFocus);
                binding.switchRightTitle.setTypefaceByFocus(hasFocus);
            }
        });
        binding.switchLeftBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 1;
                dismiss();
            }
        });
        binding.switchRightBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 2;
                dismiss();
            }
        });

    }


}
