/*
 * Scans for junk and then removes it by type code, inside a CommonTask, and returns the scanned
 * totals through a callback. cleanAndCollect fills a CleanerResult from CleanerScanner.doScanSync.
 * It then hands each non-empty list to the cleaner for its type. postResult passes that result to
 * Callback.onPostClear after the base post-execute step.
 */
package com.ali.money.shield.sdk.cleaner.cleaner;

import android.content.Context;
import android.util.SparseArray;

import com.ali.money.shield.sdk.cleaner.app.AppCleanManager;
import com.ali.money.shield.sdk.cleaner.core.JunkCleaner;
import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.utils.CommonTask;
import com.ali.money.shield.sdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class Cleaner {
    private final static String logTag = LogHelper.makeLogTag(Cleaner.class);

    public static void doClear(Context context, int flags, final Callback callback) {
        new CommonTask<CleanerResult>(context, callback) {
            // The base onPostExecute runs first, and onPostClear is skipped when no callback was
            // given.
            protected void postResult(CleanerResult res) {
                super.onPostExecute(res);
                if (callback != null) {
                    callback.onPostClear(res);
                }
            }

            protected CleanerResult cleanAndCollect(Void... args) {
                CleanerResult ret = new CleanerResult();
                // doScanSync returns only after its prepare, scan and stop sequence, so every list
                // is complete before any cleaning starts.
                CleanerScanner.SyncScanResult result = CleanerScanner.doScanSync(getContext(), flags);
                // A null scan result yields an empty CleanerResult with totalSize 0.
                if (result == null) {
                    return ret;
                }
                // The totals are copied from the scan, so they describe what was found, not what
                // each cleaner later removed.
                ret.totalSize = result.totalSize;
                ret.sizes = result.sizeByType;
                ret.junkLists = result.itemsByType;
                // Created lazily and shared by types 8 and 16, so one JunkCleaner serves both.
                JunkCleaner junkCleaner = null;
                for (int i = 0, len = ret.junkLists.size(); i < len; i++) {
                    int type = ret.junkLists.keyAt(i);
                    List list = (List) ret.junkLists.valueAt(i);
                    if (list == null || list.isEmpty()) {
                        continue;
                    }
                    // There is no default branch, so any other type code stays in junkLists but is
                    // not cleaned.
                    switch (type) {
                        case 2: // system cache
                            // Only the context is passed here, so the scanned list acts only as
                            // the non-empty check that gates this call.
                            AppCleanManager.clearAllCacheData(getContext());
                            break;
                        case 1: // memory
                            AppCleanManager.cleanMemory(getContext(), list);

                            break;
                        case 8: // residual files
                        case 16: // apk files
                            if (junkCleaner == null) {
                                junkCleaner = new JunkCleaner(getContext());
                            }
                            junkCleaner.cleanJunkList(list);
                            break;
                        case 4: // app clutter
                            // The cast holds because SyncScanResult.addItem always creates each
                            // per-type list as an ArrayList.
                            CleanerDataManager.getInstance(getContext()).clearPkgJunkInfo(
                                    (ArrayList) list);
                            break;
                    }
                }

                return ret;
            }

            @Override
            protected CleanerResult doInBackground(Void... args) {
                return cleanAndCollect(args);
            }

            @Override
            protected void onPostExecute(CleanerResult res) {
                postResult(res);
            }

        }.start();
    }

    public static interface Callback extends CommonTask.CommonTaskCallback {
        public void onPostClear(CleanerResult res);
    }

    /**
     * sizes maps a type code to its Long byte total, and junkLists maps it to the List of items
     * found, both as filled by the scan.
     */
    public static class CleanerResult {
        public long totalSize;
        public SparseArray sizes = new SparseArray();
        public SparseArray junkLists = new SparseArray();
    }
}
