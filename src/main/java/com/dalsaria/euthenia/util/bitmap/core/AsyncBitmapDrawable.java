package com.dalsaria.euthenia.util.bitmap.core;

/**
 * Provide a common interface for objects that possess a BitmapWorkerTask.
 */
public interface AsyncBitmapDrawable {
	/**
	 * May return null, because the shown implementations hold the task weakly.
	 */
	FinalBitmap.BitmapLoadAndDisplayTask getBitmapWorkerTask();
}
