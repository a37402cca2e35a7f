/*
 * Passes the had_show_tips flag from the reserve-status check back to the download click's result
 * listener. The result object must be a Boolean. It is written into the original bundle when there
 * was one, or into a new bundle otherwise, and nothing happens when no result listener was given.
 */
package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.util.ResultCallback2;

final class TipsResultListener implements ResultCallback2 {
    final DownloadButtonClickHelper.DownloadClickResultListener helper;
    final Bundle extras;

    TipsResultListener(DownloadButtonClickHelper.DownloadClickResultListener clickCallback, Bundle bundle) {
        this.helper = clickCallback;
        this.extras = bundle;
    }

    @Override
    public void onResult(Object object) {
        Boolean boolVal = (Boolean) object;
        if (this.helper.resultListener == null) {
            return;
        }
        if (this.extras == null) {
            this.helper.resultListener.onResult(new BundleBuilder().put("had_show_tips", boolVal.booleanValue()).bundle);
            return;
        }
        // Writes into the same bundle the download result delivered, so the caller sees its other
        // keys along with the flag.
        this.extras.putBoolean("had_show_tips", boolVal);
        this.helper.resultListener.onResult(this.extras);
    }
}
