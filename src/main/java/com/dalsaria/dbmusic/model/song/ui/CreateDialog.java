/*
 * Shows a dialog for entering a new song list name, with confirm and cancel buttons. The static
 * factories build the dialog and show it at once; onCreate then sets the window mode, layout and
 * animation, finds the views in initView and wires them in setListener, which must run second
 * because it attaches to those views. Confirm checks that the field is not empty and passes its
 * text to confirmListener without closing the dialog. The soft keyboard follows the edit field's
 * focus, is requested again shortly after show, and is hidden on dismiss.
 */
package com.dalsaria.dbmusic.model.song.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.common.BaseDialog;
import com.dalsaria.dbmusic.business.utils.ToastHelper;
import com.dalsaria.dbmusic.business.widget.MBSimpleButton;
import com.dalsaria.utils.KeyBoardsUtils;

/**
 * 新建歌单的Dialog，可带默认名称
 *
 * @see R.layout#dialog_create_add_song_list
 */
public class CreateDialog extends BaseDialog {


    /**
     * Because the dialog is already showing when this returns, the caller sets confirmListener on
     * the returned instance afterwards; confirming before that does nothing.
     */
    public static CreateDialog create(Context context) {
        CreateDialog createDialog = new CreateDialog(context);
        createDialog.show();
        return createDialog;
    }

    /**
     * 带默认名称
     */
    public static CreateDialog createWithName(Context context, String songListName) {
        // Same as create, but the name reaches the constructor, so it is set before onCreate and
        // initView can display it.
        CreateDialog createDialog = new CreateDialog(context, songListName);
        createDialog.show();
        return createDialog;
    }


    public EditText nameEdit;

    public MBSimpleButton confirmButton;
    public MBSimpleButton cancelButton;

    public View editBackground;

    /**
     * Set only by the two-argument constructor and read once in initView; a value assigned after
     * onCreate has run is never displayed.
     */
    public String songListName;
    public TextView nameText;


    public CreateDialog(@NonNull Context context) {
        super(context, R.style.DialogBaseStyleByEdit);
    }

    public CreateDialog(@NonNull Context context, String songListName) {
        super(context, R.style.DialogBaseStyleByEdit);
        this.songListName = songListName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (null != window) {
            // Pan mode moves the window to keep the focused field visible when the keyboard opens,
            // instead of resizing the layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        setContentView(R.layout.dialog_create_add_song_list);
        if (null != window) {
            window.setWindowAnimations(R.style.AlphaAnimDialog);
        }

        initView();
        setListener();
    }


    public final void initView() {
        nameEdit = findViewById(R.id.dialog_add_song_list_edit_et);
        confirmButton = findViewById(R.id.dialog_add_song_list_left_shadow);
        cancelButton = findViewById(R.id.dialog_add_song_list_right_shadow);

        editBackground = findViewById(R.id.dialog_add_song_list_bg);
        // Applies equal left and right padding, converted by ResourceUtils2, and zero top and
        // bottom padding.
        nameEdit.setPadding(ResourceUtils2.dimenToPx(20), 0, ResourceUtils2.dimenToPx(20), 0);

        nameText = findViewById(R.id.dialog_create_add_song_list_name);
        // A null or empty name leaves nameText with the text from the layout; the name goes into
        // this TextView, not into the edit field.
        if (!TextUtils.isEmpty(this.songListName)) {
            nameText.setText(this.songListName);
        }
    }


    public final void setListener() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        nameEdit.setOnKeyListener((v, keyCode, event) -> onEditKey(v, keyCode, event));
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                //如果焦点获取到该View中，则弹出键盘
                if (hasFocus) {
                    KeyBoardsUtils.showSoftInput(v);
                } else {//如果焦点失去该View中，则取消键盘
                    KeyBoardsUtils.hideSoftInput(v);
                }
            }
        });
    }

    /**
     * Handles only key-down events: Enter asks for the keyboard again and Down moves focus to the
     * confirm button, and both are consumed. Every other key and every key-up returns false, so
     * the EditText handles it normally.
     */
    private boolean onEditKey(View v, int keyCode, KeyEvent event) {
        /**
         * 确认
         */
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isEnterKey(keyCode)) {
            KeyBoardsUtils.showSoftInput(v);
            return true;
        }
        /**
         * 移动到确认控件
         */
        if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isDownKey(keyCode)) {
            ViewHelper.requestFocus(confirmButton);
            return true;
        }

        return false;
    }

    private void onConfirmClick(View view) {
        // TextUtils.isEmpty checks only length, so a name made of spaces passes this check and
        // reaches the listener.
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastHelper.showToastOnMainThread(ResourceUtils2.getStringSafe(R.string.name_cannot_be_empty));
            return;
        }
        // The dialog stays open after a confirm; closing it is up to the listener.
        if (null != confirmListener) {
            confirmListener.onConfirm(nameEdit.getText().toString());

        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }


    @Override
    public void show() {
        super.show();
        // The field takes focus at once, but the keyboard request runs 400 ms later through the
        // view's message queue.
        ViewHelper.requestFocus(nameEdit);

        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {

                KeyBoardsUtils.showSoftInput(nameEdit);
            }
        }, 400);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden through whichever view holds focus when super.dismiss returns.
        KeyBoardsUtils.hideSoftInput(getCurrentFocus());
    }


    /**
     * Public and also settable through setConfirmListener; it is read only when confirm is
     * clicked.
     */
    public ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm(String songsName);
    }


}
