/*
 * Hands out the shared CommentPublisher through its own lazily created singleton, so every
 * getPublisher call returns the same publisher instance.
 */
package cn.brivovia.gamemanager.modules.community.comment.publish;

/**
 * 发布评论接口 provider
 */
public final class CommentPublisherProvider {

    private CommentPublisherProvider() {
    }

    public static CommentPublisherProvider getInstance() {
        return ProviderHolder.INSTANCE;
    }

    private static final class ProviderHolder {

        private static CommentPublisherProvider INSTANCE = new CommentPublisherProvider();
    }

    public CommentPublisher getPublisher() {
        return CommentPublisher.getInstance();
    }
}
