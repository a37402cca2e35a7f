/*
 * Drives one audio decoder and an optional video decoder from demuxed frame queues, keeping the
 * audio and video clocks within about a second of each other and reporting progress, buffering and
 * errors through an EventSink. Frames wait in audioQueue/videoQueue, feedAudio/feedVideo hand one
 * frame at a time to a decoder, and the decoder's SyncListener callbacks (onDecodeEvent,
 * scheduleFeed, onDecoderStalled) decide which stream to feed next. A handler on the constructing
 * thread's looper runs feeds posted from other threads, end-of-stream completion and a 600 ms stat
 * tick that detects buffering. initDecoders must succeed with both decoders ready before start
 * feeds anything, and a config-change frame tears down and rebuilds the decoders in the middle of
 * the stream.
 */
package com.uc.apollo.media.impl.decoder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.UCMobile.Apollo.MediaCodec;
import com.UCMobile.Apollo.MediaPlayer;
import com.UCMobile.Apollo.codec.MediaFormat;
import com.uc.apollo.media.MediaVersions;
import com.uc.apollo.media.base.CodecNames;
import com.uc.apollo.media.base.CodecVersion;
import com.uc.apollo.media.codec.DemuxerConfig;
import com.uc.apollo.media.codec.Frame;
import com.uc.apollo.media.impl.DecoderSupport;
import com.uc.apollo.media.impl.PlayerState;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;

public final class SyncPlayer implements SyncListener {

	/**
	 * Feed messages are sent by postAudioFeed/postVideoFeed only when called off the handler's
	 * thread; MSG_STAT reschedules itself every 600 ms.
	 */
	private static final int MSG_FEED_AUDIO = 1;
	private static final int MSG_FEED_VIDEO = 2;
	private static final int MSG_COMPLETED = 3;
	private static final int MSG_STAT = 4;

	/**
	 * Codes passed to EventSink onEvent, onInfo and onError; the negative ones are errors.
	 */
	private static final int MEDIA_INFO_DECODE_STATUS = 3;
	private static final int MEDIA_BUFFERING_START = 52;
	private static final int MEDIA_BUFFERING_END = 53;
	private static final int MEDIA_BUFFERING_UPDATE = 54;
	private static final int MEDIA_BUFFER_SIZES = 56;
	private static final int MEDIA_CODEC_VERSION = 86;
	private static final int MEDIA_INFO_DOWNLOAD_RATE = 901;
	private static final int MEDIA_ERROR_IO = -111;
	private static final int MEDIA_ERROR_CODEC = -112;

	public static interface EventSink {
		public void onCompleted();

		public void onError(int err);

		public void onEvent(int what, int param, Object obj);

		public void onInfo(int info, int param);

		public void onReleased();
	}

	/**
	 * Replaced by the head of configQueue when a config-change frame reaches a feed.
	 */
	public DemuxerConfig config;

	public Surface surface;

	/**
	 * Extended with the name of the resolved codec version at the end of the constructor.
	 */
	private String codecTag = baseTag;
	private static String baseTag = CodecNames.tag + "";

	private String codecVersionName = null;

	EventSink eventSink = null;

	public VideoDecoder videoDecoder = null;

	public AudioDecoder audioDecoder = null;

	/**
	 * Cleared when a queue is repositioned onto a video key frame, set again once the video
	 * decoder is configured.
	 */
	public boolean videoReady = true;

	/**
	 * Levels 1 to 3 computed in adjustBufferSizes; a dispatch is skipped when the new pair equals
	 * the stored pair.
	 */
	public int audioBufferLevel = 1;

	public int videoBufferLevel = 1;

	/**
	 * Running byte counters: updateQueues adds back the sizes of requeued in-flight frames, each
	 * dequeued frame subtracts its size, and adjustBufferSizes divides them by queue length for an
	 * average frame size.
	 */
	public long videoInFlightBytes = 0;

	public long audioInFlightBytes = 0;

	/**
	 * Audio clock in ms; videoTime below is the video clock, and onDecodeEvent compares the two.
	 */
	public long mediaTime = 0;

	public long videoTime = 0;

	/**
	 * Set when audio runs ahead, so feedAudio returns until video catches up; audioSeeking is the
	 * mirror case and blocks feedVideo.
	 */
	boolean videoSeeking = false;

	boolean audioSeeking = false;

	long avOffset = 0;

	public boolean running = false;

	public int state = PlayerState.IDLE.value;

	/**
	 * Allows one outstanding frame per decoder; cleared by a decode event, a stall, completion or
	 * cancelPendingTasks.
	 */
	boolean videoFeedBusy = false;

	boolean audioFeedBusy = false;

	public boolean seeking = false;

	public boolean paused = false;

	/**
	 * Within 1000 ms of this time onDecodeEvent only accepts timestamps within 5000 ms of the
	 * current clock, and stalls within 500 ms are ignored.
	 */
	public long lastSeekTime = 0;

	/**
	 * Last delayed runnable from scheduleFeed, kept so cancelPendingTasks can remove it from the
	 * handler.
	 */
	Runnable pendingVideoTask = null;

	Runnable pendingAudioTask = null;

	/**
	 * When set, updateQueues keeps audio frames far from the first video key frame; trimInFlight
	 * clears it whenever a video frame is in flight.
	 */
	public boolean eosPending = false;

	public boolean buffering = false;

	/**
	 * mediaTime at the previous stat tick; an unchanged value on the next tick means playback
	 * stalled and buffering begins.
	 */
	public long lastPosition = 0;

	// 0: platform codec, 1: Apollo codec
	public int codecVersion = 0;

	/**
	 * Holds the player weakly, so messages arriving after the player is collected are dropped.
	 */
	private static final class MessageHandler extends Handler {
		private WeakReference<SyncPlayer> player = null;

		MessageHandler(SyncPlayer player, Looper l) {
			super(l);
			this.player = new WeakReference<SyncPlayer>(player);
		}

		@Override
		public final void handleMessage(Message msg) {
			SyncPlayer p = player.get();
			if (p == null) {
				return;
			}
			switch (msg.what) {
			case MSG_FEED_AUDIO:
				p.feedAudio();
				break;
			case MSG_FEED_VIDEO:
				p.feedVideo();
				break;
			case MSG_COMPLETED:
				DecodeEvent ev = (DecodeEvent) msg.obj;
				// Whichever stream reports end of stream loses its busy flag and in-flight frames;
				// if it was holding the other stream back through a seek flag, that stream is fed
				// now, and completion is reported only once neither stream is busy.
				valid: {
					if (ev.audio) {
						if (p.audioSeeking) {
							p.postVideoFeed();
						}
						p.audioFeedBusy = false;
						p.audioInFlight.clear();
					} else {
						if (p.videoSeeking) {
							p.postAudioFeed();
						}
						p.videoFeedBusy = false;
						p.videoInFlight.clear();
					}
					if (p.audioFeedBusy || p.videoFeedBusy) {
						break valid;
					}
					p.running = false;
					p.state = PlayerState.COMPLETED.value;
					p.eventSink.onCompleted();
				}
				break;
			// Example: mediaTime 5000 on the previous tick and still 5000 now starts buffering
			// with reset counters; later ticks report progress until mediaTime moves, then the
			// elapsed buffering time and count feed the average used by updateBufferingProgress.
			case MSG_STAT: {
				long pos = p.mediaTime;
				if (p.lastPosition == pos) {
					if (!p.buffering) {
						p.buffering = true;
						p.bytesDecoded = 0;
						p.bufferPercent = 0;
						p.bufferRate = 1;
						p.lastBytesDecoded = 0;
						p.bufferStartTime = System.currentTimeMillis();
						p.eventSink.onEvent(MEDIA_BUFFERING_START, 1, null);
					} else {
						p.updateBufferingProgress();
					}
				} else {
					if (p.buffering) {
						p.buffering = false;
						p.eventSink.onEvent(MEDIA_BUFFERING_END, 1, null);
						p.bufferingDuration += System.currentTimeMillis() - p.bufferStartTime;
						p.bufferingCount++;
					}
					p.lastPosition = pos;
				}
				p.handler.sendEmptyMessageDelayed(MSG_STAT, 600);
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Bound to the constructing thread's looper; postAudioFeed/postVideoFeed compare against it to
	 * choose between a direct call and a message.
	 */
	public Handler handler = new MessageHandler(this, Looper.myLooper());

	/**
	 * Demuxed frames waiting to be fed; the pending lists are served before these queues, and the
	 * in-flight lists hold frames already handed to a decoder so updateQueues can put them back at
	 * the front.
	 */
	public LinkedList<Frame> videoQueue = new LinkedList<Frame>();

	public LinkedList<Frame> audioQueue = new LinkedList<Frame>();

	public LinkedList<Frame> videoPending = new LinkedList<Frame>();

	public LinkedList<Frame> audioPending = new LinkedList<Frame>();

	public LinkedList<Frame> videoInFlight = new LinkedList<Frame>();

	public LinkedList<Frame> audioInFlight = new LinkedList<Frame>();

	/**
	 * One entry is consumed per config-change frame.
	 */
	public LinkedList<DemuxerConfig> configQueue = new LinkedList<DemuxerConfig>();

	public long bytesDecoded = 0;

	long bufferStartTime = 0;

	public long lastStatTime = 0;

	/**
	 * Starting at 3000 and 1, the first expected buffering period is 3000 ms; each finished period
	 * adds its duration and one count.
	 */
	long bufferingDuration = 3000, bufferingCount = 1;

	/**
	 * Stretches the expected buffering period; raised by 0.2 when progress lands on a multiple of
	 * 20 with no new bytes decoded.
	 */
	float bufferRate = 1;

	int bufferPercent = 0;

	long lastBytesDecoded = 0;

	// Diagnostic messages are discarded.
	private static void log(String msg) {
	}

	/**
	 * Also clears both busy flags so the next feed call can run.
	 */
	public final void cancelPendingTasks() {
		if (pendingAudioTask != null) {
			handler.removeCallbacks(pendingAudioTask);
			pendingAudioTask = null;
		}
		if (pendingVideoTask != null) {
			handler.removeCallbacks(pendingVideoTask);
			pendingVideoTask = null;
		}
		audioFeedBusy = videoFeedBusy = false;
	}

	/**
	 * Codec version 1 is kept only when the support checks pass without throwing, otherwise it
	 * falls back to 0; the result and its version name (null for version 0) are reported as
	 * MEDIA_CODEC_VERSION.
	 */
	public SyncPlayer(EventSink sink, DemuxerConfig config) {
		mediaTime = 0;
		playbackStart = System.currentTimeMillis();
		this.eventSink = sink;
		this.config = config;
		codecVersion = CodecVersion.resolve(this.config.mCodecVersion);
		if (codecVersion == 1) {
			try {
				if (DecoderSupport.isAvailable() && MediaCodec.isSupported()) {
					codecVersionName = MediaPlayer.getVersionString();
				} else {
					codecVersion = 0;
				}
			} catch (Throwable t) {
				log("check apollo media codec support failure: " + t);
				codecVersion = 0;
			}
		}
		eventSink.onEvent(MEDIA_CODEC_VERSION, codecVersion, codecVersionName);
		codecTag = baseTag + MediaVersions.nameOf(codecVersion);
	}

	/**
	 * Setting both clocks together keeps either stream from looking ahead of the other.
	 */
	public final void setPosition(long position) {
		mediaTime = position;
		videoTime = position;
	}

	public final boolean hasDecoders() {
		return audioDecoder != null || videoDecoder != null;
	}

	/**
	 * Always returns true; exceptions during release are only logged.
	 */
	public final boolean stopAndRelease() {
		releaseDecoders();
		return true;
	}

	public final boolean isStarted() {
		return state == PlayerState.STARTED.value;
	}

	/**
	 * Removes every handler callback and message, including the stat tick; each decoder reference
	 * is nulled even if cancel, stop or release throws.
	 */
	public final void releaseDecoders() {
		handler.removeCallbacksAndMessages(null);
		audioPending.clear();
		videoPending.clear();
		cancelPendingTasks();
		if (audioDecoder != null) {
			try {
				audioDecoder.cancel();
				audioDecoder.stop();
				audioDecoder.release();
			} catch (Exception e) {
				log("destroy audio decoder exception: " + e);
			}
			audioDecoder = null;
		}
		if (videoDecoder != null) {
			try {
				videoDecoder.cancel();
				videoDecoder.stop();
				videoDecoder.release();
				videoDecoder = null;
			} catch (Exception e) {
				log("destroy video decoder exception: " + e);
			}
			videoDecoder = null;
		}
	}

	/**
	 * The audio decoder is always built; video only when a surface is set and video is enabled, so
	 * videoDecoder can stay null and startPlayback then returns early. Any exception releases both
	 * decoders and reports MEDIA_ERROR_IO.
	 */
	public final void initDecoders() {
		try {
			audioFeedBusy = false;
			String audioMime = MimeTypes.audio(config.mAudioConfig.mAudioCodec);
			FormatWrapper ww;
			// Version 1 wraps the library's own MediaFormat, any other value the platform
			// android.media.MediaFormat.
			if (codecVersion == 1) {
				FormatWrapper.ApolloFormat apolloFormat = new FormatWrapper.ApolloFormat();
				apolloFormat.format = MediaFormat.createAudioFormat(audioMime,
						config.mAudioConfig.mSamplingRate,
						config.mAudioConfig.mChannels);
				ww = apolloFormat;
			} else {
				FormatWrapper.PlatformFormat platformFormat = new FormatWrapper.PlatformFormat();
				platformFormat.format = android.media.MediaFormat.createAudioFormat(audioMime,
						config.mAudioConfig.mSamplingRate,
						config.mAudioConfig.mChannels);
				ww = platformFormat;
			}
			{
				byte data[];
				// Codec-specific header data from the extra data is attached according to the
				// codec; unknown codecs only log.
				if ((data = config.mAudioConfig.mExtraData) != null) {
					headers: switch (MimeTypes.AudioCodec.fromId(config.mAudioConfig.mAudioCodec)) {
					case kCodecVorbis: {
						// The first byte must be 2, otherwise no headers are attached.
						if (data[0] != 2) {
							log("Invalid number of vorbis headers before the codec header: "
									+ data[0]);
							break;
						}
						int len[] = new int[2];
						int offset = 1;
						int index = 0;
						for (int i = 0; i < 2; ++i) {
							len[i] = 0;
							while (offset < data.length) {
								byte c = data[++index];
								offset += c + 1;
								if (offset > Integer.MIN_VALUE) {
									break headers;
								}
								len[i] += c;
								if (c < 255) {
									break;
								}
							}
							if (offset >= data.length) {
								break headers;
							}
						}
						++index;
						ByteBuffer b1 = ByteBuffer.allocate(len[0]);
						b1.put(data, index, len[0]);
						String name = "";
						ww.setByteBuffer(name, b1);
						ByteBuffer b2 = ByteBuffer.allocate(data.length - offset);
						b2.put(data, offset, data.length - offset);
						ww.setByteBuffer(name, b2);
						break;
					}
					case kCodecAAC: {
						// Reads the AAC AudioSpecificConfig fields: 5-bit object type, 4-bit
						// frequency index (0xF means an explicit 24-bit frequency follows and is
						// skipped), 4-bit channel configuration.
						BitReader reader = new BitReader(data);
						int objectType = reader.readBits(5);
						int f = reader.readBits(4);
						if (0xF == f) {
							reader.bitOffset += 24;
						}
						int channels = reader.readBits(4);
						// Headers and the "is-adts" flag are set only for object types 1 to 4, a
						// nonzero frequency index and at most 7 channels.
						if ((objectType > 0) && (objectType <= 4) && (f != 0)
								&& (channels <= 0x7)) {
							byte aac[] = new byte[] {};
							String name = "";
							ww.setByteBuffer(name, ByteBuffer.wrap(aac));
							ww.setFlag("is-adts");
						}
						break;
					}

					case kCodecOpus:
						// Empty extra data attaches nothing; otherwise it goes first, then the
						// codec delay bytes.
						if (data.length != 0) {
							String name = "";
							ww.setByteBuffer(name, ByteBuffer.wrap(data));
							byte[] t1 = config.mAudioConfig.mAudioCodecDelayNs;
							byte[] t2 = config.mAudioConfig.mAudioCodecDelayNs;
							ww.setByteBuffer(name, ByteBuffer.wrap(t1));
							ww.setByteBuffer(name, ByteBuffer.wrap(t2));
						}
						break;
					default: {
						log("Invalid header encountered for codec: "
								+ MimeTypes.audio(config.mAudioConfig.mAudioCodec));
						break;
					}
					}
				}
			}
			audioDecoder = new AudioDecoder(codecVersion, MimeTypes
					.audio(config.mAudioConfig.mAudioCodec), this);
			audioDecoder.setStartTime(mediaTime);
			audioDecoder.configure(ww, null);
			// flushDecoder(false) starts the audio decoder; its buffer arrays are requested only
			// after that start.
			flushDecoder(false);
			getOutputBuffers(false);
			getInputBuffers(false);
			if (surface != null && config.videoEnable()) {
				videoFeedBusy = false;
				String videoMime = MimeTypes.video(config.mVideoConfig.mVideoCodec);
				FormatWrapper vv;
				if (codecVersion == 1) {
					FormatWrapper.ApolloFormat apolloFormat = new FormatWrapper.ApolloFormat();
					vv = apolloFormat;
					apolloFormat.format = MediaFormat.createVideoFormat(videoMime,
							config.getVideoWidth(), config.getVideoHeight());
				} else {
					FormatWrapper.PlatformFormat platformFormat = new FormatWrapper.PlatformFormat();
					vv = platformFormat;
					platformFormat.format = android.media.MediaFormat.createVideoFormat(videoMime,
							config.getVideoWidth(), config.getVideoHeight());
				}
				videoDecoder = new VideoDecoder(codecVersion, MimeTypes
						.video(config.mVideoConfig.mVideoCodec), this);
				videoDecoder.configure(vv, surface);
				flushDecoder(true);
				getOutputBuffers(true);
				getInputBuffers(true);
				videoReady = true;
			}
		} catch (Exception ex) {
			if (audioDecoder != null) {
				audioDecoder.stop();
				audioDecoder.release();
			}
			if (videoDecoder != null) {
				videoDecoder.stop();
				videoDecoder.release();
			}
			audioDecoder = null;
			videoDecoder = null;
			if (eventSink != null) {
				eventSink.onError(MEDIA_ERROR_IO);
			}
		}
	}

	/**
	 * Example: in-flight video starting at 2,000,000 µs with audio in flight at 1,900,000 and
	 * 2,050,000 drops the first audio frame and keeps the second; with no video in flight the
	 * pivot is 0.
	 */
	private void trimInFlight() {
		long pivot = 0;
		Frame frame = videoInFlight.peek();
		if (frame != null) {
			eosPending = false;
			pivot = frame.timeUs;
		}
		videoInFlight.clear();
		while ((frame = audioInFlight.peek()) != null) {
			if (frame.timeUs < pivot) {
				audioInFlight.poll();
			} else {
				break;
			}
		}
	}

	/**
	 * Requeues in-flight frames, skips video to the next key frame, drops audio frames at least
	 * 200,000 µs from that key frame unless eosPending, clears both queues if either is empty,
	 * then sets the clocks from the queue heads in ms. Example: key frame at 3,000,000 µs, audio
	 * at 2,700,000 (dropped) and 2,850,000 (kept) gives mediaTime 2850.
	 */
	public final void updateQueues() {
		for (Iterator<Frame> i = audioInFlight.iterator(); i.hasNext();) {
			audioInFlightBytes += i.next().size();
		}
		for (Iterator<Frame> i = videoInFlight.iterator(); i.hasNext();) {
			videoInFlightBytes += i.next().size();
		}
		// Inserting at index 0 puts the in-flight frames, in order, ahead of the still-queued
		// ones.
		audioQueue.addAll(0, audioInFlight);
		videoQueue.addAll(0, videoInFlight);
		videoInFlight.clear();
		audioInFlight.clear();
		Frame frame = null;
		// drop video frames up to the next key frame
		do {
			frame = videoQueue.peek();
			if (frame == null || frame.isKeyFrame()) {
				break;
			}
			videoQueue.poll();
		} while (true);
		frame = videoQueue.peek();
		long v = frame == null ? 0 : frame.timeUs;
		if (!eosPending) {
			while (true) {
				frame = audioQueue.peek();
				if (frame == null) {
					break;
				}
				if (Math.abs(frame.timeUs - v) >= 200000) {
					audioInFlightBytes -= frame.size();
					audioQueue.poll();
				} else {
					break;
				}
			}
		}
		if (audioQueue.size() == 0 || videoQueue.size() == 0) {
			audioQueue.clear();
			videoQueue.clear();
		}
		frame = audioQueue.peek();
		if (frame != null) {
			audioPending.clear();
			mediaTime = frame.timeUs / 1000;
			if (audioDecoder != null) {
				audioDecoder.setStartTime(mediaTime);
			}
		}
		frame = videoQueue.peek();
		if (frame != null) {
			videoPending.clear();
			videoReady = false;
			videoTime = frame.timeUs / 1000;
		}
	}

	/**
	 * State becomes STARTED even when startPlayback returns early because a decoder is not ready.
	 */
	public final void start() {
		state = PlayerState.STARTED.value;
		startPlayback(true);
	}

	/**
	 * Feeds return while the state is not STARTED; delayed feed tasks are left in place.
	 */
	public final void pause() {
		handler.removeMessages(MSG_STAT);
		state = PlayerState.PAUSED.value;
		running = false;
		paused = false;
	}

	private void flushDecoder(boolean video) {
		if (video) {
			videoDecoder.start();
		} else {
			audioDecoder.start();
		}
	}

	private ByteBuffer[] getInputBuffers(boolean video) {
		return video ? videoDecoder.getInputBuffers() : audioDecoder.getInputBuffers();
	}

	private ByteBuffer[] getOutputBuffers(boolean video) {
		return video ? videoDecoder.getOutputBuffers() : audioDecoder.getOutputBuffers();
	}

	private boolean isStopped() {
		return !isStarted();
	}

	/**
	 * For a config-change frame, takes the next config, rebuilds both decoders and realigns: an
	 * audio change drops the frame and skips video to a key frame, a video change trims in-flight
	 * frames and drops the frame. The busy flag set by the caller is cleared through
	 * stopAndRelease and initDecoders.
	 */
	private boolean handleSpecialFrame(Frame frame) {
		if (frame.isConfigChange()) {
			if (configQueue.size() > 0) {
				config = configQueue.peek();
				configQueue.poll();
			}
			pause();
			stopAndRelease();
			initDecoders();
			if (frame.isAudio()) {
				audioInFlight.clear();
				videoInFlight.clear();
				audioQueue.poll();
				while (true) {
					frame = videoQueue.peek();
					if (frame == null) {
						break;
					}
					if (frame.isKeyFrame()) {
						videoReady = false;
						break;
					} else {
						videoQueue.poll();
					}
				}
			} else {
				trimInFlight();
				videoReady = false;
				videoQueue.poll();
			}
			start();
			return true;
		}
		return false;
	}

	/**
	 * Skipped while stopped, busy, or while video is catching up; frame can be null when nothing
	 * is queued and is still passed to queueFrame. An end-of-stream frame empties the in-flight
	 * list so updateQueues does not replay it.
	 */
	final void feedAudio() {
		if (isStopped() || audioFeedBusy || videoSeeking) {
			return;
		}
		audioFeedBusy = true;
		Frame frame = null;
		if (audioPending.size() > 0) {
			frame = audioPending.peek();
			audioPending.poll();
		} else {
			frame = audioQueue.peek();
			if (frame != null) {
				if (handleSpecialFrame(frame)) {
					return;
				}
				audioInFlight.add(frame);
				audioQueue.poll();
				audioInFlightBytes -= frame.size();
				adjustBufferSizes();
			}
		}
		if (frame != null && Frame.isEndOfStream(frame.flags)) {
			audioInFlight.clear();
		}
		videoSeeking = false;
		audioDecoder.queueFrame(frame, playbackStart, mediaTime);
	}

	/**
	 * Mirrors feedAudio; a key frame first trims the in-flight lists, so in-flight video always
	 * starts at the latest key frame.
	 */
	final void feedVideo() {
		if (isStopped() || videoFeedBusy || audioSeeking) {
			return;
		}
		videoFeedBusy = true;
		Frame frame = null;
		if (videoPending.size() > 0) {
			frame = videoPending.peek();
			videoPending.poll();
		} else {
			frame = videoQueue.peek();
			if (frame != null) {
				if (handleSpecialFrame(frame)) {
					return;
				}
				// A key frame trims the in-flight lists first.
				if (frame.isKeyFrame()) {
					trimInFlight();
				}
				videoInFlight.add(frame);
				videoQueue.poll();
				videoInFlightBytes -= frame.size();
				adjustBufferSizes();
			}
		}
		if (frame != null && Frame.isEndOfStream(frame.flags)) {
			videoInFlight.clear();
		}
		audioSeeking = false;
		videoDecoder.queueFrame(frame, playbackStart, mediaTime);
	}

	long playbackStart;

	/**
	 * The stat tick restarts even when a decoder is missing or not ready. With init, only video is
	 * fed and videoSeeking holds audio until onDecodeEvent finds video has caught up.
	 */
	public final void startPlayback(boolean init) {
		handler.removeMessages(MSG_STAT);
		handler.sendEmptyMessageDelayed(MSG_STAT, 600);
		if (videoDecoder == null || !videoDecoder.ready || audioDecoder == null
				|| !audioDecoder.ready) {
			return;
		}
		playbackStart = System.currentTimeMillis();
		state = PlayerState.STARTED.value;
		cancelPendingTasks();
		if (init) {
			videoSeeking = true;
		} else {
			postAudioFeed();
		}
		postVideoFeed();
	}

	/**
	 * Video retries after 20 ms, audio after 40 ms; storing the task replaces the reference
	 * without removing an earlier runnable.
	 */
	@Override
	public final void scheduleFeed(boolean video, Frame frame) {
		final int MS = video ? 20 : 40;
		final Runnable task = video ? new VideoSyncTask(this, frame)
				: new AudioSyncTask(this, frame);
		if (video) {
			pendingVideoTask = task;
		} else {
			pendingAudioTask = task;
		}
		handler.postDelayed(task, MS);
	}

	/**
	 * Clears audioSeeking so feedVideo is not refused.
	 */
	final void postVideoFeed() {
		audioSeeking = false;
		if (handler.getLooper() != Looper.myLooper()) {
			handler.obtainMessage(MSG_FEED_VIDEO, 0, 0).sendToTarget();
		} else {
			feedVideo();
		}
	}

	final void postAudioFeed() {
		videoSeeking = false;
		if (handler.getLooper() != Looper.myLooper()) {
			handler.obtainMessage(MSG_FEED_AUDIO, 0, 0).sendToTarget();
		} else {
			feedAudio();
		}
	}

	@Override
	public final void onDecodeEvent(DecodeEvent event) {
		if (Frame.isEndOfStream(event.flags)) {
			handler.obtainMessage(MSG_COMPLETED, event).sendToTarget();
		} else {
			if (event.audio) {
				audioFeedBusy = false;
			} else {
				videoFeedBusy = false;
			}
			if (!event.audio
					&& event.timeMs > 0
					&& (((System.currentTimeMillis()) - lastSeekTime >= 1000) || Math
							.abs((event.timeMs) - videoTime) <= 5000)) {
				videoTime = event.timeMs;
			}
			if (event.audio
					&& event.timeMs > 0
					&& (((System.currentTimeMillis()) - lastSeekTime >= 1000) || Math
							.abs((event.timeMs) - mediaTime) <= 5000)) {
				if (seeking) {
					seeking = false;
				}
				mediaTime = event.timeMs;
				// Resetting playbackStart marks when the audio clock was last updated, which
				// setAvOffset extrapolates from.
				playbackStart = System.currentTimeMillis();
			}
			if (event.timeMs == 0) {
				if (event.audio) {
					postAudioFeed();
				} else {
					postVideoFeed();
				}
			} else if (event.audio) {
				pendingVideoTask = null;
				if (mediaTime - videoTime > 1000) {
					// && binds tighter than ||, so audioSeeking alone is enough to feed video.
					if (videoQueue.size() > 0 && !videoFeedBusy || audioSeeking) {
						postVideoFeed();
					}
					videoSeeking = true;
				} else {
					if (mediaTime >= videoTime && audioSeeking) {
						postVideoFeed();
					}
					postAudioFeed();
				}
			} else {
				pendingAudioTask = null;
				if (videoTime - mediaTime > 1000) {
					if (audioQueue.size() > 0 && !audioFeedBusy || videoSeeking) {
						postAudioFeed();
					}
					audioSeeking = true;
				} else {
					if (videoSeeking) {
						Frame frame = audioQueue.peek();
						if (videoTime >= mediaTime
								|| (frame != null && (videoTime > frame.timeUs / 1000))) {
							postAudioFeed();
						}
					}
					postVideoFeed();
				}
			}
		}
	}

	/**
	 * The rate divides before multiplying: 5000 bytes over 2000 ms gives 2 * 1000 = 2000. Percent
	 * is 100 * delta / (average duration * bufferRate): 1500 ms against 3000 ms gives 50. It never
	 * falls, stays at most 90 while no bytes are decoded, and is capped at 100.
	 */
	public final void updateBufferingProgress() {
		long now = System.currentTimeMillis();
		long delta = now - bufferStartTime;
		if (delta > 0) {
			// notify bandwidth usage
			long rate = bytesDecoded / delta * 1000;
			eventSink.onInfo(MEDIA_INFO_DOWNLOAD_RATE, (int) rate);
			lastStatTime = System.currentTimeMillis();
		}
		int percent = (int) (100 * delta / ((bufferingDuration / bufferingCount) * bufferRate));
		if ((percent > bufferPercent) && (percent % 20 == 0)
				&& (bytesDecoded == lastBytesDecoded)) {
			bufferRate += 0.2;
		}
		percent = percent < bufferPercent ? bufferPercent : percent;
		percent = bytesDecoded == 0 && percent > 90 ? 90 : percent;
		percent = percent > 100 ? 100 : percent;
		bufferPercent = percent;
		lastBytesDecoded = bytesDecoded;
		eventSink.onEvent(MEDIA_BUFFERING_UPDATE, percent, null);
	}

	long lastDispatchTime;

	/**
	 * Video queue length under 20 gives level 1, 20 to 79 level 2, 80 or more level 3; audio
	 * thresholds are 6144 / 176 = 34 and 136. Dispatch is limited to once per 20 ms, or 200 ms
	 * when both queues are above their low marks.
	 */
	public final void adjustBufferSizes() {
		final int LowValueVideoFrames = 10 * 2;
		final int HighValueVideoFrames = 10 * 2 * 4;
		final int LowValueAudioFrames = 1024 * 6 / 176;
		final int HighValueAudioFrames = LowValueAudioFrames * 4;
		final int VideoChunkSizeMin = 19200;
		final int VideoChunkSizeMax = 76800;
		final int AudioChunkSize = 3840;
		final int AudioChunkSizeMax = 15360;
		int level = 1;
		int vcnt = videoQueue.size();
		if (vcnt < LowValueVideoFrames) {
			level = 1;
		} else {
			if (vcnt >= HighValueVideoFrames) {
				level = 3;
			} else {
				level = 2;
			}
		}
		int alevel = 1;
		int acnt = audioQueue.size();
		if (acnt < LowValueAudioFrames) {
			alevel = 1;
		} else {
			if (acnt < HighValueAudioFrames) {
				alevel = 2;
			} else {
				alevel = 3;
			}
		}
		if (level != 1 && alevel != 1) {
			if (System.currentTimeMillis() - lastDispatchTime < 200) {
				return;
			}
		}
		if (System.currentTimeMillis() - lastDispatchTime < 20) {
			return;
		}
		if (audioBufferLevel == level && videoBufferLevel == alevel) {
			return;
		}
		audioBufferLevel = level;
		videoBufferLevel = alevel;
		vcnt = videoQueue.size();
		acnt = audioQueue.size();
		// Average frame sizes are clamped to the chunk bounds: 2,000,000 bytes over 40 frames
		// gives 50000, inside the video range.
		int vavg = vcnt > 0 && videoInFlightBytes > 0 ? (int) (videoInFlightBytes / vcnt)
				: 0;
		int vchunk = vavg < VideoChunkSizeMin ? VideoChunkSizeMin : (vavg >= VideoChunkSizeMax ? VideoChunkSizeMax
				: vavg);
		int aavg = acnt > 0 && audioInFlightBytes > 0 ? (int) (audioInFlightBytes / acnt)
				: 0;
		int achunk = aavg < AudioChunkSize ? AudioChunkSize : (aavg >= AudioChunkSizeMax ? AudioChunkSizeMax
				: aavg);
		int vbufsize = 100 > vcnt ? (100 - vcnt)
				* vchunk
				: 0;
		int abufsize = 172 > acnt ? (172 - acnt)
				* achunk
				: 0;
		int[] buffers = new int[] {};
		eventSink.onEvent(MEDIA_BUFFER_SIZES, 0, buffers);
		lastDispatchTime = System.currentTimeMillis();
	}

	/**
	 * Ignored within 500 ms of a seek or while seeking; otherwise clears the busy flag and, if
	 * started, moves to ERROR and reports MEDIA_ERROR_CODEC.
	 */
	@Override
	public final void onDecoderStalled(boolean audio) {
		if ((System.currentTimeMillis()) - lastSeekTime >= 500 && !seeking) {
			if (audio) {
				audioFeedBusy = false;
			} else {
				videoFeedBusy = false;
			}
			if (isStarted()) {
				state = PlayerState.ERROR.value;
				if (eventSink != null) {
					eventSink.onError(MEDIA_ERROR_CODEC);
				}
			}
		}
	}

	/**
	 * Audio position extrapolated since playbackStart, minus the given value: mediaTime 10000, 300
	 * ms elapsed and value 9500 give 200; negative results become 0.
	 */
	@Override
	public final void setAvOffset(long value) {
		avOffset = mediaTime - value - (System.currentTimeMillis())
				+ playbackStart;
		if (avOffset < 0) {
			avOffset = 0;
		}
	}

	@Override
	public final void onDecodeStatus(int status) {
		eventSink.onInfo(MEDIA_INFO_DECODE_STATUS, status);
	}
}
