/*
 * Runs the random-operation benchmark against TestSimpleDataStorageService. It loops testCount
 * times or until isStop is set, and each step chooses operation 0 or 1 at random. It then logs the
 * totals and resets totalTime through setTotalTime.
 */
package cn.brivovia.gamemanager.settings.test;

import android.util.Log;

import java.util.Random;

final class RandomOpServiceThread extends Thread {
    final TestSimpleDataStorageService service;

    RandomOpServiceThread(TestSimpleDataStorageService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Random random = new Random();
        // isStop is checked before each step, so a stop request ends the loop after the operation
        // that is running.
        for (int index = 0; index < service.testCount && !service.isStop; index++) {
            TestSimpleDataStorageService.randomOperation(service, random, index, random.nextInt(2));
        }
        // per is computed as a float, so a testCount of 0 gives NaN or infinity instead of
        // throwing.
        Log.d(TestSimpleDataStorageService.TAG, "totalTime = " + service.totalTime + ", per = " + (((float) service.totalTime) / service.testCount) + ", mLongOperationTime = " + service.timeLog.toString());
        TestSimpleDataStorageService.setTotalTime(service, 0L);
        if (service.timeLog.length() > 0) {
            service.timeLog.delete(0, service.timeLog.length() - 1);
        }
    }
}
