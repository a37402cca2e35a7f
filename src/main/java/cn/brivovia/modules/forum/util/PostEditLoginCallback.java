/*
 * Created by ForumHelper.startPosting and run after the login check succeeds. It packs the posting
 * context into a bundle and opens the long post editor for action 0 or the short one for action 1.
 * Other actions do nothing, and login failure or cancel is ignored.
 */
package cn.brivovia.modules.forum.util;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.modules.forum.ForumPageNames;

final class PostEditLoginCallback implements AccountCallback {
    final int gameId;
    final int fid;
    final String forumName;
    final String from;
    final String page;
    final int tid;
    final boolean flag;
    final int actionType;

    PostEditLoginCallback(int gameId, int fid, String forumName, String from, String page,
            int tid, boolean flag, int actionType) {
        this.gameId = gameId;
        this.fid = fid;
        this.forumName = forumName;
        this.from = from;
        this.page = page;
        this.tid = tid;
        this.flag = flag;
        this.actionType = actionType;
    }

    @Override
    public final void onSuccess() {
        // The bundle keys follow startPosting's arguments: the form name becomes "page" and the
        // long-message flag becomes "bool".
        Bundle params = new BundleBuilder()
                .putInt("gameId", gameId)
                .putInt("fid", fid)
                .putString("forumName", forumName)
                .putString("from", from)
                .putString("page", page)
                .putInt("tid", tid)
                .putBoolean("bool", flag)
                .bundle;
        // Action 0 is what PostArgsBuilder and the default posting path use. Unknown values open
        // nothing.
        switch (actionType) {
            case 0: {
                GenericFramework.getInstance().getEnvironment()
                        .startFragment("cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong", params);
                break;
            }
            case 1: {
                GenericFramework.getInstance().getEnvironment()
                        .startFragment(ForumPageNames.FragmentClasses.forumEditFragmentShort, params);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(String msg) {
    }

    @Override
    public final void onCancel() {
    }
}
