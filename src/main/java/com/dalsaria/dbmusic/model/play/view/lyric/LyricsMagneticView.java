/*
 * Shows four consecutive lyric lines and, on each setLyrics call, fills them in and slides every
 * row up by its own height over 300 ms. The third line sits in a frame that grows from 1x to 1.25x
 * around its centre while the frame moves. During that growth the line gets a medium typeface, a
 * full-opacity color and a marquee. The second line shrinks from 1.25x back to 1x and takes the
 * same regular typeface and color the first line gets in initView. The fill settings keep each
 * view at its end position until the next call starts new animations from zero offset.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.helper.FontManager;
import com.dalsaria.dbmusic.business.widget.base.DBLinearLayout;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import java.util.List;

public class LyricsMagneticView extends DBLinearLayout {

    private TextView tvLy1;
    private TextView tvLy2;
    private MTypefaceTextView tvLy3;
    private TextView tvLy4;

    private FrameLayout ffLyContent;

    /**
     * Width threshold in pixels for the third line, used to decide how its text is padded before
     * the marquee runs.
     */
    private int tv3TextWith;

    public LyricsMagneticView(Context context) {
        this(context, null);
    }

    public LyricsMagneticView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricsMagneticView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initattrs(context, attrs);

        inflate(getContext(), R.layout.view_lyrice_magnetic, this);
        initView();

    }

    private void initView() {
        tvLy1 = findViewById(R.id.tv_lyric_1);

        tvLy1.setTypeface(FontManager.getRegularTypeface(getContext()));
        // The same typeface and color are later applied to the second line when it shrinks, so the
        // two rows match.
        tvLy1.setTextColor(getResources().getColor(R.color.color_FFFFFF_a70));

        tvLy2 = findViewById(R.id.tv_lyric_2);
        tvLy3 = (MTypefaceTextView) findViewById(R.id.tv_lyric_3);
        ffLyContent = (FrameLayout) findViewById(R.id.ff_lyric_content);
        tvLy4 = findViewById(R.id.tv_lyric_4);

        tv3TextWith = ResourceUtils2.dimenToPx(930);
    }

    private void initattrs(Context context, AttributeSet attrs) {
    }


    /**
     * 创建向上平移自身高度的位移动画
     */
    private TranslateAnimation startTranslateAnimation(View view) {
        // The movement is minus the view's current height, so a view that has not been laid out
        // yet (height 0) does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0 - view.getHeight());
        //设置动画执行的时间
        animation.setDuration(300L);
        animation.setRepeatCount(0);
        //动画执行完后是否停留在执行完的状态
        animation.setFillEnabled(true);
        // Fill-after holds the shifted position once the animation ends; the next call builds a
        // new animation that starts again at offset 0.
        animation.setFillAfter(true);
        return animation;
    }

    public void setLyrics(List<String> lyrices) {

        // A list with fewer than four entries is skipped, since four lines are read below.
        if (lyrices.size() < 4) {
            return;
        }

        // Each call replaces all four texts, so padding added to the third line earlier does not
        // build up.
        tvLy1.setText(lyrices.get(0));
        tvLy2.setText(lyrices.get(1));
        tvLy3.setText(lyrices.get(2));
        tvLy4.setText(lyrices.get(3));

        tvLy4.startAnimation(startTranslateAnimation(tvLy4));


        // Passing false lets each child keep its own interpolator and duration: linear over 200 ms
        // for the scale, and the translation's own settings over 300 ms.
        AnimationSet set01 = new AnimationSet(false);
        // The frame, not the third text view, gets the scale and translation, so the text and
        // anything else in the frame move together.
        final TranslateAnimation translateAnimation01 = startTranslateAnimation(ffLyContent);

        final ScaleAnimation scaleAnimation01 = new ScaleAnimation(1.00f, 1.25f, 1.00f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation01.setInterpolator(new LinearInterpolator());
        scaleAnimation01.setRepeatCount(0);
        //动画结束后是否停留在结束状态
        scaleAnimation01.setFillEnabled(true);
        //动画结束后是否停留在结束状态
        scaleAnimation01.setFillAfter(true);
        //动画执行时间
        scaleAnimation01.setDuration(200);
        scaleAnimation01.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Measured in pixels with the view's current paint, before the typeface change
                // below, so the measurement uses the regular style.
                float paintTextLength = tvLy3.getPaint().measureText(tvLy3.getText().toString());
                // Example with a threshold of 930: text 700 px wide passes both tests (700 > 650
                // and 820 < 930) and gets six ideographic spaces on each side. Text 1000 px wide
                // gets them only in front. Text 600 px or 850 px wide is left as it is.
                if (paintTextLength > 650 && paintTextLength + 120 < tv3TextWith) {
                    tvLy3.setText("\u3000\u3000\u3000\u3000\u3000\u3000" + tvLy3.getText() + "\u3000\u3000\u3000\u3000\u3000\u3000");
                } else if (paintTextLength > tv3TextWith) {
                    tvLy3.setText("\u3000\u3000\u3000\u3000\u3000\u3000" + tvLy3.getText());
                }
                tvLy3.startTextMarquee();
                tvLy3.setTypeface(FontManager.getMediumTypefaceAlt(getContext()));
                tvLy3.setTextColor(getResources().getColor(R.color.color_FFFFFF_a100));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The marquee runs only for the 200 ms of the scale.
                tvLy3.stopTextMarquee();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        set01.setFillAfter(true);
        set01.setFillEnabled(true);
        set01.addAnimation(scaleAnimation01);
        set01.addAnimation(translateAnimation01);
        ffLyContent.startAnimation(set01);


        AnimationSet set02 = new AnimationSet(false);
        final TranslateAnimation translateAnimation02 = startTranslateAnimation(tvLy2);
        final ScaleAnimation scaleAnimation02 = new ScaleAnimation(1.25f, 1.00f, 1.25f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation02.setInterpolator(new LinearInterpolator());
        scaleAnimation02.setRepeatCount(0);
        //动画结束后是否停留在结束状态
        scaleAnimation02.setFillEnabled(true);
        //动画结束后是否停留在结束状态
        scaleAnimation02.setFillAfter(true);
        //动画执行时间
        scaleAnimation02.setDuration(200);
        scaleAnimation02.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvLy2.setTypeface(FontManager.getRegularTypeface(getContext()));
                tvLy2.setTextColor(getResources().getColor(R.color.color_FFFFFF_a70));
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        set02.setFillAfter(true);
        set02.setFillEnabled(true);
        set02.addAnimation(scaleAnimation02);
        set02.addAnimation(translateAnimation02);
        tvLy2.startAnimation(set02);

        // The first line only slides up, with no scale or style change.
        tvLy1.startAnimation(startTranslateAnimation(tvLy1));
    }
}
