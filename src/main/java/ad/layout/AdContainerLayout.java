/*
 * Sizes an ad view and pins it to one corner of its RelativeLayout parent, based on the kind of
 * holder it shows and on the configured alignment. For image and GIF holders, apply clears the
 * background of the tagged child. It then caps the media's width and height at half the screen
 * before passing each through ScreenAdapter; any other holder wraps its content. The alignment
 * rules are added to the new params, which replace the view's old ones, and the view is
 * invalidated. apply reads align when it runs, so call setAlign before apply for the new corner to
 * take effect.
 */
package ad.layout;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.ui.AdContainerAlign;

import app.ads.holder.AdHolder;
import app.ads.sdk.media.item.gif.AdGifItem;
import ads.sdk.core.view.widget.image.AdImageItem;
import app.ads.sdk.media.view.widget.AdGifView;
import ad.util.ScreenAdapter;

public class AdContainerLayout<V extends View> implements LayoutStrategy<V> {
    /**
     * Corner read by each apply call; setAlign turns a null argument into DEFAULT.
     */
    public AdContainerAlign align = AdContainerAlign.DEFAULT;

    public void setAlign(AdContainerAlign align) {
        this.align = align != null ? align : AdContainerAlign.DEFAULT;
    }

    @Override
    public void apply(V view, AdHolder holder) {
        RelativeLayout.LayoutParams layoutParams;
        // Image and GIF holders get explicit pixel sizes derived from their media; the branches
        // differ only in the tag looked up and the item type read.
        if (holder instanceof AdImageItem){
            // 去掉图片背景色
            ImageView imageView = view.findViewWithTag("ad_image");
            if (imageView != null) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
            // 根据配置动态计算图片宽高
            AdImageItem adImageItem = (AdImageItem) holder;
            // Worked example: an image 2000 px wide on a 1080 px screen gives min(2000, 540) =
            // 540, which scaleWidth then converts; a 300 px image keeps 300 before scaling.
            int targetW = ScreenAdapter.getInstance().scaleWidth(
                    Math.min(adImageItem.getImageWidth(), ScreenAdapter.getInstance().screenWidth / 2));
            int targetH = ScreenAdapter.getInstance().scaleHeight(
                    Math.min(adImageItem.getImageHeight(), ScreenAdapter.getInstance().screenHeight / 2));
            layoutParams = new RelativeLayout.LayoutParams(targetW, targetH);
        } else if (holder instanceof AdGifItem) {
            // A null lookup result passes the cast unchanged and is caught by the check below.
            ImageView imageView = (AdGifView) view.findViewWithTag("ad_gif");
            if (imageView != null) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
            }
            // 根据配置动态计算gif宽高
            AdGifItem adGifItem = (AdGifItem) holder;
            int targetW = ScreenAdapter.getInstance().scaleWidth(
                    Math.min(adGifItem.getImageWidth(), ScreenAdapter.getInstance().screenWidth / 2));
            int targetH = ScreenAdapter.getInstance().scaleHeight(
                    Math.min(adGifItem.getImageHeight(), ScreenAdapter.getInstance().screenHeight / 2));
            layoutParams = new RelativeLayout.LayoutParams(targetW, targetH);
        } else {
            // Holders that are neither images nor GIFs keep their natural size.
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // DEFAULT and any value without its own case both resolve to right-bottom, so the ad sits
        // in the bottom-right corner unless another corner is set.
        switch (align) {
            case LEFT_TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case LEFT_BOTTOM:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case RIGHT_TOP:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case RIGHT_BOTTOM:
            case DEFAULT:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            default:
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
        }

        // A new params object is built on every call, so rules from an earlier apply never carry
        // over.
        view.setLayoutParams(layoutParams);
        view.invalidate();
    }
}
