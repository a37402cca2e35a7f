// Stand-in for the UC jank SDK's obfuscated monitor (names are its caller's: a() starts, a(jank
// listener), a(context, ANR listener, ms, thread id); b() stops the looper timing, c() drops the
// jank listener, d() stops the ANR watchdog). It times each message of the main looper
// (a Printer on it): one slower than 16 ms per level (levels 1..3 at 32/64/128 ms) is a jank,
// reported with the main thread's stack; a watchdog thread posts a tick to the main thread and
// reports an ANR when it has not run after the given time.
package com.uc.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

public class a_2 {
    public interface JankListener {
        void onJank(int levelFlags, d stack);
    }

    public interface AnrListener {
        void onAnr(d stack);
    }

    private JankListener jankListener;
    private volatile boolean started;
    private long dispatchStart;
    private Thread watchdog;

    public synchronized void a() {
        if (started) {
            return;
        }
        started = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<<") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    int level = cost >= 128 ? 3 : cost >= 64 ? 2 : cost >= 32 ? 1 : 0;
                    JankListener l = jankListener;
                    if (level > 0 && l != null) {
                        l.onJank(1 << (level - 1), new d(Looper.getMainLooper().getThread(), cost));
                    }
                }
            }
        });
    }

    public void a(JankListener listener) {
        jankListener = listener;
    }

    public void a(Context context, final AnrListener listener, final long anrMs, long threadId) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread watchdog = new Thread("anr-watchdog") {
            @Override
            public void run() {
                while (started && !isInterrupted()) {
                    final boolean[] ran = {false};
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            ran[0] = true;
                        }
                    });
                    try {
                        Thread.sleep(anrMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                    if (!ran[0] && listener != null) {
                        listener.onAnr(new d(Looper.getMainLooper().getThread(), anrMs));
                    }
                }
            }
        };
        watchdog.setDaemon(true);
        watchdog.start();
        this.watchdog = watchdog;
    }

    public synchronized void b() {
        started = false;
        Looper.getMainLooper().setMessageLogging(null);
    }

    public void c() {
        jankListener = null;
    }

    public void d() {
        Thread w = watchdog;
        watchdog = null;
        if (w != null) {
            w.interrupt();
        }
    }

    public void stop() {
        b();
        c();
        d();
    }
}
