/*
 * Records labelled timestamps from SystemClock.elapsedRealtime. On report, each interval between
 * consecutive laps is logged and passed to a TimingListener with the tag, then the laps are cut
 * back to the last one. A stopwatch is single-use once stopped.
 */
package cn.brivovia.modules.im.common.timing;

import android.os.SystemClock;

import java.util.ArrayList;

import cn.brivovia.library.stat.log.NgLog;

public class Stopwatch {
    private String tag;
    private ArrayList<Long> lapTimes;
    private ArrayList<String> lapLabels;
    private boolean stopped = false;
    private TimingListener listener;

    Stopwatch(TimingListener listener, String tag) {
        this.listener = listener;
        this.tag = tag;
        reset();
        // Records an unlabelled starting lap, so the first lap call already closes a segment.
        lap(null);
    }

    public void reset() {
        if (lapTimes == null) {
            lapTimes = new ArrayList<Long>();
            lapLabels = new ArrayList<String>();
        } else {
            lapTimes.clear();
            lapLabels.clear();
        }
    }

    public void lap(String label) {
        if (!stopped) {
            long now = SystemClock.elapsedRealtime();
            lapTimes.add(now);
            lapLabels.add(label);
        }
    }

    /**
     * Example: laps at 1000, 1250 and 1600 ms report segments of 250 and 350 ms and a total of 600
     * ms; afterwards only the last lap remains, so the next report measures from 1600.
     */
    public void report() {
        if (stopped) {
            return;
        }

        // Needs at least two laps to have one segment.
        if (lapLabels == null || lapLabels.size() <= 1) {
            return;
        }

        NgLog.debug((Object) (this.tag + ": begin"));
        long startTime = lapTimes.get(0);
        long lastTime = startTime;
        long timeNow, dt;
        for (int i = 1; i < lapTimes.size(); i++) {
            timeNow = lapTimes.get(i);
            String label = lapLabels.get(i);
            dt = timeNow - lapTimes.get(i - 1);

            listener.onSegmentTimed(this.tag, label, dt);
            NgLog.debug((Object) "%s:     %s -- %d ms", this.tag, label, dt);

            lastTime = timeNow;
        }
        NgLog.debug((Object) (this.tag + ": end, " + (lastTime - startTime) + " ms"));

        String lastLabel = lapLabels.get(lapLabels.size() - 1);
        long time = lapTimes.get(lapTimes.size() - 1);
        reset();
        lapLabels.add(lastLabel);
        lapTimes.add(time);
    }

    /**
     * After stopping, lap and report do nothing, though reset still clears the lists.
     */
    public void stop() {
        stopped = true;
    }

    public void finish() {
        report();
        stop();
    }

}
