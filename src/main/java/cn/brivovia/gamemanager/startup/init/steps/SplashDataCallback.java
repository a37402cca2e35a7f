/*
 * Request callback used by requestSplashConfig when a separate callback is asked for. On success
 * it hands the bundle's data string to SplashManager.parseSplashData.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.os.Bundle;

import cn.brivovia.gamemanager.startup.splash.SplashManager;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;

final class SplashDataCallback implements RequestManager.b {
    final HomeDataInitTask owner;

    SplashDataCallback(HomeDataInitTask homeDataInitTask) {
        this.owner = homeDataInitTask;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        SplashManager.parseSplashData(bundle.getString("data"));
    }

    /**
     * Failures are ignored, and no splash data is touched.
     */
    @Override
    public final void onRequestError(Request request, Bundle bundle, int i, int i1, String s) {
    }
}
