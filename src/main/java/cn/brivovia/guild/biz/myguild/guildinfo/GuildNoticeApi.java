/*
 * Wraps the guild notice-list request and remembers, per guild, which notice text the user hid.
 * requestNoticeList sends the raw request, and loadNoticeList unpacks its NoticeInfoEx result into
 * a list. loadFirstNotice asks for a single-entry page and reduces it to that notice or null. The
 * hidden-notice helpers keep the text in global storage, under a key built from the guild id.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.brivovia.guild.biz.home.modle.pojo.ListNode;
import cn.brivovia.guild.biz.home.modle.pojo.NoticeInfo;
import cn.brivovia.guild.biz.home.modle.pojo.NoticeInfoEx;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;
import cn.brivovia.library.status.GlobalContext;

import java.util.List;

public class GuildNoticeApi {

    /**
     * 请求获取公告，原始回调，请注意解析数据
     */
    public static void requestNoticeList(long guildId, int pageNo, int pageSize, RequestManager.RequestListener listener) {
        // The guild id is sent as data and the page as ParamsPage. The response is parsed as
        // NoticeInfoEx, which is the type loadNoticeList expects under key_bundle_result.
        GeneralRequestTask task = new GeneralRequestTask();
        task.setReqParams(new RequestParams.Builder()
                .addData("guildId", guildId)
                .setUrl("/api/guild.notice.list")
                .setClassType(NoticeInfoEx.class)
                .setHost(2)
                .setParamsPage(new RequestParams.ParamsPage(pageNo, pageSize))
                .build());
        task.execute(listener);
    }

    /**
     * 加载公告列表
     */
    public static void loadNoticeList(long guildId, int pageNo, int pageSize, final NoticeListListener callback) {
        requestNoticeList(guildId, pageNo, pageSize, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A missing body or missing data is reported as a null list through the success
                // path, not as an error, so success handlers must accept null.
                NoticeInfoEx noticeInfoEx = resultData.getParcelable("key_bundle_result");
                if (noticeInfoEx != null && noticeInfoEx.getData() != null) {
                    // The data node is cast to ListNode to reach its list of NoticeInfo.
                    List<NoticeInfo> notices = ((ListNode) noticeInfoEx.getData()).list;
                    if (callback != null) {
                        callback.onNoticeListLoaded(notices);
                    }
                } else {
                    if (callback != null) {
                        callback.onNoticeListLoaded(null);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int responseCode, int msgCode, String msg) {
                if (callback != null) {
                    callback.onNoticeListError(request, resultData, responseCode, msgCode, msg);
                }
            }
        });
    }

    /**
     * 加载最新的一条公告
     *
     * @param guildId 公会ID
     * @param callback 回调
     */
    public static void loadFirstNotice(long guildId, final NoticeListener callback) {
        // pageNo 0 with pageSize 1 requests a single-entry page. An empty or null list is
        // delivered as onFirstNotice(null) rather than as an error.
        loadNoticeList(guildId, 0, 1, new NoticeListListener() {
            @Override
            public void onNoticeListLoaded(List<NoticeInfo> noticeInfos) {
                if (noticeInfos != null && noticeInfos.size() > 0) {
                    callback.onFirstNotice(noticeInfos.get(0));
                } else {
                    callback.onFirstNotice(null);
                }
            }

            @Override
            public void onNoticeListError(Request request, Bundle resultData, int responseCode, int msgCode, String msg) {
                if (callback != null) {
                    callback.onNoticeError(request, resultData, responseCode, msgCode, msg);
                }
            }
        });
    }

    // <editor-fold defaultstate="collapsed" desc="Listener/Callback...">
    public interface NoticeListener {
        void onFirstNotice(@Nullable  NoticeInfo notice);
        void onNoticeError(Request request, Bundle resultData, int responseCode, int msgCode, String msg);
    }

    public interface NoticeListListener {
        void onNoticeListLoaded(@Nullable List<NoticeInfo> notices);
        void onNoticeListError(Request request, Bundle resultData, int responseCode, int msgCode, String msg);
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="判断当前是曾已阅读">

    private static final String HIDE_NOTICE_PREFIX = "hide_notice_";

    /**
     * 判断是否是已阅读过的notice
     */
    public static boolean isHiddenNoticeChanged(long guildId, String notice) {
        // The comparison is exact, so any edit to the notice text counts as changed. A null notice
        // always counts as changed, because String.equals(null) is false.
        String key = hideNoticeKey(guildId);
        String savedNotice = GlobalContext.getInstance().getStorage().get(key, "");
        return !savedNotice.equals(notice);
    }

    /**
     * 保存当前已阅读过的state
     */
    public static void saveHiddenNotice(long guildId, String notice) {
        // Overwrites the previous value, so only one saved notice is kept per guild id.
        GlobalContext.getInstance().getStorage().put(hideNoticeKey(guildId), notice);
    }

    /**
     * Removes the guild's entry, so the next check compares against the storage default again.
     */
    public static void clearHiddenNotice(long guildId) {
        GlobalContext.getInstance().getStorage().remove(hideNoticeKey(guildId));
    }

    /**
     * For example, guild 123 gives the key hide_notice_123, which keeps each guild's saved notice
     * separate.
     */
    private static String hideNoticeKey(long guildId) {
        return HIDE_NOTICE_PREFIX + guildId;
    }
    // </editor-fold>
}
