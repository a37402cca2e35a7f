/*
 * Reacts to a phone binding result. On success it records a bind success stat and shows a
 * confirmation toast; otherwise it shows a failure toast.
 */
package cn.brivovia.library.util;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;

import elritia.wk.R;

final class BindPhoneResultListener extends IResultListener {
    BindPhoneResultListener() {
    }

    @Override
    public final void onResult(Bundle bundle) {
        // A missing key reads as false and so leads to the failure toast.
        if (bundle.getBoolean("key_bind_phone_result")) {
            StatManager.getInstance().addStat("bindsuccess", "page");
            DensityUtil.showToast(R.string.you_have_bind_phone);
            return;
        }
        DensityUtil.showToast(R.string.bind_phone_failure_before_send_message);
    }
}
