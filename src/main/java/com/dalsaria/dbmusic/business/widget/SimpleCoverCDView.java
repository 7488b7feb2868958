/*
 * Cover view that slides coverImageView horizontally and loads a cover picture into a separate
 * image view. coverImageView starts shifted left by dimenToPx(50); doInAnim slides it to 0 over
 * 400 ms, and doOutAnim slides it back over 150 ms, so callers pair the two. invisibleCd and
 * doOutNoAnim hide it without moving it. setCove shows myLoveImageView with a given drawable.
 */
package com.dalsaria.dbmusic.business.widget;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.dalsaria.dbmusic.business.helper.ViewHelper;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.business.ui.R;
import com.dalsaria.dbmusic.business.ui.databinding.LayoutCoverCdViewBinding;
import com.dalsaria.dbmusic.business.widget.base.DBConstraintLayout;

import app.image.ImageLoader;
import callback2.VoidAction;

public class SimpleCoverCDView extends DBConstraintLayout {
    private LayoutCoverCdViewBinding mViewBinding;

    public SimpleCoverCDView(Context context) {
        this(context, null);
    }

    public SimpleCoverCDView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCoverCDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(getContext(), R.layout.layout_cover_cd_view, this);
        mViewBinding = LayoutCoverCdViewBinding.bind(this);
        // Starting at the out position makes the first doInAnim a visible slide in.
        mViewBinding.coverImageView.setTranslationX(-ResourceUtils2.dimenToPx(50));
    }

    public void doOutAnim(AnimatorListenerAdapter listen) {
        // A listener set on a view's animator stays attached for later runs, which is why doInAnim
        // sets it back to null.
        mViewBinding.coverImageView.animate().translationX(-ResourceUtils2.dimenToPx(50)).setDuration(150).setListener(listen).start();
    }

    public void doOutNoAnim(@NonNull VoidAction voidAction) {
        // Hides the view at once without resetting its translation, then runs the action
        // synchronously.
        mViewBinding.coverImageView.setVisibility(INVISIBLE);
        voidAction.call();
    }

    public void loadImageUrl(String url) {
        // A null or empty url leaves the current image as it is. The image loads into
        // coverViewImage, not the sliding coverImageView.
        if (TextUtils.isEmpty(url)) return;

        ResourceUtils2.dimenToPx(420);
        ImageLoader.loadImageIfPresent(mViewBinding.coverViewImage, url);
    }

    public void invisibleCd() {
        mViewBinding.coverImageView.setVisibility(INVISIBLE);
    }

    public void doInAnim() {
        mViewBinding.coverImageView.animate().translationX(0).setDuration(400).setListener(null).start();
    }

    public void setCove(int position, @DrawableRes int drawable) {
        mViewBinding.myLoveImageView.setImageDrawable(ResourceUtils2.getDrawableSafe(drawable));
        ViewHelper.show(mViewBinding.myLoveImageView);
    }
}
