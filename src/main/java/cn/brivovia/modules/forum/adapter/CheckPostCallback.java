/*
 * Receives the result of a post-permission check for one theme. When replying is allowed, it opens
 * the forum reply page for that theme; otherwise, or when the check fails, it shows a
 * no-permission toast. The board ids come from the handler's shared theme model and the thread id
 * comes from the theme. The model's forum must therefore be set before the check runs, which
 * ThemeActionHandler ensures before it creates this callback.
 */
package cn.brivovia.modules.forum.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.forum.ForumPageNames;
import cn.brivovia.modules.forum.model.action.CheckPostManager;
import cn.brivovia.modules.forum.model.pojo.CheckPostResult;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.util.ForumHelper;

import elritia.wk.R;

final class CheckPostCallback implements CheckPostManager.CheckPostListener {
    final ThemeActionHandler outer;
    final Theme theme;

    CheckPostCallback(ThemeActionHandler outer, Theme theme) {
        this.outer = outer;
        this.theme = theme;
    }

    @Override
    public void onCheckResult(CheckPostResult result) {
        if (ForumHelper.canReply(result)) {
            int fid = outer.themeModel.forum.fid;
            int gameId = outer.themeModel.forum.gameId;
            int tid = theme.tid;
            Bundle bundle = new Bundle();
            bundle.putInt("fid", fid);
            bundle.putInt("gameId", gameId);
            bundle.putInt("tid", tid);
            bundle.putParcelable("check_post", result);
            // Action 2 matches the action ThemeActionHandler passes to setParams when it starts
            // the check, and the check result itself travels in the bundle under "check_post".
            bundle.putInt("action", 2);
            GenericFramework.getInstance().getEnvironment().startFragment(ForumPageNames.FragmentClasses.forumReplyFragment, bundle);
        } else {
            DensityUtil.showToastRes(R.string.forum_no_permission_new_comment);
        }
    }

    @Override
    public void onCheckError() {
        // A failed check gets the same toast as a refused one.
        DensityUtil.showToastRes(R.string.forum_no_permission_new_comment);
    }

    @Override
    public void onCheckCancelled() {
        // nothing to do...
    }
}
