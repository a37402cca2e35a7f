/*
 * Loads the discovery list JSON off the UI thread and hands the parsed result back to the UI
 * thread. It tries three sources in turn: the controller's in-memory string, then the stored
 * preference, then the bundled asset file. Whichever source succeeds is written back to the
 * controller's field, so later click handling and refreshes reuse it.
 */
package cn.brivovia.gamemanager.home.index.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.FileUtils2;

final class DiscoveryDataTask extends BaseTask {
    final DiscoveryFragmentController owner;

    DiscoveryDataTask(DiscoveryFragmentController owner, ThreadType threadType, TaskPriority priority) {
        super(threadType, priority);
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A non-empty in-memory copy wins, so neither storage nor the asset is read again.
        if (TextUtils.isEmpty(this.owner.discoveryListJson)) {
            this.owner.discoveryListJson = AppVersionStep.getInstance().getStorage().getString("pref_key_discovery_list", null);
        }
        // The asset is read only when both the field and the stored preference are empty.
        if (TextUtils.isEmpty(this.owner.discoveryListJson)) {
            this.owner.discoveryListJson = FileUtils2.readAsset(this.owner.getContext(), "discover.json");
        }
        Bundle bundle = DiscoveryItemModel.parseDiscoveryBundleData(this.owner.discoveryListJson);
        // The bundle is applied on the UI thread, and the applier then triggers the network
        // refresh.
        TaskExecutor.runOnUiThread(new DiscoveryDataApplier(this, bundle));
    }
}
