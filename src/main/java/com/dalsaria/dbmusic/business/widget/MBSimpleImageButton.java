/*
 * Extends the text button with an icon at the start. The parent constructor first builds and binds
 * its own layout. init then inflates view_simple_image_button into the same frame and binds it
 * separately. It sizes and places the image, pads the text past it, and gives the image a
 * background that switches between two drawables on selected state. On a focus change, the
 * parent's text styling and scale run first, then the image's selected state follows focus, which
 * swaps its background.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalsaria.background.drawable.DrawableCreator;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.ViewSimpleImageButtonBinding;

public class MBSimpleImageButton extends MBSimpleButton {
    /**
     * Hides the parent's public field of the same name. Inside this class it refers to the image
     * layout's binding.
     */
    private ViewSimpleImageButtonBinding mViewBinding;
    private int mSelectBg;
    private int mUnSelectBg;
    private int mLeftPadding;
    private int mImageLeftPadding;
    private int mImageSize;
    private Drawable drawable;
    private boolean isSelect;
    
    
    public MBSimpleImageButton(Context context) {
        super(context);
        init(context, null, 0);
    }
    
    public MBSimpleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }
    
    public MBSimpleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAttrs(attrs);
        inflate(getContext(), R.layout.view_simple_image_button, this);
        mViewBinding = ViewSimpleImageButtonBinding.bind(this);
        initView();
        initViewState();
        setListener();
        loadData();
    }
    
    private void initView() {
    }
    
    private void setListener() {
    }
    
    
    private void loadData() {
    }
    
    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.MBSimpleImageButton);
            mSelectBg = typedArray.getResourceId(R.styleable.MBSimpleImageButton_select_bg, 0);
            mUnSelectBg = typedArray.getResourceId(R.styleable.MBSimpleImageButton_un_select_bg, 0);
            // Defaults apply only with XML attributes: text padding 70, image size 30, image
            // margin 0, and backgrounds 0. A button built from code keeps all of these at 0.
            mLeftPadding = typedArray.getInteger(R.styleable.MBSimpleImageButton_left_padding,
                    70);
            mImageLeftPadding =
                    typedArray.getInteger(R.styleable.MBSimpleImageButton_left_img_padding,
                            0);
            mImageSize = typedArray.getInteger(R.styleable.MBSimpleImageButton_image_size,
                    30);
            typedArray.recycle();
        }
    }
    
    private void initViewState() {
        ImageView view = findViewById(R.id.layout_singer_cover_synopsis);
        FrameLayout.LayoutParams layoutParams1 =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        // The image is square, with both sides taken from the same converted size.
        layoutParams1.width = ResourceUtils2.dimenToPx(mImageSize);
        layoutParams1.height = ResourceUtils2.dimenToPx(mImageSize);
        // A margin of 0 leaves the layout's own left margin in place.
        if (mImageLeftPadding != 0) {
            layoutParams1.leftMargin = ResourceUtils2.dimenToPx(mImageLeftPadding);
        }
        view.setLayoutParams(layoutParams1);
        MTypefaceTextView textView = findViewById(R.id.view_simple_button_tv);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Unlike the parent, this padding goes through dimenToPx. It moves the text to the right
        // of the image.
        textView.setPadding(ResourceUtils2.dimenToPx(mLeftPadding), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLayoutParams(layoutParams);
        // The image shows mSelectBg while selected and mUnSelectBg otherwise, and onFocusChanged
        // sets that state.
        drawable =
                new DrawableCreator.Builder().setSelectedDrawable(ResourceUtils2.getDrawableSafe(mSelectBg))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(mUnSelectBg)).build();
    
        mViewBinding.imageView.setBackground(drawable);
        
    }
    
    @Override
    public void onFocusChanged(boolean gainFocus,
                                  int direction,
                                  @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            // Runs after super, so the text styling and scale happen before the image background
            // switches.
            mViewBinding.imageView.setSelected(gainFocus);
        
    }
    
    public void setSelect(boolean isSelect){
    
    }
    
    /**
     * Replaces the image background with a new selected and unselected pair. It takes effect at
     * once, and later focus changes use the new pair.
     */
    public void setSelectBg(int mSelectBg,int mUnSelectBg) {
        this.mSelectBg = mSelectBg;
        this.mUnSelectBg = mUnSelectBg;
        Drawable drawable =
                new DrawableCreator.Builder().setSelectedDrawable(ResourceUtils2.getDrawableSafe(mSelectBg))
                        .setUnSelectedDrawable(ResourceUtils2.getDrawableSafe(mUnSelectBg)).build();
        
        mViewBinding.imageView.setBackground(drawable);
    }
    
    public void setFocusNoSelect() {
    
    }
}
