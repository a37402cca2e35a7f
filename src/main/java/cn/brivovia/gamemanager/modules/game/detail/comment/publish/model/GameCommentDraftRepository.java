/*
 * Keeps one comment draft per signed-in user and game in the app's key-value storage, as fastjson
 * text under a key built from the account uid and the game id. saveDraft overwrites, deleteDraft
 * removes, and hasDraft only checks that a value exists. loadDraft parses the value and reports
 * through the callback before it returns.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.publish.model;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.game.detail.comment.publish.model.pojo.GameCommentDraft;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.status.GlobalContext;

import com.alibaba.fastjson.JSON;

public class GameCommentDraftRepository {
    private static final String DRAFT_KEY_FORMAT = "game_comment_draft_%s_%s";

    public void loadDraft(int gameId, DataCallback<GameCommentDraft> callback) {
        // Example: uid 123 and game 45 give the key game_comment_draft_123_45, so a draft saved
        // under another uid is not read here.
        String key = String.format(DRAFT_KEY_FORMAT, AccountFacade.getService().getUid(), gameId);
        String jsonString = GlobalContext.getInstance().getStorage().getString(key, null);
        if (jsonString != null) {
            GameCommentDraft draft;
            // Any Throwable during parsing becomes a parse-error failure, so the caller still gets
            // exactly one callback.
            try {
                draft = JSON.parseObject(jsonString, GameCommentDraft.class);
            } catch (Throwable e) {
                NGResponse.State jsonParseError = NGCode.ANDROID_SYS_JSONDATA_PARSE_ERROR;
                callback.onFailure(jsonParseError.getRetCode(), jsonParseError.getMsg());
                return;
            }
            callback.onSuccess(draft);
        } else {
            // Missing text reports the blank-data code rather than an empty draft.
            NGResponse.State jsonParseError = NGCode.ANDROID_SYS_JSONDATA_BLANK;
            callback.onFailure(jsonParseError.getRetCode(), jsonParseError.getMsg());
        }
    }

    public boolean hasDraft(int gameId) {
        String key = String.format(DRAFT_KEY_FORMAT, AccountFacade.getService().getUid(), gameId);
        return GlobalContext.getInstance().getStorage().getString(key, null) != null;
    }

    /**
     * 保存草稿
     */
    public void saveDraft(GameCommentDraft draft) {
        // A null draft is ignored. The key uses draft.gameId, so loadDraft only finds the draft
        // again when that field is set.
        if (draft == null) {
            return;
        }
        String key = String.format(DRAFT_KEY_FORMAT, AccountFacade.getService().getUid(), draft.gameId);
        String jsonString = JSON.toJSONString(draft);
        GlobalContext.getInstance().getStorage().putString(key, jsonString);
    }

    /**
     * 删除草稿
     */
    public void deleteDraft(int gameId) {
        String key = String.format(DRAFT_KEY_FORMAT, AccountFacade.getService().getUid(), gameId);
        GlobalContext.getInstance().getStorage().remove(key);
    }
}
