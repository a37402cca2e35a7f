/*
 * Serves as the shared base for splash fragments, holding the result callback that a subclass
 * assigns and forwards through notifyCallback. Each destruction of the fragment's view also asks
 * StartupHelper to schedule its delayed init.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.gamemanager.startup.init.StartupHelper;

/**
 * 闪屏Fragment的基类，统一管理闪屏的回调。
 */
public class BaseSplashFragment extends BaseFragmentWrapper {

    /**
     * Left null here and package-visible so a subclass can assign it, as RemoteSplashFragment does
     * in onCreate.
     */
    StartupHelper.ResultCallback callback;
    private String pageName;

    @Override
    public final Class getPageClass() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Runs after the superclass cleanup, once for every view teardown of any subclass.
        StartupHelper.scheduleDelayedInit();
    }

    /**
     * 通知回调
     *
     * @param success 回调结果
     */
    protected final void notifyCallback(boolean success) {
        // With no callback assigned, the result is silently dropped.
        if (callback != null) {
            callback.onResult(success);
        }
    }

    @Override
    public final void setPageSource(String pageName) {
        this.pageName = pageName;
    }

}
