/*
 * Fans each of three state changes out to a fixed set of default hook methods, so an
 * implementation overrides only the hooks it uses and inherits empty bodies for the rest. A caller
 * invokes one of the three top-level methods; each then calls its hooks in the listed order with
 * the same list. Overriding a top-level method itself replaces its fan-out, and its hooks stop
 * being called.
 */
package cn.brivovia.gamemanager.home.main.common.events;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * Told by {@link GameItemStateDispatcher} when the download, upgrade or game (reserve, pay) state
 * of listed items changed. Implementations give one method for each of the three changes, under
 * the names they use; each change calls every name that stands for it, and the names an
 * implementation does not give do nothing.
 */
public interface DataChangeListener {

    /**
     * Download progress or state changed.
     */
    default void onDownloadStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        // Ten hooks, starting with a. onDataChanged and onItemsChanged also run on other changes,
        // so code in them must not assume a download change.
        a(list);
        onDataAdded(list);
        onDataChanged(list);
        onDataSet(list);
        onDownloadAdded(list);
        onDownloadStateChanged(list);
        onInserted(list);
        onItemsAdded(list);
        onItemsChanged(list);
        onStartDownload(list);
    }

    /**
     * Items became upgradable.
     */
    default void onUpgradeStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        // Twelve hooks, starting with b. The names do not follow the change: onItemsRemoved and
        // onDownloadRemoved run here on an upgrade, and onDataChanged and onItemsUpdated are
        // shared with other changes.
        b(list);
        onDataChanged(list);
        onDataUpdated(list);
        onDataAppended(list);
        onDownloadUpdated(list);
        onDownloadRemoved(list);
        onInstallStateChanged(list);
        onUpdated(list);
        onItemsRemoved(list);
        onItemsUpdated(list);
        onItemsReset(list);
        onResumeDownload(list);
    }

    /**
     * Reserve or pay state of the games changed.
     */
    default void onGameStatusChanged(List<? extends DownLoadItemDataWrapper> list) {
        // Eleven hooks, starting with c; onDownloadRemoved, onItemsChanged and onItemsUpdated also
        // run on other changes, and onDataRemoved and onDataInserted run here on a reserve or pay
        // change.
        c(list);
        onDataRemoved(list);
        onDataInserted(list);
        onDownloadChanged(list);
        onDownloadRemoved(list);
        onReserveStateChanged(list);
        onChanged(list);
        onItemsChanged(list);
        onItemsUpdated(list);
        onItemsRefreshed(list);
        onRetryDownload(list);
    }

    /**
     * Hooks a, b and c are each called by exactly one change, so overriding one of them reacts to
     * that change alone.
     */
    default void a(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void b(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void c(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataAdded(List<? extends DownLoadItemDataWrapper> list) {
    }

    /**
     * Runs on both download and upgrade changes, after a in the first and after b in the second.
     */
    default void onDataChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataUpdated(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataRemoved(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataSet(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataAppended(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDataInserted(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDownloadAdded(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDownloadUpdated(List<? extends DownLoadItemDataWrapper> list) {
    }

    /**
     * Shared by onUpgradeStatusChanged and onGameStatusChanged, so an override runs on both
     * changes.
     */
    default void onDownloadRemoved(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDownloadChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onDownloadStateChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onInstallStateChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onReserveStateChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onInserted(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onUpdated(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onItemsAdded(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onItemsRemoved(List<? extends DownLoadItemDataWrapper> list) {
    }

    /**
     * Runs on both download and game changes; an implementation that also overrides
     * onDownloadStateChanged gets two calls for one download change.
     */
    default void onItemsChanged(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onItemsUpdated(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onItemsReset(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onItemsRefreshed(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onStartDownload(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onResumeDownload(List<? extends DownLoadItemDataWrapper> list) {
    }

    default void onRetryDownload(List<? extends DownLoadItemDataWrapper> list) {
    }
}
