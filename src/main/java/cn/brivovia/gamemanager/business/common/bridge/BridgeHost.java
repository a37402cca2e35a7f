/*
 * Describes the container a bridge call runs in. BridgeManager passes it to every handler, and
 * handlers use it to reach the Android context, read the container type, and push callbacks and
 * events back to the page. BridgeEventHandler keys its listener registry on it.
 */
package cn.brivovia.gamemanager.business.common.bridge;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface BridgeHost {

    Context getContext();

    void setLoading(boolean loading);

    void reloadPage();

    void updateExtras(Bundle extras);

    /**
     * The third argument carries the params this host stored when it registered the event, as
     * BridgeEventHandler.dispatch passes them.
     */
    void sendEvent(String eventName, Object eventData, Object params);

    /**
     * Receives, for the given callback id, either the wrapped result of an async call or the
     * handler's raw data.
     */
    void sendCallback(String callbackId, Object result);

    Bundle getExtras();

    void setStringProperty(String key, String value);

    void getIntProperty(String key, int defaultValue);

    void setIntProperty(String key, int value);

    void showDialog(String title, String message, String okBtnName, String cancelBtnName);

    void finishPage();

    void loadUrl(String url);

    View getView();

    View getBridgeView();

    boolean isForeground();

    void setBackEnabled(boolean result);

    String getContainerType();

    void switchTab(String tag, int index);

    void onPullRefresh(String state, int progress);
}
