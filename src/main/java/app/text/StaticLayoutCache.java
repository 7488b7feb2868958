/*
 * Precomputes a set of wrapped text layouts in one pass, so views can draw from shared
 * StaticLayout objects instead of each measuring its own text. getInstance lazily creates one
 * shared cache; layoutAll must run before getLayout, which reads from the array layoutAll fills,
 * and a later layoutAll replaces every layout.
 */
package app.text;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.WindowManager;

import com.dalsaria.dbmusic.business.helper.ResourceUtils2;

import java.util.List;

/***
 *@说明 StaticLayout（静态文本）的缓存
 *多个文本layout集中处理，而不是每个TextView都对应绘制一个文本布局
 **/
public class StaticLayoutCache {
    /**
     * Shared instance, created by getInstance; its layouts stay until the next layoutAll.
     */
    public static StaticLayoutCache instance;
    //文本布局集合
    public StaticLayout[] layouts;
    public TextPaint paint;
    public TextDirectionHeuristic direction;
    public Layout.Alignment alignment;
    public Canvas canvas;
    public int width;

    public static StaticLayoutCache getInstance() {
        if (instance == null) instance = new StaticLayoutCache();
        return instance;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm    = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point         point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point.x;
    }

    /**
     * 构建文本布局
     *
     * @param context
     * @param texts
     * @param index 布局的数量
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void layoutAll(Context context, List<String> texts,int index) {
//构建文本画笔
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        //抗锯齿 密度
        paint.density = context.getResources().getDisplayMetrics().density;
//设置绘制文本的大小
        paint.setTextSize(ResourceUtils2.dimenToPx(32));
//绘制文本的方向
        direction = TextDirectionHeuristics.FIRSTSTRONG_LTR;//自适应左右
//文本绘制的对其方式
        alignment = Layout.Alignment.ALIGN_NORMAL;//左对齐
//获取屏幕的宽度,绘制文本的长度自适应,自动换行
        width = getScreenWidth(context);
        canvas = new Canvas();
        // index sets the layout count. texts needs at least index entries, or texts.get throws
        // IndexOutOfBoundsException.
        layouts = new StaticLayout[index];
        for (int i = 0; i < layouts.length; i++) {
            // Each layout wraps at the full screen width with plain line spacing (multiplier 1.0,
            // extra 0) and font padding included; on a screen 1920 pixels wide, any text wider
            // than 1920 pixels at the 32-unit size breaks onto further lines.
            layouts[i] = new StaticLayout(
                    texts.get(i).toString(),
                    paint,
                    width,
                    alignment,
                    1.0f,
                    0.0f,
                    true);
            layouts[i].draw(canvas);
        }
    }
    /**
     * Throws NullPointerException before the first layoutAll, and ArrayIndexOutOfBoundsException
     * unless 0 <= i < the index last passed to layoutAll.
     */
    public StaticLayout getLayout(int i) {
        return layouts[i];
    }
}
