/*
 * Refreshes a DevListView whenever the controller reports a device added or removed, by notifying
 * its adapter; the adapter then reads the controller's device list again. Status updates and
 * action results are ignored here.
 */
package com.uc.apollo.media.dlna;

final class DevListRefreshListener implements DLNAMediaControllerListener
{
    DevListRefreshListener(final DevListView listView)
    {
        this.listView = listView;
    }

    final DevListView listView;

    @Override
    public final void onDevAdded(final DLNADevInfo dev)
    {
        listView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDevRemoved(final DLNADevInfo dev)
    {
        listView.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDevStatusUpdate(final DLNADevInfo dev, final StatusType type)
    {

    }

    @Override
    public final void onDevExecuteActionSuccess(final String dev, final String action)
    {

    }

    @Override
    public final void onDevExecuteActionFailure(final String dev, final String action, final int code)
    {

    }
}
