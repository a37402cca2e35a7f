/*
 * Full-screen web page for the H5 game center that ties a voice engine channel to the page
 * lifecycle: the engine is initialized on create, the channel resumes and pauses with the
 * fragment, and it is closed on destroy. On create the fragment logs the "from" extra and records
 * which web core and hardware setting are in use. On view creation it records the page show with
 * that source and posts a relayout of the root view to the browser tab.
 */
package cn.brivovia.gamemanager.game.h5game.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.FullScreenRemotePage;

import com.selberix.voicesdk.shell.VoiceEngineShell;
import com.uc.webview.export.WebView;

/**
 * H5游戏中心
 */
public class H5GameCenterFragment extends FullScreenRemotePage {

    private String fromSource;

    @Override
    public final boolean isRecyclable() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fromSource = this.getExtras().getString("from");
        StatLogger.debug("from = %s", this.fromSource);
        Context context = this.getContext();
        VoiceEngineShell.getInstance()
            .initEngine(context, new VoiceEngineInitListener(this), new VoiceEngineStateListener(this));
        // Core type 2 is reported as "0"; any other core type is reported as "1".
        String webviewType =
            WebView.getCoreType() == 2 ? "0" : "1";
        String hardEnable;
        // Hardware is reported as "1" only on KitKat or later with the open_hardware extra set to
        // true; every other case reports "0".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            if(getExtras().getBoolean("open_hardware")){
                hardEnable = "1";
            } else {
                hardEnable = "0";
            }
        } else {
            hardEnable = "0";
        }
        StatManager.getInstance().recordWithSub("xyx_webview",webviewType, hardEnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatManager.getInstance().recordArgs("xyx_home_show", this.fromSource);

        // Posting through the browser tab defers requestLayout to a later pass of the UI thread's
        // message queue, after onViewCreated has returned.
        browserTab.post(new RelayoutRunnable(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VoiceEngineShell.getInstance()
            .closeChannel();
    }

    @Override
    public void onResume() {
        VoiceEngineShell.getInstance().resumeChannel();
        super.onResume();
    }

    @Override
    public void onPause() {
        VoiceEngineShell.getInstance().pauseChannel();
        // Webview的页面显隐事件分发
        JSBridgeDispatcher.sendWebViewVisible(browserTab, false);
        super.onPause();
    }
}
