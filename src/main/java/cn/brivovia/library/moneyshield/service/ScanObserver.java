/*
 * Collects what a cleaner scan reports into one ScanResult and leaves out empty items. generate
 * only wraps its three arguments in a ScanData. onScanning logs states 0 and 3 as the start and
 * end of a scan type, sorts state 2 reports by type into the matching ScanResult list, and drops
 * every other state.
 */
package cn.brivovia.library.moneyshield.service;

import android.util.Pair;

import cn.brivovia.library.moneyshield.model.ScanResult;
import cn.brivovia.library.stat.log.StatLogger;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;

import java.util.List;

/**
 * Puts each item a quick scan recognizes (state 2) into a {@link ScanResult}; scans run to the end.
 */
final class ScanObserver implements ScanExecutor.ScanObserver {
    /**
     * This is the caller's result, filled in place as reports arrive; the observer keeps nothing
     * else.
     */
    private final ScanResult result;

    ScanObserver(ScanResult result) {
        this.result = result;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public ScanExecutor.ScanData generate(int state, int type, Object obj) {
        return new ScanExecutor.ScanData(state, type, obj);
    }

    @Override
    public void onScanning(ScanExecutor.ScanData data) {
        // A null report is ignored, so onScanning returns without touching the result.
        if (data == null) {
            return;
        }
        // For states 0 and 3 only a log line is written and nothing is added.
        if (data.mState == 0 || data.mState == 3) {
            StatLogger.log("Shield### scan type " + data.mType + (data.mState == 0 ? " start" : " end"));
            return;
        }
        if (data.mState != 2) {
            return;
        }
        // The type picks the ScanResult list. Each case checks the object's class before casting,
        // so an object of another class is skipped instead of throwing. Items of size zero are
        // also left out; for example, a type 1 AppInfo with a PSS size of 0 is dropped.
        switch (data.mType) {
            case 1:
                if (data.mObj instanceof AppInfo && ((AppInfo) data.mObj).mAppMemoryPssSize > 0) {
                    result.addApp((AppInfo) data.mObj);
                }
                break;
            case 2:
                if (data.mObj instanceof AppInfo && ((AppInfo) data.mObj).mAppCacheSize > 0) {
                    result.addSystemCache((AppInfo) data.mObj);
                }
                break;
            case 4:
                // Type 4 holds a Pair whose second element is the list of package junk; the first
                // element is not read. Each entry is added on its own, so a list with sizes 0, 5
                // and 7 adds two entries.
                if (data.mObj instanceof Pair) {
                    @SuppressWarnings("unchecked")
                    List<PkgJunkInfo> infos = (List<PkgJunkInfo>) ((Pair) data.mObj).second;
                    if (infos != null) {
                        for (PkgJunkInfo info : infos) {
                            if (info.getJunkSize() > 0) {
                                result.addAppCache(info);
                            }
                        }
                    }
                }
                break;
            case 8:
                if (data.mObj instanceof JunkData.JunkResidual && ((JunkData.JunkResidual) data.mObj).getSize() > 0) {
                    result.addResidual((JunkData.JunkFile) data.mObj);
                }
                break;
            case 16:
                if (data.mObj instanceof JunkData.JunkApk && ((JunkData.JunkApk) data.mObj).getSize() > 0) {
                    result.addApk((JunkData.JunkFile) data.mObj);
                }
                break;
            default:
                break;
        }
    }
}
