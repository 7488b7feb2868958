/*
 * Helpers for music screens that format album titles, report whether a list item matches the
 * current playback position, size and shift views, route key presses of the floating window, and
 * build a rounded translucent background from a bitmap's colours. The colour path runs
 * loadSwatchDrawable, then createPaletteObservable and generatePalette, then emitPalette, then
 * createSwatchDrawable, with its result delivered on the UI scheduler. The layout helpers read
 * sizes or screen positions, so they need views that have already been laid out.
 */
package app.flow;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.WorkerThread;
import androidx.palette.graphics.Palette;

import callback2.Consumer;
import callback2.BiConsumer;
import callback2.Supplier;

import com.dalsaria.dbadapter.adapter.MultiTypeAdapter;
import com.dalsaria.dblog.XLog;
import com.dalsaria.dbmusic.R;
import com.dalsaria.dbmusic.business.helper.KeyCodeUtils;
import com.dalsaria.dbmusic.business.helper.ResourceUtils2;
import com.dalsaria.dbmusic.common.adapter.HomeAdapter;
import com.dalsaria.floatwindow.FloatingView;
import com.dalsaria.floatwindow.MagnetKeyViewListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import player.PlayerManager;

import app.player.callback.PlayerCallback;

import scheduler.Schedulers;

public final class MusicViewHelper {

/**
 * 格式化专辑标题
 */
public static String formatAlbumTitle(String albumTitle) {
    // Titles longer than seven characters keep their first six and get "..." before the closing
    // bracket, so "ABCDEFGHI" becomes "《ABCDEF...》". A seven-character title is wrapped whole as
    // "《ABCDEFG》". A null or empty title gives the unknown-album string.
    String albumTitleStr;
    if (!TextUtils.isEmpty(albumTitle)) {
        if (albumTitle.length() > 7) {
            StringBuilder albumTitleBuilder = new StringBuilder(albumTitle.substring(0, 6));
            albumTitleBuilder.insert(0, "《");
            albumTitleBuilder.insert(albumTitleBuilder.length(), "》");
            albumTitleBuilder.insert(albumTitleBuilder.length() - 1, "...");
            albumTitleStr = albumTitleBuilder.toString();
        } else {
            StringBuilder albumTitleBuilder = new StringBuilder(albumTitle);
            albumTitleBuilder.insert(0, "《");
            albumTitleBuilder.insert(albumTitleBuilder.length(), "》");
            albumTitleStr = albumTitleBuilder.toString();
        }
    } else {
        albumTitleStr = ResourceUtils2.getStringSafe(R.string.unknown_album);
    }
    return albumTitleStr;
}

/**
 * 更新播放状态
 */
public static void updatePlayStatus(MultiTypeAdapter adapter, boolean isPlaying, int itemId,
String scrId, boolean isUpdate, PlayerCallback playerCallback) {
    // Only a HomeAdapter carries a position and source id to compare, so every other adapter is
    // answered with isShowPlay(true).
    if (adapter instanceof HomeAdapter) {
        HomeAdapter homeAdapter = ((HomeAdapter) adapter);
        int mInt = homeAdapter.getPosition();
        String mString = homeAdapter.getSourceId();
        // A match needs both the same position and the same source id. The playing or not-playing
        // branch is chosen from the global PlayerManager state, and the caller's isPlaying flag is
        // passed through unchanged. playerCallback must not be null on any path.
        if (mInt == itemId && TextUtils.equals(scrId, mString)) {
            playerCallback.isShowPlay(false);
            if (PlayerManager.getInstance().isPlaying()) {
                playerCallback.playing(isPlaying);
            } else {
                playerCallback.noPlaying(isPlaying);
            }
        } else {
            playerCallback.isShowPlay(true);
        }
    } else {
        playerCallback.isShowPlay(true);
    }
}

/**
 * 更新播放状态
 */
public static void updatePlayStatusDefault(MultiTypeAdapter adapter, boolean isPlaying,
                                           int itemId, String scrId, PlayerCallback playerCallback) {
    updatePlayStatus(adapter, isPlaying, itemId, scrId, true, playerCallback);
}

public static void resizeSquare(View logoParent, View logo) {
    resizeSquareWithCallback(logoParent, logo, null);
}


public static void resizeSquareWithCallback(View targetParent, View target,
                                            final BiConsumer<Integer, Integer> callback) {
    // Posting defers the work until the parent has been measured; run directly, getWidth and
    // getHeight could still be 0.
    targetParent.post(new Runnable() {
        @Override
        public void run() {
            int parentWidth = targetParent.getWidth();
            int parentHeight = targetParent.getHeight();
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            // The side is the smaller of two thirds of the width and two thirds of the height. A
            // 900x600 parent gives 600 and 400, so the target becomes 400x400.
            int width = parentWidth * 2 / 3;
            int height = parentHeight * 2 / 3;
            // The target must sit in a FrameLayout, or this cast throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
            if (width > height) {
                lp.width = height;
                lp.height = height;
            } else {
                lp.width = width;
                lp.height = width;
            }
            target.setLayoutParams(lp);
            if (callback != null) {
                // The callback receives two thirds of the width, not the square side, together
                // with the full parent height.
                callback.accept(width, parentHeight);
            }
        }
    });
}

public static void setSelectKeyListener(final Supplier<Boolean> selectSupplier) {
    FloatingView.get().setOnKeyListener(new MagnetKeyViewListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            // Only a key-down of the down key reaches the supplier. A null supplier and every
            // other event return true, so those events count as consumed.
            if (KeyCodeUtils.isKeyDown(event) && KeyCodeUtils.isDownKey(event.getKeyCode())) {
                if (selectSupplier != null) {
                   return selectSupplier.call();
                }
            }
            return true;
        }
    });
}


public static void setMediaKeyListener(final Supplier<Boolean> mediaSupplier) {
    FloatingView.get().setOnKeyListener(new MagnetKeyViewListener() {
        @Override
        public boolean onKey(KeyEvent event) {
            if (KeyCodeUtils.isKeyDown(event)) {
                // Auto-repeat events from a held key are swallowed, so the supplier runs once per
                // press; startTracking lets the key be tracked for a long press.
                if (event.getRepeatCount() != 0) {
                    return true;
                }
                event.startTracking();
                if (KeyCodeUtils.isUpKey(event.getKeyCode()) || KeyCodeUtils.isRightKey(event.getKeyCode())) {
                    if (mediaSupplier != null) {
                        return mediaSupplier.call();
                    }
                } else if (KeyCodeUtils.isDownKey(event.getKeyCode()) || KeyCodeUtils.isLeftKey(event.getKeyCode())) {
                    return true;
                }
            }
            return false;
        }
    });
}

public static void moveLayoutTop(View contentParent, View area, int targetHeight) {
    View layoutContent = contentParent.findViewById(R.id.layout_content);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
    XLog.d("cq","BusinessViewHelper moveTop:"+ getScreenLocation(area)[1]);
    // The top margin is the distance between the area's on-screen top and targetHeight, converted
    // with dimenToPx. An area at y=350 with target 200 gives dimenToPx(150). Math.abs makes an
    // area above the target push the content down as well.
    lp.topMargin = ResourceUtils2.dimenToPx(Math.abs(getScreenLocation(area)[1] - targetHeight));
    layoutContent.setLayoutParams(lp);
}

/**
 * 重新布局中间部门上下的距离
 */
public static void moveLayoutTopDefault(View contentParent, View area) {
    moveLayoutTop(contentParent, area, 200);
}


/**
 * 移动位置
 */
public static void moveLayoutContent(View contentParent, View area, int px, int targetHeight) {
    // Same as moveLayoutTop, but it also sets the left margin from px.
    View layoutContent = contentParent.findViewById(R.id.layout_content);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutContent.getLayoutParams();
    lp.leftMargin = ResourceUtils2.dimenToPx(px);
    XLog.d("cq","BusinessViewHelper moveTop:"+ getScreenLocation(area)[1]);
    lp.topMargin = ResourceUtils2.dimenToPx(Math.abs(getScreenLocation(area)[1] - targetHeight));
    layoutContent.setLayoutParams(lp);
}

/**
 * 绘制一个圆角的swatch色块
 *
 * @param radius 圆角半径
 * @return GradientDrawable，没有可用的swatch时为null
 */
public static GradientDrawable createSwatchDrawable(int radius, final Palette palette)
        throws Exception {
    Palette.Swatch swatch = null;
    // A get...Color(0) call returns the default 0 when that swatch is missing, so a non-zero
    // result means it exists. The order is dark vibrant, dark muted, dominant, then light muted,
    // which may be null.
    if (palette.getDarkVibrantColor(0) != 0) {
        swatch = palette.getDarkVibrantSwatch();
    } else if (palette.getDarkMutedColor(0) != 0) {
        swatch = palette.getDarkMutedSwatch();
    } else if (palette.getDominantColor(0) != 0) {
        swatch = palette.getDominantSwatch();
    } else {
        swatch = palette.getLightMutedSwatch();
    }
    if (swatch != null) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Keeps the swatch colour but scales its alpha to 80%.
        gradientDrawable.setColor(applyAlpha(0.8F, swatch.getRgb()));
        gradientDrawable.setCornerRadius(ResourceUtils2.dimenToPx(radius));
        return gradientDrawable;
    }
    return null;
}

@WorkerThread
public static Disposable loadSwatchDrawable(Bitmap bitmap, final int radius,
                                            final Consumer<GradientDrawable> callback) {

    // Palette generation starts on the background scheduler and the callback runs on the UI
    // scheduler. The returned Disposable lets the caller cancel before delivery.
    return
            Observable.just(bitmap)
                    .subscribeOn(Schedulers.background())
                    .flatMap(bitmap1 -> createPaletteObservable(bitmap1))
                    .map(palette -> createSwatchDrawable(radius, palette))
                    .observeOn(Schedulers.ui())
                    .subscribe(new io.reactivex.functions.Consumer<GradientDrawable>() {
                        @Override
                        public void accept(GradientDrawable drawable) throws Exception {
                            callback.call(drawable);
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            callback.call(null);
                        }
                    });
}

public static int applyAlpha(float alpha, int color) {
    // Scales the existing alpha rather than replacing it. An opaque 255 with 0.8 gives
    // round(204.0) = 204.
    int alpha2 = Math.round((float) Color.alpha(color) * alpha);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    return Color.argb(alpha2, red, green, blue);
}

public static ObservableSource<Palette> createPaletteObservable(Bitmap bitmap)
        throws Exception {
    // A zero-sized bitmap ends the stream with an error at once, which the subscriber in
    // loadSwatchDrawable turns into a null callback.
    return bitmap.getHeight() != 0 && bitmap.getWidth() != 0 ?
            Observable.create(new ObservableOnSubscribe<Palette>() {

                @Override
                public void subscribe(ObservableEmitter<Palette> emitter) throws Exception {
                    generatePalette(bitmap, emitter);
                }
            }) :
            Observable.error(new NullPointerException("bitmap 为空"));

}


/**
 * 生成颜色Palette
 */
public static void generatePalette(Bitmap bitmap, ObservableEmitter<Palette> emitter)
        throws Exception {
    // generate runs asynchronously, and the listener emits later rather than inside subscribe.
    Palette.from(bitmap)
            .generate(new Palette.PaletteAsyncListener() {

                @Override
                public void onGenerated(Palette palette) {
                    emitPalette(emitter, palette);
                }

            });
}

public static void emitPalette(ObservableEmitter<Palette> emitter, Palette palette) {
    // A null palette completes the stream with no item, and onComplete is always sent, so the
    // stream never stays open.
    if (palette != null) {
        emitter.onNext(palette);
    }
    emitter.onComplete();
}

public static int[] getScreenLocation(View view) {
    // Index 0 holds the screen x and index 1 the screen y.
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return location;
}


}
