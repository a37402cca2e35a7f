/*
 * Hosts an Apollo video player inside a page, with its own controller bar, a state overlay and a
 * black cover. The player is built at once when the shared core is initialized; otherwise a
 * lifecycle listener is registered with the core. Playback requests go through play(), which by
 * the current PlayState replays, re-checks the network or resumes. checkNetwork loads on Wi-Fi,
 * holds on other connections and stops offline, and loadVideo hands the first fragment url to the
 * player. A one-second timer posts progress ticks to PlayHandler, which also hides the controls
 * after scheduleHide's delay.
 */
package cn.brivovia.gamemanager.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.MediaController;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.video.model.PlayState;
import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;
import cn.brivovia.gamemanager.video.view.MediaControllerView;
import cn.brivovia.gamemanager.video.view.VideoStateView;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.ui.BaseActivity;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.api2.VideoInfoParseTask;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.api.LifecycleListener;
import cn.brivovia.u3wrap.core.UCCoreWrap;

import com.UCMobile.Apollo.AutoVideoView;
import com.UCMobile.Apollo.SmartMediaPlayer;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import elritia.wk.R;

/**
 * Implements VideoControl, so the controller and state view call back into play, pause, seekTo and
 * the other actions below.
 */
public class VideoView extends FrameLayout implements View.OnClickListener,
		VideoControl {

	/**
	 * 视频链接地址
	 */
	private String url = "";

	/**
	 * Milliseconds for the overlay fades and for every control animator set.
	 */
	private final int fadeDuration = 300;
	/**
	 * Idle time in milliseconds before a scheduled hide of the controls.
	 */
	private final int hideDelayMs = 3500;
	/**
	 * 顶层控件显示,隐藏
	 */
	private AnimatorSet topOutAnim, topInAnim;
	/**
	 * 底层控件显示,隐藏
	 */
	private AnimatorSet bottomOutAnim, bottomInAnim;
	/**
	 * Bar height in pixels, read in initPlayer; the bottom animator sets move the controller by
	 * this amount.
	 */
	private int barHeight;
	/**
	 * 播放控制控件
	 */
	public MediaControllerView controller;
	/**
	 * 当前状态控件
	 */
	VideoStateView stateView;
	/**
	 * 是否显示当前状态控件
	 */
	private boolean stateViewShown;
	/**
	 * 视频详细数据信息,没有则为null
	 */
	public ArticleVideoInfo videoInfo;
	/**
	 * True until the first play() on a built player, which routes that first start through
	 * checkNetwork; reset sets it again.
	 */
	public boolean firstLoad = true;

	/**
	 * Releases the player, if any, and returns true when the hosting activity is finishing, so
	 * callers can stop handling the event; otherwise it returns false and leaves the player alone.
	 */
	static boolean releaseIfFinishing(VideoView view, SmartMediaPlayer player) {
		if (view.activity.isFinishing()) {
			if (player != null) {
				player.release();
			}
			return true;
		}
		return false;
	}

	/** 清除暂存的播放状态 */
	static PlayState.State clearTempPlayState(VideoView view, PlayState.State state) {
		// Ignores the given state and always returns null; once tempPlayState is null, play()
		// starts the player instead of pausing.
		view.tempPlayState = null;
		return null;
	}

	/**
	 * Static forwards to the private playVideo and toggleControls for other classes of this
	 * package.
	 */
	static void playVideo(VideoView view, ArticleVideoInfo info) {
		view.playVideo(info);
	}

	static void toggleControls(VideoView view, boolean show) {
		view.toggleControls(show);
	}

	public VideoView(Context context) {
		this(context, null);
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Instance field initializers, including playState, handler and stateListener, have already
	 * run when this body starts, so all three can be used here.
	 */
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The hosting activity comes from the framework's current activity, not from the context;
		// releaseIfFinishing and playVideo check it for finishing.
		activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
		LayoutInflater.from(getContext()).inflate(R.layout.video_activity, this);
		controller = (MediaControllerView) findViewById(R.id.media_controller_container);
		// In this embedded view the controller offers full screen and hides the resolution choice.
		controller.findViewById(R.id.full_screen).setVisibility(View.VISIBLE);
		controller.findViewById(R.id.resolution).setVisibility(View.GONE);
		controller.setVideoControlImpl(this);
		stateView = (VideoStateView) findViewById(R.id.video_state_container);
		stateView.setVideoControlImpl(this);
		// Before the player exists, the overlay shows the init hint in the paused state;
		// initPlayer later clears the hint and switches to LOADING.
		playState.hint = getResources().getString(R.string.video_init_tips);
		setStateView(PlayState.State.PAUSE);
		// A black cover fills the play frame; stopPlayback shows it and playVideo hides it again.
		coverView = new View(getContext());
		coverView.setBackgroundColor(Color.BLACK);
		coverView.setVisibility(View.GONE);
		((FrameLayout) findViewById(R.id.play_frame)).addView(coverView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// With the core already initialized the player is built now; otherwise stateListener is
		// registered with the core and kept in coreListener.
		if (UCCoreWrap.getInstance().apolloManager.initialized) {
			initPlayer();
		} else {
			coreListener = stateListener;
			UCCoreWrap.getInstance().addListener(coreListener);
		}
		// The controller starts hidden, so the first toggleControls(true) takes the show branch.
		controller.setVisibility(View.GONE);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** 当前播放状态 */
	PlayState playState = new PlayState();

	/**
	 * Stores the state and then adjusts the mode and overlay. PLAY picks PLAY_SEEK while seeking,
	 * PLAY_PAUSE while the controller shows, and otherwise clears the mode and fades the overlay
	 * out. LOADING, ERROR, NET_WORK_CHANGE and REPLAY fade it in, and other states leave the
	 * overlay and mode as they are.
	 */
	public void setStateView(PlayState.State state) {
		playState.state = state;
		if (PlayState.State.PLAY.equals(state)) {
			if (seeking) {
				playState.mode = PlayState.PlayMode.PLAY_SEEK;
			} else if (isControllerVisible()) {
				playState.mode = PlayState.PlayMode.PLAY_PAUSE;
			} else {
				playState.mode = null;
				fadeView(stateView, false, stateViewShown);
			}
		}
		if (PlayState.State.LOADING.equals(state)
				|| PlayState.State.ERROR.equals(state)
				|| PlayState.State.NET_WORK_CHANGE.equals(state)
				|| PlayState.State.REPLAY.equals(state))
			fadeView(stateView, true, stateViewShown);
		// Both views receive the same PlayState object with the updated fields.
		stateView.setViewState(playState);
		controller.setPlayState(playState);
	}

	final boolean isControllerVisible() {
		return controller.getVisibility() == View.VISIBLE;
	}

	/**
	 * Records next as the shown flag and animates alpha from 1 or 0 (per current) to 1 or 0 (per
	 * next) over fadeDuration. Shown true and next false fades 1 to 0, while equal flags animate a
	 * constant value, such as 1 to 1.
	 */
	private void fadeView(View hideView, boolean next, boolean current) {
		stateViewShown = next;
		ObjectAnimator anim;
		if (current) {
			anim = next ? ObjectAnimator
					.ofFloat(hideView, "alpha", 1.0F, 1.0F)
					: ObjectAnimator.ofFloat(hideView, "alpha", 1.0F,
							0.0F);
		} else {
			anim = next ? ObjectAnimator
					.ofFloat(hideView, "alpha", 0.0F, 1.0F)
					: ObjectAnimator.ofFloat(hideView, "alpha", 0.0F,
							0.0F);
		}
		anim.setDuration(fadeDuration);
		anim.start();
	}

	/**
	 * Replaces any pending hide, so the controls hide 3500 ms after the latest call only.
	 */
	final void scheduleHide() {
		handler.removeMessages(PlayHandler.MSG_HIDE_CONTROLS);
		handler.sendEmptyMessageDelayed(PlayHandler.MSG_HIDE_CONTROLS,
				hideDelayMs);
	}

	/**
	 * 支持SDK(使用UCCoreWrap) 初始化Player
	 */
	final void initPlayer() {
		// Builds the player on the application context and inserts it at child index 0 of the play
		// frame, centered at full width, so the cover view and other children draw above it.
		FrameLayout playerContainer = (FrameLayout) findViewById(R.id.play_frame);
		player = new AutoVideoView(
				BrivoViaClientApplication.getUpgradedApplication());

		FrameLayout.LayoutParams playerLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		playerLayoutParams.gravity = Gravity.CENTER;
		playerContainer.addView(player, 0, playerLayoutParams);
		playerView = player;

		// The library MediaController is attached but kept hidden; the user works this view's own
		// controller bar.
		mediaController = new MediaController(getContext());
		mediaController.setVisibility(View.GONE);
		mediaController.setAnchorView(player);
		player.setMediaController(mediaController);

		player.setPlayerType(SmartMediaPlayer.PlayerType.R2_PLAYER);

		// One touch listener instance serves the overlay, the controller and the player, and the
		// controller's seek bar reports to a listener bound to this view.
		VideoViewTouchListener listener = new VideoViewTouchListener(this);
		stateView.setOnTouchListener(listener);
		controller.setOnTouchListener(listener);
		player.setOnTouchListener(listener);
		controller.setOnSeekBarChangeListener(new VideoViewSeekBarListener(
				this));

		barHeight = getResources().getDimensionPixelOffset(
				R.dimen.video_activity_bar_height);
		// Clears the init hint and shows the LOADING overlay.
		playState.hint = "";
		setStateView(PlayState.State.LOADING);
		player.setVideoScalingMode(0);
		// Completion, error, info and prepared events go to listeners bound to this view.
		player.setOnCompletionListener(new VideoViewCompletionListener(this));
		player.setOnErrorListener(new VideoViewErrorListener(this));
		player.setOnInfoListener(new VideoViewInfoListener(this));
		playListener = new VideoViewPreparedListener(this);
		player.setOnPreparedListener(playListener);
	}

	public AutoVideoView player;
	/** The same player under the name the detail pages release it by. */
	public AutoVideoView playerView;
	/** Listener of the player's prepared event (dropped when the page releases the view). */
	public SmartMediaPlayer.OnPreparedListener playListener;
	/** The listener registered with UCCoreWrap while the core is not ready (removed on release). */
	public LifecycleListener coreListener;
	/** Covers the stale frame while playback is stopped. */
	public View coverView;
	/** Position to resume from after stopPlayback. */
	public int savedPosition;
	/** The url given to the player; null once stopped, so the next play loads the source again. */
	public String currentSource;
	/** Whether playback was stopped (the player holds no source). */
	public boolean stopped;
	public MediaController mediaController;
	/**
	 * Created during field initialization on the thread that builds the view, holding the current
	 * activity only weakly.
	 */
	public PlayHandler handler = new PlayHandler(
			GenericFramework.getInstance().getEnvironment().getCurrentActivity());

	/**
	 * Runs progress and hide messages on the handler's thread. Once the activity has been
	 * collected, each incoming message clears further messages of its kind instead of acting, and
	 * without a player nothing is done.
	 */
	public final class PlayHandler extends Handler {

		/** 刷新播放进度 */
		static final int MSG_PROGRESS = 1;
		/** 隐藏播放控制控件 */
		static final int MSG_HIDE_CONTROLS = 8;

		private final WeakReference<Activity> activityRef;

		public PlayHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		public void handleMessage(Message msg) {
			if (activityRef.get() == null)
				VideoView.this.handler.removeMessages(msg.what);
			else if (VideoView.this.player != null)
				try {
					switch (msg.what) {
					case MSG_PROGRESS: {
						// Each tick copies the player position into currentPosition and
						// lastPosition and passes the buffer percentage plus one to the
						// controller, so 49 is passed as 50.
						currentPosition = player.getCurrentPosition();
						lastPosition = currentPosition;
						controller.updateProgress(currentPosition,
								player.getBufferPercentage() + 1);
						break;
					}
					case MSG_HIDE_CONTROLS: {
						// Hides only while the player is really playing and the controller shows,
						// so a paused player keeps its controls.
						if (player.isPlaying() && isControllerVisible())
							VideoView.this.toggleControls(false);
						break;
					}
					default:
						break;
					}
				} catch (Exception e) {
					StatLogger.error(e);
					return;
				}
		}
	}

	/* package */Timer progressTimer;
	public ProgressTask progressTask;

	/**
	 * Runs on the Timer's own thread and only posts MSG_PROGRESS, so the player and views are read
	 * on the handler's thread.
	 */
	public static final class ProgressTask extends TimerTask {
		PlayHandler handler;

		public ProgressTask(PlayHandler handler) {
			this.handler = handler;
		}

		@Override
		public final void run() {
			if (handler != null)
				handler.sendEmptyMessage(PlayHandler.MSG_PROGRESS);
		}
	}

	/**
	 * Starts at most one timer and leaves a running one alone; the first tick is immediate, then
	 * one follows 1000 ms after each previous tick.
	 */
	final void startProgressTimer() {
		if (progressTimer == null) {
			progressTimer = new Timer();
			progressTask = new ProgressTask(handler);
			progressTimer.schedule(progressTask, 0L, 1000L);
		}
	}

	/**
	 * Cancels and drops both the task and the timer, because a cancelled Timer takes no new tasks;
	 * the next startProgressTimer creates fresh ones. With nothing running it does nothing.
	 */
	public void stopProgressTimer() {
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer.purge();
			progressTimer = null;
		}
	}

	/* package */int endPosition;
	/**
	 * Positions in ms, set by progress ticks, seeks and replay; stopPlayback saves
	 * currentPosition, and the full-screen page receives lastPosition.
	 */
	public int currentPosition, lastPosition;

	/** 是否播放结束 */
	boolean ended = false;

	/** 是否正在滚动进度条 */
	boolean seeking = false;

	/**
	 * Reports the shown state, not the player's own playing flag.
	 */
	public final boolean isPlaying() {
		return playState.state == PlayState.State.PLAY;
	}

	/**
	 * With video info already present it plays at once; otherwise it parses url with a
	 * VideoInfoParseTask whose listener is bound to this view.
	 */
	private void loadVideo() {
		if (videoInfo!=null) {
			playVideo(videoInfo);
		} else {
		new VideoInfoParseTask(url,"normal").execute(new VideoViewRequestListener(this));
	}
	}

	/**
	 * Returns without action when info is null or the activity is finishing; after LOADING is
	 * shown, a null first fragment url or a missing player leaves the view in LOADING.
	 */
	private void playVideo(ArticleVideoInfo info) {
		if (info==null
				|| activity.isFinishing())
			return;
		
		setStateView(PlayState.State.LOADING);
		// Only the first video's first fragment is played, and an empty video or fragment array
		// throws here.
		String playUrl = info.getVideoList()[0].fragments[0].url;
		
		if (playUrl == null || player == null)
			return;
		// prepare
		player.stopPlayback();

		// headers
		Map<String, String> headers = new HashMap<String, String>();
		// The user agent comes from the video info or from a fixed default template, and "####" in
		// it is replaced by the provider's UA string.
		String userAgent = info.getApolloUA();
		String append = cn.brivovia.gamemanager.business.common.ucwrap.core.UaInfoProvider.getInstance().getUaInfo(getContext());
		if (TextUtils.isEmpty(userAgent))
			userAgent = "UCWEB/2.0 (####) U2/1.0.0 UCBrowser/8.6.0.199 U2/1.0.0 Mobile";
		userAgent = userAgent.replace("####", append);
		StatLogger.debug("Apollo UA:" + userAgent);
		headers.put("User-Agent", userAgent);

		// data source
		currentSource = playUrl;
		// Marks the player as loaded again and hides the cover before the new source is set.
		stopped = false;
		coverView.setVisibility(View.GONE);
		// Urls beginning with http, which includes https, are set with the header map; anything
		// else is set as a path without headers.
		if (playUrl.startsWith("http")) {
			player.setVideoURI(Uri.parse(playUrl), headers);
		} else {
			player.setVideoPath(playUrl);
		}
		// Apollo settings go to the inner video view when it exists, with a fixed JSON string used
		// when the info carries none.
		com.UCMobile.Apollo.VideoView videoView = player.getVideoView();
		if (videoView != null) {
		String mApolloConfig = info.getApolloSetting();
			if (TextUtils.isEmpty(mApolloConfig)) {
				mApolloConfig = "{\"rw.global.ap_seek_buf\":\"1000\", \"rw.instance.abc\":\"test\"}";
			}
		videoView.setApolloSettings(mApolloConfig);
		}

		player.start();
		// A position saved by stopPlayback is applied once and then cleared, so stopping at 42000
		// ms seeks there on the next load and a later load starts from the beginning.
		if (savedPosition > 0) {
			player.seekTo(savedPosition);
			savedPosition = 0;
		}
		return;
	}

	/**
	 * Builds the four animator sets on first use and then does nothing while any of them runs, so
	 * rapid taps cannot overlap animations. Showing acts only on a hidden controller and hiding
	 * only on a visible one. PLAY and PAUSE use the in sets, which also fade the overlay; other
	 * states use the out sets.
	 */
	private void toggleControls(boolean show) {

		topOutAnim = buildAnimator(topOutAnim, 0, false);
		topInAnim = buildAnimator(topInAnim, 0, true);
		bottomOutAnim = buildAnimator(bottomOutAnim, barHeight, false);
		bottomInAnim = buildAnimator(bottomInAnim, barHeight, true);

		boolean animating = (topOutAnim != null && topOutAnim.isRunning())
				|| (bottomOutAnim != null && bottomOutAnim.isRunning())
				|| (topInAnim != null && topInAnim.isRunning())
				|| (bottomInAnim != null && bottomInAnim.isRunning());

		if (!animating) {
			if (show) {
				if (!isControllerVisible()) {
					if (playState.state == PlayState.State.PLAY
							|| playState.state == PlayState.State.PAUSE) {
						topInAnim.start();
						// stateViewShown follows the overlay fade done by the in set, so
						// fadeView's next start value matches what is shown.
						stateViewShown = true;
					} else {
						topOutAnim.start();
					}
				}
			} else {
				if (isControllerVisible()) {
					if (playState.state == PlayState.State.PLAY
							|| playState.state == PlayState.State.PAUSE) {
						bottomInAnim.start();
						stateViewShown = false;
					} else {
						bottomOutAnim.start();
					}
				}
			}
		}
	}

	/**
	 * Returns an existing set untouched, so yHeight is fixed at first build, and a bottom set
	 * built before initPlayer keeps a height of 0. A new set plays together a controller
	 * translationY to -yHeight, carrying a VideoViewVisibilityListener given yHeight, and one to
	 * yHeight. In sets add an overlay fade, in for height 0 and out otherwise.
	 */
	private AnimatorSet buildAnimator(AnimatorSet animator, int yHeight,
			boolean isInAnim) {
		if (animator == null) {
			animator = new AnimatorSet();
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(fadeDuration);
			List<Animator> list = new ArrayList<Animator>();
			ObjectAnimator vta = ObjectAnimator.ofFloat(controller, "translationY",
					-yHeight);
			vta.addListener(new VideoViewVisibilityListener(this, yHeight));
			list.add(vta);
			list.add(ObjectAnimator.ofFloat(controller, "translationY", yHeight));
			if (isInAnim) {
				if (yHeight == 0) {
					list.add(ObjectAnimator.ofFloat(stateView, "alpha", 0.0f, 1.0f));
				} else {
					list.add(ObjectAnimator.ofFloat(stateView, "alpha", 1.0f, 0.0f));
				}
			}
			animator.playTogether(list);
		}
		return animator;
	}

	/**
	 * On Wi-Fi it loads and plays. On another connected network it pauses a playing player and
	 * shows the network-change state, from which play() loads anyway. With no connection it stops
	 * the player and shows ERROR when a player exists, and always shows a toast.
	 */
	public final void checkNetwork() {
		NetworkType type = NetworkStateMonitor
				.getNetworkType2(BrivoViaClientApplication
						.getUpgradedApplication());
		if (type == NetworkType.WIFI) {
			loadVideo();
		} else if (type.isConnected()) {
			if (player != null) {
				if (player.isPlaying()) {
					setStateView(PlayState.State.PAUSE);
					player.pause();
				}
			}
			setStateView(PlayState.State.NET_WORK_CHANGE);

		} else {
			if (player != null) {
				player.stopPlayback();
				setStateView(PlayState.State.ERROR);
			}
			DensityUtil.showToast(R.string.network_fail);
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Sets the ended flag, clears the mode, fades the overlay in with REPLAY and records an end
	 * stat.
	 */
	final void onPlayEnded() {
		ended = true;
		playState.mode = null;
		setStateView(PlayState.State.REPLAY);
		StatManager.getInstance().recordWithSub("videoending", "spbf_bfjs", "n");
	}

	public void setTempPlayState(PlayState.State tempPlayState) {
		this.tempPlayState = tempPlayState;
	}
	PlayState.State tempPlayState;
	/**
	 * Registered with the core by the constructor when the player cannot be built yet.
	 */
	public LifecycleListener stateListener = new VideoViewCallbackListener(this);
	/**
	 * Taken from the framework at construction; checked for finishing before playing or handling
	 * player events.
	 */
	Activity activity;
	
	/**
	 * Dispatches by state: REPLAY restarts from 0, ERROR re-checks the network, and
	 * NET_WORK_CHANGE loads whatever the network type. Otherwise, with a player, the first play
	 * and any play after stopPlayback go through checkNetwork, and only a loaded player is resumed
	 * here.
	 */
	@Override
	public final void play() {
		if (playState.state == PlayState.State.REPLAY) {
			replay();
		} else if (playState.state == PlayState.State.ERROR) {
			checkNetwork();
		} else if (playState.state == PlayState.State.NET_WORK_CHANGE) {
			loadVideo();
		} else if (player != null) {
			if (firstLoad) {
				checkNetwork();
				firstLoad = false;
			} else if (stopped) {
				checkNetwork();
			} else {
				
				// A COMPLETE state, which seekTo sets when leaving REPLAY, seeks back to
				// currentPosition before resuming.
				if (PlayState.State.COMPLETE.equals(playState.state))
					player.seekTo(currentPosition);
				// A stored PAUSE in tempPlayState turns this resume into a pause; either way the
				// progress timer and a hide are started afterwards.
				if (!PlayState.State.PAUSE.equals(tempPlayState)) {
					player.start();
					setStateView(PlayState.State.PLAY);
				} else {
					pause();
				}
				startProgressTimer();
				scheduleHide();
			}
		}
	}

	/**
	 * Seeks and then treats a position at or past endPosition as the end, calling onPlayEnded
	 * instead of resuming. Otherwise a player not in PLAY takes the position as current, moves
	 * REPLAY to COMPLETE and calls play(). For example, with endPosition 60000 and a loaded
	 * player, seeking to 30000 from REPLAY seeks to 30000 again inside play and starts there.
	 */
	@Override
	public final void seekTo(int position) {
		if (player == null) {
			return;
		}
		ended = false;
		player.seekTo(position);
		if (position >= endPosition && !ended) {
			ended = true;
			onPlayEnded();
		}
		if (!ended) {
			if (playState.state != PlayState.State.PLAY) {
				currentPosition = position;
				lastPosition = currentPosition;
				if (PlayState.State.REPLAY.equals(playState.state))
					playState.state = PlayState.State.COMPLETE;
				play();
			}
			startProgressTimer();
		}
		
	}

	/**
	 * Shows PAUSE first and logs any player exception instead of throwing, then shows the controls
	 * and stops the progress ticks.
	 */
	@Override
	public final void pause() {
		if (player == null) {
			return;
		}
		
		setStateView(PlayState.State.PAUSE);
		try {
			player.pause();
		} catch (Exception e) {
			StatLogger.warn(e);
		}
		toggleControls(true);
		stopProgressTimer();
	}

	/**
	 * Rewinds to 0, zeroes both positions and shows PLAY before starting; the progress timer is
	 * not started here.
	 */
	@Override
	public final void replay() {
		if (player == null) {
			return;
		}
		player.seekTo(0);
		currentPosition = 0;
		lastPosition = currentPosition;
		setStateView(PlayState.State.PLAY);
		player.start();
		
	}

	/**
	 * Stops the player and keeps the position, so the next play loads the source again and goes
	 * on from there.
	 */
	public final void stopPlayback() {
		stopProgressTimer();
		if (player != null) {
			player.stopPlayback();
		}
		// currentPosition comes from the last progress tick or seek, so the saved point can lag
		// the real position by up to one tick.
		savedPosition = currentPosition;
		currentSource = null;
		stopped = true;
		coverView.setVisibility(View.VISIBLE);
		setStateView(PlayState.State.PAUSE);
	}

	/** Plays when paused or stopped, pauses when playing. */
	public final void togglePlayback() {
		// A stopped player is reloaded through checkNetwork, which decides by network type whether
		// to load.
		if (isPlaying()) {
			pause();
		} else if (stopped) {
			stopped = false;
			checkNetwork();
		} else {
			play();
		}
	}

	/** Back to the state of a new view: timers and pending hides dropped, position cleared. */
	public final void reset() {
		// Leaves the player, its source and the stopped flag as they are; only timers, the pending
		// hide and position bookkeeping are cleared, and firstLoad makes the next play() check the
		// network again.
		stopProgressTimer();
		if (handler != null) {
			handler.removeMessages(PlayHandler.MSG_HIDE_CONTROLS);
		}
		currentPosition = 0;
		lastPosition = 0;
		savedPosition = 0;
		ended = false;
		seeking = false;
		firstLoad = true;
		tempPlayState = null;
		setStateView(PlayState.State.PAUSE);
	}

	/**
	 * playNext, onResolutionClick and onBackClick do nothing in this embedded view.
	 */
	@Override
	public final void playNext() {
	}

	@Override
	public final void reload() {
		checkNetwork();
	}

	@Override
	public final void onResolutionClick(String resolution) {
	}

	@Override
	public final void playWithBrowser() {
		AppUtil.openUrl(url);
	}

	@Override
	public final void onBackClick() {
	}

	/**
	 * Opens VideoActivity for a result through the current fragment of the current activity, which
	 * must be a BaseActivity. It passes the single url, a list holding videoInfo (null if not yet
	 * parsed), the direct-play flag, lastPosition as currentProgress and the current state.
	 */
	@Override
	public final void onFullScreenClick() {
		ArrayList<String> urls;
		ArrayList<ArticleVideoInfo> orignalVideoInfos;
		urls = new ArrayList<String>();
		orignalVideoInfos = new ArrayList<ArticleVideoInfo>();
		urls.add(url);

		BaseActivity ba = (BaseActivity) GenericFramework.getInstance()
				.getEnvironment().getCurrentActivity();
		Fragment fragment = ba.getCurrentFragment();

		orignalVideoInfos.add(videoInfo);
		Intent intent = new Intent(getContext(), VideoActivity.class);
		intent.putStringArrayListExtra(VideoActivity.urlListExtra, urls);
		intent.putExtra(VideoActivity.videoInfoExtra, orignalVideoInfos);
		intent.putExtra(VideoActivity.directPlayExtra, true);
		intent.putExtra("currentProgress", lastPosition);
		intent.putExtra("status", playState.state);
		fragment.startActivityForResult(intent, 123);
	}
}
