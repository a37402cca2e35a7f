// Stand-in for the Umeng share SDK's API: keeps the last activity result it was handed.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private int lastRequestCode;
    private int lastResultCode;
    private Intent lastData;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
        lastResultCode = resultCode;
        lastData = data;
    }

    public synchronized int getLastResultCode() {
        return lastResultCode;
    }
}
