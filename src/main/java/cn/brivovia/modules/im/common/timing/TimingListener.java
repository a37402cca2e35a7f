/*
 * Receives each timed segment: stopwatch tag, lap label and milliseconds.
 */
package cn.brivovia.modules.im.common.timing;

public interface TimingListener {
    void onSegmentTimed(String tag, String label, long dt);
}
