/*
 * Static helpers that check, add and remove bookmarks through a shared BookmarkDao, showing a
 * toast when an add succeeds.
 */
package cn.brivovia.gamemanager.game.bookgift;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.util.ToastUtil;

public class BookmarkUtils {

    private static final int MAX_BOOKMARKS = 1500;

    public static boolean isBookmarked(String url) {
        return ReflectiveInstanceCache.getOrCreate(BookmarkDao.class).hasBookmark(url);
    }

    /**
     * The toast appears only for a positive row id; an insert skipped as a duplicate or one that
     * failed gives -1 and shows nothing.
     */
    public static void addBookmark(final Bookmark bj) {
        long res = ReflectiveInstanceCache.getOrCreate(BookmarkDao.class).insertBookmarkItem(bj);
        if (res > 0) {
            ToastUtil.showToast(GlobalContext.getInstance().getApplication(), "收藏成功，可到我的收藏中查看!");
        }
    }

    /**
     * The deleted id returned by the DAO is discarded.
     */
    public static void removeBookmark(final String url) {
        ReflectiveInstanceCache.getOrCreate(BookmarkDao.class).deleteBookmark(url);
    }

}
