/*
 * A menu entry view with a background, a tinted icon and a prompt text, whose look follows its own
 * focus. The icon resource and the prompt can come from XML attributes at inflation or be set
 * later. The view registers itself as its own focus listener and applies the current focus look
 * once during construction. While focused, the icon tint comes from select's colour once select
 * has been called; while unfocused it always uses the secondary icon colour.
 */
package com.dalsaria.dbmusic.common.widget.business;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;
import com.dalsaria.dbmusic.business.widget.base.DBFrameLayouts;

public class MSongItemMenuView extends DBFrameLayouts implements View.OnFocusChangeListener {
    private View viewItemSongMenuBg;// 背景
    private ImageView viewItemSongMenuiv;//图标
    private MTypefaceTextView viewItemSongMenuTv;//提示

    private View.OnKeyListener onKeyListenerTemp;
    private String msg;//提示语
    private int imageresource;//图标
    /**
     * Set only by select and never cleared in this class; once it is true, the focused tint uses
     * mSelectColorId instead of the primary icon colour.
     */
    private boolean isSelect;
    private int mSelectColorId;

    public MSongItemMenuView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MSongItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MSongItemMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context, attrs);
        inflate(getContext(), R.layout.view_item_song_menu, this);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    private void initattrs(Context context, AttributeSet attrs) {
        // With no attributes, as in the code-only constructor, msg stays null and imageresource
        // stays 0.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MSongItemMenuView);
        msg = typedArray.getString(R.styleable.MSongItemMenuView_sm_image_title);
        // Falls back to -1 when sm_image is absent, and that value is passed to
        // ResourceUtils2.getTintedDrawable as it is.
        imageresource = typedArray.getResourceId(R.styleable.MSongItemMenuView_sm_image, -1);
        typedArray.recycle();
    }

    private void initView() {
        viewItemSongMenuBg = findViewById(R.id.view_item_song_menu_bg);
        viewItemSongMenuiv = findViewById(R.id.view_item_song_menuiv);
        viewItemSongMenuTv = findViewById(R.id.view_item_song_menu_tv);
    }

    private void initViewState() {
        viewItemSongMenuTv.setText(msg);
        // Applies the look for the current focus state right away, so the icon and text weight are
        // set before any focus event arrives.
        onFocusChange(this, hasFocus());

    }

    private void loadData() {

    }

    private void setListener() {
        setOnFocusChangeListener(this);
    }

    private void loadImage(int icon, Context context, boolean hasFocus, int colorid) {
        Drawable drawable = ResourceUtils2.getTintedDrawable(context, hasFocus ? colorid : R.color.color_icon_secondary, icon);
        viewItemSongMenuiv.setBackground(drawable);
    }

    /**
     * 提示语
     */
    public void setPromptMsg(String promptMsg) {
        viewItemSongMenuTv.setText(promptMsg);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewItemSongMenuBg.setSelected(hasFocus);
        if (hasFocus) {
            viewItemSongMenuTv.setMedium();
        } else {
            viewItemSongMenuTv.setLight();
        }
        // The focused tint is mSelectColorId once select has been called, otherwise the primary
        // icon colour.
        loadImage(imageresource, v.getContext(), hasFocus, isSelect ? mSelectColorId : R.color.color_icon_primary);
    }

    /**
     * Only stores the colour; nothing is redrawn until the next focus change or setImageResource
     * call.
     */
    public void select(int colorid) {
        isSelect = true;
        this.mSelectColorId = colorid;
    }

    /**
     * Redraws the icon at once, tinted for the current focus and selection state.
     */
    public void setImageResource(int imageId) {
        this.imageresource = imageId;
        loadImage(imageresource, getContext(), hasFocus(), isSelect ? mSelectColorId : R.color.color_icon_primary);
    }
}
