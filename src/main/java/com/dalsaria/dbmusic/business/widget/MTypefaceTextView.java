/*
 * Text view whose typeface comes from the text_style_normal attribute and can switch with focus,
 * plus a helper that gives text a fixed line height. init reads the attributes and applies one of
 * six FontManager typefaces; when text_bold is true, focus changes swap between the medium
 * (focused) and regular (unfocused) typefaces. setCustomText wraps the text in a FixedHeightSpan
 * sized from the current text size.
 */
package com.dalsaria.dbmusic.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import app.text.FixedHeightSpan;

public class MTypefaceTextView extends DBTextView {

    /**
     * text_bold turns on focus-driven typeface switching; normalStyle picks the typeface applied
     * at construction.
     */
    private  boolean isTextBold;
    private int normalStyle;
    public MTypefaceTextView(Context context) {
        super(context);
        init(context,null,0);
    }

    public MTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MTypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initattrs(context,attrs);
        initView();
        initViewState();
        setListener();
        loadData();
    }

    /**
     * Without attributes normalStyle stays 0, so the light typeface is still applied.
     */
    private void initattrs(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MTypefaceTextView);
            isTextBold = typedArray.getBoolean(R.styleable.MTypefaceTextView_text_bold, false);
            normalStyle = typedArray.getInt(R.styleable.MTypefaceTextView_text_style_normal, 0);
            typedArray.recycle();
        }

        // Apply the typeface selected by the text_style_normal attribute
       if (normalStyle == 0){
           // 0 light, 1 medium, 5 bold, 2 number bold, 3 number light, 4 number italics; any other
           // value keeps the typeface set by the superclass.
           setLight();
       }else if (normalStyle ==1 ){
            setMedium();
       }else if (normalStyle ==5 ){
            setBold();
       }else if (normalStyle ==2 ){
            setNumberBold();
       }else if (normalStyle ==3 ){
            setNumberLight();
       }else if (normalStyle ==4 ){
           setNumberItalics();
       }
    }

    private void loadData() {
    }

    private void initViewState() {
    }

    private void initView() {
    }

    private void setListener() {
    }




    public void setLight() {
        setTypeface(FontManager.getRegularTypeface(getContext()));
    }

    public void setMedium() {
        setTypeface(FontManager.getMediumTypefaceAlt(getContext()));
    }

    public void setNumberBold() {
        setTypeface(FontManager.getHurmeBold(getContext()));
    }

    public void setNumberLight() {
        setTypeface(FontManager.getHurmeLight(getContext()));
    }
    public void setNumberItalics() {
        setTypeface(FontManager.getHurmeBoldOblique(getContext()));
    }

    public void setBold() {
        setTypeface(FontManager.getBoldTypeface(getContext()));
    }



    /**
     * super runs first so the view's focus state is updated before the typeface changes; without
     * text_bold the typeface stays as set at construction.
     */
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (isTextBold) {
            setTypefaceByFocus(focused);
        }
    }

    /**
     * Marquee follows the given flag, not the view's actual focus.
     */
    public void setMarquee(boolean focused){
        if (focused){
            startTextMarquee();
        }else {
            stopTextMarquee();
        }
    }


    public void setTypefaceByFocus(boolean focused) {
        if (focused) {
            setMedium();
        } else {
            setLight();
        }
    }
    /**
     * Number-typeface version of setTypefaceByFocus; onFocusChanged does not call it.
     */
    public void setNumberTypefaceByFocus(boolean focused){
        if (focused) {
            setNumberBold();
        } else {
            setNumberLight();
        }
    }


    public void setCustomText(CharSequence text) {
        setCustomText(text, 0);
    }

    /**
     * Null or empty text is ignored and the old text stays. Height is the text size, doubled if
     * the text holds any newline, however many, plus lineSpace; e.g. size 30 with a newline and
     * lineSpace 4 gives 64. A SpannableStringBuilder argument gets the span in place and is set
     * directly, so the caller's object changes too.
     */
    public void setCustomText(CharSequence text, int lineSpace) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int textSize = (int) getTextSize();
        int height = textSize;
        boolean hasNewLine = text.toString().contains("\n");
        if (hasNewLine) {
            height = textSize * 2;
        }
        height +=lineSpace;
        SpannableStringBuilder spana;
        if(text instanceof SpannableStringBuilder){
            spana = (SpannableStringBuilder) text;
            spana.setSpan(new FixedHeightSpan(height),0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            spana = new SpannableStringBuilder(text);
            spana.setSpan(new FixedHeightSpan(height),0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spana);
    }
}
