// Stand-in for the ACCS push SDK's app receiver: bind results and data of the app's services.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onBindApp(int errorCode);
    void onUnbindApp(int errorCode);
    void onBindUser(String userId, int errorCode);
    void onUnbindUser(int errorCode);
    String getService(String serviceId);
    Map<String, String> getAllServices();
    void onData(String serviceId, String dataId, byte[] data);
    void onSendData(String serviceId, int errorCode);
}
