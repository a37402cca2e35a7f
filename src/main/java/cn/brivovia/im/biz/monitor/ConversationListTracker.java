/*
 * Records the conversation list's state and item count as samples, and averages how long reloads
 * take. start takes a first sample and, if the state is NONE, schedules one more sample 3 seconds
 * later on a named handler. markStart and markEnd time each reload. stop cancels the scheduled
 * sample and passes the average reload time to finish, then resets the timing totals.
 */
package cn.brivovia.im.biz.monitor;

import android.os.Handler;

import cn.brivovia.library.thread.NamedHandler;

import java.util.ArrayList;
import java.util.List;

public class ConversationListTracker implements Runnable {
	private static final int TICK_DELAY_MS = 3000;

	private static final int MAX_SAMPLES = 20;

	private static final int MIN_DURATION_MS = 500;
	private static final int	UNSET = 0;

	private Handler handler = new NamedHandler("ConvsListFrag");
	private StateProvider callback = new StateProvider() {

		@Override
		public int getState() {
			return 0;
		}

		@Override
		public int getCount() {
			return 0;
		}
	};

	private List<Sample> samples = new ArrayList<Sample>();

	private boolean started;
	private boolean stopped;
	private boolean deferred;

	/** 记录刷新耗时 */
	private long startTime;
	private int count;
	private long totalDuration;

	public ConversationListTracker(StateProvider callback) {
		this.callback = callback;
	}

	public void start(){
		if(started){
			return;
		}

		stopped = false;
		started =true;

		// The first sample has time 0. Only a NONE state schedules the delayed sample. Any other
		// state marks the tracker deferred, and resume then does nothing.
		if(record(UNSET, callback.getState())) {
			handler.postDelayed(this, TICK_DELAY_MS);
		}else{
			deferred = true;
		}
	}

	/**
	 * start to measure, should call it after reload
	 */
	public void markStart() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * end to measure, should call it after show list
	 */
	public void markEnd() {
		// Counts only reloads longer than 500 ms. For example, a start 800 ms earlier adds 800 and
		// increments count. startTime is not cleared here, so a second markEnd measures from the
		// same start.
		if (startTime > UNSET) {
			long now = System.currentTimeMillis();
			long duration = now - startTime;
			if (duration > MIN_DURATION_MS) {
				totalDuration += duration;
				++count;
			}
		}
	}

	@Override
	public void run() {
		if(stopped){
			return;
		}
		// Takes a single sample tagged 3000 and does not post itself again.
		record(TICK_DELAY_MS, callback.getState());
	}

	private boolean record(long time, int state){
		// At most 20 samples are kept, and later ones are dropped. The result reports whether the
		// state is NONE.
		if(samples.size() < MAX_SAMPLES){
			samples.add(new Sample(time, state, callback.getCount()));
		}
		return state == FlagSet.NONE;
	}

	public void resume() {
		if(stopped) {
			return;
		}
		if(!started){
			return;
		}
		if(deferred){
			return;
		}

		record(UNSET, callback.getState());

	}

	public void stop(){
		if(stopped){
			return;
		}
		started = false;
		stopped = true;

		handler.removeCallbacks(this);

		// For example, a total of 1600 ms over 2 reloads gives 800. If no reload was counted, the
		// value is -1.
		long avg = totalDuration > UNSET && count > UNSET
				? totalDuration / count : -1;
		finish(avg);

		startTime = UNSET;
		count = UNSET;
		totalDuration = UNSET;
	}

	private void finish(long average) {
		Sample prev = new Sample(0, 0, 0);
		int i = 0;
		int size = samples.size();
		for(;i < size; ++i){
			Sample cur = samples.get(i);
			if(cur.state > FlagSet.NONE){
				break;
			}
			prev = cur;
		}
	}

	class Sample {
		final long time;
		final int state;
		final int count;

		Sample(long time, int state, int count) {
			super();
			this.time = time;
			this.state = state;
			this.count = count;
		}
	}

	public interface StateProvider {
		/**
		 * get current state
		 */
		public int getState();

		/**
		 * get current items count
		 */
		public int getCount();
	}

	public static class FlagSet {
		public static final int NONE = 0;
		/**
		 * The flag values are 1, 16, 256 and 4096. add ORs them together, so adding the same flag
		 * twice has no effect.
		 */
		public static final int BIT_1 = 1 << 0x0;
		private int flags = NONE;

		public static final int BIT_16 = 1 << 0x4;

		public static final int BIT_256 = 1 << 0x8;
		public static final int BIT_4096 = 1 << 0xc;

		public void add(int flag){
			flags |= flag;
		}

		public int getFlags(){
			return flags;
		}
	}
}
