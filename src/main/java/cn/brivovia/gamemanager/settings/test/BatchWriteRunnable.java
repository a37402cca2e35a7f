/*
 * Splits the data string on ";" into entries and each entry on "," into a key and a value, then
 * writes each pair through the fragment's writeData. Each write is timed and logged, and the timer
 * is kept in the fragment's shared startTime field.
 */
package cn.brivovia.gamemanager.settings.test;

import android.util.Log;

final class BatchWriteRunnable implements Runnable {
    final TestSimpleDataStorageFragment fragment;
    final String data;

    BatchWriteRunnable(TestSimpleDataStorageFragment fragment, String data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void run() {
        String[] entries = data.split(";");
        for (String entry : entries) {
            String[] keyValue = entry.split(",");
            // An entry with no comma gives one element and is skipped; anything after a second
            // comma is ignored, so "a,1,x" writes key a with value 1.
            if (keyValue != null && keyValue.length > 1) {
                fragment.startTime = System.currentTimeMillis();
                TestSimpleDataStorageFragment.writeData(fragment, keyValue[0], keyValue[1]);
                long useTime = System.currentTimeMillis() - fragment.startTime;
                Log.d(TestSimpleDataStorageFragment.TAG, "main write ,value = " + keyValue[1] + " useTime = " + useTime);
            }
        }
    }
}
