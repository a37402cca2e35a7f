/*
 * Timing listener that discards every timed segment; TimingManager uses it.
 */
package cn.brivovia.modules.im.common.timing;

class NoopTimingListener implements TimingListener {

    @Override
    public void onSegmentTimed(String tag, String label, long dt) {

    }
}
