/*
 * Scales each ViewPager page about its centre by how far it sits from the current page, and shifts
 * two child views inside the page in opposite directions as it grows. Pages within 0.9 of the
 * centre grow linearly up to 1.9 times their size, and farther pages stay at scale 1. The three
 * pixel offsets are read once, when the class loads, from the application context.
 */
package com.dalsaria.dbmusic.model.transceiver.view;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.utils.AppContext;

public class ScaleInTransformers implements ViewPager.PageTransformer {

    public static final float  BASE_SCALE              = 1.0f;
    public static final int    OFFSET_LEFT             = ResourceUtils2.getDimensionPx(AppContext.getApp(), 99);
    public static final int    OFFSET_CENTER           = ResourceUtils2.getDimensionPx(AppContext.getApp(), 120);
    public static final int    OFFSET_RIGHT            = ResourceUtils2.getDimensionPx(AppContext.getApp(), 115);

    /**
     * The pivot comes from the current size, so a page that has not been laid out yet (width and
     * height 0) gets a pivot of 0,0.
     */
    public final void centerPivot(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        view.setPivotX(width / 2f);
        view.setPivotY(height / 2f);
    }

    @Override
    public void transformPage(View view, float position) {
        // 需要放大保持原有的样式的控件（必要）
        View viewById = view.findViewById(R.id.layout_item_transceiver_info_view);
        View viewById1 = view.findViewById(R.id.layout_item_transceiver_info_view1);
        viewById.getWidth();
        //设置内容居中
        centerPivot(view);
        // Pages more than one page away get scale 1 back, but their children keep whatever
        // translation was last set.
        if (position < -1) {

            view.setScaleY(BASE_SCALE);
            view.setScaleX(BASE_SCALE);

        } else if (position <= 1) {
            // 越小放大的越多
            float myScale = Math.max(BASE_SCALE, 1.9f - Math.abs(position));
            view.setScaleY(myScale);
            view.setScaleX(myScale);
            // At exactly 0 or 1 neither branch runs, so both children keep the translation from
            // the previous call.
            if (position < 0) {
                Log.i("abc","----11111111-->" + myScale);
                int leftOffset = OFFSET_LEFT;
                // The factor is negative while the page is enlarged. At scale 1.4 it is -0.2, so
                // the first child moves left by a fifth of OFFSET_LEFT and the second moves right
                // by a fifth of OFFSET_RIGHT.
                float translationFactor = (1 - myScale) / 2;
                viewById.setTranslationX(leftOffset * translationFactor);

                int rightOffset = OFFSET_RIGHT;
                viewById1.setTranslationX(-rightOffset * translationFactor);

            }else if (position>0&&position<1){

                Log.i("abc","----22222222222-->" + myScale);
                // Same movement for pages right of centre, but both children use OFFSET_CENTER.
                int centerOffset = OFFSET_CENTER;
                float translationFactor = (1 - myScale) / 2;
                viewById.setTranslationX(centerOffset * translationFactor);

                viewById1.setTranslationX(-centerOffset * translationFactor);

            }

        } else {
            Log.i("abc","----2-->" + position);
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleY(BASE_SCALE);
            view.setScaleX(BASE_SCALE);
        }
    }


}
