/*
 * A one-slot handoff: a result code and object are stored under the instance lock, and
 * waitForResult blocks until the stored code is something other than RESULT_CODE_NONE or its time
 * limit passes. setResult wakes one waiting thread, setResultAndNotifyAll wakes all of them, and
 * clearResult stores NONE again. A result that has been returned stays stored, so later waits
 * return it at once until clearResult is called.
 */
package com.selberix.android.videorecsdk.shell;

import android.util.Pair;

/**
 * 阻塞同步方法返回值。<br/>
 * 一个线程调用 waitForResult 阻塞等待，另一个线程调用 setResult 或
 * setResultAndNotifyAll 设置结果并唤醒等待的线程。
 */
public class BlockingResult {

    public static final int RESULT_CODE_NONE = -1;
    public static final int RESULT_CODE_0 = 0;
    public static final int RESULT_CODE_1 = 1;
    public static final int RESULT_CODE_2 = 2;
    public static final int RESULT_CODE_3 = 3;
    public static final int RESULT_CODE_4 = 4;
    public static final int RESULT_CODE_5 = 5;
    public static final int RESULT_CODE_6 = 6;
    public static final int RESULT_CODE_7 = 7;
    public static final int RESULT_CODE_8 = 8;
    public static final int RESULT_CODE_9 = 9;

    /**
     * Starts at RESULT_CODE_NONE, so a wait made before any set blocks.
     */
    private Pair<Integer, Object> result = new Pair<Integer, Object>(-1, null);
    private boolean waiting = false;

    public void setResult(int resultCode, Object resultObject) {
        synchronized (this) {
            Pair<Integer, Object> newResult = new Pair<Integer, Object>(resultCode, resultObject);
            result = newResult;

            try {
                notify();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Resets to RESULT_CODE_NONE, so a later waitForResult blocks until a new result is set.
     */
    public void clearResult() {
        // Goes through setResult, so it also wakes a waiter, which sees NONE and keeps waiting.
        setResult(RESULT_CODE_NONE, null);
    }

    public void setResultAndNotifyAll(int resultCode, Object resultObject) {
        synchronized (this) {
            Pair<Integer, Object> newResult = new Pair<Integer, Object>(resultCode, resultObject);
            result = newResult;

            try {
                notifyAll();
            }
            catch (Exception e) {

            }
        }
    }

    private static final long POLL_INTERVAL_MS = 100L;

    /**
     * 等待结果，毫秒为单位。millis小于等于0时一直等待。
     *
     * @param millis 等待的时间。
     * @return 如果时间到了没结果则返回Pair(RESULT_CODE_1, null)，
     * 否则返回等待得到的值。
     */
    public Pair<Integer, Object> waitForResult(long millis) {
        ElapsedTimer timer = new ElapsedTimer();

        synchronized (this) {
            if (result.first != RESULT_CODE_NONE) {
                return result;
            }

            // With no limit, the wait below becomes wait(0) and blocks until notified; with a
            // limit, each pass waits at least this long.
            long sleepMs = millis <= 0 ? 0 : POLL_INTERVAL_MS;

            waiting = true;

            try {
                while (timer.elapsedMillis() < millis || millis <= 0) {
                    try {
                        // A wakeup that leaves the code at NONE loops again; because no pass waits
                        // less than 100 ms, a 250 ms limit woken at 200 ms waits another 100 and
                        // may return near 300 ms.
                        wait(Math.max(sleepMs, millis - timer.elapsedMillis()));
                        if (result.first != RESULT_CODE_NONE) {
                            return result;
                        }
                    }
                    catch (InterruptedException e) {
                        // An interrupt is printed and the wait resumes; it does not end the call.
                        e.printStackTrace();
                    }
                }
            }
            finally {
                waiting = false;
            }

        }

        // The timeout result, equal to RESULT_CODE_1.
        return new Pair<Integer, Object>(1, null);
    }

    /**
     * 一直等待直到有结果
     */
    public Pair<Integer, Object> waitForResult() {
        // Long.MAX_VALUE keeps the loop condition true for any elapsed time a process will reach.
        return waitForResult(Long.MAX_VALUE);
    }

    /**
     * 当前是否正在等待，true表示在等待结果，false表示没有在等待，或者已经等待过了。
     */
    public final boolean isWaiting() {
        return waiting;
    }

}
