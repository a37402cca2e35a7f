/*
 * Opens one of three post editors by type. When the user is not logged in it first asks for login
 * and opens the editor only after login succeeds. A failed or cancelled login opens nothing.
 */
package cn.brivovia.gamemanager.modules.community.post.edit;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.videouploader.videorec.VideoRecManager;

/**
 * 统一的发帖入口导航器。
 *
 * 未登录时先触发账号登录，再按 type 打开对应页面：
 *    - TYPE_VIDEO → 视频发布页
 *    - TYPE_SHORT → 短图文编辑器
 *    - TYPE_LONG → 长图文编辑器
 */
public class PublishNavigator {

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_SHORT = 2;
    public static final int TYPE_LONG = 3;

    /**
     * Delegates straight to publish.
     */
    public static void navigate(int type, Bundle bundle) {
        publish(type, bundle);
    }

    /**
     * 打开指定类型的发帖编辑器。
     * 未登录时自动触发账号登录，登录回调后自动打开编辑器。
     */
    public static void publish(final int type, final Bundle bundle) {
        if (!AccountFacade.getService().isLogin()) {
            // The type and bundle are captured by the listener and used only once login succeeds.
            AccountFacade.getService().ensureLogin(LoginTarget.create("publish"), new LoginListener() {
                @Override
                public void onLoginSucceed() {
                    openEditor(type, bundle);
                }

                @Override
                public void onLoginFailed(String app, int code, String msg) {
                }

                @Override
                public void onLoginCancel() {
                }
            });
        } else {
            openEditor(type, bundle);
        }
    }

    private static void openEditor(int type, Bundle bundle) {
        // A null bundle or the shared Bundle.EMPTY is replaced with a fresh Bundle, because the
        // video path writes ac_page into it.
        if (bundle == null || bundle == Bundle.EMPTY) {
            bundle = new Bundle();
        }
        // A type other than the three constants opens nothing.
        if (type == TYPE_VIDEO) {
            bundle.putString("ac_page", "sq_fsp");
            VideoRecManager.getInstance().openHome(bundle);
        } else if (type == TYPE_SHORT) {
            Navigation.navigate(ForumEditFragmentShort.class, bundle);
        } else if (type == TYPE_LONG) {
            Navigation.navigate(ForumEditFragmentLong.class, bundle);
        }
    }
}
