/*
 * An ImageView that reads its image and rounding settings from XML attributes and keeps them in
 * fields, exposed through getters and a few setters. During construction, init reads the
 * attributes and then sets the view background from the background image, or else from the
 * placeholder. The actual image is loaded by handing a drawable id to ImageLoader.loadImageSimple.
 * The rounding, blur and error settings are only stored and returned here.
 */
package com.dalsaria.dbfresco.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dalsaria.dbfresco.R;

import app.image.ImageLoader;

public class DBFrescoView extends ImageView {
    /**
     * No XML attribute feeds this, so it stays 0 unless setDefaultImage is called.
     */
    private int defaultImageId;
    private int placeholderImage;
    private int errorImageId;
    private boolean roundAsCircle;
    private float roundedCornerRadius;
    /**
     * The four corner flags default to true when XML attributes exist. A view built with new
     * DBFrescoView(context) skips attribute reading, so all four stay false.
     */
    private boolean roundTopLeft;
    private boolean roundTopRight;
    private boolean roundBottomLeft;
    private boolean roundBottomRight;
    /**
     * Has no XML attribute and changes only through setBlur.
     */
    private boolean isBlur;
    private int backgroundImage;


    public boolean isRoundAsCircle() {
        return roundAsCircle;
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
    }


    public DBFrescoView(Context context) {
        super(context);
        // A null AttributeSet makes initAttrs do nothing, so every resource id stays 0 and no
        // background is set.
        init(context, null);
    }

    public DBFrescoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DBFrescoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAttrs(context, attrs);
        // A resource id of 0 means the attribute was absent, so backgroundImage wins over
        // placeholderImage when both are given.
        if (backgroundImage != 0){
            setBackground(ContextCompat.getDrawable(getContext(), backgroundImage));
        } else if (placeholderImage != 0) {
            setBackground(ContextCompat.getDrawable(getContext(), placeholderImage));
        }
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DBFrescoView);
            placeholderImage = array.getResourceId(R.styleable.DBFrescoView_placeholderImage, 0);
            errorImageId = array.getResourceId(R.styleable.DBFrescoView_failureImage, 0);
            roundAsCircle = array.getBoolean(R.styleable.DBFrescoView_roundAsCircle, false);
            // getDimension returns the size already converted to pixels, for example 8dp becomes
            // 16f on a density 2.0 screen.
            roundedCornerRadius = array.getDimension(R.styleable.DBFrescoView_roundedCornerRadius, 0f);
            roundTopLeft = array.getBoolean(R.styleable.DBFrescoView_roundTopLeft, true);
            roundTopRight = array.getBoolean(R.styleable.DBFrescoView_roundTopRight, true);
            roundBottomLeft = array.getBoolean(R.styleable.DBFrescoView_roundBottomLeft, true);
            roundBottomRight = array.getBoolean(R.styleable.DBFrescoView_roundBottomRight, true);
            backgroundImage = array.getResourceId(R.styleable.DBFrescoView_backgroundImage, 0);
            // Must come after every read, because the TypedArray cannot be used once it is
            // recycled.
            array.recycle();
        }
    }

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public int getErrorImageId() {
        return errorImageId;
    }

    public int getPlaceholderImage() {
        return placeholderImage;
    }

    public float getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    public boolean isBlur() {
        return isBlur;
    }

    public boolean isRoundBottomLeft() {
        return roundBottomLeft;
    }

    public boolean isRoundBottomRight() {
        return roundBottomRight;
    }

    public boolean isRoundTopLeft() {
        return roundTopLeft;
    }

    public boolean isRoundTopRight() {
        return roundTopRight;
    }

    public void setActualImageResource(int drawableId) {
        ImageLoader.loadImageSimple(this,drawableId);
    }

    public void setBlur(boolean blur) {
        isBlur = blur;
    }

    public void setDefaultImage(int defaultImage) {
        this.defaultImageId = defaultImage;
    }

    public void setErrorImage(int errorImage) {
        this.errorImageId = errorImage;
    }

    /**
     * Only updates the field. The background chosen in init is not changed after construction.
     */
    public void setPlaceholderImage(int placeholderImage) {
        this.placeholderImage = placeholderImage;
    }
}
