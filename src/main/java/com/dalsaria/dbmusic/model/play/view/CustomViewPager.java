/*
 * A ViewPager that shows its pages as a fanned stack of cards. init turns off padding clipping,
 * keeps up to four pages attached on each side of the current one, and installs CardTransformer,
 * which scales, rotates, fades and shifts each page by its offset. getChildDrawingOrder makes
 * children far from the pager's horizontal center draw first and the nearest one draw last, on
 * top. The two public collections are its cache, and they are rebuilt at the start of each drawing
 * pass or when the child count changes.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.business.helper.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;

public class CustomViewPager extends ViewPager {

    /**
     * Distances from the pager's center to each child's center, sorted ascending, so the last
     * entry belongs to the farthest child.
     */
    public ArrayList<Integer> childCenterXAbs = new ArrayList<>();
    /**
     * Maps each distance key in childCenterXAbs back to the child index that produced it.
     */
    public SparseArray<Integer> childIndex = new SparseArray<>();

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipToPadding(false);
        // No edge glow appears at the first or last page.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Neighbours up to four pages away stay laid out, so the stacked cards behind the current
        // one exist to be transformed and drawn.
        setOffscreenPageLimit(4);
        // Layer type 0 is View.LAYER_TYPE_NONE, so the transformed pages get no hardware layer.
        setPageTransformer(true, new CardTransformer(), 0);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Position 0 starts a new drawing pass, so distances are measured once per pass rather
        // than once per child.
        if (drawingPosition == 0 || childIndex.size() != childCount) {
            childCenterXAbs.clear();
            childIndex.clear();

            int viewCenterX = getViewCenterX(this);
            for (int i = 0; i < childCount; i++) {
                // For example, a pager center of 540 and a child center of 300 give a key of 240.
                int centerX = Math.abs(viewCenterX - getViewCenterX(getChildAt(i)));
                // 排除可能相等元素
                if (childIndex.get(centerX) != null) {
                    // Two children that mirror each other, for example at 300 and 780 around 540,
                    // both give 240, so the second is stored as 241 and keeps its own entry.
                    centerX++;
                }
                childCenterXAbs.add(centerX);
                childIndex.append(centerX, i);
            }
            // Ascending order lets drawing position 0 read the largest distance from the end of
            // the list.
            Collections.sort(childCenterXAbs);
        }
        // With sorted keys 0, 240 and 241 and three children, position 0 reads index 2 (the child
        // at 241), and position 2 reads index 0 (the centered child, drawn on top).
        return childIndex.get(childCenterXAbs.get(childCount - 1 - drawingPosition));
    }

    /**
     * Uses screen coordinates, so the pager and its children are compared in the same space.
     */
    private int getViewCenterX(View view) {
        int width = view.getWidth();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + width / 2;
    }

    public class CardTransformer implements ViewPager.PageTransformer {

        public int maxWidth = 160;
        //缩放因子
        public float scaleFactor = 0.85f;
        //旋转角度
        public float rotationAngle = 8f;

        @Override
        public void transformPage(View view, float position) {
            final int t = view.getWidth();
            final int h = view.getHeight();

            // Pages three or more positions away are hidden and keep no other transform from this
            // call.
            if (position <= -3f) {
                //位置不在 -3 到 3 之间
                ViewHelper.hide(view);
                return;
            } else if (position >= 3f) {
                //位置不在 -3 到 3 之间
                ViewHelper.hide(view);
                return;
            }
            // Visible pages are then moved by minus position times width, which cancels the
            // pager's side-by-side layout so every card sits at the same spot.
            ViewHelper.show(view);

            //X方向进行偏移
            view.setTranslationX(-position * view.getWidth());
            //以view的中心点作为旋转点
            view.setPivotX(t / 2);
            view.setPivotY(h / 2);
            //计算缩放
            final float scale = (float) Math.min(1, Math.pow(scaleFactor, Math.abs(position)));
            // The scale is 0.85 to the power of the absolute position, capped at 1: position 1
            // gives 0.85, and position 2 gives about 0.72.
            view.setScaleX(scale);
            view.setScaleY(scale);
            //左右两边旋转中心不一样
            if (position <= 0) {
                // Scale and rotation share one pivot, so these bottom corners replace the center
                // set above for both. Left pages turn about their bottom-left corner, and right
                // pages about their bottom-right corner.
                view.setPivotX(0);
                view.setPivotY(h);
            } else {
                view.setPivotX(t);
                view.setPivotY(h);
            }
            //设置旋转角度
            view.setRotation(rotationAngle * position);

            //透明度处理
            if (position < 0) {
                // Only left pages fade: position -1 gives (10 - 2.4) / 10 = 0.76, and position -2
                // gives 0.52. Right pages stay opaque.
                float alpha = (10f - Math.abs(position * 2.4f)) / 10f;
                view.setAlpha(alpha);
            } else {
                view.setAlpha(1f);
            }
        }
    }


}
