/*
 * Handles an account type that already has an account: it shows a toast and closes without
 * returning any account result.
 */
package cn.brivovia.modules.account.authsync;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

public class AuthFailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DensityUtil.showToast(this, R.string.failactivity);

        finish();
    }
}
