/*
 * A TypefaceSpan that measures and draws its text with a fixed Typeface, and can also scale the
 * text size and override the color. Both the measure pass and the draw pass go through applyStyle,
 * so the measured size matches what is drawn. If the new typeface lacks bold or italic that the
 * paint's current style asks for, the missing style is faked.
 */
package com.dalsaria.dbmusic.common.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import androidx.annotation.NonNull;

public class CustomTypefaceSpan extends TypefaceSpan {
    public Typeface typeface;
    /**
     * Multiplies the paint's current size; the default of 1 leaves the size unchanged, while 1.5f
     * turns 20px text into 30px.
     */
    public float sizeScale = 1;
    /**
     * -99 is the marker for "no color"; while it holds, the paint keeps its own color, so a color
     * whose int value is exactly -99 is never applied.
     */
    public int textColor = -99;
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    public CustomTypefaceSpan(String family, Typeface typeface, float sizeScale) {
        super(family);
        this.typeface = typeface;
        this.sizeScale = sizeScale;
    }
    public CustomTypefaceSpan(String family, Typeface typeface,int textColor) {
        super(family);
        this.typeface = typeface;
        this.textColor = textColor;
    }

    public CustomTypefaceSpan(String family, Typeface typeface, float sizeScale, int textColor) {
        super(family);
        this.typeface = typeface;
        this.sizeScale = sizeScale;
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        applyStyle(ds);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        applyStyle(paint);
    }

    public final void applyStyle(Paint paint) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        int fake = oldStyle;
        Typeface create = Typeface.create(typeface, fake);
        int want = create.getStyle();
        // Keeps only the style bits the old paint wanted that the new typeface cannot supply. For
        // example, an old style of BOLD_ITALIC (3) with a typeface that only offers ITALIC (2)
        // gives 3 & ~2 = 1, so only fake bold is switched on.
        fake = fake & ~want;
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTextSize(paint.getTextSize() * sizeScale);
        if(textColor!=-99){
            paint.setColor(textColor);
        }
        paint.setTypeface(typeface);
    }

}
