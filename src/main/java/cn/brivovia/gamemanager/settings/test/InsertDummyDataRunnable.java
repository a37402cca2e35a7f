/*
 * Benchmarks the fragment's storage by writing 500 entries keyed "0data_key" to "499data_key",
 * each value being the index prefixed to the fragment's dummyData. Each write is timed, the totals
 * are logged, and then every key is read back and logged. The timing state (startTime, useTime,
 * totalTime, timeLog) lives on the fragment and is shared with its other test runners.
 */
package cn.brivovia.gamemanager.settings.test;

import android.util.Log;

final class InsertDummyDataRunnable implements Runnable {
    final TestSimpleDataStorageFragment fragment;

    InsertDummyDataRunnable(TestSimpleDataStorageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (int index = 0; index < 500; index++) {
            fragment.startTime = System.currentTimeMillis();
            TestSimpleDataStorageFragment.writeData(fragment, index + "data_key", index + fragment.dummyData);
            long useTime = System.currentTimeMillis() - fragment.startTime;
            fragment.useTime = useTime;
            Log.d(TestSimpleDataStorageFragment.TAG, "insertDummyDataToDB index = " + index + ", useTime = " + useTime);
            // Only writes that took longer than 100 ms are recorded in timeLog.
            if (fragment.useTime > 100) {
                fragment.timeLog.append(fragment.useTime).append(", ");
            }
            fragment.totalTime = fragment.totalTime + fragment.useTime;
            try {
                // The 20 ms pause is not counted, because the timer is read before it.
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
        // per is the mean write time; for example, a totalTime of 1000 ms gives 1000 / 500 = 2.0
        // ms.
        Log.d(TestSimpleDataStorageFragment.TAG, "totalTime = " + fragment.totalTime + ", per = " + (((double) fragment.totalTime) / 500.0d) + ", mLongOperationTime = " + fragment.timeLog.toString());
        fragment.totalTime = 0L;
        if (fragment.timeLog.length() > 0) {
            fragment.timeLog.delete(0, fragment.timeLog.length() - 1);
        }
        for (int index = 0; index < 500; index++) {
            Log.d(TestSimpleDataStorageFragment.TAG, "read db index = " + index + ", value = " + TestSimpleDataStorageFragment.readData(fragment, index + "data_key"));
        }
    }
}
