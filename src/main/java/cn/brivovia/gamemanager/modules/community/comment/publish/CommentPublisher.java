/*
 * Serves as one shared helper for comment actions. It opens a user's profile when the id is
 * positive and otherwise shows a toast, and it remembers the ucid of the author being answered. It
 * also gates publishing behind an account check: post and execute both pass their Runnable to
 * requireBindPhone. That method calls AccountFacade.ensureLogin for the "bbs" target and runs the
 * Runnable only from the listener's onContinue. Abort, login failure and cancel each show a toast
 * instead.
 */
package cn.brivovia.gamemanager.modules.community.comment.publish;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginFlowListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.AccountInfo;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ToastUtil;

public final class CommentPublisher {

    private CommentPublisher() {
    }

    public static CommentPublisher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initialises this class once, on the first getInstance call, so every
     * caller gets the same CommentPublisher.
     */
    private static final class InstanceHolder {

        private static CommentPublisher INSTANCE = new CommentPublisher();
    }

    /**
     * 打开用户主页
     */
    public void openUserSpace(long uid) {
        // Ids of zero or below are rejected: uid 0 shows the toast and returns, while uid 42 goes
        // on to the profile page.
        if (uid <= 0) {
            ToastUtil.showToast(Framework.getInstance().getEnvironment().getApplicationContext(),
                    "\u8be5\u7528\u6237\u4e0d\u5b58\u5728~");
            return;
        }

        UserProfileNavigator.openUserHome(uid, null, null);
    }

    public void showUserProfile(long uid) {
        openUserSpace(uid);
    }

    /**
     * The author (ucid) of the thread or reply being answered, as last selected.
     */
    private long threadAuthor;

    public void setThreadAuthor(long ucid) {
        this.threadAuthor = ucid;
    }

    public long getThreadAuthor() {
        return threadAuthor;
    }

    /**
     * Runs publish after the bind-phone (login) check passes, as requireBindPhone does.
     */
    public void post(Runnable publish) {
        requireBindPhone(publish);
    }

    public void execute(Runnable publish) {
        requireBindPhone(publish);
    }

    /**
     * 是否可以发布评论
     */
    public boolean canPublish() {
        // Returns true unconditionally, without consulting any state.
        return true;
    }

    public void requireBindPhone(final Runnable callback) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.accountName = "绑定手机后，就可以发布评论啦";
        accountInfo.accountToken = "bbs";

        AccountFacade.ensureLogin(LoginTarget.create("bbs"), accountInfo, new LoginFlowListener() {

            @Override
            public void onContinue() {
                callback.run();
            }

            @Override
            public void onAbort() {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "绑定手机后，才能发表评论！");
            }

            @Override
            public void onLoginFailed(String s, int i, String s1) {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "登录失败，请重试！");
            }

            @Override
            public void onLoginSucceed() {

            }

            @Override
            public void onLoginCancel() {
                ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "登录后才能发表评论！");
            }
        });
    }
}
