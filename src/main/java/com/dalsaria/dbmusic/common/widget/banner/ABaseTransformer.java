package com.dalsaria.dbmusic.common.widget.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base of the banner page transformers: a subclass says in onTransform how a page looks at its
 * position (0 the page shown, 1 one page to the right, -1 one page to the left).
 */
public abstract class ABaseTransformer implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        onTransform(page, position);
    }

    public abstract void onTransform(@NonNull View page, float position);
}
