package com.dalsaria.dbmusic.model.play.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import lyric.LyricTextCallback;

/**
 * 歌词控件需要继承{@link TextView}，以便可以使用其所有的函数
 * 要实现其相应的功能需要实现 {@link #animateLyric(CharSequence, long)}}、{@link #clearLyric()}、{@link #setAnimationListener(LyricTextCallback)}}三个函数
 */
public abstract class AbstractLyricTextView extends TextView {

    /**
     * Both shorter constructors pass down to the three-argument one, using null attributes and
     * the default text view style.
     */
    public AbstractLyricTextView(Context context) {
        this(context, null);
    }

    public AbstractLyricTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AbstractLyricTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 歌词开始动画，在合适的时间点，歌词控件会被调用该函数，您可以在该函数中编写自己的动画效果
     * @param text 歌词
     * @param duration 时长
     */
    public abstract void animateLyric(CharSequence text, long duration);

    /**
     * 清除动画
     */
    public abstract void clearLyric();

    /**
     * 设置动画监听器，歌词通过该监听器告知动画执行的状态
     * @param listener 动画监听器
     */
    public abstract void setAnimationListener(LyricTextCallback listener);

}
