/*
 * Builds the action descriptors (device ID, action name, integer argument, value) that DMCImpl
 * queues for its worker thread, which passes them to native code. Every factory goes through
 * createAction, so each action has flags 0 and an 800 ms delay.
 */
package com.uc.apollo.media.dlna.privy;

final class DlnaAction extends DlnaActionBase {
    /**
     * Milliseconds that enqueueAction waits before posting; 0 or less posts at once.
     */
    int delayMs;
    /**
     * Sent to native code just before this action; only createSetUrl fills it.
     */
    DlnaAction headersAction;

    static DlnaAction createSetUrl(String deviceId, String url, String httpHeaders) {
        final DlnaAction a = createAction(deviceId, "setUrl", 0, url);
        a.headersAction = createAction(deviceId, "setHttpHeaders", 0, httpHeaders);
        return a;
    }

    static DlnaAction createSeek(String deviceId, int ms) {
        // Converted to whole seconds by truncation: 90500 ms becomes 90.
        return createAction(deviceId, "seek", ms / 1000, null);
    }

    static DlnaAction createSearch() {
        // The empty device ID means search and refresh address no single device.
        return createAction("", "search", 0, null);
    }

    static DlnaAction createRefresh() {
        return createAction("", "refresh", 0, null);
    }

    static DlnaAction createGetTransportInfo(String deviceId) {
        return createAction(deviceId, "GetTransportInfo", 0, null);
    }

    static DlnaAction createGetPositionInfo(String deviceId) {
        return createAction(deviceId, "GetPositionInfo", 0, null);
    }

    static DlnaAction createTimeout(String deviceId) {
        return createAction(deviceId, "devTimeout", 0, null);
    }

    static DlnaAction createPlay(String deviceId) {
        return createAction(deviceId, "play", 0, null);
    }

    static DlnaAction createPause(String deviceId) {
        return createAction(deviceId, "pause", 0, null);
    }

    static DlnaAction createStop(String deviceId) {
        return createAction(deviceId, "stop", 0, null);
    }

    private static DlnaAction createAction(String devID, String actionName,
                                           int param, Object value) {
        final DlnaAction action = new DlnaAction();
        action.deviceId = devID;
        action.actionName = actionName;
        action.intValue = param;
        action.flags = 0;
        action.value = value;
        action.delayMs = 800;
        return action;
    }
}
