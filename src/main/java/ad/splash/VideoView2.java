/*
 * Plays one video from a path onto a SurfaceView that it adds as its own bottom child. openVideo
 * runs in two phases: the first call creates the surface and returns, and once the surface exists,
 * surfaceCreated stores its holder and calls openVideo again, which builds and asynchronously
 * prepares a fresh MediaPlayer. The internal listeners record the player state in currentState and
 * then forward to the caller's listeners. Destroying the surface releases the player.
 */
package ad.splash;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

public class VideoView2 extends RelativeLayout implements SurfaceHolder.Callback {

	public static final String TAG = VideoView2.class.getSimpleName();

	/**
	 * Of these, only IDLE, PREPARING, PREPARED, COMPLETED and ERROR are assigned in this class.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_BUFFERING = 4;
	public static final int STATE_PAUSED = 5;
	public static final int STATE_STOPPED = 6;
	public static final int STATE_COMPLETED = 7;

	public SurfaceView surfaceView;
	public SurfaceHolder surfaceHolder;
	public MediaPlayer mediaPlayer = null;

	public String videoPath;

	public Context appContext;
	/**
	 * Starts at 0, which is STATE_IDLE.
	 */
	public int currentState ;

	public MediaPlayer.OnPreparedListener onPreparedListener;
	public MediaPlayer.OnCompletionListener onCompletionListener;
	public MediaPlayer.OnErrorListener onErrorListener;

	/**
	 * Each internal listener sets the state before forwarding, so outer listeners already see the
	 * new state, and it passes the mediaPlayer field rather than its argument.
	 */
	public MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			currentState = STATE_PREPARED;

			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mediaPlayer);
			}
		}
	};

	public MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			currentState = STATE_COMPLETED;

			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mediaPlayer);
			}
		}
	};

	public MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Log.e(TAG, "Error: " + framework_err + "," + impl_err);
			currentState = STATE_ERROR;

			if (onErrorListener != null) {
				onErrorListener.onError(mediaPlayer, framework_err, impl_err);
			}

			// Returning true marks the error as handled, so MediaPlayer does not also call the
			// completion listener.
			return true;
		}
	};

	/**
	 * Constructor
	 */

	public VideoView2(Context context) {
		super(context);
		setContext(context);
	}

	/**
	 * Constructor
	 */

	public VideoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	/**
	 * Constructor
	 */

	public VideoView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	/**
	 * 设置上下文
	 */
	private void setContext(Context context) {
		appContext = context;
	}

	/**
	 * 是否在正常播放状态
	 */

	public boolean isInPlaybackState() {
		// True from PREPARED onward, including COMPLETED; getCurrentPosition relies on this to
		// avoid querying an unprepared player.
		return (mediaPlayer != null && currentState != STATE_ERROR
				&& currentState != STATE_IDLE && currentState != STATE_PREPARING);
	}

	/**
	 * 获取当前播放位置，毫秒
	 */

	public int getCurrentPosition() {
		return (isInPlaybackState()) ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * 设置视频路径
	 */

	public void setVideoPath(String path) {
		videoPath = path;
	}

	/**
	 * 设置播放准备完毕监听器
	 */

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
		onPreparedListener = preparedListener;
	}

	/**
	 * 设置播放完毕监听器
	 */

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
		onCompletionListener = completionListener;
	}

	/**
	 * 设置播放失败监听器
	 */

	public void setOnErrorListener(MediaPlayer.OnErrorListener errorListener) {
		onErrorListener = errorListener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);

		// With both dimensions exact, the given size is taken directly without measuring children;
		// otherwise RelativeLayout measures as usual.
		if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void createSurface() {
		if (surfaceView == null) {
			surfaceView = new SurfaceView(appContext);
			SurfaceHolder holder = surfaceView.getHolder();
			holder.setKeepScreenOn(true);
			holder.addCallback(VideoView2.this);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Index 0 places the surface behind any other children of this layout.
			addView(surfaceView, 0, lp);
		}
	}

	public void openVideo() {
		createSurface();

		// With no path, nothing beyond the surface is set up and the state stays unchanged.
		if (TextUtils.isEmpty(videoPath)) {
			return;
		}

		// The surface is not ready yet, so this call only prepares the surface and returns;
		// surfaceCreated calls openVideo again.
		if (surfaceHolder == null) {
			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			surfaceView.setVisibility(View.VISIBLE);
		} else {
			// Any previous player is reset and released first, so at most one player exists.
			release();
			try {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setOnPreparedListener(internalPreparedListener);
				mediaPlayer.setOnCompletionListener(internalCompletionListener);
				mediaPlayer.setOnErrorListener(internalErrorListener);
				mediaPlayer.setDataSource(appContext.getApplicationContext(), Uri.parse(videoPath));
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.prepareAsync();
				currentState = STATE_PREPARING;
			} catch (Exception ex) {
				currentState = STATE_ERROR;
				internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	/**
	 * The state returns to IDLE only when a player existed; otherwise currentState is left as it
	 * is.
	 */
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is stored before openVideo so that openVideo takes the branch that builds the
		// player.
		surfaceHolder = holder;
		openVideo();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player draws onto this surface, so it is released with it and the state returns to
		// IDLE. openVideo runs again when the surface is created again.
		surfaceHolder = null;
		release();
	}
}
