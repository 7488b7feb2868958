/*
 * Shows three lyric lines from an inflated layout and animates a step to the next line. setLyrics
 * needs at least three strings. It sets the alignment and text of the three views, then scales the
 * content frame up to 1.25 while moving it up by its own height, and moves the third line up by
 * its own height. The middle line runs a marquee only while the frame's move runs. Fill-after
 * keeps the views at their end positions when the animations finish.
 */
package com.dalsaria.dbmusic.model.play.view.lyric;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.widget.base.DBRelativeLayout;
import com.dalsaria.dbmusic.business.widget.base.DBTextView;
import com.dalsaria.dbmusic.business.widget.MTypefaceTextView;

import java.util.List;

/**
 * 描述：图形歌词
 */

public class LyricPictureTextView extends DBRelativeLayout {

    private MTypefaceTextView tvLy2;
    private DBTextView tvLy1, tvLy3;
    private FrameLayout ffLyContent;
    /**
     * Milliseconds, shared by the scale and both translations.
     */
    private final int ANIMATION_DURATION = 500;

    public LyricPictureTextView(Context context) {
        this(context, null);
    }

    public LyricPictureTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyricPictureTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lyric_picture_text, this);
        initView();
    }

    private void initView() {
        tvLy1 = findViewById(R.id.view_lyric_text_tv_1);
        tvLy2 = findViewById(R.id.view_lyric_text_tv_2);
        tvLy3 = findViewById(R.id.view_lyric_text_tv_3);
        ffLyContent = findViewById(R.id.view_lyric_text_fl_content);
    }

    /**
     * 向上平移一个控件高度的位移动画
     */
    private TranslateAnimation startTranslateAnimation(View view) {
        // The height is read when this is called, so a view that has not been laid out yet (height
        // 0) does not move.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -view.getHeight());
        translateAnimation.setDuration(ANIMATION_DURATION);
        translateAnimation.setRepeatCount(0);
        translateAnimation.setFillEnabled(true);
        // Fill-after keeps the view drawn at its final offset when the animation ends.
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * 1左对齐，其他右对齐
     */
    public void setLyrics(List<String> data, int ePictureModeLeftOrRight) {
        // A list with fewer than three entries is skipped, since three lines are read below.
        if (data.size() < 3) {
            return;
        }
        if (ePictureModeLeftOrRight == 1) {
            tvLy1.setGravity(Gravity.START);
            // setLayoutMode needs API 18. tvLy2's gravity is also set only inside this check, so
            // on older versions it keeps its gravity from the layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ffLyContent.setLayoutMode(FrameLayout.LAYOUT_MODE_CLIP_BOUNDS);
                tvLy2.setGravity(Gravity.START);
            }
            tvLy3.setGravity(Gravity.START);
        } else {
            tvLy1.setGravity(Gravity.END);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                ffLyContent.setLayoutMode(FrameLayout.LAYOUT_MODE_CLIP_BOUNDS);
                tvLy2.setGravity(Gravity.END);
            }
            tvLy3.setGravity(Gravity.END);
        }
        tvLy1.setText(data.get(0));
        tvLy2.setText(data.get(1));
        tvLy3.setText(data.get(2));

        // Waits 200 ms so that tvLy2 has been measured with the new text. Only left-aligned text
        // at least adaptSize(864) wide gets trailing spaces.
        tvLy2.postDelayed(() -> {

            if (tvLy2.getMeasuredWidth() >= ResourceUtils2.adaptSize(864)) {
                if (ePictureModeLeftOrRight == 1) {
                    //左对齐
                    tvLy2.setText(tvLy2.getText().toString() + "                ");
                }
            }

        }, 200);

        tvLy2.setMedium();
        // Passing false lets each child keep its own interpolator, so the scale stays linear.
        AnimationSet animationSet = new AnimationSet(false);
        //纵坐标上移一行动画
        TranslateAnimation anim_translate = startTranslateAnimation(ffLyContent);
        ScaleAnimation anim_scale;
        if (ePictureModeLeftOrRight == 1) {
            // The pivot is at the left edge (x 0.0) for left-aligned text and at the right edge (x
            // 1.0) otherwise, both vertically centered. The text therefore grows away from its
            // aligned edge.
            anim_scale = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            anim_scale = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        anim_scale.setInterpolator(new LinearInterpolator());
        anim_scale.setRepeatCount(0);
        anim_scale.setFillEnabled(true);
        anim_scale.setFillAfter(true);
        anim_scale.setDuration(ANIMATION_DURATION);
        // Ties the marquee to the translate's start and end, not to the whole set.
        anim_translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tvLy2.startTextMarquee();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvLy2.stopTextMarquee();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(anim_scale);
        animationSet.addAnimation(anim_translate);
        ffLyContent.startAnimation(animationSet);
        // tvLy3 is animated on its own, by its own height.
        tvLy3.startAnimation(startTranslateAnimation(tvLy3));
    }
}
