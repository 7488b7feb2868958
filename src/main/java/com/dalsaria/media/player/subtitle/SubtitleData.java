package com.dalsaria.media.player.subtitle;

import java.nio.charset.StandardCharsets;

/**
 * One subtitle event from the player: its type (0 = bitmap, otherwise text), its time span in
 * microseconds, its payload and, for bitmaps, where it goes on the video.
 */
public class SubtitleData {
    public int type;
    public long startTimeUs;
    public long endTimeUs;
    public byte[] data;
    public int x;
    public int y;
    public int width;
    public int height;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTimeUs() {
        return startTimeUs;
    }

    public void setStartTimeUs(long startTimeUs) {
        this.startTimeUs = startTimeUs;
    }

    public long getEndTimeUs() {
        return endTimeUs;
    }

    public void setEndTimeUs(long endTimeUs) {
        this.endTimeUs = endTimeUs;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * The payload of a text subtitle as UTF-8 text ("" when there is none).
     */
    public String getText() {
        return data == null ? "" : new String(data, StandardCharsets.UTF_8);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
