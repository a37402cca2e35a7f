/*
 * Runnable that loads an avatar image and then passes it, with the service ticket and nickname, to
 * UserProfileViewModel.uploadAvatar. When no image loader is configured, it skips the load and
 * uploads with a null bitmap.
 */
package cn.brivovia.accountsdk.app.fragment.model;

import cn.brivovia.accountsdk.app.AccountContext;
import cn.brivovia.accountsdk.app.api.ImageLoader;
import cn.brivovia.accountsdk.core.model.UserProfileRepository.UpdateCallback;

final class AvatarLoadTask implements Runnable {

    final UserProfileViewModel viewModel;
    final String avatarUri;
    final String serviceTicket;
    final String nickName;
    final UpdateCallback callback;

    AvatarLoadTask(UserProfileViewModel viewModel, String avatarUri, String serviceTicket, String nickName, UpdateCallback callback) {
        this.viewModel = viewModel;
        this.avatarUri = avatarUri;
        this.serviceTicket = serviceTicket;
        this.nickName = nickName;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The loader comes from the shared AccountContext instance and can be null, which is why
        // the else branch exists.
        ImageLoader imageLoader = AccountContext.InstanceHolder.getInstance().imageLoader;
        if (imageLoader != null) {
            // AvatarLoadCallback reads this task's fields when the load finishes, so the task must
            // hold them until then.
            imageLoader.load(avatarUri, 300, 300, new AvatarLoadCallback(this));
        } else {
            viewModel.uploadAvatar(serviceTicket, null, nickName, callback);
        }
    }

}
