package cn.brivovia.gamemanager.business.common.pullup;

import android.os.Bundle;

/**
 * What a launch intent says about who pulled the app up: the source, its package, the trace id,
 * the url to open and the extras that came with it.
 */
public class PullUpInfo {
    public final String pullUpFrom;
    public final String pullUpFromPkg;
    public final String pullUpTraceId;
    public final String pullUpUrl;
    public final String pullUpSource;
    public final Bundle bundle;

    public PullUpInfo(String pullUpFrom, String pullUpFromPkg, String pullUpTraceId, String pullUpUrl,
                      String pullUpSource, Bundle bundle) {
        this.pullUpFrom = pullUpFrom;
        this.pullUpFromPkg = pullUpFromPkg;
        this.pullUpTraceId = pullUpTraceId;
        this.pullUpUrl = pullUpUrl;
        this.pullUpSource = pullUpSource;
        this.bundle = bundle;
    }
}
