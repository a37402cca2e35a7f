/*
 * Measures one record's average download speed over a single window. start opens the window on the
 * first call with positive bytes and size and ignores later calls until stop or reset. stop
 * divides the bytes gained by whole elapsed seconds and reports the speed under key "k1" only for
 * windows shorter than 10 s.
 */
package cn.brivovia.download.core;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.download.stat.DownloadStat;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.DateUtil;

import java.util.HashMap;

/**
 * 下载速度跟踪策略
 * 
 */
public class DownloadSpeedTracker {
	private final DownloadRecord record;

	public DownloadSpeedTracker(DownloadRecord record) {
		this.record = record;
	}

	private long startTimeMillis = 0;

	private long startBytes = 0;

	private boolean tracking = false;
	private static final long SLOW_THRESHOLD_SEC = 10;

	public void reset() {
		tracking = false;
		startTimeMillis = 0;
		startBytes = 0;
	}

	public void start(long downloadedBytes, long fileSize) {
		if (downloadedBytes > 0 && fileSize > 0 && !tracking) {
			this.tracking = true;
			this.startTimeMillis = System.currentTimeMillis();
			this.startBytes = downloadedBytes;
			NgLog.d("DownloadSpeed# StartTime: %s ,downloadedBytes %d",
					DateUtil.formatWithMillis(startTimeMillis), startBytes);
		}
	}

	public void stop(long endBytes) {
		if (tracking) {
			tracking = false;
			long endTimeMillis = System.currentTimeMillis();
			// Integer division truncates. For example, 2500 ms counts as 2 s, so 3,000,000 bytes
			// gives 1,500,000 B/s.
			long useTimeSec = (endTimeMillis - startTimeMillis) / 1000;

			// 不足1秒时按1秒计算，避免除零
			long speed = (endBytes - startBytes) / Math.max(useTimeSec, 1);

			NgLog.d("DownloadSpeed# EndTime: %s , useTime %ds, downloadedBytes %dBytes, speed %dB/s",
					DateUtil.formatWithMillis(endTimeMillis), useTimeSec,
					endBytes - startBytes, speed);
			if (useTimeSec < SLOW_THRESHOLD_SEC) {
				HashMap<String, String> trackerMap = new HashMap<String, String>();
				trackerMap.put("k1", String.valueOf(speed));
				DownloadStat.reportRecordWithMap("action_download_speed", record, trackerMap);
			}
		}
	}

}
