/*
 * Handles the result of a post-permission check for the theme list. An allowed result goes on to a
 * real-name check with login. A denial or a check error shows the no-permission toast, and a
 * cancellation does nothing.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.model.action.CheckPostManager;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.util.ForumHelper;
import cn.brivovia.realname.RealNameChecker;

import elritia.wk.R;

final class ThemePostPermissionCallback implements CheckPostManager.CheckPostListener {
    final ThemeListFragment fragment;

    ThemePostPermissionCallback(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onCheckResult(CheckPostResult checkPostResult) {
        if (ForumHelper.canPost(checkPostResult)) {
            // The result listener is built from this callback and the check result. The last
            // argument is an HTML-formatted prompt string for that check.
            RealNameChecker.checkRealNameWithLogin(1, null, new ThemePostPermissionResultListener(this, checkPostResult), "<font color='#666666'>应网信办要求,</font><font color='#333333'>发表评论需要绑定手机，进行实名制验证，请尽快进行实名制验证.</font>");
        } else {
            DensityUtil.showToast(R.string.forum_no_permission_new_theme);
        }
    }

    @Override
    public final void onCheckError() {
        DensityUtil.showToast(R.string.forum_no_permission_new_theme);
    }

    @Override
    public final void onCheckCancelled() {
    }
}
