/*
 * Extends the pitch scoring view so that drawing a star also notifies an optional listener,
 * throttled to at most one call per 1200 ms. The star is drawn by the parent whether or not the
 * listener fires.
 */
package com.dalsaria.dbmusic.ktv.ui.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.dalsaria.dbmusic.ktv.R;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import callback2.VoidAction;

public class DbSongPointView extends SongPointView {

    /**
     * Starts at 0, so the first star draw after a listener is set fires it immediately.
     */
    private long lastStarDrawTime;
    private VoidAction starListener;
    private Bitmap leftBg, leftBgLight;
    private RectF leftBgRect;

    public DbSongPointView(Context context) {
        super(context);
        initBitmaps();
    }

    public DbSongPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public DbSongPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBitmaps();
    }

    private void initBitmaps() {
        leftBg = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point_left_bg_disable);
        leftBgLight = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point_left_bg_enable);
        leftBgRect = new RectF(0, 0, 0, 0);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void doingStarDraw(Canvas canvas, float rating, float c, float y, int distance) {
        if (starListener != null) {
            // The timestamp is updated only when the listener fires. For example, stars drawn at
            // t, t+500 and t+1300 ms notify at t and t+1300, while the t+500 draw falls inside the
            // window and only draws.
            if (System.currentTimeMillis() - lastStarDrawTime > 1200) {
                starListener.call();
                lastStarDrawTime = System.currentTimeMillis();
            }
        }
        super.doingStarDraw(canvas, rating, c, y, distance);
    }

    public void setStarListener(VoidAction starListener) {
        this.starListener = starListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
