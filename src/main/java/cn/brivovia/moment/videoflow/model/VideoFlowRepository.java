/*
 * Pages through a scene-based video list over mtop requests and serves the list UI through
 * PagedDataSource. One PageInfo, updated from every successful page response, decides which page
 * reload and loadData fetch and whether hasMore is true. Results are handed back through
 * TaskRunner, while failures go straight to the caller. It also checks a seasonal activity status
 * against a stored flag, and sends favorite requests whose success broadcasts a change
 * notification. Like and subscribe calls are passed through to ContentActions.
 */
package cn.brivovia.moment.videoflow.model;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.model.content.result.BooleanResult;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.storage.sharedpref.SharedPrefsHelper;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.moment.videoflow.model.pojo.VideoActiveStatusDetail;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class VideoFlowRepository implements PagedDataSource {
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_PAGE_INDEX = 0;
    private static final int SECOND_PAGE_INDEX = 1;
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * SharedPrefs key read as an int flag; 0, the default, lets the activity result through.
     */
    private static final String springFestivalStatusKey = "springFestivalActiveStatus";
    /**
     * Shared paging state: reload uses its first page index, loadData its next page, and hasMore
     * its hasNext.
     */
    private final PageInfo pageInfo;
    private String source;
    private Map<String, String> sceneContext;
    private String topContentId;
    private long topFeedId;
    private AcStat acStat;

    /**
     * sceneContext is sent as a JSON string only when non-empty.
     */
    public VideoFlowRepository(String topContentId, long topFeedId, String source, Map sceneContext, AcStat acStat) {
        this.pageInfo = new PageInfo();
        this.source = source;
        this.sceneContext = sceneContext;
        this.topContentId = topContentId;
        this.topFeedId = topFeedId;
        this.acStat = acStat;
    }

    /**
     * Leaves source, topContentId and sceneContext null and topFeedId 0.
     */
    public VideoFlowRepository() {
        this.pageInfo = new PageInfo();
    }

    public void updatePageInfo(PageInfo pageInfo) {
        this.pageInfo.update(pageInfo);
    }


    /**
     * Example: status BEGIN with stored flag 0 calls onSuccess. The same status with flag 1 gets
     * "already shown". Any other status gets "not in activity period". A null response or a null
     * callback produces no callback at all. The flag is only read here.
     */
    public void loadSpringFestivalStatus(@Nullable DataCallback<VideoActiveStatusDetail> callBack) {
        NGRequest.createMtop("mtop.brivovia.cscore.open.activity.springFestivalAct")
            .execute(new DataCallback<VideoActiveStatusDetail>() {

                @Override
                public void onSuccess(VideoActiveStatusDetail data) {
                    if (null != data && callBack != null) {
                        if (data.status == VideoActiveStatusDetail.ACTIVE_TYPE_BEGIN) {
                            int isShowFlag = SharedPrefsHelper.getInt(springFestivalStatusKey, 0);
                            if (isShowFlag == 0) {
                                callBack.onSuccess(data);
                            } else {
                                callBack.onFailure("已经展示过了", "已经展示过了");
                            }
                        } else {
                            callBack.onFailure("不在活动期间", "不在活动期间");
                        }
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    if (callBack != null) {
                        callBack.onFailure(errorCode, errorMessage);
                    }

                }
            });
    }

    /**
     * refresh is ignored; both cases fetch the first page.
     */
    @Override
    public void reload(boolean refresh, ListDataCallback callback) {
        loadVideos(pageInfo.firstPageIndex(), pageInfo.size, callback);
    }

    @Override
    public void loadData(ListDataCallback callback) {
        loadVideos(pageInfo.nextPage, pageInfo.size, callback);
    }

    /**
     * pageInfo is updated before the result is delivered, so hasMore is already current inside the
     * callback. A successful response with null data produces neither success nor failure.
     */
    private void loadVideos(int page, int size, ListDataCallback callBack) {
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.content.listVideoByScene")
            .put("source", source)
            .put("topContentId", topContentId)
            .put("topFeedId", topFeedId)
            .setPaging(page, size);

        if (sceneContext != null && !sceneContext.isEmpty()) {
            request.put("sceneContext", JSON.toJSONString(sceneContext));
        }

        request.execute(new DataCallback<PageResult<ContentDetail>>() {
            @Override
            public void onSuccess(PageResult<ContentDetail> data) {
                if (null != data) {

                    pageInfo.update(data.getPage());

                    notifyResult(callBack, data, null);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }

            }
        });
    }


    /**
     * Runs through TaskRunner.execute and then TaskRunner.post before invoking the callback. There
     * is no null check on this path, so the callback must be non-null. loadVideos always passes a
     * null bundle.
     */
    private void notifyResult(final ListDataCallback callback, final PageResult<ContentDetail> data, final Bundle bundleData) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                TaskRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, bundleData);
                    }
                });
            }
        });
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    public void likeContent(String contentId, ContentActions.ContentActionCallback callback) {
        ContentActions.like(contentId, callback);
    }

    public void unlikeContent(String contentId, ContentActions.ContentActionCallback callback) {
        ContentActions.unlike(contentId, callback);
    }

    public void subscribeContent(String contentId, ContentActions.ContentActionCallback callback) {
        ContentActions.subscribe(contentId, callback);
    }

    public void unsubscribeContent(String contentId, ContentActions.ContentActionCallback callback) {
        ContentActions.unsubscribe(contentId, callback);
    }

    /**
     * The request's cancel flag is the inverse of add. A response whose result is false is
     * reported as failure "-1". Only a true result broadcasts forum_favorite_change carrying the
     * same cancel flag.
     */
    public void favoriteContent(final String contentId, boolean add, final FavoriteCallback callback) {
        final boolean cancel = !add;
        NGRequest.createMtop("mtop.brivovia.cscore.content.favorite")
                .put("contentId", contentId)
                .put("cancel", cancel)
                .execute(new DataCallback<BooleanResult>() {
                    @Override
                    public void onSuccess(BooleanResult data) {
                        if (data != null && data.result) {
                            if (callback != null) {
                                callback.onFavoriteSuccess(contentId);
                            }
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(
                                    "forum_favorite_change",
                                    new BundleBuilder()
                                            .putBoolean("bundle_param_is_cancel", cancel)
                                            .create()));
                        } else if (callback != null) {
                            callback.onFavoriteFailure("-1", "请求失败, 请重试");
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callback != null) {
                            callback.onFavoriteFailure(errorCode, errorMessage);
                        }
                    }
                });
    }

    public void onPositionChanged(int currentPosition, int firstVisibleItemPosition, int lastItemPosition) {

    }

    /**
     * Reflects the page from the most recent successful response, or PageInfo's initial value
     * before any.
     */
    public int getCurrentPage() {
        return pageInfo.getCurrPage();
    }

    /**
     * Receives the content id on success, or the error code and message on failure.
     */
    public interface FavoriteCallback {
        void onFavoriteSuccess(String id);

        void onFavoriteFailure(String code, String msg);
    }
}
