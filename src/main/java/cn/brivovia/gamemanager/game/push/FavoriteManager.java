package cn.brivovia.gamemanager.game.push;

/**
 * Answers whether a game is among the user's favourites, kept as game bookmarks by BookmarkDao.
 */
public final class FavoriteManager {

    private FavoriteManager() {
    }

    /**
     * True when a bookmark was added for this game id; false when not, or when the id is empty.
     */
    public static boolean isFavoriteGame(String gameId) {
        if (gameId == null || gameId.length() == 0) {
            return false;
        }
        return BookmarkDao.getInstance().isGameBookmarked(gameId);
    }
}
