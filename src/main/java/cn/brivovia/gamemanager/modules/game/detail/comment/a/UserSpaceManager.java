/*
 * Lazily created singleton, built on the first getInstance call through its holder class, that
 * hands out the shared UserSpaceNavigator.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.a;

public final class UserSpaceManager {

    private UserSpaceManager() {
    }

    public static UserSpaceManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static UserSpaceManager INSTANCE = new UserSpaceManager();
    }

    public UserSpaceNavigator getNavigator() {
        return UserSpaceNavigator.getInstance();
    }

}
