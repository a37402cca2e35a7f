/*
 * Refreshes a DeviceListView whenever DLNAMediaController reports a device added or removed;
 * status, action success and action failure events are ignored.
 */
package com.uc.apollo.media.dlna;

final class ListUpdateListener implements DLNAMediaControllerListener {
    final DeviceListView listView;

    ListUpdateListener(DeviceListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onDevAdded(DLNADevInfo info) {
        // The adapter re-reads the controller's device list on each request, so invalidating is
        // enough to show the new set.
        listView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDevRemoved(DLNADevInfo info) {
        listView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDevStatusUpdate(
            DLNADevInfo deviceInfo, StatusType statusType) { }

    @Override
    public final void onDevExecuteActionSuccess(String deviceId, String actionName) { }

    @Override
    public final void onDevExecuteActionFailure(String deviceId,
            String actionName, int report) { }
}
