/*
 * Nine-patch counterpart of AsyncDrawable: it wraps a NinePatch and weakly holds the loading task,
 * returning it, or null once collected, through AsyncBitmapDrawable.
 */
package com.dalsaria.euthenia.util.bitmap.core;

import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import java.lang.ref.WeakReference;

public class AsyncNinePathDrawable extends NinePatchDrawable implements AsyncBitmapDrawable{
	
	public final WeakReference<FinalBitmap.BitmapLoadAndDisplayTask> bitmapWorkerTaskReference;
	
	public AsyncNinePathDrawable(NinePatch np,FinalBitmap.BitmapLoadAndDisplayTask bitmapWorkerTask) {
		super(np);
		bitmapWorkerTaskReference = new WeakReference<FinalBitmap.BitmapLoadAndDisplayTask>(bitmapWorkerTask);
	}

	@Override
	public FinalBitmap.BitmapLoadAndDisplayTask getBitmapWorkerTask() {
		return bitmapWorkerTaskReference.get();
	}

}
