/*
 * An account callback that opens its discovery item through DiscoveryItemOpener once login
 * succeeds. On failure or cancel it does nothing, so the item is not opened.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;

public final class DiscoveryItemLoginCallback implements AccountCallback {

    final DiscoveryItemModel item;

    public DiscoveryItemLoginCallback(DiscoveryItemModel item) {
        this.item = item;
    }

    @Override
    public final void onSuccess() {
        DiscoveryItemOpener.openDiscoveryItem(this.item);
    }

    @Override
    public final void onFailure(String description) {
    }

    @Override
    public final void onCancel() {
    }
}
