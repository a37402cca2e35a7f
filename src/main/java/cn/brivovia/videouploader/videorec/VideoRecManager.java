/*
 * Holds one shared instance with an enabled switch that starts false, a volatile readiness flag
 * and the SdkViewLifeCallBack currently in use, each with a plain getter and setter. openHome
 * forwards its Bundle to PageType.VIDEO_REC_SDK_HOME.jumpTo. Setting one value changes none of the
 * others.
 */
package cn.brivovia.videouploader.videorec;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.global.PageType;

import com.selberix.android.videorecsdk.shell.SdkViewLifeCallBack;

public class VideoRecManager {

    private static VideoRecManager instance;

    private boolean enabled = false;//开关

    /** Whether the recording engine has been set up in this run. */
    private volatile boolean sdkReady;

    /** The floating recorder window showing now, or null. */
    private SdkViewLifeCallBack activeRecorder;

    /**
     * Created on the first call; no lock is taken here.
     */
    public static VideoRecManager getInstance() {
        if (instance == null) {
            instance = new VideoRecManager();
        }

        return instance;
    }


    public void openHome(Bundle bundle) {
        PageType.VIDEO_REC_SDK_HOME.jumpTo(bundle);
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSdkReady() {
        return sdkReady;
    }

    public void setSdkReady(boolean sdkReady) {
        this.sdkReady = sdkReady;
    }

    public SdkViewLifeCallBack getActiveRecorder() {
        return activeRecorder;
    }

    public void setActiveRecorder(SdkViewLifeCallBack activeRecorder) {
        this.activeRecorder = activeRecorder;
    }
}
