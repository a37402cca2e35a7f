/*
 * The default upload listener, which passes each statistics map to Statistic with the fixed code 4
 * and always reports success.
 */
package com.uc.apollo.preload;

import com.uc.apollo.media.base.Statistic;

import java.util.HashMap;

final class StatisticUploadListener implements IUploadListener {

    public final boolean onUpload(HashMap<String, String> stats) {
        Statistic.onStatisticUpdate(4, stats);
        return true;
    }
}
