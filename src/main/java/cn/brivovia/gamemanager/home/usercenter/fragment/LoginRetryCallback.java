/*
 * Once a login started by a failed session succeeds, requests the U point URL again with the
 * page's saved type; failure and cancel do nothing.
 */
package cn.brivovia.gamemanager.home.usercenter.fragment;

final class LoginRetryCallback implements cn.brivovia.accountadapter.AccountCallback {
    private final UPointReChargePage fragment;

    LoginRetryCallback(UPointReChargePage fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.notifyGuildSpokeChanged(fragment.uPointParams);
    }

    @Override
    public void onFailure(String errorMsg) {

    }

    @Override
    public void onCancel() {

    }
}
