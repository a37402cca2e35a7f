/*
 * Groups int codes for the comment module into nested holder classes of public static final
 * fields, and pairs each group with an empty annotation type that declares no members. The same
 * values appear in several groups (0, 1 and 2 recur), so a bare int only has meaning together with
 * the group it came from.
 */
package cn.brivovia.gamemanager.modules.community.comment;

public final class CommentConstants {

    /**
     * 回复模式
     */
    public @interface ListType {
    }

    /**
     * 回复模式
     */
    public static final class ReplyMode {

        /**
         * 普通模式
         */
        public static final int normal = 1;
    }

    /**
     * 发布阶段
     */
    public @interface PublishMode {
    }

    /**
     * 发布阶段
     *
     */
    public static final class PublishStage {

        /**
         * Stages run 0 then 1, so pending and published never share a code.
         */
        public static final int pending = 0;
        public static final int published = 1;
    }

    /**
     * 排序方法
     */
    public @interface SortOrder {
    }

    /**
     * 评论排序枚举
     *
     */
    public static final class CommentSort {

        public static final int latest = 0; // 最新回复的顺序
        public static final int hottest = 1;
    }

    /**
     * Declares no members and no retention or target, so it carries no data of its own.
     */
    public @interface StatusType {
    }

    /**
     * 列表展示模式
     */
    public static final class DisplayMode {
        /**
         * 仅仅显示文字
         */
        public static final int expanded = 0;

        /**
         * 展示用户信息
         */
        public static final int compact = 1;

        /**
         * The third display value, 2, follows expanded (0) and compact (1), which keeps the three
         * mode codes distinct.
         */
        public static final int full = 2;
    }

    /**
     * 回复的可见性
     */
    public @interface LevelType {
    }

    /**
     * 回复的可见性
     *
     */
    public static final class Level {

        /**
         * 表示无权看到该回复列表
         */
        public static final int none = 0;

        /**
         * 表示无权回复
         */
        public static final int low = 1;


        /**
         * 表示具有回复权限
         */
        public static final int high = 2;
    }

    /**
     * 错误码枚举
     */
    public static final class ErrorCode {
        /**
         * 未登录
         */
        public static final int loginRequired = 101;
        /**
         * 贴方关闭评论
         */
        public static final int closed = 102;

        /**
         * 发布频率超限
         */
        public static final int rateLimited = 103;

        /**
         * 发布的评论内容存在敏感词
         */
        public static final int blocked = 104;
    }

}
