/*
 * Mutable holder for one decoded frame: position, size, pixel buffer, delay, disposal and
 * interlace flag, plus links to a previous frame and a list of frames.
 */
package imagedecode;

import java.util.ArrayList;
import java.util.List;

public class Frame {
    public int offsetX;
    public int offsetY;
    /**
     * Null until a pixel buffer is assigned; width and height likewise stay 0 until set.
     */
    public int[] pixels = null;
    public Frame previousFrame;
    public int width = 0;
    public int height = 0;
    public int delay;
    public List<Frame> frames = new ArrayList<>();
    public int index = 0;
    public int top;
    public int left;
    public int disposal;
    public boolean interlaced;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }

    public int getLeft() {
        return left;
    }

}
