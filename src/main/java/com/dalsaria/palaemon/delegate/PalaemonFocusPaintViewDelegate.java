/*
 * Draws a focus frame by cutting a source bitmap into corner, edge and optional middle pieces and
 * stretching them around a rectangle, and moves that rectangle toward a new target on a worker
 * thread. Callers hand in a focused View or Rect. The moveFocus overloads work out the target,
 * pick the start (the current position, or the target itself for a jump), and choose which surface
 * paints: a child whose area holds the target, or the main view. startAnimation then works out
 * per-frame steps and submits a FocusAnimator, which moves the cur* fields frame by frame and
 * posts invalidates, and onDraw paints at cur*. applyFocusInfo picks the bitmap, the slicing mode
 * and the slice/padding sizes that onDraw reads.
 */
package com.dalsaria.palaemon.delegate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;

import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaint;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintView;
import com.dalsaria.palaemon.view.DalsariaPalaemonFocusPaintViewChild;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lib.focus.palaemon.config.FocusConfig;
import lib.focus.palaemon.contract.FocusAttributes;
import lib.focus.palaemon.contract.FocusPainter;
import lib.focus.palaemon.model.FocusInfo;
import lib.focus.palaemon.rect.FocusRectHelper;
import lib.focus.palaemon.util.ScaleUtil;

/**
 * 焦点绘制实现类
 */
public class PalaemonFocusPaintViewDelegate implements FocusPainter {

    /**
     * The main view: the default painting surface, and the fallback when no child holds the
     * target.
     */
    public DalsariaPalaemonFocusPaintView focusView;
    /**
     * The surface that paints right now; moveFocus switches it between focusView and a child, and
     * the animator invalidates whatever it points to at each frame.
     */
    public DalsariaPalaemonFocusPaint focusPaint;
    public DalsariaPalaemonFocusPaintViewChild focusChild;
    /**
     * Searched in HashSet order by moveFocus, so if several visible children hold the same target,
     * which one wins is not fixed.
     */
    public Set<DalsariaPalaemonFocusPaintViewChild> children;
    //源图片
    public Bitmap currentBitmap;
    /**
     * Preset bitmaps that applyFocusInfo uses over a resource decode when the FocusInfo type is 1
     * or 2; release() recycles them.
     */
    public Bitmap typeOneBitmap;
    public Bitmap typeTwoBitmap;
    //当前焦点应用信息
    public FocusInfo currentFocusInfo;
    public int focusState;

    //绘制图片切的九宫格块大小
    public int cornerSize;
    //绘制图片宽
    public int bitmapWidth;
    //绘制图片高
    public int bitmapHeight;
    //绘制图片Padding
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    // 以下参数用于焦点移动动画
    // 起始 矩形的 边距参数
    public int startLeft;
    public int startTop;
    public int startRight;
    public int startBottom;
    // 移动 目标 矩形的 边距参数
    public int targetLeft;
    public int targetTop;
    public int targetRight;
    public int targetBottom;
    // 当前 矩形的 边距参数
    public int curLeft;
    public int curTop;
    public int curRight;
    public int curBottom;
    // 下一步 边距的步长参数
    public double stepLeft;
    public double stepTop;
    public double stepRight;
    public double stepBottom;
    /**
     * Number of frames a move is split into; a 200 px move on one edge gives a step of 10.0 per
     * frame.
     */
    public double animationSteps = 20.0;

    // 绘制用的源矩形和目标矩形
    public Rect srcRect = new Rect();
    /**
     * srcRect and dstRect are scratch rects that every draw call overwrites piece by piece, so no
     * Rect is allocated per frame.
     */
    public Rect dstRect = new Rect();
    // 画笔
    public Paint paint;
    // 动画执行器
    public ThreadPoolExecutor executor;
    // 焦点移动动画
    public FocusAnimator focusAnimator;
    /**
     * The default slices the bitmap as a nine-grid and leaves out the middle piece.
     */
    public DrawType drawType = DrawType.eight;

    public FocusRectHelper rectUtil;

    public PalaemonFocusPaintViewDelegate(DalsariaPalaemonFocusPaintView focusView) {
        this.focusView = focusView;
        this.focusPaint = focusView;
        // Animators run here: 5 core threads, up to 10, a queue of 5 and a 200 ms keep-alive.
        this.executor = new ThreadPoolExecutor(5, 10, 200, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(5));
        // Lets idle core threads end after 200 ms as well, so no threads are kept while focus is
        // still.
        this.executor.allowCoreThreadTimeOut(true);
        // Filtering and dithering smooth the bitmap pieces that get stretched; anti-aliasing
        // smooths edges.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.rectUtil = new FocusRectHelper();
        this.children = new HashSet<>();
    }

    /**
     * Lets the static FocusAnimator reach the surface that paints now, which may change while a
     * move runs.
     */
    public static DalsariaPalaemonFocusPaint getFocusPaint(PalaemonFocusPaintViewDelegate pfpvd) {
        return pfpvd.focusPaint;
    }

    /**
     * postInvalidate can be called from any thread; it redraws the current surface with the new
     * bitmap and sizes.
     */
    public void refreshFocusInfo(FocusInfo info) {
        applyFocusInfo(info);
        this.focusPaint.postInvalidate();
    }

    @Deprecated
    public void setBitmap(Bitmap bitmap) {
        // A later applyFocusInfo can replace this bitmap; a redraw is asked only for a non-null
        // bitmap.
        this.currentBitmap = bitmap;
        if (currentBitmap != null) {
            this.focusPaint.postInvalidate();
        }
    }

    /**
     * currentBitmap may be one of the bitmaps recycled here; onDraw checks isRecycled and draws
     * nothing in that case.
     */
    public void release() {
        if (null != typeOneBitmap && !typeOneBitmap.isRecycled()) {
            typeOneBitmap.recycle();
            typeOneBitmap = null;
        }
        if (null != typeTwoBitmap && !typeTwoBitmap.isRecycled()) {
            typeTwoBitmap.recycle();
            typeTwoBitmap = null;
        }

        if (focusAnimator != null) {
            // The running loop checks this volatile flag each frame; executor.remove only takes
            // the task out while it is still queued.
            focusAnimator.cancelled = true;
            executor.remove(focusAnimator);
        }
    }

    @Override
    public void hideFocusedViewMove() {
        // Hiding keeps cur* as they are, so a later move with no start rect goes on from the last
        // drawn position.
        if (null != focusPaint) {
            focusPaint.setVisibility(View.INVISIBLE);
            if (focusAnimator != null) {
                focusAnimator.cancelled = true;
                executor.remove(focusAnimator);
            }
        }
    }

    @Override
    public void moveFocus(Rect sr, Rect tr, int delay) {
        // Stops the previous animator first, so that two runnables do not move the shared cur*
        // fields at once.
        if (focusAnimator != null) {
            focusAnimator.cancelled = true;
            executor.remove(focusAnimator);
        }

        // Set once a visible child holding the target claims this move.
        boolean flag = false;

        if (children != null) {
            for (DalsariaPalaemonFocusPaintViewChild child : children) {
                // target在child里,那么它就是child的focus,否则就是默认的focusPaint
                if (child.rect.contains(tr) && child.isVisible()) {
                    //焦点提升为相对于children的,转换(-l,-t)
                    tr.offset(-child.rect.left, -child.rect.top);
                    // 更换focusPaint
                    DalsariaPalaemonFocusPaint tmp = focusPaint;
                    // tr was shifted in place into the child's coordinates, so the caller's Rect
                    // changes too; e.g. child rect at (100,50) and tr (150,80,250,180) give
                    // (50,30,150,130). On a switch the old surface stops and is invalidated to
                    // clear its frame, and sr = tr makes the frame jump, since the old position is
                    // in the other surface's coordinates.
                    if (child != tmp) {
                        tmp.setDraw(false);
                        focusPaint.postInvalidate();
                        // 更换focusPaint
                        focusPaint = child;
                        focusPaint.setDraw(true);
                        sr = tr;
                    }
                    // Set even when the child was already current, so the block below does not
                    // switch back to focusView.
                    flag = true;
                    break;
                }
            }
        }

        if (!flag) {
            // 上一次不是本身,那么更换
            if (focusPaint != focusView) {
                DalsariaPalaemonFocusPaint tmp = focusPaint;
                tmp.setDraw(false);
                focusPaint.postInvalidate();
                // 更换focusPaint
                focusPaint = focusView;
                focusPaint.setDraw(true);
                sr = tr;
            }
        }

        if (null != focusPaint) {
            // A null sr means the move starts from the frame's current position, not from a given
            // rect.
            if (null != sr) {
                this.startLeft = sr.left;
                this.startTop = sr.top;
                this.startRight = sr.right;
                this.startBottom = sr.bottom;
            } else {
                this.startLeft = curLeft;
                this.startTop = curTop;
                this.startRight = curRight;
                this.startBottom = curBottom;
            }

            this.targetLeft = tr.left;
            this.targetTop = tr.top;
            this.targetRight = tr.right;
            this.targetBottom = tr.bottom;

            startAnimation(delay);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn without a live bitmap. nine and eight use the nine-grid with and
        // without the middle piece, five and four both go to drawFour, and zero draws nothing.
        if (null != currentBitmap && !currentBitmap.isRecycled()) {
            switch (drawType) {
                case nine:
                    drawNine(canvas, true);
                    break;
                case eight:
                    drawNine(canvas, false);
                    break;
                case five:
                    drawFour(canvas, true);
                    break;
                case four:
                    drawFour(canvas, false);
                    break;
                case zero:
                    break;
                default:
                    drawNine(canvas, false);
            }
        }
    }

    @Override
    public void showFocusedViewMove(@Nullable View focusedView) {
        if (this.focusPaint != null) {
            this.focusPaint.setVisibility(View.VISIBLE);
        }
        if (focusedView == null) {
            return;
        }
        Rect rect = rectUtil.getViewRect(focusedView);
        // Views with FocusAttributes set the focus background before the move, so the new bitmap
        // and sizes apply from the first frame.
        if (focusedView instanceof FocusAttributes) {
            FocusAttributes fv = (FocusAttributes) focusedView;
            // 获取聚焦比例
            float ratio = fv.getOnFocusRatio();
            // 获取聚焦背景
            applyFocusInfo(fv.getOnFocusBgRes());
            // 如果不等于1且不等于0
            if (ratio != 1.0f && FocusConfig.getInstance().getFocusScaleMode() != 0 && ratio != 0.0f) {
                // Scaling happens only when the ratio is neither 0 nor 1 and the global
                // FocusConfig scale mode is not 0.
                this.rectUtil.scaleRect(focusedView, rect, ratio);
            }
        }
        // Start and target are the same object, even after a child offset, so every step is 0, the
        // animator loop ends at once, and the frame jumps with a single invalidate.
        moveFocus(rect, rect);
    }

    @Override
    public void onDraw(Canvas canvas, boolean overlapping) {
        // Draws only when overlapping is true; otherwise the call does nothing.
        if (overlapping) {
            onDraw(canvas);
        }
    }

    /**
     * Being a HashSet, adding the same child twice has no effect.
     */
    public void addChild(DalsariaPalaemonFocusPaintViewChild child) {
        children.add(child);
    }

    /**
     * 绘制聚焦块 ====================================================================
     */

    /**
     * 绘制4-5块,上下两块各占一半
     */
    private void drawFour(Canvas canvas, boolean drawMiddle) {
        // 计算 左上区域
        srcRect.left = 0;
        // Cuts the bitmap into three columns: left and right strips cornerSize wide at full
        // height, and a middle column split into top and bottom halves. Each half stretches from
        // the frame's edge to the vertical middle of the cur rect.
        srcRect.top = 0;
        srcRect.right = cornerSize;
        srcRect.bottom = this.bitmapHeight;

        // Padding moves the frame out past the cur rect; with curLeft 100, scaled padding 10 and
        // scaled cornerSize 20, the left strip runs from 90 to 110.
        dstRect.left = this.curLeft - ScaleUtil.scaleX(this.paddingLeft);
        dstRect.top = this.curTop - ScaleUtil.scaleY(this.paddingTop);
        dstRect.right = this.curLeft - ScaleUtil.scaleX(this.paddingLeft) + ScaleUtil.scaleX(this.cornerSize);
        dstRect.bottom = this.curBottom + ScaleUtil.scaleY(this.paddingBottom);

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 至此，dstRect 已经是绘制的左边区域了，可以用来计算 右边区域
        int top = dstRect.top, right = dstRect.right, bottom = dstRect.bottom;

        // 右边
        srcRect.left = bitmapWidth - cornerSize;
        srcRect.top = 0;
        srcRect.right = bitmapWidth;
        srcRect.bottom = bitmapHeight;

        // The right strip ends at curRight plus the scaled right padding and is the scaled
        // cornerSize wide.
        dstRect.left = this.curRight - ScaleUtil.scaleX(this.cornerSize) + ScaleUtil.scaleX(this.paddingRight);
        dstRect.right = this.curRight + ScaleUtil.scaleX(this.paddingRight);
        dstRect.top = top;
        dstRect.bottom = bottom;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 至此dstRect 已经是 绘制 右边区域了，可以用来计算 中间部分的区域
        int rdl = dstRect.left;

        // 上半部分
        srcRect.left = cornerSize;
        srcRect.top = 0;
        srcRect.right = bitmapWidth - cornerSize;
        srcRect.bottom = bitmapHeight / 2;

        dstRect.top = top; // top 本身就是 左右的top
        dstRect.left = right; // left 为左边的 right
        dstRect.right = rdl; // right 为右边的 left
        // The top half ends at the middle of the cur rect; curTop 100 and curBottom 200 give 150.
        dstRect.bottom = curTop + (curBottom - curTop) / 2; // bottom 垂直之间的距离

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 下半区域
        srcRect.left = cornerSize;
        srcRect.top = (bitmapHeight / 2);
        srcRect.right = bitmapWidth - cornerSize;
        srcRect.bottom = bitmapHeight;

        // The bottom half starts at the same middle line, so the two halves meet without a gap.
        dstRect.top = (curTop + curBottom) / 2; // top 本身就是 中间位置
        dstRect.left = right; // left 为左边的 right
        dstRect.right = rdl; // right 为右边的 left
        dstRect.bottom = bottom; // bottom 本身保持底部

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);
    }

    /**
     * 应用焦点信息
     *
     * @param fi 焦点信息
     */
    public void applyFocusInfo(FocusInfo fi) {
        // A null info leaves the bitmap, the draw type and the sizes as they were.
        if (fi == null) {
            return;
        }

        // 设置背景

        if (fi.getType() == 1 && null != typeOneBitmap) {
            // A preset for type 1 or 2 wins whenever it is set, no matter what resId says.
            currentBitmap = typeOneBitmap;
        } else if (fi.getType() == 2 && null != typeTwoBitmap) {
            currentBitmap = typeTwoBitmap;
        } else if (null == currentFocusInfo || currentFocusInfo.resId != fi.resId) {
            // Reached when no preset applies and the resource differs from the last applied info,
            // or no info was applied yet; this avoids decoding again on repeat calls. resId 0
            // keeps the current bitmap. The decode uses the current surface's context.
            if (fi.resId != 0) {
                this.currentBitmap = BitmapFactory.decodeResource(focusPaint.getContext().getResources(), fi.resId);
            }
        }

        // The draw type and sizes are copied on every call, even when the bitmap stays the same.
        this.drawType = fi.drawType;

        // 设置
        setDrawParams(fi.cornerSize, fi.bitmapWidth, fi.bitmapHeight, fi.paddingLeft, fi.paddingTop, fi.paddingRight, fi.paddingBottom);

        // Kept for the resId comparison, for the preset setters' reapply, and for
        // moveFocus(Rect)'s isMove check.
        currentFocusInfo = fi;
    }

    public DrawType getDrawType() {
        return drawType;
    }

    @Override
    public void moveFocus(View focus, int w, int h) {
        if (null != this.rectUtil) {
            // The view rect is fitted with w and h, then scaled when the ratio is neither 0 nor 1.
            // Unlike showFocusedViewMove, this path skips the FocusConfig check and sets no focus
            // background.
            Rect nr = this.rectUtil.getViewRect(focus);
            this.rectUtil.adjustRect(nr, w, h);
            if (focus instanceof FocusAttributes) {
                FocusAttributes fv = (FocusAttributes) focus;
                float scale = fv.getOnFocusRatio();
                // 如果不等于0和1
                if (scale != 0.0f && scale != 1.0f) {
                    this.rectUtil.scaleRect(focus, nr, scale);
                }
            }
            moveFocus(nr);
        }
    }

    @Override
    public void moveFocus(Rect tr) {
        FocusInfo info = currentFocusInfo;
        // With no info yet, or an info that moves, the start is null and the frame slides from
        // where it is; otherwise it jumps to the target.
        if (null == info || info.isMove()) {// 当前信息为移动
            moveFocus(null, tr);
        } else {// 当前信息不是移动
            moveFocus(tr, tr);
        }
    }

    @Override
    public void moveFocus(Rect sr, Rect tr) {
        // 12 ms per frame; about 20 frames then take roughly 240 ms plus drawing time.
        moveFocus(sr, tr, 12);
    }

    /**
     * 开启焦点移动动画
     */
    private void startAnimation(int d) {
        // Steps are doubles worked out from the start. E.g. start left 0 and target 50 give 2.5;
        // the animator's ceil moves 3 px per frame to 48 after 16 frames, and the remaining 2 is
        // under 2.5, so it snaps to 50 on frame 17.
        curLeft = startLeft;
        curTop = startTop;
        curRight = startRight;
        curBottom = startBottom;
        stepLeft = (targetLeft - curLeft) / animationSteps; // 步长为double，用它来计算每一帧的长度
        stepTop = (targetTop - curTop) / animationSteps;
        stepRight = (targetRight - curRight) / animationSteps;
        stepBottom = (targetBottom - curBottom) / animationSteps;

        // start* now hold the target; moveFocus sets them again before the next animation.
        startLeft = targetLeft;
        startTop = targetTop;
        startRight = targetRight;
        startBottom = targetBottom;

        // Each move gets a new runnable that holds the delegate only weakly.
        focusAnimator = new FocusAnimator(this, d);
        executor.execute(focusAnimator);
    }

    /**
     * 按九宫格绘制,drawMiddle控制是否绘制中间块
     */
    private void drawNine(Canvas canvas, boolean drawMiddle) {
        // 计算 左上区域
        srcRect.left = 0;
        // Nine-grid: the four corners are drawn at the scaled cornerSize, the edges stretch
        // between them, and the middle is optional. The padding pushes the whole frame out past
        // the cur rect.
        srcRect.top = 0;
        srcRect.right = srcRect.bottom = cornerSize;

        dstRect.left = this.curLeft - ScaleUtil.scaleX(this.paddingLeft);
        dstRect.top = this.curTop - ScaleUtil.scaleY(this.paddingTop);
        dstRect.right = this.curLeft - ScaleUtil.scaleX(this.paddingLeft) + ScaleUtil.scaleX(this.cornerSize);
        dstRect.bottom = this.curTop - ScaleUtil.scaleY(this.paddingTop) + ScaleUtil.scaleY(this.cornerSize);

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 至此，dstRect 已经是绘制的左上角区域了，可以用来计算 右上角区域
        int left = dstRect.left, top = dstRect.top, right = dstRect.right, bottom = dstRect.bottom;

        // 右上
        srcRect.left = bitmapWidth - cornerSize;
        srcRect.top = 0;
        srcRect.right = bitmapWidth;
        srcRect.bottom = cornerSize;

        // The right corners are anchored to curRight plus the scaled right padding and reuse the
        // top and bottom of the top-left corner.
        dstRect.left = this.curRight - ScaleUtil.scaleX(this.cornerSize) + ScaleUtil.scaleX(this.paddingRight);
        dstRect.right = this.curRight + ScaleUtil.scaleX(this.paddingRight);
        dstRect.top = top;
        dstRect.bottom = bottom;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 至此dstRect 已经是 绘制 右上角区域了，可以用来计算 右侧的区域
        int rdl = dstRect.left, rdb = dstRect.right;

        // 左下
        srcRect.left = 0;
        srcRect.top = bitmapHeight - cornerSize;
        srcRect.right = cornerSize;
        srcRect.bottom = bitmapHeight;

        // The bottom corners are anchored to curBottom plus the scaled bottom padding.
        dstRect.top = this.curBottom - ScaleUtil.scaleY(this.cornerSize) + ScaleUtil.scaleY(this.paddingBottom);
        dstRect.bottom = this.curBottom + ScaleUtil.scaleY(this.paddingBottom);
        dstRect.left = left;
        dstRect.right = right;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 至此dstRect 已经是 绘制 左下角区域了，可以用来计算 底部的区域
        int bdt = dstRect.top, bdb = dstRect.bottom;

        // 右下
        srcRect.left = bitmapWidth - cornerSize;
        srcRect.top = bitmapHeight - cornerSize;
        srcRect.right = bitmapWidth;
        srcRect.bottom = bitmapHeight;

        // Bounds are reused from pieces already placed, so neighbouring pieces share exact edges
        // and leave no seams.
        dstRect.left = rdl; // left 为右边的 left
        dstRect.top = bdt; // top 为下边的 top
        dstRect.right = rdb; // right 为右边的 right
        dstRect.bottom = bdb; // bottom 为下边的 bottom

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 左边部分
        srcRect.left = 0;
        srcRect.top = cornerSize;
        srcRect.right = cornerSize;
        srcRect.bottom = bitmapHeight - cornerSize;

        // The left edge fills the height between the bottom of the top-left corner and the top of
        // the bottom-left corner.
        dstRect.top = bottom; // top 为左上的 bottom
        dstRect.bottom = bdt; // bottom 为左下的 top
        dstRect.left = left;
        dstRect.right = right;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 顶部
        srcRect.left = cornerSize;
        srcRect.top = 0;
        srcRect.right = bitmapWidth - cornerSize;
        srcRect.bottom = cornerSize;

        // The top edge spans from the right side of the left corners to the left side of the right
        // corners.
        dstRect.left = right; // left 为左边的 right
        dstRect.right = rdl; // right 为右边的 left
        dstRect.top = top;
        dstRect.bottom = bottom;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 右边部分
        srcRect.left = bitmapWidth - cornerSize;
        srcRect.top = cornerSize;
        srcRect.right = bitmapWidth;
        srcRect.bottom = bitmapHeight - cornerSize;

        dstRect.top = bottom;
        dstRect.bottom = bdt;
        dstRect.left = rdl;
        dstRect.right = rdb;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 底部
        srcRect.left = cornerSize;
        srcRect.top = bitmapHeight - cornerSize;
        srcRect.right = bitmapWidth - cornerSize;
        srcRect.bottom = bitmapHeight;

        dstRect.left = right;
        dstRect.right = rdl;
        dstRect.top = bdt;
        dstRect.bottom = bdb;

        canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);

        // 中间
        if (drawMiddle) {
            // Only the nine mode fills the middle piece.
            srcRect.left = cornerSize;
            srcRect.top = cornerSize;
            srcRect.right = bitmapWidth - cornerSize;
            srcRect.bottom = bitmapHeight - cornerSize;

            dstRect.left = right;
            dstRect.top = bottom;
            dstRect.right = rdl;
            dstRect.bottom = bdt;

            canvas.drawBitmap(this.currentBitmap, srcRect, dstRect, paint);
        }
    }

    /**
     * 设置焦点参数
     */
    private void setDrawParams(int cornerSize, int bitmapWidth, int bitmapHeight, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // cornerSize and the bitmap sizes are in source-bitmap pixels; cornerSize and the paddings
        // are passed through ScaleUtil when the destination is placed.
        this.cornerSize = cornerSize;
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    /***************************
     * getter/setter
     ****************************/

    public Bitmap getTypeOneBitmap() {
        return typeOneBitmap;
    }

    public void setTypeOneBitmap(Bitmap typeOneBitmap) {
        // Applying the current info again picks up the new preset at once when its type is 1; with
        // no info yet, nothing changes.
        this.typeOneBitmap = typeOneBitmap;
        applyFocusInfo(currentFocusInfo);
        this.focusPaint.postInvalidate();
    }

    public Bitmap getTypeTwoBitmap() {
        return typeTwoBitmap;
    }

    public void setTypeTwoBitmap(Bitmap typeTwoBitmap) {
        this.typeTwoBitmap = typeTwoBitmap;

        // Same as the type-one setter, for info of type 2.
        applyFocusInfo(currentFocusInfo);
        this.focusPaint.postInvalidate();
    }

    /**
     * Does not redraw, and the next applyFocusInfo overwrites it with the info's draw type.
     */
    public void setDrawType(DrawType drawType) {
        this.drawType = drawType;
    }

    /**
     * Slicing modes read by onDraw.
     */
    public enum DrawType {
        nine, eight, five, four, zero
    }

    /**
     * Moves the delegate's cur* edges toward the targets one frame at a time, sleeping delay ms
     * between frames, until all four edges arrive or the move is cancelled.
     */
    public static class FocusAnimator implements Runnable {
        public volatile boolean cancelled;
        /**
         * A weak reference, so a queued or running animator does not keep the delegate alive; run
         * returns at once if it is gone.
         */
        public WeakReference<PalaemonFocusPaintViewDelegate> delegateRef;
        public int delay;

        public FocusAnimator(PalaemonFocusPaintViewDelegate delegate, int delay) {
            this.delay = delay;
            this.delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void run() {
            PalaemonFocusPaintViewDelegate delegate = delegateRef.get();
            if (delegate == null) {
                return;
            }
            // Each edge is checked on its own, so the loop runs until the slowest edge arrives.
            while (((delegate.curLeft != delegate.targetLeft) || (delegate.curTop != delegate.targetTop) || (delegate.curRight != delegate.targetRight) || (delegate.curBottom != delegate.targetBottom)) && !cancelled) {
                // 1.差值如果小于步长，那么就不进行中间动画的帧进行，直接设置相应值，否则就动画
                if (Math.abs(delegate.targetLeft - delegate.curLeft) < Math.abs(delegate.stepLeft)) {
                    delegate.curLeft = delegate.targetLeft;
                } else {
                    // 2.根据步长的正负决定向上或向下取整
                    if (delegate.stepLeft >= 0.0) {
                        // Rounding up for positive steps and down for negative ones moves each
                        // edge at least one pixel per frame, so fractional steps cannot stall;
                        // e.g. step 0.4 from 10 gives 11.
                        delegate.curLeft = (int) Math.ceil(delegate.curLeft + delegate.stepLeft);
                    } else {
                        delegate.curLeft = (int) Math.floor(delegate.curLeft + delegate.stepLeft);
                    }
                }
                if (Math.abs(delegate.targetTop - delegate.curTop) < Math.abs(delegate.stepTop)) {
                    delegate.curTop = delegate.targetTop;
                } else {
                    if (delegate.stepTop >= 0.0) {
                        delegate.curTop = (int) Math.ceil(delegate.curTop + delegate.stepTop);
                    } else {
                        delegate.curTop = (int) Math.floor(delegate.curTop + delegate.stepTop);
                    }
                }
                if (Math.abs(delegate.targetRight - delegate.curRight) < Math.abs(delegate.stepRight)) {
                    delegate.curRight = delegate.targetRight;
                } else {
                    if (delegate.stepRight >= 0.0) {
                        delegate.curRight = (int) Math.ceil(delegate.curRight + delegate.stepRight);
                    } else {
                        delegate.curRight = (int) Math.floor(delegate.curRight + delegate.stepRight);
                    }
                }
                if (Math.abs(delegate.targetBottom - delegate.curBottom) < Math.abs(delegate.stepBottom)) {
                    delegate.curBottom = delegate.targetBottom;
                } else {
                    if (delegate.stepBottom >= 0.0) {
                        delegate.curBottom = (int) Math.ceil(delegate.curBottom + delegate.stepBottom);
                    } else {
                        delegate.curBottom = (int) Math.floor(delegate.curBottom + delegate.stepBottom);
                    }
                }

                // Asks for a redraw on whichever surface paints at this frame.
                PalaemonFocusPaintViewDelegate.getFocusPaint(delegate).postInvalidate();
                try {
                    // Sets the frame rate; the default path uses 12 ms.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // A last redraw after the loop shows the final position, also after a cancel or when
            // no frame ran.
            PalaemonFocusPaintViewDelegate.getFocusPaint(delegate).postInvalidate();
        }
    }
}
