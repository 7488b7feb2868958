/*
 * Draws one lyric line through one of three effect renderers attached to this view. The
 * constructor attaches each effect and builds a selection list in which the karaoke effect appears
 * three times among five entries. A random pick therefore chooses it with probability 3/5 and each
 * other effect with 1/5; the highlight effect is the first one in use. animateLyric draws a new
 * effect only when the current one holds no lyric, then hands the text and duration to it. onDraw,
 * clearLyric and setAnimationListener all go to whichever effect is current at that moment.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.model.play.view.base.AbstractLyricTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lyric.LyricRenderer;
import lyric.LyricTextCallback;

import lyric2.KaraokeLyricEffect;
import lyric2.LyricHighlightView;
import lyric2.LyricSweepEffect;

public class LyricTextView extends AbstractLyricTextView {

    private List<LyricRenderer> mLyricEffectList = new ArrayList<>();
    private Random random = new Random();

    /** 当前选中的歌词效果 */
    private LyricRenderer mCurLyricEffect;
    private LyricSweepEffect fallenText = new LyricSweepEffect();
    private KaraokeLyricEffect flyInText = new KaraokeLyricEffect();
    private LyricHighlightView scaleText = new LyricHighlightView();


    @Override
    public void animateLyric(CharSequence beginText, long during) {
        // 随机歌词效果
        if(!mCurLyricEffect.hasLyric()){
            randomEffect();
        }

        // 提交歌词
        mCurLyricEffect.setLyric(beginText, during);

    }

    public LyricTextView(Context context) {
        this(context, null);
    }



    public LyricTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LyricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 将歌词特效绑定到View
        fallenText.attachView(this, attrs, defStyleAttr);
        flyInText.attachView(this, attrs, defStyleAttr);
        scaleText.attachView(this, attrs, defStyleAttr);

        // 将多个特效加入循环列表
        mLyricEffectList.add(fallenText);
        mLyricEffectList.add(flyInText);
        // The repeated entries are what weight the random choice toward this effect.
        mLyricEffectList.add(flyInText);
        mLyricEffectList.add(flyInText);
        mLyricEffectList.add(scaleText);

        // 默认选择一个作为当前歌词
        mCurLyricEffect = scaleText;
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放资源
        for(int i = 0; i < mLyricEffectList.size(); ++i){
            // The loop walks the list, so the karaoke effect receives the detach call three times.
            mLyricEffectList.get(i).onDetachedFromWindow();
        }
    }

    private void randomEffect(){
        // 随机变换歌词效果
        mCurLyricEffect = mLyricEffectList.get(random.nextInt(mLyricEffectList.size()));
    }

    @Override
    public void clearLyric() {
        mCurLyricEffect.reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
        mCurLyricEffect.onDraw(canvas);
    }

    @Override
    public void setAnimationListener(LyricTextCallback listener) {
        // The listener is set only on the effect current now; an effect picked later does not get
        // it.
        mCurLyricEffect.setOnAnimationEndListener(listener);
    }

}
