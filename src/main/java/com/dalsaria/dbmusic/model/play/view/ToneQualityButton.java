/*
 * A button for tone quality options that shows text, an optional right-side vipView and a state
 * image. Each constructor runs init, which reads the text, the right-icon flag and the enable flag
 * from XML, binds layout_tonequality, applies the enable flag, then sets the text and the right
 * icon. Focus changes copy the selected state into the child views, set the text typeface, pick
 * the image through changeImageState and scale the view by 1.1. setSelectBg stores a pair of
 * drawable ids and redraws the image at once.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;
import com.dalsaria.dbmusic.databinding.LayoutTonequalityBinding;

import app.flow.ViewAnimator;

public class ToneQualityButton extends DBFrameLayouts {
    private String mTextMsg;

    private boolean isShowRightIcon;
    private boolean buttonEnable = true;
    /**
     * Both fields are public; a direct write shows no change until the next focus change or
     * setSelectBg call, as only those run changeImageState.
     */
    public int icon_player_acoustics_nor = -1;
    public int icon_player_acoustics_foc = -1;
    private LayoutTonequalityBinding bind;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.initattrs(context, attrs);
        bind = LayoutTonequalityBinding.bind(inflate(this.getContext(), R.layout.layout_tonequality, this));
        this.initView();
        this.initViewState();
        this.setListener();
        this.loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.ToneQualityButton);
            mTextMsg = typedArray.getString(R.styleable.ToneQualityButton_text);
            isShowRightIcon = typedArray.getBoolean(R.styleable.ToneQualityButton_is_show_right, false);
            // Without attributes, buttonEnable keeps true and isShowRightIcon keeps false, so a
            // button built in code starts focusable and enabled.
            buttonEnable = typedArray.getBoolean(R.styleable.ToneQualityButton_enable, true);
            typedArray.recycle();
        }
    }

    private void initView() {
        // The enable flag also sets focusability, so a button built with enable false cannot take
        // focus.
        this.setFocusable(buttonEnable);
        this.setEnabled(buttonEnable);
        bind.buttonText.setEnabled(buttonEnable);
    }

    private void initViewState() {

    }

    private void setListener() {

    }

    private void loadData() {
        this.setText(mTextMsg);
        this.showRightIcon(isShowRightIcon);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        bind.buttonText.setSelected(gainFocus);
        bind.buttonText.setTypefaceByFocus(gainFocus);
        bind.synopsisImage.setSelected(gainFocus);
        // The drawable is chosen from hasFocus() rather than the gainFocus argument.
        changeImageState();
        ViewAnimator.scaleWithOvershoot(this, gainFocus, 1.1f, null);
        bind.vipView.setSelected(gainFocus);
    }

    // -1 means no icons were set yet; 0 means no image for that state
    private void changeImageState() {
        // Example: setSelectBg(0, 0) clears and hides the image. With a nonzero normal id and 0
        // for focus, the image shows when unfocused and hides when focused.
        if (icon_player_acoustics_nor != -1 && icon_player_acoustics_foc != -1) {
            if (icon_player_acoustics_nor == 0 && icon_player_acoustics_foc == 0) {
                bind.synopsisImage.setBackground(null);
                ViewHelper.hide(bind.synopsisImage);
            } else if (hasFocus()) {
                if (icon_player_acoustics_foc != 0) {
                    bind.synopsisImage.setBackground(ResourceUtils2.getDrawableSafe(icon_player_acoustics_foc));
                    ViewHelper.show(bind.synopsisImage);
                } else {
                    bind.synopsisImage.setBackground(null);
                    ViewHelper.hide(bind.synopsisImage);
                }
            } else {
                if (icon_player_acoustics_nor != 0) {
                    bind.synopsisImage.setBackground(ResourceUtils2.getDrawableSafe(icon_player_acoustics_nor));
                    ViewHelper.show(bind.synopsisImage);
                } else {
                    bind.synopsisImage.setBackground(null);
                    ViewHelper.hide(bind.synopsisImage);
                }
            }
        }
    }

    public boolean isShowRightIcon() {
        // This reads the real visibility of vipView, not the isShowRightIcon field, so it also
        // reflects later showRightIcon calls.
        return bind.vipView.getVisibility() == View.VISIBLE;
    }

    public void setSelectBg(int nor, int foc) {
        // The background is cleared first, so if either id is -1 changeImageState does nothing and
        // the image stays blank.
        bind.synopsisImage.setBackground(null);
        this.icon_player_acoustics_nor = nor;
        this.icon_player_acoustics_foc = foc;
        changeImageState();
    }

    /**
     * Only visibility changes here; the next focus change can undo it, because changeImageState
     * sets visibility again once both ids are set.
     */
    public void showAndHideImage(boolean isShow) {
        if (isShow) {
            ViewHelper.show(bind.synopsisImage);
        } else {
            ViewHelper.hide(bind.synopsisImage);
        }
    }

    public void setText(String text) {
        bind.buttonText.setText(text);
    }

    /**
     * loadData calls this with the XML flag, and later calls can switch the marker at any time.
     */
    public void showRightIcon(boolean needShow) {
        if (needShow) {
            ViewHelper.show(bind.vipView);
        } else {
            ViewHelper.hide(bind.vipView);
        }
    }

    /**
     * Each constructor passes its arguments to DBFrameLayouts and then runs the same init.
     */
    public ToneQualityButton(Context context) {
        super(context);
        this.init(context, null, 0);
    }

    public ToneQualityButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs, 0);
    }

    public ToneQualityButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }
}
