/*
 * Supplier for the nickname step whose get returns the UpdateState given at construction, so the
 * step works on the same result object.
 */
package cn.brivovia.accountsdk.core.model;

import cn.brivovia.accountsdk.base.work.Supplier;

final class NickNameStateProvider implements Supplier {
    final UserProfileRepository owner;
    final UserProfileRepository.UpdateState state;

    NickNameStateProvider(UserProfileRepository owner, UserProfileRepository.UpdateState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public Object get() {
        return state;
    }
}
