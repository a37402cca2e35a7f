/*
 * Test page for KeyValueStore on one table, with four buttons. Insert and batch write each run on
 * a new thread. Random test clears isStop, starts two storage services with testCount and launches
 * a RandomDataThread. Stop sets isStop and stops both services. The page's own reads and writes go
 * through writeData and readData; randomOperation times each call, adds the time to totalTime and
 * records slow calls in timeLog.
 */
package cn.brivovia.gamemanager.settings.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;

import java.util.Random;

import elritia.wk.R;

/**
 * Test page for the key/value storage: timed writes and reads from the page, and random
 * operations from the page and from two services at once.
 */
public class TestSimpleDataStorageFragment extends BrivoviaBizFragment implements View.OnClickListener {
    static final String TAG = "SimpleDataStorageTest";

    /** Table that all storage tests write to. */
    static final String TABLE = "test_simple_data_storage";

    static final String EXTRA_TEST_COUNT = "test_count";

    /**
     * All page-side reads and writes go through this one store on TABLE.
     */
    final KeyValueStore storage = new KeyValueStore(TABLE);

    String dummyData = "_simple_data_storage_dummy_value";

    final StringBuilder timeLog = new StringBuilder();

    long startTime;

    long useTime;

    long totalTime;

    /**
     * Number of operations passed to both services as EXTRA_TEST_COUNT; it is 1000 unless changed
     * before the random test starts.
     */
    int testCount = 1000;

    /**
     * Volatile, so a value set on the main thread is seen by other threads that read it without
     * locking.
     */
    volatile boolean isStop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires the buttons only on the first call; later calls keep the
        // same root and listeners, so listeners are not attached twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.settings_test_simple_data_storage, container, false);
            findRootViewById(R.id.btnHeaderBarBack).setOnClickListener(new BackClickListener(this));
            findRootViewById(R.id.btn_storage_insert_dummy).setOnClickListener(this);
            findRootViewById(R.id.btn_storage_batch_write).setOnClickListener(this);
            findRootViewById(R.id.btn_storage_random_test).setOnClickListener(this);
            findRootViewById(R.id.btn_storage_stop).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_storage_insert_dummy) {
            new Thread(new InsertDummyDataRunnable(this), "storage-insert").start();
        } else if (id == R.id.btn_storage_batch_write) {
            // The text is read here on the main thread and passed on as a string, so the worker
            // thread never touches the EditText.
            String data = ((EditText) findRootViewById(R.id.et_storage_batch_data)).getText().toString();
            new Thread(new BatchWriteRunnable(this, data), "storage-batch").start();
        } else if (id == R.id.btn_storage_random_test) {
            // Cleared before the services and thread start, so an earlier stop does not end the
            // new run at once.
            isStop = false;
            startServices();
            new RandomDataThread(this).start();
        } else if (id == R.id.btn_storage_stop) {
            // Sets the flag for in-page work, then stops the two services by naming the same
            // classes that startServices started.
            isStop = true;
            stopServices();
        }
    }

    void startServices() {
        Context context = getContext();
        // Both services receive the same count as an int extra on an explicit intent.
        context.startService(new Intent(context, TestSimpleDataStorageService.class).putExtra(EXTRA_TEST_COUNT, testCount));
        context.startService(new Intent(context, TestSimpleDataStorageService2.class).putExtra(EXTRA_TEST_COUNT, testCount));
    }

    void stopServices() {
        Context context = app;
        context.stopService(new Intent(context, TestSimpleDataStorageService.class));
        context.stopService(new Intent(context, TestSimpleDataStorageService2.class));
    }

    static void writeData(TestSimpleDataStorageFragment fragment, String key, String value) {
        fragment.storage.putString(key, value);
    }

    static String readData(TestSimpleDataStorageFragment fragment, String key) {
        return fragment.storage.getString(key, null);
    }

    /** One timed operation on a random key: 0 writes the index, 1 reads. */
    static void randomOperation(TestSimpleDataStorageFragment fragment, Random random, int index, int operation) {
        // Keys come from a pool of 100 (random_key_0 to random_key_99), so writes and reads hit
        // the same keys often. For example, nextInt giving 42 with index 7 and operation 0 writes
        // "7" under random_key_42.
        String key = "random_key_" + random.nextInt(100);
        long start = System.currentTimeMillis();
        // Any operation other than 0 is a read, and the value read is discarded; only the timing
        // is used.
        if (operation == 0) {
            writeData(fragment, key, String.valueOf(index));
        } else {
            readData(fragment, key);
        }
        long used = System.currentTimeMillis() - start;
        fragment.totalTime += used;
        // Only calls that take over 100 ms are logged; for example, 150 ms appends "150, ".
        // totalTime counts every call regardless.
        if (used > 100) {
            fragment.timeLog.append(used).append(", ");
        }
        Log.d(TAG, "page op = " + operation + ", key = " + key + ", useTime = " + used);
    }
}
