/*
 * Plays a video from a URI on a SurfaceView and exposes it through
 * MediaController.MediaPlayerControl. setVideoURI stores the URI and calls openVideo, which builds
 * a MediaPlayer only once the surface exists; surfaceCreated calls openVideo again, and
 * surfaceDestroyed saves the position and releases the player. Two fields drive playback:
 * currentState records what the player has reached, and targetState records what callers asked
 * for. A start() before preparation only sets targetState, and the prepared or surfaceChanged
 * callbacks start playback later. Internal listeners update these states and then forward to the
 * optional listeners that callers register.
 */
package ad.splash;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import app.network.LogUtil;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl
{

	public static final String TAG = "VideoView";

	/**
	 * Source for openVideo; while null, openVideo returns without doing anything.
	 */
	public Uri videoUri;
	/**
	 * Cached duration in ms; -1 means unknown, which makes getDuration query the player again.
	 */
	public int duration;

	// all possible internal states
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_PREPARING = 1;
	public static final int STATE_PREPARED = 2;
	public static final int STATE_PLAYING = 3;
	public static final int STATE_PAUSED = 4;
	public static final int STATE_PLAYBACK_COMPLETED = 5;
	public static final int STATE_END = 6;
	public static final int STATE_SUSPENDED = 7;
	/**
	 * currentState is what the player has reached; targetState is what callers want, and
	 * start/pause set it even when the player cannot act yet.
	 */
	public int currentState = STATE_IDLE;
	public int targetState = STATE_IDLE;

	public SurfaceHolder surfaceHolder = null;
	public MediaPlayer mediaPlayer = null;
	/**
	 * Last percent reported by the buffering callback; openVideo resets it to 0.
	 */
	public int bufferPercentage;
	/**
	 * These stay false until the first onPrepared sets all three to true.
	 */
	public boolean canPause;
	public boolean canSeekBackward;
	public boolean canSeekForward;

	public boolean autoPlay = true;
	/**
	 * Position captured when the surface is destroyed; any seekTo clears it to 0.
	 */
	public int savedPosition = 0;

	/**
	 * When either flag is true, start() leaves the player alone and only records STATE_PLAYING as
	 * the target.
	 */
	public boolean isPauseBlocked = false;
	public boolean isStartBlocked = false;

	public static final int REWIND_MS = 15000;

	public static final int FORWARD_MS = 15000;

	public VideoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		this.context = context;
		initVideoView();
	}

	public VideoView(Context context)
	{
		super(context);
		this.context = context;
		initVideoView();
	}

	/**
	 * Registering surfaceCallback is what lets openVideo wait for a surface and then build the
	 * player from surfaceCreated.
	 */
	private void initVideoView()
	{
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = STATE_IDLE;
		targetState = STATE_IDLE;
	}

	public int videoWidth;
	public int videoHeight;
	public int surfaceWidth;
	public int surfaceHeight;
	public OnCompletionListener completionListener;
	public OnPreparedListener preparedListener;
	public OnErrorListener errorListener;
	/**
	 * Seek position applied after preparation; 0 means none, and seekTo never stores less than
	 * 1000.
	 */
	public int seekWhenPrepared;

	public OnVideoSizeChangedListener videoSizeChangedListener = new OnVideoSizeChangedListener()
	{
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
		{
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
		}
	};

	/**
	 * Playback starts here only if targetState is PLAYING and the video reports no size or the
	 * surface already matches it. Example: a 640x360 video on a 640x360 surface starts; on a
	 * 1080x608 surface it waits for surfaceChanged to report a match.
	 */
	public OnPreparedListener internalPreparedListener = new OnPreparedListener()
	{
		@Override
		public void onPrepared(MediaPlayer mp)
		{
			currentState = STATE_PREPARED;
			canPause = canSeekBackward = canSeekForward = true;
			if (preparedListener != null)
				preparedListener.onPrepared(mediaPlayer);
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			// State is already PREPARED, so seekTo seeks the player directly and clears
			// seekWhenPrepared.
			int seekToPosition = seekWhenPrepared;
			if (seekToPosition != 0)
				seekTo(seekToPosition);
			if (videoWidth != 0 && videoHeight != 0)
			{
				if (surfaceWidth == videoWidth && surfaceHeight == videoHeight)
				{
					// 判断是不是player的状态是‘play’ 这里开始播放
					if (targetState == STATE_PLAYING)
					{
						start();
					}
				}
			} else
			{
				if (targetState == STATE_PLAYING)
				{
					start();
				}
			}
		}
	};

	// recall for playing complete
	public OnCompletionListener internalCompletionListener = new OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mediaplayer)
		{
			// STATE_END is not excluded by isInPlaybackState, so position and duration queries
			// still reach the player after completion.
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			currentState = STATE_END;
			if (completionListener != null)
				completionListener.onCompletion(mediaPlayer);
		}
	};

	// recall for playing error
	public OnErrorListener internalErrorListener = new OnErrorListener()
	{
		// Returning true tells MediaPlayer the error is handled, so it does not also call the
		// completion listener; the caller's return value is ignored.
		@Override
		public boolean onError(MediaPlayer mediaplayer, int what, int extra)
		{
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (errorListener != null)
				errorListener.onError(mediaPlayer, what, extra);
			return true;
		}
	};

	// recall for buffering status change
	public OnBufferingUpdateListener internalBufferingListener = new OnBufferingUpdateListener()
	{
		@Override
		public void onBufferingUpdate(MediaPlayer mediaplayer, int percent)
		{
			bufferPercentage = percent;
		}
	};

	public void setOnPreparedListener(OnPreparedListener l)
	{
		preparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l)
	{
		completionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l)
	{
		errorListener = l;
	}

	public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback()
	{
		@Override
		public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height)
		{
			surfaceWidth = width;
			surfaceHeight = height;
			boolean isValidState = (targetState == STATE_PLAYING);
			boolean hasValidSize = (videoWidth == width && videoHeight == height);

			if (mediaPlayer != null && isValidState && hasValidSize)
			{
				if (seekWhenPrepared != 0)
					seekTo(seekWhenPrepared);
				start();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder surfaceholder)
		{
			// Completes an openVideo that setVideoURI deferred because no surface existed yet.
			surfaceHolder = surfaceholder;
			openVideo();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceholder)
		{
			surfaceHolder = null;
			// Read before release, because once the player is null getCurrentPosition returns 0.
			savedPosition = getCurrentPosition();
			release(true);
		}
	};

	public void pause()
	{
		if (isInPlaybackState() && mediaPlayer.isPlaying())
		{
			mediaPlayer.pause();
			currentState = STATE_PAUSED;
		}
		// Set even when nothing is playing, so a later prepared callback does not auto-start.
		targetState = STATE_PAUSED;
	}

	private void openVideo()
	{
		if (videoUri == null)
			return;
		// Without a surface, only the surface type and visibility are set; surfaceCreated calls
		// openVideo again once the surface is ready.
		if (surfaceHolder == null)
		{
			getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			setVisibility(VISIBLE);
			return;
		}

		// ask the music service to pause playback
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);

		// Drops any earlier player but keeps targetState, so a start() requested before the
		// surface existed still takes effect.
		release(false);
		try
		{
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; the rest of setup continues in
			// internalPreparedListener.
			mediaPlayer.prepareAsync();
			// we don't set the target state here either, but preserve the target state that was there before.
			currentState = STATE_PREPARING;
		} catch (Exception e)
		{
			// Any setup failure moves both states to ERROR and reports MEDIA_ERROR_UNKNOWN through
			// the same path as player errors, reaching the caller's error listener.
			LogUtil.log(videoUri);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return;
		}
	}

	public void release(boolean cleartargetstate)
	{
		// No-op without a player. Passing true (as surfaceDestroyed does) also forgets a pending
		// play request.
		if (mediaPlayer != null)
		{
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (cleartargetstate)
			{
				targetState = STATE_IDLE;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		// Only exact specs for both dimensions are taken as given; otherwise SurfaceView's default
		// measuring applies, with no aspect-ratio fitting.
		if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY)
		{
			setMeasuredDimension(widthSize, heightSize);
		} else
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Fixing the buffer to the view size makes surfaceChanged report these dimensions, which
		// the start checks compare with the video size.
		getHolder().setFixedSize(w, h);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setVideoURI(Uri videoUri)
	{
		this.videoUri = videoUri;
		// Clears a pending seek left over from the previous video.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	public void setVideoPath(String path)
	{
		setVideoURI(Uri.parse(path));
	}

	@Override
	public void start()
	{
		if (!isPauseBlocked && !isStartBlocked)
		{
			if (isInPlaybackState())
			{
				mediaPlayer.start();
				currentState = STATE_PLAYING;
			}
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public int getCurrentPosition()
	{
		if (isInPlaybackState())
			return mediaPlayer.getCurrentPosition();
		return 0;
	}

	@Override
	public int getDuration()
	{
		// The first positive duration is cached; outside playback states the cache is reset to -1
		// and -1 is returned.
		if (isInPlaybackState())
		{
			if (duration > 0)
				return duration;
			duration = mediaPlayer.getDuration();
			return duration;
		}
		duration = -1;
		return duration;
	}

	@Override
	public void seekTo(int msec)
	{
		// Positions under 1000 ms are raised to 1000. Example: rewind at 10000 ms computes -5000,
		// which becomes 1000.
		if (msec < 1000)
		{
			msec = 1000;
		}
		if (isInPlaybackState())
		{
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
			savedPosition = 0;
		} else
		{
			seekWhenPrepared = msec;
			savedPosition = 0;
		}
	}

	@Override
	public boolean isPlaying()
	{
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	/**
	 * True in every state except PAUSED, including IDLE and ERROR.
	 */
	public boolean isNotPaused()
	{
		boolean retval = false;
		if (currentState != STATE_PAUSED)
			retval = true;

		return retval;
	}

	@Override
	public int getBufferPercentage()
	{
		if (mediaPlayer != null)
		{
			return bufferPercentage;
		}
		return 0;
	}

	/**
	 * PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED, END and SUSPENDED all count, as long as a
	 * player exists.
	 */
	public boolean isInPlaybackState()
	{
		return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
	}

	@Override
	public boolean canPause()
	{
		return canPause;
	}

	@Override
	public boolean canSeekBackward()
	{
		return canSeekBackward;
	}

	@Override
	public boolean canSeekForward()
	{
		return canSeekForward;
	}

	@Override
	public int getAudioSessionId()
	{
		return 0;
	}

	public void rewind()
	{
		int rewindPosition = getCurrentPosition() - REWIND_MS;
		seekTo(rewindPosition);
	}

	public void fastForward()
	{
		// The target is not capped at the duration here; only the 1000 ms floor in seekTo applies.
		int forwardPosition = getCurrentPosition() + FORWARD_MS;
		seekTo(forwardPosition);
	}

	/**
	 * Set by the constructors; openVideo uses it for the pause broadcast and for setDataSource.
	 */
	public Context context;

}
