package cn.brivovia.framework.monitor.jank;

import com.uc.a.a_2;
import com.uc.a.d;

/**
 * Receives the jank levels the monitor measures and records them off the main thread.
 */
final class JankRateCallback implements a_2.JankListener {

    final JankMonitor monitor;

    JankRateCallback(JankMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onJank(int levelFlags, d stack) {
        monitor.executor.execute(new JankRecordTask(this, levelFlags, stack));
    }
}
