/*
 * Asks the server whether the current user may publish a given kind of post, making sure the user
 * is logged in first. checkWithLogin starts the login check and, only after login succeeds, sends
 * the checkPublish request with the board id, content id and post type given at construction.
 * Every outcome goes to the one PublishCallback: a cancelled or failed login, a successful check
 * with its result, or a failed request.
 */
package cn.brivovia.gamemanager.modules.community.verify;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

public class PublishChecker {

    /**
     * 检查是否能发帖
     */
    public static final int TYPE_CONTENT = 1;

    /**
     * 检查是否能发主楼
     */
    public static final int TYPE_COMMENT = 2;

    /**
     * 检查是否能盖楼
     */
    public static final int TYPE_REPLY = 3;
    private final PublishCallback callback;
    /**
     * Sent unchanged as the request's type parameter; the TYPE_ constants above are its documented
     * values.
     */
    private final int postType;
    private final String contentId;
    private final int boardId;

    public PublishChecker(int postType, String contentId, int boardId, PublishCallback callback) {
        this.postType = postType;
        this.contentId = contentId;
        this.boardId = boardId;
        this.callback = callback;
    }

    public void checkWithLogin() {
        PublishChecker.runAfterLogin(new Runnable() {
            @Override
            public void run() {
                // This runs only on the login-success path, so no request is made when the user
                // cancels or fails to log in.
                requestCheck();
            }
        }, callback);
    }

    private void requestCheck() {
        NGRequest.createMtop("mtop.brivovia.cscore.content.checkPublish")
                .put("boardId", boardId)
                .put("contentId", contentId)
                .put("type", postType)
                .execute(new DataCallback<CheckPostResult>() {
                    @Override
                    public void onSuccess(CheckPostResult result) {
                        callback.onCheckSucceeded(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The error code and message are dropped; the callback learns only that
                        // the check failed.
                        callback.onCheckFailed();
                    }
                });
    }

    private static void runAfterLogin(final Runnable runnable, final PublishCallback callback) {
        // Login is requested with the target "bbs". Cancel and failure both end in onLoginAborted,
        // so the caller cannot tell them apart.
        AccountFacade.getService().ensureLogin(LoginTarget.create("bbs"), new LoginListener() {
            @Override
            public void onLoginSucceed() {
                runnable.run();
            }

            @Override
            public void onLoginCancel() {
                callback.onLoginAborted();
            }

            @Override
            public void onLoginFailed(String message, int code, String iconUrl) {
                callback.onLoginAborted();
            }
        });
    }

    public interface PublishCallback {

        /**
         * 登录中断（登录失败或者用户取消）
         */
        void onLoginAborted();

        /**
         * 检查结果返回
         */
        void onCheckSucceeded(CheckPostResult result);

        /**
         * 检查失败
         */
        void onCheckFailed();
    }
}
