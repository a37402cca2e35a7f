/*
 * Runs fragment.testCount random storage operations on its own thread. Each step passes its index
 * and a random 0 or 1 to the fragment's randomOperation. It then logs the accumulated timings and
 * resets totalTime. The fragment's isStop flag is checked before each step.
 */
package cn.brivovia.gamemanager.settings.test;

import android.util.Log;

import java.util.Random;

final class RandomDataThread extends Thread {
    final TestSimpleDataStorageFragment fragment;

    RandomDataThread(TestSimpleDataStorageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Random random = new Random();
        for (int index = 0; index < fragment.testCount; index++) {
            if (fragment.isStop) {
                // When stopped, the fragment's services are stopped and the loop ends, but the
                // summary below is still logged.
                fragment.stopServices();
                break;
            }
            TestSimpleDataStorageFragment.randomOperation(fragment, random, index, random.nextInt(2));
        }
        // per is computed as a float, so a testCount of 0 gives NaN or infinity instead of
        // throwing.
        Log.d(TestSimpleDataStorageFragment.TAG, "totalTime = " + fragment.totalTime + ", per = " + (((float) fragment.totalTime) / fragment.testCount) + ", mLongOperationTime = " + fragment.timeLog.toString());
        fragment.totalTime = 0L;
        if (fragment.timeLog.length() > 0) {
            fragment.timeLog.delete(0, fragment.timeLog.length() - 1);
        }
    }
}
