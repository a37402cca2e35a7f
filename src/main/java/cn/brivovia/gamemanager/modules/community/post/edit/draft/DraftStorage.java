/*
 * Saves post-editor drafts as JSON strings in the app's global key-value storage, with one entry
 * per board id, ucid and message type. save builds its key from the draft's own fields. load and
 * remove must be given the same three values to reach that entry.
 */
package cn.brivovia.gamemanager.modules.community.post.edit.draft;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.JsonUtils;

/**
 * 草稿
 */
public class DraftStorage {

    private static final String keyPrefix = "prefix_key_forum_draft";

    public static SaveDraft load(int boardId, long ucid, int messageType) {
        // When no entry exists, the lookup yields null and the result is whatever
        // JsonUtils.parseObject returns for null.
        String threadContent = GlobalContext.getInstance().getStorage().getString(buildKey(boardId, ucid, messageType), null);
        return JsonUtils.parseObject(threadContent, SaveDraft.class);
    }

    public static void save(SaveDraft draft) {
        // A null draft, or one that serializes to an empty string, is skipped and any earlier
        // entry stays in place.
        if (draft != null) {
            String content = JsonUtils.serializeObject(draft);
            if (!TextUtils.isEmpty(content)) {
                GlobalContext.getInstance().getStorage().putString(buildKeyFor(draft), content);
            }
        }
    }

    public static void remove(int boardId, long ucid, int messageType) {
        GlobalContext.getInstance().getStorage().remove(buildKey(boardId, ucid, messageType));
    }

    private static String buildKey(int boardId, long ucid, int messageType) {
        // Example: board 12, ucid 3456 and message type 1 give "prefix_key_forum_draft_12_3456_1".
        return keyPrefix + "_" + boardId + "_" + ucid + "_" + messageType;
    }

    private static String buildKeyFor(@NonNull SaveDraft draftContent) {
        return buildKey(draftContent.boardId, draftContent.ucid, draftContent.messageType);
    }
}
