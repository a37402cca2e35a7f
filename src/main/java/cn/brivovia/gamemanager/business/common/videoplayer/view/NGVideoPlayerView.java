/*
 * Wraps a pluggable video engine behind a render surface and forwards engine events to a
 * VideoViewCallback listener. initVideoView builds the render host and picks the engine type.
 * setVideoPath then releases any earlier player, and openVideo creates, wires and asynchronously
 * prepares a new one once a path, a listener and a surface all exist. Surface callbacks run
 * openVideo again or rebind and clear the display, so opening can happen either when the source is
 * set or when the surface appears. Most controls and queries act only when a player exists, the
 * prepared flag is set and isInPlaybackState agrees. Otherwise they do nothing or return 0, false
 * or -1. Seeks asked for before preparation are stored and replayed in onPrepared.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.videoplayer.engine.ApolloMediaPlayer;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.PlayerManager;
import cn.brivovia.gamemanager.business.common.videoplayer.engine.VideoPlayer;
import cn.brivovia.library.stat.log.StatLogger;

import com.UCMobile.Apollo.MediaPlayer;

import java.util.Map;

public class NGVideoPlayerView implements VideoSurfaceCallback {

	/**
	 * Used to build the render host and each new engine player, and as the data-source context
	 * when headers are sent.
	 */
	private Context context = null;

	public NGVideoPlayerView(Context context) {
		this.context = context;
    }

	private String tag = "NGVideoPlayer" + NGVideoPlayerView.class.getSimpleName();

	/**
	 * Created in initVideoView. setDisplay and onSurfaceChanged post to it, so both need
	 * initVideoView to have run first.
	 */
	private Handler mainHandler;

	private VideoPlayer mediaPlayer = null;

	private String videoPath;
	private Uri videoUri;
	private Map<String, String> headers;
	private int bufferSize;

	private long lastSeekPosition;
	public boolean autoPlay;
	private PlayerSurface videoView;
	private boolean renderEnabled = false;
	/**
	 * Layout mode passed to setVideoLayout whenever the Apollo engine type needs its layout
	 * reapplied.
	 */
	private int scaleMode = 1;
	private int layoutMode;
	/**
	 * Cached duration in milliseconds; -1 means unknown, and openVideo resets it for each new
	 * player.
	 */
	private int duration;
	/**
	 * Starts true, and onPrepared applies it through setMuted, so a new player plays silently
	 * unless setMuted(false) is called.
	 */
	private boolean muted = true;

	private int videoWidth;
	private int videoHeight;

	private int seekWhenPrepared; // recording the seek position while
									// preparing
	private boolean prepared;
	/**
	 * Last value from onBufferingUpdate; reset to 0 for each new player.
	 */
	private int bufferPercent;
	/**
	 * Cache progress as a 0 to 100 percentage, filled only by the Apollo cached-positions
	 * listener.
	 */
	private int cachedPercent;
	/**
	 * Holds its own pending seek; seekTo updates both it and seekWhenPrepared while the player is
	 * not ready.
	 */
	private PreparedHandler preparedHandler;
	private VideoViewCallback playerListener;
	private TouchGestureDetector renderHost;
	private VideoPlayer.VideoSizeListener sizeChangedListener;
	private PlayerManager playerManager;

	/**
	 * Must be called before a source is set: it creates the render view and the main-thread
	 * handler, and then asks the surface to prepare.
	 */
	public void initVideoView(boolean useApollo, int renderViewType) {
		createRenderView(renderViewType);
		mainHandler = new Handler(Looper.getMainLooper());
		videoWidth = 0;
		videoHeight = 0;
		playerManager = PlayerManager.getInstance();
		// Decides the type reported by getPlayerType, which openVideo, onSurfaceChanged and
		// getCurrentFrame branch on.
		playerManager.selectPlayerType(useApollo, context);

		if (videoView != null) {
			videoView.prepareSurface();
		}
	}

	/**
	 * The render host gets this object as its surface callback, which is how surface lifecycle
	 * events reach onSurfaceCreated, onSurfaceChanged and onSurfaceDestroyed.
	 */
	private void createRenderView(int renderViewType) {
		renderHost = new TouchGestureDetector(context);
		renderHost.setSurfaceCallback(this);
		videoView = renderHost.createRenderView(renderViewType);

	}

	public View getVideoView() {
		if (null != videoView) {
			return videoView.getSurfaceView();
		}
		return null;
	}

	public int getRenderViewType() {
		if (renderHost != null) {
			return renderHost.getRenderViewType();
		}
		return -1;
	}

	public void setPlayerListener(VideoViewCallback l) {
		playerListener = l;
	}

	public void setBackgroundColor(int backgroundColor) {
		View surfaceViwe = getVideoView();
		if (null != surfaceViwe) {
			// TextureView does not support background drawables on Android, so the color is left
			// unset for it.
			if (surfaceViwe instanceof TextureView)
				return;
			surfaceViwe.setBackgroundColor(backgroundColor);
		}
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		View surfaceViwe = getVideoView();
		if (null != surfaceViwe) {
			surfaceViwe.setLayoutParams(params);
		}
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		View surfaceViwe = getVideoView();
		if (null != surfaceViwe) {
			return surfaceViwe.getLayoutParams();
		}
		return null;
	}

	@Override
	public int getPlayerType() {
		if (null != playerManager) {
			return playerManager.getPlayerType();
		}
		return -1;
	}

	/**
	 * Returns 0 while unprepared or in a state that isInPlaybackState rejects; an engine exception
	 * is logged and also yields 0.
	 */
	@Override
	public int getVideoWidth() {
		try {
			if (mediaPlayer != null && prepared && isInPlaybackState()) {
				return mediaPlayer.getVideoWidth();
			}
		} catch (Exception e) {
			StatLogger.warn(e);
		}

		return 0;
	}

	@Override
	public int getVideoHeight() {
		try {
			if (mediaPlayer != null && prepared && isInPlaybackState()) {
				return mediaPlayer.getVideoHeight();
			}
		} catch (Exception e) {
			StatLogger.warn(e);
		}
		return 0;
	}

	public float getPlaybackSpeed() {
		try {
			if (mediaPlayer != null && prepared && isInPlaybackState()) {
				return mediaPlayer.getVolume();
			}
		} catch (Exception e) {
			StatLogger.warn(e);
		}
		return 0;
	}

	public void setRenderEnabled(boolean isEnable) {
		renderEnabled = isEnable;
		if (renderHost != null) {
			renderHost.setRenderEnabled(renderEnabled);
		}
	}

	public void setRenderMirror(boolean ismirror) {
		if (renderHost != null) {
			renderHost.setRenderMirror(ismirror);
		}
	}

	public void resetVideoViewSize() {
		StatLogger.info(tag + " resetHolderSize");
		if (videoView != null) {
			videoView.applyFixedSize();
		}
	}

	public void requestVideoFocus() {
		View surfaceViwe = getVideoView();
		if (null != surfaceViwe) {
			surfaceViwe.requestFocus();
		}
	}

	public void setVideoLayout(int layout, float userRatio) {
		StatLogger.info(tag + " setVideoLayout mode = " + layout + " userRatio = " + userRatio);
		// Calls made before preparation are dropped rather than queued, so the layout must be
		// applied again after onPrepared.
		if (!prepared || !isInPlaybackState())
			return;

		if (renderHost != null) {
			renderHost.setVideoLayout(layout, userRatio, this.getVideoWidth(), getVideoHeight(), this.getPlaybackSpeed());
		}
	}

	public void setVideoMode(int layout) {
		StatLogger.info(tag + " setVideoLayout mode = " + layout);

		if (!prepared || !isInPlaybackState())
			return;

		if (renderHost != null) {
			renderHost.setVideoMode(layout);
		}
	}

	/**
	 * Sets video path.
	 *
	 * @param path
	 *            the path of the video.
	 */
	public void setVideoPath(String path) {
		videoPath = path;
		setVideoUri(Uri.parse(path));
	}

	/**
	 * Sets video URI.
	 *
	 * @param uri
	 *            the URI of the video.
	 */
	public void setVideoUri(Uri uri) {
		// videoPath is set only by setVideoPath, and openVideo needs it, so calling this alone
		// without an earlier path leaves playback unopened.
		videoUri = uri;

		StatLogger.info(tag + " setVideoURI mSeekWhenPrepared = " + seekWhenPrepared);

		// A player left from an earlier source is released, so openVideo builds one for this source.
		release();
		openVideo();
		View surface = getVideoView();
		if (null != surface) {
			surface.requestLayout();
			surface.invalidate();
		}
		StatLogger.info(tag + " statistics setVideoURI time = " + System.currentTimeMillis());
	}

	/**
	 * Pauses, resets and releases the engine, then drops the reference so that the next openVideo
	 * creates a new player.
	 */
	public void release() {
		stopPlayback();
		resetPlayer();
		releaseMediaPlayer();
		mediaPlayer = null;
	}

	private void openVideo() {
		StatLogger.info(tag + " openVideo");
		// A missing piece is not an error; onSurfaceCreated or the next setVideoUri calls
		// openVideo again.
		if (videoPath == null || videoUri == null || playerListener == null || videoView == null
				|| videoView.getSurface() == null) {
			// not ready for playback just yet, will try again later
			return;
		}
		StatLogger.info(tag + " openVideo mIsPrepared = " + prepared);
		try {

			// An existing player is only rebound to the surface, which is how a recreated surface
			// reattaches without preparing again.
			if (mediaPlayer != null) {
				setDisplay();
				return;
			}
			// Per-player state is cleared before the new engine exists, so gated getters return
			// defaults until onPrepared.
			prepared = false;
			duration = -1;
			bufferPercent = 0;
			cachedPercent = 0;
			// create a new MediaPlayer instance
			mediaPlayer = PlayerManager.getInstance().createPlayer(context, playerListener.isApolloPreferred());
			resetPlayer();
			preparedHandler = new PreparedHandler(seekWhenPrepared);
			mediaPlayer.setOnPreparedListener(preparedHandler);
			mediaPlayer.setOnVideoSizeChangedListener(sizeCallback);
			mediaPlayer.setOnCompletionListener(completionCallback);
			mediaPlayer.setOnErrorListener(errorCallback);
			mediaPlayer.setOnBufferingUpdateListener(bufferUpdateCallback);
			mediaPlayer.setOnInfoListener(bufferingCallback);
			mediaPlayer.setOnSeekCompleteListener(seekCompleteCallback);
			mediaPlayer.setAudioTrack(3);
			
			try {
				if (mediaPlayer instanceof ApolloMediaPlayer) {
					((ApolloMediaPlayer) mediaPlayer).getMediaPlayer().setOnCachedPositionsListener(
							cachedPositionsListener);
				}
				final int playerType = playerManager.getPlayerType();
				// Headers are sent only for the Apollo cache engine, or for the system engine on
				// API 14 and later; every other case uses the plain path without headers.
				if (null != headers
						&& (playerType == PlayerManager.PLAYER_TYPE_APOLLO_CACHE || playerType == PlayerManager.PLAYER_TYPE_SYSTEM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
					mediaPlayer.setDataSourceWithHeaders(context, videoUri, headers);
				} else {
					mediaPlayer.setDataSource(videoPath);
				}
			} catch (Exception e) {
				StatLogger.warn(e);
			}

			setDisplay();
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Preparation finishes later through preparedHandler, which sets prepared and may
			// start playback.
			mediaPlayer.prepareAsync();
			mediaPlayer.setAutoPlay(autoPlay);
		} catch (Exception ex) {
			// Any failure while building the player is reported to the listener as error (1, 0).
			StatLogger.warn(ex);
			if (null != playerListener) {
				playerListener.onError(mediaPlayer, 1, 0);
			}
		}
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	public void setSizeChangedListener(VideoPlayer.VideoSizeListener l) {
		sizeChangedListener = l;
	}

	public void setLayoutMode(int layoutMode) {
		this.layoutMode = layoutMode;
	}

	public int getLayoutMode() {
		return layoutMode;
	}

	@Override
	public void onSurfaceChanged() {
		// Does nothing until both a listener and a player manager exist.
		if (playerListener != null && playerManager != null) {
			StatLogger.info(tag + " surfaceChanged");
			int playerType = playerManager.getPlayerType();
			// The display is rebound here only for a prepared system engine on API 14 and later.
			if (mediaPlayer != null && videoView != null && playerType != PlayerManager.PLAYER_TYPE_APOLLO && playerType == PlayerManager.PLAYER_TYPE_SYSTEM
					&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && prepared) {
				setDisplay();
			}
			// Size application and the render-ready notice run on the main thread; onRenderReady
			// fires only if the player is prepared and in a playback state.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					applyVideoSize();
					if (null != playerListener && null != mediaPlayer && prepared && isInPlaybackState()) {
						playerListener.onRenderReady();
					}
				}
			});
			if (playerType == PlayerManager.PLAYER_TYPE_APOLLO && mediaPlayer != null) {
				setVideoLayout(scaleMode, 0.f);
			}
		}
	}

	@Override
	public void onSurfaceCreated() {
		StatLogger.info(tag + " surfaceCreated mSeekWhenPrepared1 = " + seekWhenPrepared);
		// if we already have a mediaPlayer, just bind it with the surface;
		// else create a new mediaPlayer
		openVideo();
	}

	@Override
	public void onSurfaceDestroyed() {
		StatLogger.info(tag + " surfaceDestroyed mSeekWhenPrepared1 = " + seekWhenPrepared);
		// after we return from this we can't use the surface any more
		clearDisplay();
	}

	/**
	 * bind the holder with video player
	 */
	private void setDisplay() {
		// Binding is posted to the main thread, and the nulls are checked again there because the
		// player may be released before the post runs.
		StatLogger.info(tag + " setDisplay");
		if (mediaPlayer == null || renderHost == null)
			return;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mediaPlayer == null || renderHost == null)
					return;
				try {
					renderHost.bindPlayer(mediaPlayer);
				} catch (Exception e) {
					StatLogger.warn(e);
				}
			}
		});
	}

	public void setBufferSize(int numBytes) {
		bufferSize = numBytes;
	}

	public void setPlaybackPosition(long posInSeconds) {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			mediaPlayer.setPlaybackPosition(this.lastSeekPosition);
		}
		lastSeekPosition = posInSeconds;
	}

	public void setPlaybackIndex(int index) {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			mediaPlayer.setPlaybackIndex(index);
		}
	}

	public void setLooping(boolean looping) {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			mediaPlayer.setLooping(looping);
		}
	}

	/**
	 * Each channel is clamped to 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0; NaN fails the ">
	 * 0" test and becomes 0.0.
	 */
	public void setVolume(float leftVolume, float rightVolume) {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			float evaluatedLeftVolume = leftVolume > 0.0f ? (leftVolume < 1.0f ? leftVolume : 1.0f) : 0.0f;
			float evaluatedRightVolume = rightVolume > 0.0f ? (rightVolume < 1.0f ? rightVolume : 1.0f) : 0.0f;

			mediaPlayer.setVolume(evaluatedLeftVolume, evaluatedRightVolume);
		}
	}

	public void setMuted(boolean muted) {
		// The flag is stored even when the player is not ready, so onPrepared can apply it later.
		this.muted = muted;
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			if (this.muted) {
				mediaPlayer.setVolume(0.0f, 0.0f);
			} else {
				mediaPlayer.setVolume(1.0f, 1.0f);
			}
		}
	}

	public void setSubtitle(String fileName) {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			mediaPlayer.setSubtitle(fileName);
		}
	}

	/**
	 * Unlike release, this also detaches the surface, frees the render host and drops the
	 * listener, so initVideoView and setPlayerListener must run again before reuse.
	 */
	public void destroy() {
		stopPlayback();
		clearDisplay();
		resetPlayer();
		releaseMediaPlayer();
		if (renderHost != null) {
			renderHost.release();
		}
		if (videoView != null) {
			videoView.clearCallBack();
		}
		videoView = null;
		renderHost = null;
		mediaPlayer = null;
		playerListener = null;
		prepared = false;

	}

	public boolean startPlayback() {
		StatLogger.info(tag + " start");
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			try {
				mediaPlayer.start();
				return true;
			} catch (Exception e) {
				StatLogger.warn(e);
				return false;
			}
		}
		return false;
	}

	public void pausePlayback() {
		StatLogger.info(tag + " pause");
		// Pauses only a player that is currently playing; otherwise nothing is called.
		if (mediaPlayer != null && prepared && isInPlaybackState() && isPlaying()) {
			try {
				mediaPlayer.pause();
				StatLogger.info(tag + " pause real");
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}
	}

	/**
	 * Only clears the prepared flag, so every gated control turns into a no-op while the engine
	 * itself stays allocated.
	 */
	public void removeVideoView() {
		StatLogger.info(tag + " removeVideoView");
		prepared = false;
	}

	public void stopPlayback() {
		StatLogger.info(tag + " stop");
		// Pauses the engine; full teardown is left to release or destroy.
		if (mediaPlayer != null && prepared && isInPlaybackState() && isPlaying()) {
			try {
				mediaPlayer.pause();
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}
	}

	public void clearDisplay() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.resetSurface();
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}
	}

	public void resetPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.reset();
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}
	}

	public void releaseMediaPlayer() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}
	}

	/**
	 * The first positive engine duration is cached; an engine value of 0 or less is returned but
	 * fetched again next time, and an unready player resets the cache to -1.
	 */
	public int getDuration() {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			if (duration > 0) {
				return duration;
			}
			try {
				duration = mediaPlayer.getDuration();
				return duration;
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}

		duration = -1;
		return duration;
	}

	public void setVideoFixedSize(int width, int height) {
		if (videoView != null) {
			videoView.setFixedSize(width, height, layoutMode);
		}
	}

	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			try {
				return mediaPlayer.getCurrentPosition();
			} catch (Exception e) {
				StatLogger.warn(e);
				return 0;
			}
		}
		return 0;
	}

	/**
	 * When ready, the listener hears onSeekStart before the engine seeks. Otherwise the target is
	 * kept for onPrepared; before the first openVideo there is no handler, and openVideo passes
	 * seekWhenPrepared into the new one.
	 */
	public void seekTo(int msec, boolean force) {
		StatLogger.info(tag + " seekTo Buffer msec = " + msec);
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			if (null != playerListener) {
				playerListener.onSeekStart(msec, isPlaying(), force);
			}
			try {
				mediaPlayer.seekTo(msec);
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		} else {
			seekWhenPrepared = msec;
			if (preparedHandler != null) {
				preparedHandler.setPendingSeek(msec);
			}

		}
	}

	public boolean isPlaying() {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			try {
				return mediaPlayer.isPlaying();
			} catch (Exception e) {
				StatLogger.warn(e);
			}
		}

		return false;
	}

	public int getBufferPercent() {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			return bufferPercent;
		}
		return 0;
	}

	public int getCachedPercent() {
		if (mediaPlayer != null && prepared && isInPlaybackState()) {
			return cachedPercent;
		}
		return 0;
	}

	/**
	 * The state comes from the listener, so without a listener nothing is treated as playable; the
	 * three listed codes are rejected and every other code is accepted.
	 */
	public boolean isInPlaybackState() {
		if (null == playerListener || null == mediaPlayer)
			return false;
		int status = playerListener.getCurrState();

		// the player cannot be operated in these states
		if (status == 0
				|| status == 1
				|| status == 6) {
			return false;
		}
		return true;
	}

	/**
	 * The Apollo cache engine supplies the frame itself. The system engine on API 10 and later
	 * reads it with MediaMetadataRetriever at the current position converted from ms to µs, so
	 * 2500 ms becomes 2,500,000 µs. Any other case returns null.
	 */
	@TargetApi(10)
	public Bitmap getCurrentFrame() {
		if (null == mediaPlayer || playerManager == null)
			return null;
		int playerType = playerManager.getPlayerType();
		if (playerType == PlayerManager.PLAYER_TYPE_APOLLO_CACHE && prepared && isInPlaybackState()) {
			try {
				return mediaPlayer.getCurrentFrame();
			} catch (Exception e) {
				StatLogger.warn(e);
				return null;
			}
		}
		if (playerType == PlayerManager.PLAYER_TYPE_SYSTEM && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1 && prepared
				&& isInPlaybackState()) {
			MediaMetadataRetriever retriever = null;
			try {
				retriever = new MediaMetadataRetriever();
				retriever.setDataSource(videoPath);
				long timeUs = this.getCurrentPosition() * 1000L;
				return retriever.getFrameAtTime(timeUs);
			} catch (Exception ex) {
				StatLogger.warn(ex);
				return null;
			} finally {
				// The retriever holds native resources, so it is released on every path, including
				// failure.
				if (retriever != null) {
					try {
						retriever.release();
					} catch (Exception e) {
						StatLogger.warn(e);
					}
				}
			}
		}
		return null;

	}

	/**
	 * Sets the prepared flag from outside, so gated calls work without waiting for onPrepared.
	 */
	public void markPrepared() {
		prepared = true;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	/**
	 * Uses the size cached by onPrepared or onVideoSizeChanged, which is 0 by 0 before either has
	 * run.
	 */
	public void applyVideoSize() {
		if (null != videoView) {
			videoView.setFixedSize(videoWidth, videoHeight, layoutMode);
		}

	}

	public void applyVideoSizeWithLayout(int layoutParamsWidth, int layoutParamsHeight, int windowWidth) {
		if (null != videoView) {
			videoView.setFixedSize(videoWidth, videoHeight, windowWidth);
		}

	}

	public void applyVideoSizeDefault(int layoutParamsWidth, int layoutParamsHeight) {
		if (null != videoView) {
			videoView.setFixedSize(videoWidth, videoHeight);
		}
	}

	/**
	 * Reads the cached position stored under key 0 and turns it into a percentage of the duration,
	 * capped at 100; for example, 30000 ms of a 120000 ms clip gives 25.
	 */
	private MediaPlayer.OnCachedPositionsListener cachedPositionsListener = new MediaPlayer.OnCachedPositionsListener() {

		@Override
		public void onCachedPositions(
				MediaPlayer mp,
				@SuppressWarnings("rawtypes") Map mStartPercentToPosition) {
			if (null != mp && null != mStartPercentToPosition && mStartPercentToPosition.size() > 0
					&& null != mStartPercentToPosition.get(0)) {
				Integer pos = (Integer) mStartPercentToPosition.get(0);
				int cachedPos = pos;
				cachedPercent = Math.round(cachedPos * 100.0f / mp.getDuration());
				if (cachedPercent > 100) {
					cachedPercent = 100;
				}
			}
		}

	};


	private VideoPlayer.VideoSizeListener sizeCallback = new VideoPlayer.VideoSizeListener() {

		@Override
		public void onVideoSizeChanged(VideoPlayer mp, int width, int height) {
			StatLogger.info(tag + " onVideoSizeChanged width = " + width + " height = " + height);
			// The cached size comes from the gated getters rather than the callback arguments, so
			// it stays 0 until the player is prepared.
			videoWidth = getVideoWidth();
			videoHeight = getVideoHeight();
			if (null != sizeChangedListener) {
				sizeChangedListener.onVideoSizeChanged(mp, width, height);
			}
			// The Apollo engine gets a full relayout; other engines resize the surface only once
			// both dimensions are known.
			if (null != playerManager && null != mediaPlayer && playerManager.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO) {
				setVideoLayout(scaleMode, 0.f);
			} else if (0 != videoWidth && 0 != videoHeight) {
				if (null != videoView)
					videoView.setFixedSize(videoWidth, videoHeight, layoutMode);
			}
		}
	};

	private VideoPlayer.CompletionListener completionCallback = new VideoPlayer.CompletionListener() {
		@Override
		public void onCompletion(VideoPlayer mp) {
			if (null != playerListener) {
				playerListener.onCompletion(mp);
			}
		}
	};

	private VideoPlayer.ErrorListener errorCallback = new VideoPlayer.ErrorListener() {
		@Override
		public boolean onError(VideoPlayer mp, int framework_err, int impl_err) {
			StatLogger.info(tag + " Error: " + framework_err + "," + impl_err);
			// The engine handles the error first, and the listener then decides whether it counts
			// as handled; without a listener the result is false.
			if (mediaPlayer != null) {
				mediaPlayer.handleError();
			}
			boolean error_was_handled = false;
			if (null != playerListener) {
				error_was_handled = playerListener.onError(mediaPlayer, framework_err, impl_err);
			}
			return error_was_handled;
		}
	};

	private VideoPlayer.BufferingListener bufferUpdateCallback = new VideoPlayer.BufferingListener() {
		@Override
		public void onBufferingUpdate(VideoPlayer mp, int percent) {
			bufferPercent = percent;
			if (null != playerListener) {
				playerListener.onBufferingUpdate(percent);
			}
		}
	};

	private VideoPlayer.InfoListener bufferingCallback = new VideoPlayer.InfoListener() {
		@Override
		public boolean onInfo(VideoPlayer mp, int what, int extra) {
			if (null == mediaPlayer)
				return false;
			// Buffering codes are engine specific, so they are read from the player rather than
			// compared with fixed values; the result is always false.
			if (what == mediaPlayer.getBufferingStartCode()) {
				StatLogger.info(tag + " BufferingStart currPos = " + getCurrentPosition());
				if (null != playerListener) {
					playerListener.onBufferingStart();
				}
			} else if (what == mediaPlayer.getBufferingEndCode()) {
				StatLogger.info(tag + " BufferingEnd");
				if (null != playerListener) {
					playerListener.onBufferingEnd();
				}
			}
			return false;
		}
	};

	private VideoPlayer.SeekCompleteListener seekCompleteCallback = new VideoPlayer.SeekCompleteListener() {

		@Override
		public void onSeekComplete(VideoPlayer mp) {
			if (null != playerListener) {
				// Forwards the current player field rather than the callback argument.
				playerListener.onSeekComplete(mediaPlayer);
			}
		}
	};

	/**
	 * Finishes preparation: it marks the player ready, notifies the listener, applies mute and
	 * size, replays stored seeks, and may start playback.
	 */
	private final class PreparedHandler implements VideoPlayer.PreparedListener {

		private int pendingSeekPosition;

		public void setPendingSeek(int pendingSeek) {
			this.pendingSeekPosition = pendingSeek;
		}

		public PreparedHandler(int pendingSeek) {
			this.pendingSeekPosition = pendingSeek;
		}

		@Override
		public void onPrepared(VideoPlayer mp) {
			StatLogger.info(tag + " onPrepared");
			// Set before the listener is notified, so gated calls the listener makes from
			// onPrepared already take effect.
			prepared = true;
			if (null != playerListener) {
				playerListener.onPrepared(mediaPlayer);
			}
			setMuted(muted);
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			if (videoWidth != 0 && videoHeight != 0 && null != videoView) {
				videoView.setFixedSize(videoWidth, videoHeight, layoutMode);
				if (videoView.getSurfaceWidth() == videoWidth && videoView.getSurfaceHeight() == videoHeight) {
					// the surface already has the needed size, so no
					// "surface changed" callback will follow; start here
					if (seekWhenPrepared != 0) {
						StatLogger.info(tag + " onPrepared mSeekWhenPrepared1 = " + seekWhenPrepared);
						seekTo(seekWhenPrepared, true);
						seekWhenPrepared = 0;
					}
					if (null != playerListener) {
						int currSate = playerListener.getCurrState();

						if (currSate == 3) {
							startPlayback();
						}
					}

				}
			} else {
				if (seekWhenPrepared != 0) {
					StatLogger.info(tag + " onPrepared mSeekWhenPrepared2 = " + seekWhenPrepared);
					seekTo(seekWhenPrepared, true);
					seekWhenPrepared = 0;
				}
				if (null != playerListener) {
					int currSate = playerListener.getCurrState();
					if (currSate == 3) {
						startPlayback();
					}
				}
			}
			// seekWhenPrepared is cleared on every path; the handler's own pending seek is then
			// replayed if it is positive.
			seekWhenPrepared = 0;
			StatLogger.info(tag + " onPrepared position = " + pendingSeekPosition);
			if (pendingSeekPosition > 0) {
				StatLogger.info(tag + " seekTo position = " + pendingSeekPosition);
				seekTo(pendingSeekPosition, true);
				pendingSeekPosition = 0;
			}
			if (null != playerManager && null != mediaPlayer && playerManager.getPlayerType() == PlayerManager.PLAYER_TYPE_APOLLO) {
				setVideoLayout(scaleMode, 0.f);
			}
		}
	}
}
