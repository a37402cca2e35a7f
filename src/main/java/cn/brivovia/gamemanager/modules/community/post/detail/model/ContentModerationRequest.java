/*
 * Sends one board-management request for a post, with the action constant choosing the remote API
 * name and the parameters that go with it. An instance is configured once through a constructor,
 * and then execute sends it asynchronously. The callback may be null, in which case the result is
 * discarded.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.model;

import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;

/**
 * 内容审核类请求
 * 
 */
public class ContentModerationRequest {

    /**
     * Action codes read by execute, where each one maps to one remote API name in the switch.
     */
    public static final int ACTION_SET_TOP = 0;
    public static final int ACTION_SET_DIGEST = 1;
    public static final int ACTION_CLOSE_CONTENT = 2;
    public static final int ACTION_FORBID_USER = 3;
    public static final int ACTION_DELETE_CONTENT = 4;

    private int actionType;
    private String boardId;
    private String contentId;
    private boolean cancel;
    private long expire;
    private long ucid;
    private boolean deleteAll;

    /**
     * Short form for actions that need only contentId. The other fields keep their defaults (null
     * boardId, false flags, zero expire and ucid), and for non-delete actions cancel=false and
     * expire=0 are still sent.
     */
    public ContentModerationRequest(int action, String contentId) {
        this.actionType = action;
        this.contentId = contentId;
    }

    /**
     * Full form. Here boardId, ucid and deleteAll only matter for ACTION_FORBID_USER, since that
     * is the only action that sends them.
     */
    public ContentModerationRequest(int action, String boardId, String contentId, boolean cancel,
                                    long expire, long ucid, boolean deleteAll) {
        this.actionType = action;
        this.boardId = boardId;
        this.contentId = contentId;
        this.cancel = cancel;
        this.expire = expire;
        this.ucid = ucid;
        this.deleteAll = deleteAll;
    }

    public void execute(final DataCallback<BooleanResult> callback) {
        String mtopName = null;
        switch (actionType) {
            case ACTION_SET_TOP:
                mtopName = "mtop.brivovia.cscore.boardmng.setTopContent";
                break;

            case ACTION_SET_DIGEST:
                mtopName = "mtop.brivovia.cscore.boardmng.setDigestContent";
                break;

            case ACTION_CLOSE_CONTENT:
                mtopName = "mtop.brivovia.cscore.boardmng.closeContent";
                break;

            case ACTION_FORBID_USER:
                // 禁言请求
                mtopName = "mtop.brivovia.cscore.boardmng.forbidUser";
                break;
            case ACTION_DELETE_CONTENT:
                // 删帖
                mtopName = "mtop.brivovia.cscore.boardmng.deleteContent";
                break;
        }

        NGRequest request = NGRequest.createMtop(mtopName);
        request.put("contentId", contentId);

        // Every action except deletion sends cancel and expire, so these two values reach the top,
        // digest, close and forbid requests alike.
        if (ACTION_DELETE_CONTENT != actionType) {
            request.put("cancel", cancel);
            request.put("expire", expire);
        }

        // For example, ACTION_SET_TOP sends only contentId, cancel and expire, while forbid-user
        // adds these three fields.
        if (ACTION_FORBID_USER == actionType) {
            request.put("ucid", ucid);
            request.put("boardId", boardId);
            request.put("deleteAll", deleteAll);
        }

        request.execute(new DataCallback<BooleanResult>() {
            @Override
            public void onSuccess(BooleanResult booleanResult) {
                if (null != callback) {
                    callback.onSuccess(booleanResult);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (null != callback) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}
