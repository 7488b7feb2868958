/*
 * Spins a foreground bitmap about the centre of a transparent, always-on-top surface, redrawing it
 * on a background RxJava interval. loadBitmap must run first: it scales both bitmaps to the fixed
 * sizes set in init and registers this view as the holder callback. surfaceCreated then releases
 * the latch that the start pipeline waits on, for up to 5 seconds. Each tick, drawFrame clears the
 * canvas, draws the foreground one degree further on and writes the new angle back to rotate[0].
 * pause keeps that angle, so isPaused can tell a paused spin from a stopped one; stop,
 * surfaceDestroyed and detaching reset it to zero.
 */
package com.dalsaria.dbmusic.model.play.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.DrawableRes;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

import scheduler.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


public class WhirlDrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Used both as the interval period in milliseconds and as the sleep after each frame in
     * drawFrame; getRotateMatrix2 adds TIME * 16 = 48 degrees.
     */
    private static final int TIME = 3;
    private static final String TAG = "DrawSV";

    /**
     * Starts true, so the first start() call also goes through pause(), with disposable still
     * null; drawFrame returns at once while it is false, even if a tick is already queued.
     */
    private AtomicBoolean runFlag = new AtomicBoolean(true);

    private Disposable disposable;

    public SurfaceHolder holder;

    // 前景图即旋转图
    private Bitmap rotateImg;
    // 背景框
    private Bitmap rotateImageBg;

    /**
     * A one-shot latch counted down by surfaceCreated; once it reaches zero, any later await
     * returns immediately.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    /**
     * Set when the surface exists, so a later start() skips the latch wait entirely.
     */
    private boolean isInitLoadSuccess;

    // 背景宽度
    private int rotateImgBackgroundWidth;
    // 背景高度
    private int rotateImgBackgroundHigh;

    // 前景宽度
    private int rotateImgForegroundWidth;
    // 前景高度
    private int rotateImgForegroundHigh;

    /**
     * 使用 长度为 1 的 rotate ，作为多线程间 通信工具类
     */
    public float[] rotate = new float[]{0};

    /**
     * Every constructor only sets the target pixel sizes in init; no bitmap or holder exists until
     * loadBitmap is called.
     */
    public WhirlDrawSurfaceView(Context context) {
        super(context);
        init();
    }

    public WhirlDrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhirlDrawSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawFrame() {
        if (!runFlag.get()) return;
        Canvas canvas = null;
        try {
            // The whole view area is locked, cleared and redrawn.
            Rect mSrcRect = new Rect(0, 0, getWidth(), getHeight());    //创建需要重绘的矩形区域
            canvas = holder.lockCanvas(mSrcRect);//做局部刷新操作

            // lockCanvas gives null when the surface cannot be drawn on; returning here leaves
            // canvas null, so the finally block posts nothing.
            if (canvas == null) return;

            // Erasing with CLEAR removes the previous frame, so earlier angles do not pile up on
            // the transparent surface.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            Paint paint = new Paint();
            // The angle is passed by value and the callback stores the incremented value back, so
            // with rotate[0] = 10 this frame draws at 11 and leaves 11 for the next one.
            canvas.drawBitmap(rotateImg, getRotateMatrix(rotate[0], new callback2.Consumer<Float>() {
                @Override
                public void call(Float aFloat) {
                    rotate[0] = aFloat;
                }
            }), paint);
    	 /*
         * 测试线程是否是有效状态
         */
            if (Thread.interrupted()) return;

            // The sleep runs before the finally block, so each frame is posted only after this
            // TIME-millisecond pause.
            Thread.sleep(TIME);
        } catch (Exception e) {
            // An interrupted sleep during dispose lands here, as does any other failure; a locked
            // canvas is still posted.
            Log.v(TAG, "DrawSurfaceView：绘制失败...");
            e.printStackTrace();
        } finally {
            // Runs on success, early return and exception alike, so a locked canvas is always
            // released.
            if (canvas != null) holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * 计算 Matrix
     */
    private Matrix getRotateMatrix(float rotate, callback2.Consumer<Float> consumer) {
        // The rotation is applied first, pivoting on the bitmap's own centre; the translation then
        // centres it in the view, and the angle is passed on without wrapping.
        Matrix m = new Matrix();
        int w = rotateImg.getWidth();
        int h = rotateImg.getHeight();
        // 每次绘制旋转 1 度
        consumer.call(rotate += 1);
        m.postRotate(rotate, w / 2, h / 2);
        int ww = getWidth();
        int wh = getHeight();
        // Integer division centres the bitmap; a 650x650 bitmap in an 800x600 view shifts by (75,
        // -25), so a larger bitmap overhangs both edges equally.
        m.postTranslate((ww - w) / 2, (wh - h) / 2);
        return m;
    }

    /**
     * 计算 Matrix
     */
    private Matrix getRotateMatrix2(int rotate) {
        Matrix m = new Matrix();
        int w = rotateImageBg.getWidth();
        int h = rotateImageBg.getHeight();
        // Adds 48 degrees and wraps into 0..359, so 330 becomes 378 and then 18.
        rotate += TIME * 16;
        m.postRotate(rotate % 360, w / 2, h / 2);
        int ww = getWidth();
        int wh = getHeight();
        m.postTranslate((ww - w) / 2, (wh - h) / 2);
        return m;
    }

    /**
     * Decodes both drawable resources at full size, then delegates to the Bitmap overload, which
     * scales them.
     */
    public void loadBitmap(@DrawableRes int imgId, @DrawableRes int imgBgId) {
        loadBitmap(BitmapFactory.decodeResource(getResources(), imgId),
                BitmapFactory.decodeResource(getResources(), imgBgId));
    }

    private void init() {
        // The foreground is a 650 square and the background a 360 square, both passed through
        // ResourceUtils2.dimenToPx.
        rotateImgForegroundWidth = rotateImgForegroundHigh = ResourceUtils2.dimenToPx(650);
        rotateImgBackgroundWidth = rotateImgBackgroundHigh = ResourceUtils2.dimenToPx(360);
    }

    public void loadBitmap(Bitmap imgId, Bitmap imgBgId) {
        // Scaled to squares whatever the source aspect ratio, with filtering on.
        rotateImg = Bitmap
                .createScaledBitmap(imgId, rotateImgForegroundWidth, rotateImgForegroundHigh, true);
        rotateImageBg = Bitmap
                .createScaledBitmap(imgBgId, rotateImgBackgroundWidth, rotateImgBackgroundHigh, true);

        // The holder field and the callback registration exist only after this call, so drawFrame
        // and the surfaceCreated latch both depend on loadBitmap having run.
        holder = getHolder();//获得SurfaceHolder对象
        holder.addCallback(WhirlDrawSurfaceView.this);
        // A transparent format combined with on-top Z ordering lets the window content show
        // through the areas the bitmap does not cover.
        holder.setFormat(PixelFormat.TRANSPARENT);//translucent半透明 transparent透明
        setZOrderOnTop(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag is set before the countdown, so a start() call that sees it true never waits.
        isInitLoadSuccess = true;
        countDownLatch.countDown();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops drawing and resets the angle to 0.
        Log.v(TAG, TAG + ":surfaceDestroyed...");
        stop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public boolean isRunFlag() {
        return runFlag.get();
    }


    public boolean isPaused() {
        // True only after pause(): stop() zeroes the angle, so a stopped view reports false, and
        // so does a view paused before its first frame.
        return !runFlag.get() && rotate[0] != 0f;
    }

    public void pause() {
        // rotate[0] is left untouched, so the next start() continues from the same angle.
        runFlag.set(false);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void start() {
        // Disposes any running pipeline before building a new one, so two intervals never draw at
        // once.
        if (runFlag.get()) {
            pause();
        }

        // A single item moves to the background scheduler, sets runFlag, waits for the surface,
        // then switches to an interval whose ticks each draw one frame; on timeout the wait simply
        // continues to the interval.
        disposable = Observable.just("")
                .observeOn(Schedulers.background())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        runFlag.set(true);
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        // 等待 surface 创建完成，最多 5 秒
                        if (!isInitLoadSuccess) {
                            countDownLatch.await(5, TimeUnit.SECONDS);
                        }
                        return s;
                    }
                })
                .flatMap(new Function<String, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(String s) throws Exception {
                        // Observable.interval emits first after TIME milliseconds and, by default,
                        // on RxJava's computation scheduler, so drawFrame runs there.
                        return Observable.interval(TIME, TimeUnit.MILLISECONDS);
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        drawFrame();
                    }
                })
                .subscribe();
    }

    public void stop() {
        runFlag.set(false);
        if (disposable != null) {
            disposable.dispose();
        }
        // Zeroing the angle makes the next start() begin at 0 and makes isPaused() report false.
        rotate[0] = 0;
    }
}
