package com.dalsaria.dbmusic.playerbase.render;

/**
 * How a video is fitted into its render view: a fixed 16:9 or 4:3 frame, the whole view
 * (stretched), the view's size keeping the video's ratio, or the view's height.
 */
public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_FILL_HEIGHT
}
