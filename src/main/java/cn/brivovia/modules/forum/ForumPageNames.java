/*
 * Holds fully qualified class names of forum controller and fragment screens as plain strings,
 * grouped by kind in two nested classes; nothing here loads or checks those classes.
 */
package cn.brivovia.modules.forum;

public final class ForumPageNames {

    public static final class ControllerClasses {
        /**
         * The fields are public static but not final, so any code can reassign them at runtime and
         * later readers see the new value.
         */
        public static String forumController = "cn.brivovia.forum.controller.ForumController";
    }

    public static final class FragmentClasses {
        @Deprecated
        public static String forumEditFragment = "cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong";
        public static String forumEditFragmentShort = "cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort";
        public static String forumFrameFragment = "cn.brivovia.forum.home.ForumFrameFragment";
        public static String forumIndexWebFragment = "cn.brivovia.forum.fragment.ForumIndexWebPageFragment";
        public static String forumReplyFragment = "cn.brivovia.forum.fragment.ForumReplyFragment";
        public static String forumSearchBoardFragment = "cn.brivovia.forum.fragment.ForumSearchBoardFragment";
        public static String forumUserFragment = "cn.brivovia.modules.forum.forumuser.fragment.ForumUserFragment";
        public static String myThreadsHomeFragment = "cn.brivovia.forum.fragment.MyThreadsHomeFragment";
        /**
         * Holds the same class name as myThreadsHomeFragment, so both fields resolve to the same
         * class.
         */
        public static String myThreadsHomeFragmentAlias = "cn.brivovia.forum.fragment.MyThreadsHomeFragment";
        public static String postDetailFragment = "cn.brivovia.gamemanager.modules.community.post.detail.fragment.PostDetailFragment";
        public static String previewImageFragment = "cn.brivovia.forum.fragment.PreviewImageFragment";
        public static String searchPostFragment = "cn.brivovia.gamemanager.modules.community.search.post.SearchPostFragment";
    }
}
