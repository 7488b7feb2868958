/*
 * Offers two choices, a left panel and a right panel, each running its own caller-supplied action
 * and then closing the dialog. Focus on either panel is mirrored into the selected state of that
 * panel's title, subtitle and image. dismiss clears both actions after closing, so any click
 * arriving afterwards only dismisses again.
 */
package com.dalsaria.dbmusic.model.play.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.databinding.DialogScreensaverSwitchBinding;

import callback2.VoidAction;

public class ScreensaverSwitchDialog extends BaseDialog {

    public DialogScreensaverSwitchBinding binding;

    public VoidAction onPrimaryAction;
    public VoidAction onSecondaryAction;

    public static ScreensaverSwitchDialog create(@NonNull Context context, VoidAction primaryAction, VoidAction secondaryAction) {
        return new ScreensaverSwitchDialog(context, primaryAction, secondaryAction);
    }

    /**
     * This constructor sets no actions, so both panels only dismiss.
     */
    public ScreensaverSwitchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ScreensaverSwitchDialog(@NonNull Context context, VoidAction onPrimaryAction, VoidAction onSecondaryAction) {
        super(context);
        this.onPrimaryAction = onPrimaryAction;
        this.onSecondaryAction = onSecondaryAction;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onPrimaryAction = null;
        onSecondaryAction = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogScreensaverSwitchBinding.inflate(LayoutInflater.from(getContext()));

        setContentView(binding.getRoot());

        setListener();
    }

    public final void setListener() {
        binding.leftBackground.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.leftTitle.setSelected(hasFocus);
                binding.leftSubtitle.setSelected(hasFocus);
                binding.leftImage.setSelected(hasFocus);
            }
        });
        binding.rightBackground.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                binding.rightImage.setSelected(hasFocus);
                binding.rightTitle.setSelected(hasFocus);
                binding.rightSubtitle.setSelected(hasFocus);
            }
        });
        binding.leftBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The left panel maps to the primary action. The action runs before dismiss clears
                // it.
                if (onPrimaryAction != null) {
                    onPrimaryAction.call();
                }
                dismiss();
            }
        });
        binding.rightBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right panel maps to the secondary action, which also runs before the dismiss
                // below clears it.
                if (onSecondaryAction != null) {
                    onSecondaryAction.call();
                }
                dismiss();
            }
        });
    }

}
