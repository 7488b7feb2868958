package com.dalsaria.dbmusic.playerbase.render;

import android.view.View;

/**
 * Works out the size of a render view from the space its parent offers, the video size, the
 * video's sample aspect ratio and the chosen AspectRatio.
 */
public class RenderMeasure {

    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private AspectRatio mAspectRatio = AspectRatio.AspectRatio_FILL_PARENT;
    private int mMeasureWidth;
    private int mMeasureHeight;

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setSampleAspectRatio(int num, int den) {
        mVideoSarNum = num;
        mVideoSarDen = den;
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
        mAspectRatio = aspectRatio == null ? AspectRatio.AspectRatio_FILL_PARENT : aspectRatio;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || width <= 0 || height <= 0) {
            mMeasureWidth = width;
            mMeasureHeight = height;
            return;
        }
        float videoRatio = (float) mVideoWidth / mVideoHeight;
        if (mVideoSarNum > 0 && mVideoSarDen > 0) {
            videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
        }
        switch (mAspectRatio) {
            case AspectRatio_16_9:
                fitInside(width, height, 16f / 9f);
                break;
            case AspectRatio_4_3:
                fitInside(width, height, 4f / 3f);
                break;
            case AspectRatio_MATCH_PARENT:
                fitInside(width, height, videoRatio);
                break;
            case AspectRatio_FILL_HEIGHT:
                mMeasureHeight = height;
                mMeasureWidth = Math.round(height * videoRatio);
                break;
            case AspectRatio_FILL_PARENT:
            default:
                mMeasureWidth = width;
                mMeasureHeight = height;
                break;
        }
    }

    /** The largest box of the given ratio that fits in width x height. */
    private void fitInside(int width, int height, float ratio) {
        if ((float) width / height > ratio) {
            mMeasureHeight = height;
            mMeasureWidth = Math.round(height * ratio);
        } else {
            mMeasureWidth = width;
            mMeasureHeight = Math.round(width / ratio);
        }
    }

    public int getWidth() {
        return mMeasureWidth;
    }

    public int getHeight() {
        return mMeasureHeight;
    }
}
