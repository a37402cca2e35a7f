package cn.brivovia.modules.comment.draft;

/**
 * Holds the app-wide comment draft store.
 */
public enum CommentDraftManager {
    INSTANCE;

    public final CommentDraftStore draftStore = new CommentDraftStore();
}
