package cn.brivovia.modules.comment.draft;

import java.util.HashMap;

/**
 * Comment drafts kept per game and user (ucid); a new put replaces that user's draft for the game.
 */
public class CommentDraftStore {
    private final HashMap<String, CommentDraft> drafts = new HashMap<String, CommentDraft>();

    private static String key(int gameId, long ucid) {
        return gameId + "_" + ucid;
    }

    public synchronized CommentDraft get(int gameId, long ucid) {
        return drafts.get(key(gameId, ucid));
    }

    public synchronized void put(CommentDraft draft, int gameId, long ucid) {
        drafts.put(key(gameId, ucid), draft);
    }

    public synchronized CommentDraft remove(int gameId, long ucid) {
        return drafts.remove(key(gameId, ucid));
    }
}
