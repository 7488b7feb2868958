/*
 * Shares one Visualizer capture among many listeners: the first addListener creates it, FFT frames
 * go to every registered listener, and capture is disabled when the last listener is removed.
 * Setup needs a context and the RECORD_AUDIO permission. Until setup has succeeded once, add and
 * remove do nothing. Listener changes and callbacks synchronize on the holder.
 */
package visualizer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.audiofx.Visualizer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides visualizer data from the global audio output mix
 */
public class VisualizerHolder implements Visualizer.OnDataCaptureListener {

  // Make VisualizerHolder singleton
  @SuppressLint("StaticFieldLeak")
  public static VisualizerHolder instance;
  public final Context context;
  public Visualizer visualizer;
  public VisualizerHolder(Context context) {
    this.context = context;
  }

  /**
   * The first caller's context is kept for all later calls; contexts passed later are ignored.
   */
  public static VisualizerHolder getInstance(Context context) {
    if (instance == null) {
      instance = new VisualizerHolder(context);
    }
    return instance;
  }
  public List<Visualizer.OnDataCaptureListener> listeners;
  public int captureSize;
  public volatile boolean capturing = false;


  public static boolean hasPermission(Context context, String permission) {
    return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
  }

  public final void setVisualizerEnabled(boolean enable) {
    if (visualizer != null) {
      visualizer.setEnabled(enable);
    }
  }

  public void init(ErrorCallback callback){
    // The capturing flag stops a second init from creating another Visualizer while one exists.
    if (context == null || !hasPermission(context, Manifest.permission.RECORD_AUDIO) || capturing) {
      return;
    }
    try {
      int[] range = Visualizer.getCaptureSizeRange();
      // Capture size is capped at 512; for example, a range of 128 to 1024 gives 512.
      captureSize = Math.min(range[1], 512);
      createVisualizer();
      // This runs on each successful init, so a re-init after release replaces the list and drops
      // the listeners added before.
      listeners = new ArrayList<>();
    } catch (Throwable error) {
      Log.e("x-log", "VisualizerHolder init Error " + error);
      release();
      // release clears the flag only when a Visualizer exists, but createVisualizer sets capturing
      // before the constructor can throw, so the flag is reset here.
      capturing = false;
      if (callback != null) {callback.onError();}
    }
  }

  public final void createVisualizer() {
    capturing = true;
    visualizer = new Visualizer(0);
    visualizer.setCaptureSize(captureSize);
    Log.e("x-log", "Visualizer captureSize " + captureSize);
    // Only FFT capture is requested, so this Visualizer does not drive onWaveFormDataCapture.
    visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate(), false, true);
  }

  public synchronized void addListener(Visualizer.OnDataCaptureListener listener) {
    // The visualizer check also re-creates the Visualizer after release, since release leaves the
    // listener list set.
    if (listeners == null || visualizer == null) init(null);
    if (listeners == null) return;
    listeners.add(listener);
    setVisualizerEnabled(true);
  }

  public void release() {
    if (visualizer != null) {
      visualizer.release();
      visualizer = null;
      capturing = false;
    }
  }

  public synchronized void removeListener(Visualizer.OnDataCaptureListener listener) {
    if (listeners == null) init(null);
    if (listeners == null) return;
    listeners.remove(listener);
    // When the list is empty, capture is disabled but not released, so a later add only enables it
    // again.
    if (listeners.size() == 0) {
      setVisualizerEnabled(false);
    }
  }

  @Override
  public synchronized void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    for (Visualizer.OnDataCaptureListener listener : listeners) {
      listener.onFftDataCapture(visualizer, bytes, samplingRate);
    }
  }

  @Override
  public synchronized void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    for (Visualizer.OnDataCaptureListener listener : listeners) {
      listener.onWaveFormDataCapture(visualizer, bytes, samplingRate);
    }
  }
  public interface ErrorCallback {
    void onError();
  }

}
