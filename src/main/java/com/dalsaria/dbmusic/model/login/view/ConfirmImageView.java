/*
 * An image view that acts as a checkbox: each click flips a checked flag. Its background is one of
 * four drawables, chosen by checked state and focus. A registered listener is notified on every
 * setOk call.
 */
package com.dalsaria.dbmusic.model.login.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

public class ConfirmImageView extends ImageView implements View.OnClickListener {

    /**
     * Starts false, so init shows an unchecked background.
     */
    private boolean isOk;
    private ProtocolSelectListener onSelectProtocolListener;

    public ConfirmImageView(Context context) {
        super(context);
        init(context);
    }

    public ConfirmImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public ConfirmImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        setState();
        setOnClickListener(this);
    }

    /**
     * Checked and focused select between check and uncheck, and foc and nor, drawables.
     */
    private void setState() {
        if (isOk) {
            if (isFocused()) {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_check_foc));
            } else {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_check_nor));
            }
        } else {
            if (isFocused()) {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_uncheck_foc));
            } else {
                setBackground(ResourceUtils2.getDrawableSafe(R.drawable.icon_uncheck_nor));
            }
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Re-picks the background so the focus highlight follows focus.
        refreshState();
    }

    public boolean isOk() {
        return isOk;
    }

    @Override
    public void onClick(View v) {
        // A click toggles the flag through setOk, so the listener fires too.
        setOk(!isOk);
    }

    public void setOk(boolean ok) {
        isOk = ok;
        refreshState();
        // The listener runs on every call, even when the value is unchanged, and receives no
        // state, so it must read isOk().
        if (onSelectProtocolListener != null) {
            onSelectProtocolListener.onProtocolSelected();
        }
    }

    public void refreshState() {
        setState();
    }

    public void setOnSelectProtocolListener(ProtocolSelectListener listener) {
        this.onSelectProtocolListener = listener;
    }

    public interface ProtocolSelectListener {
        void onProtocolSelected();
    }
}
