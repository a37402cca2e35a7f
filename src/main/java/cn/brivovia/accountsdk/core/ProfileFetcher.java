/*
 * Fetches the user profile either from the server by service ticket or from the local repository.
 * Both paths deliver the result through a ProfileDispatcher, so the caller's callback is reached
 * via TaskRunner.runOnUiThread. profileModel and syncManager are public fields assigned from
 * outside. profileModel must be set before fetchProfile is called, because both branches use it.
 */
package cn.brivovia.accountsdk.core;

import cn.brivovia.accountsdk.core.model.ProfileUpdateListener;
import cn.brivovia.accountsdk.core.model.UserProfileRepository;
import cn.brivovia.accountsdk.core.api.AccountRequester;
import cn.brivovia.accountsdk.core.api.model.request.TicketParams;
import cn.brivovia.accountsdk.core.api.model.response.UserProfile2;
import cn.brivovia.accountsdk.core.sync.SyncManager;

public final class ProfileFetcher {

    public UserProfileRepository profileModel;

    public SyncManager syncManager;

    public final void fetchProfile(boolean priority, String ticket, ProfileCallback profileCallback) {
        final ProfileCallback dispatcher = new ProfileDispatcher(this, profileCallback);
        final UserProfileRepository record = this.profileModel;
        // With priority, the request is asynchronous. The response is parsed as UserProfile2 and
        // handled by a ProfileUpdateListener, which gets the repository and the dispatcher.
        if (priority) {
            AccountRequester accountRequester = AccountRequester.InstanceHolder.getInstance();
            ProfileUpdateListener updateCallback = new ProfileUpdateListener(record, dispatcher);
            accountRequester.requestAsync("user.personality.getBasicInfoByServiceTicket", new TicketParams(ticket), updateCallback, UserProfile2.class);
        } else {
            // Without priority, the stored profile is loaded synchronously on the calling thread,
            // and the repository's current profile is then dispatched.
            record.loadProfile();
            dispatcher.onProfile(record.profile);
        }
    }
}
