package cn.brivovia.gamemanager.settings.test;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

import java.util.Random;

/**
 * Storage test service: runs random timed operations on the storage test table while
 * the test page does the same, until the count is reached or the service is stopped.
 */
public class TestSimpleDataStorageService extends Service {
    static final String TAG = "SimpleDataStorageService";

    final KeyValueStore storage = new KeyValueStore(TestSimpleDataStorageFragment.TABLE);

    final StringBuilder timeLog = new StringBuilder();

    long totalTime;

    int testCount;

    volatile boolean isStop;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isStop = false;
        testCount = intent != null ? intent.getIntExtra(TestSimpleDataStorageFragment.EXTRA_TEST_COUNT, 1000) : 1000;
        startOperations();
        return START_NOT_STICKY;
    }

    void startOperations() {
        new RandomOpServiceThread(this).start();
    }

    @Override
    public void onDestroy() {
        isStop = true;
        super.onDestroy();
    }

    static void setTotalTime(TestSimpleDataStorageService service, long totalTime) {
        service.totalTime = totalTime;
    }

    /** One timed operation on a random key: 0 writes the index, 1 reads. */
    static void randomOperation(TestSimpleDataStorageService service, Random random, int index, int operation) {
        String key = "random_key_" + random.nextInt(100);
        long start = System.currentTimeMillis();
        if (operation == 0) {
            service.storage.putString(key, String.valueOf(index));
        } else {
            service.storage.getString(key, null);
        }
        long used = System.currentTimeMillis() - start;
        service.totalTime += used;
        if (used > 100) {
            service.timeLog.append(used).append(", ");
        }
        Log.d(TAG, "service op = " + operation + ", key = " + key + ", useTime = " + used);
    }
}
