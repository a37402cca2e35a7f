package cn.brivovia.framework.monitor.jank;

import com.uc.a.a_2;
import com.uc.a.d;

/**
 * Receives the main thread's stack on an ANR and saves it off the main thread.
 */
final class AnrCallback implements a_2.AnrListener {

    final JankMonitor monitor;

    AnrCallback(JankMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAnr(d stack) {
        monitor.executor.execute(new AnrStackTask(this, stack.toString()));
    }
}
