package cn.brivovia.modules.forum.constant;

/**
 * Names of the forum's pages that other parts open by name.
 */
public final class ForumPages {
    private ForumPages() {
    }

    /** A user's threads ("ucid"): the page the forum's names give for them, which no file of this version holds. */
    public static final String USER_POST_LIST = cn.brivovia.modules.forum.ForumPageNames.FragmentClasses.myThreadsHomeFragment;
}
