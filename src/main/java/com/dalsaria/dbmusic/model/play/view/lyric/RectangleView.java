/*
 * Draws one bar, 22 pixels wide, from a moving top edge down to y=331. setTopAl reduces a byte
 * array to a fraction mWaveHeight. updateTop then animates mProgress from a start value up to 1
 * and back over 200 ms, redrawing on each step. onDraw turns mWaveHeight times mProgress into the
 * top edge. When the computed top is exactly 260, it draws lastTop instead.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;

public class RectangleView extends View implements ValueAnimator.AnimatorUpdateListener,Animator.AnimatorListener {

    private Rect rect;
    private Paint paint;
    private float current;
    private int topAl;
    private float mProgress;
    private ValueAnimator animator;
    private float last;
    private int lastTop = 0;

    public RectangleView(Context context) {
        this(context, null);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        initAnimate();
    }


    private void initAnimate() {
        animator = new ValueAnimator();
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    private float mWaveHeight;



    /**
     * Null or empty input returns early, so the previous mWaveHeight stays in use.
     */
    private void copyData(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        float v = getVoiceSize(data);
        // Example: v = 45 gives about 0.498.
        mWaveHeight = (float) (v / 90.3);

    }

    /**
     * Averages the largest values of the first three 8-byte groups, so the input needs at least 24
     * bytes. Integer division truncates: maxima 10, 20 and 31 give 61 / 3 = 20.
     */
    public int getVoiceSize(byte[] fft) {
        //处理原始数据至符合要求的数据
        int[] voice = getVoiceSizes(readyFftDataByte(fft));
        int size = 0;
        //取前3组的平均值
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                size += voice[i];
            }
            else if (i == 1) {
                size += voice[i];
            }
            else if (i == 2) {
                size += voice[i];
            }
        }
        size = size / 3;
        return size;
    }


    /**
     * 每8个数据为一组，返回每组的最大值
     */
    public int[] getVoiceSizes(byte[] fft) {
        fft = readyFftDataByte(fft);
        // Bytes past the last full group of 8 are dropped: 30 bytes give 3 groups and the last 6
        // are ignored.
        int[] voice = new int[fft.length / 8];
        for (int i = 0; i < fft.length / 8; i++) {
            // Starting at 0 means a group with no positive byte yields 0.
            byte a = 0;
            for (int j = i * 8; j < i * 8 + 8; j++) {
                if (fft[j] > a) {
                    a = fft[j];
                }
            }
            voice[i] = a;
        }
        return voice;
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // Records the top edge when the animation starts, made non-negative, for onDraw to fall
        // back on.
        lastTop = topAl;
        if (lastTop < 0) {
            lastTop = -lastTop;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mProgress  = (float) animation.getAnimatedValue();
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At progress 1, mWaveHeight 0 gives 260 and 0.5 gives 130. Values above 1 give a negative top.
        topAl = (int) (260 - 260 * (mWaveHeight) * mProgress);

        // A top of exactly 260 keeps the height recorded at the last animation start on screen.
        if (topAl == 260) {
            topAl = lastTop;
        }

        paint.setColor(this.getResources().getColor(R.color.color_FFFFFF_a40));
        // Fixed pixel box: x from 0 to 22, y from topAl to 331.
        rect = new Rect(0, topAl, 22, 331);
        canvas.drawRect(rect, paint);
    }


    public byte[] readyFftDataByte(byte[] _Byte) {
        byte[] model = new byte[_Byte.length];
        for (int i = 0; i < _Byte.length; i++)
            model[i] = (byte) Math.abs(_Byte[i]);
        return model;
    }

    public void setTopAl(byte[] waveformData) {
        copyData(waveformData);
        updateTop();
    }

    public void updateTop() {
        if (animator.isStarted() || animator.isRunning()) {
            animator.cancel();
        }
        // Both operands are ints, so the quotient is truncated. lastTop 130 with topAl 65 gives
        // 130 / 195 = 0; lastTop 0 with topAl 130 gives 2.
        float startProgress = (260 - lastTop) / (260 - topAl);
        // Goes from the start value up to 1 and back to the start value over 200 ms.
        animator.setFloatValues(startProgress,1f, startProgress);
        animator.setDuration(200);
        animator.start();
    }
}
