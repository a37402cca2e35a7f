package cn.brivovia.sns.user.hobby.model.pojo;

/**
 * State of the own home page's hobby tags, shared by the pages that edit and show them: clearing it
 * (the tags were removed) marks the home page for a reload from the server.
 */
public final class UserHobbyTagCache {
    private static final UserHobbyTagCache INSTANCE = new UserHobbyTagCache();

    public static boolean needRefresh;

    private UserHobbyTagCache() {
    }

    public static UserHobbyTagCache getInstance() {
        return INSTANCE;
    }

    public static void clear() {
        needRefresh = true;
    }
}
