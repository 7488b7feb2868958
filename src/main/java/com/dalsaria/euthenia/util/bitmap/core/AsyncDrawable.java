/*
 * Lets a placeholder drawable report, through AsyncBitmapDrawable, which
 * FinalBitmap.BitmapLoadAndDisplayTask is loading the image meant to replace it. The task is held
 * weakly, so getBitmapWorkerTask returns null once the task has been garbage-collected.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * A BitmapDrawable that keeps a weak reference to the BitmapLoadAndDisplayTask
 * loading its bitmap.
 */
public class AsyncDrawable extends BitmapDrawable implements AsyncBitmapDrawable {
	public final WeakReference<FinalBitmap.BitmapLoadAndDisplayTask> bitmapWorkerTaskReference;

	public AsyncDrawable(Resources res, Bitmap bitmap, FinalBitmap.BitmapLoadAndDisplayTask bitmapWorkerTask) {
		super(res, bitmap);
		bitmapWorkerTaskReference = new WeakReference<FinalBitmap.BitmapLoadAndDisplayTask>(bitmapWorkerTask);
	}

	public AsyncDrawable(Resources res, Drawable drawable, FinalBitmap.BitmapLoadAndDisplayTask bitmapWorkerTask) {
		// Any drawable is drawn into a bitmap by Utils.convertDrawable2BitmapByCanvas; a null
		// drawable gives a null bitmap.
		super(res, drawable == null ? null : Utils.convertDrawable2BitmapByCanvas(drawable));
		bitmapWorkerTaskReference = new WeakReference<FinalBitmap.BitmapLoadAndDisplayTask>(bitmapWorkerTask);
	}

	@Override
	public FinalBitmap.BitmapLoadAndDisplayTask getBitmapWorkerTask() {
		return bitmapWorkerTaskReference.get();
	}
}
