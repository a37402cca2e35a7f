/*
 * Answers the account SDK's image-pick request by opening the local album fragment and waiting for
 * its result notification. pickImage registers an AlbumPickResultListener for
 * "guild_home_pick_album_picture" before starting the fragment, so the listener is in place when
 * the pick comes back.
 */
package cn.brivovia.accountadapter;

import android.os.Bundle;

import cn.brivovia.accountsdk.app.api.ImagePicker;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.modules.forum.fragment.LocalAlbumFragment;

final class AlbumPickHandler implements ImagePicker {
    final AccountManagerImpl manager;

    AlbumPickHandler(AccountManagerImpl accountManager) {
        this.manager = accountManager;
    }

    @Override // cn.brivovia.accountsdk.app.api.ImagePicker
    public final void pickImage(int i, int i2, ImagePicker.UriCallback uriCallback) {
        Bundle params = new Bundle();
        params.putInt(BundleArgs.extraImageMaxSize, 1);
        params.putBoolean(BundleArgs.extraImageShowSequence, true);
        // The listener is given 300 by 300, so a picked image goes through compression before the
        // callback sees it.
        AlbumPickResultListener resultListener = new AlbumPickResultListener(this, 300, 300, uriCallback);
        GenericFramework.getInstance().getEnvironment().registerNotification("guild_home_pick_album_picture", resultListener);
        GenericFramework.getInstance().getEnvironment().startFragment(LocalAlbumFragment.class.getName(), params);
    }
}
