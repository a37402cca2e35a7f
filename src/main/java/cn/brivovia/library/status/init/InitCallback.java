package cn.brivovia.library.status.init;

import android.content.Context;

/**
 * The app's own start-up work, run once per process by {@link InitManager}.
 */
public interface InitCallback {
    void onInit(Context context);
}
