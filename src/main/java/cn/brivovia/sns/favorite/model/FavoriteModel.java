/*
 * Holds one shared favorites model and builds pagers for the three favorite lists. getInstance
 * creates a DefaultFavoriteModel on the first call, under a lock on the class, and returns that
 * same object on later calls. Callers use that object to check, add and delete favorites, and each
 * result comes back through a listener. Each create method returns a new PageRequestLoader whose
 * createTask builds a list request for one page, so every loader keeps its own paging apart from
 * the singleton.
 */
package cn.brivovia.sns.favorite.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.paging.PageRequestLoader;
import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;
import cn.brivovia.sns.favorite.model.pojo.ArticleFavoriteInfo;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;
import cn.brivovia.sns.favorite.model.request.ArticleFavoriteListRequest;
import cn.brivovia.sns.favorite.model.request.FeedFavoriteListRequest;
import cn.brivovia.sns.favorite.model.request.ThreadFavoriteListRequest;

import java.util.List;

public abstract class FavoriteModel {
    /**
     * 使用单例模式，Model不需要特别处理线程安全问题
     */
    private static FavoriteModel instance;
    /**
     * The outer null check skips the lock once the instance exists. The inner check stops a thread
     * that was waiting on the lock from building a second instance.
     */
    public static FavoriteModel getInstance() {
        if (instance == null) {
            synchronized (FavoriteModel.class) {
                if (instance == null) {
                    instance = new DefaultFavoriteModel();
                }
            }
        }
        return instance;
    }

    /**
     * 创建一个翻页加载动态收藏列表的分页
     */
    public static PageRequestLoader createFeedPaging() {
        return new FeedFavoritePaging();
    }

    /**
     * 创建一个翻页加载帖子收藏列表的分页
     */
    public static PageRequestLoader createThreadPaging() {
        return new ThreadFavoritePaging();
    }

    /**
     * 创建一个翻页加载文章收藏列表的分页
     */
    public static PageRequestLoader createArticlePaging() {
        return new ArticleFavoritePaging();
    }

    /**
     * 检查此资源项目是否已被收藏
     *
     * @param resourceId   资源ID
     * @param resourceType 资源类型
     * @param listener     结果监听器
     */
    public abstract void checkFavorited(String resourceId, int resourceType, RequestManager.RequestListener2 listener);

    /**
     * 新增一个收藏
     *
     * @param body     请求包体
     * @param listener 结果监听器
     */
    public abstract void addFavorite(String body, RequestManager.RequestListener2 listener);

    /**
     * 删除一个指定的收藏
     *
     * @param favoriteId   收藏ID
     * @param resourceId   内容资源ID
     * @param resourceType 内容资源类型
     * @param listener     结果监听器
     */
    public abstract void deleteFavorite(String favoriteId, String resourceId, int resourceType, RequestManager.RequestListener2 listener);

    /**
     * 翻页加载收藏列表
     */
    public static final class FeedFavoritePaging extends PageRequestLoader<List<FeedFavoriteInfo>> {
        /**
         * Called with the page to fetch. Each call builds a fresh request, because a list request
         * fixes its resource type, page and page size when it is constructed. Feed favorites use
         * resource type 1 and 10 items a page.
         */
        @Override
        public final BaseNetRequest createTask(int page) {
            return new FeedFavoriteListRequest(1, page, 10);
        }
    }

    private static final class ThreadFavoritePaging extends PageRequestLoader<List<MyFavoriteThread>> {
        /**
         * Same shape as the feed pager, with resource type 3 for threads.
         */
        @Override
        public final BaseNetRequest createTask(int page) {
            return new ThreadFavoriteListRequest(3, page, 10);
        }
    }

    private static final class ArticleFavoritePaging extends PageRequestLoader<List<ArticleFavoriteInfo>> {
        /**
         * Resource type 2 for articles, also 10 items a page.
         */
        @Override
        public final BaseNetRequest createTask(int page) {
            return new ArticleFavoriteListRequest(2, page, 10);
        }
    }
}
