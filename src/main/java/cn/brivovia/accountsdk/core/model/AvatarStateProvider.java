/*
 * Supplier for the avatar upload step whose get returns the UpdateState given at construction, so
 * the step works on the shared result object.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.base.work.Supplier;

final class AvatarStateProvider implements Supplier {
    final UserProfileRepository owner;
    final UserProfileRepository.UpdateState state;

    AvatarStateProvider(UserProfileRepository owner, UserProfileRepository.UpdateState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public Object get() {
        return state;
    }
}
