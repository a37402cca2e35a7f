/*
 * Pages through a guild's join and quit history from the server. Each loader builds a task for one
 * page of PAGE_SIZE records in getTask and runs it in doSendRequest. On reply it reads the "list",
 * "todayCount" and "page" entries of the response bundle: the page info goes into the paging state
 * the base loader keeps, the count into a field read by getTodayCount, and the list to the
 * listener. The two loaders differ only in task and record type, and the static factories build
 * one per guild id.
 */
package cn.brivovia.guild.biz.management.member.model;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.guild.biz.management.member.model.task.JoinGuildHistoryTask;
import cn.brivovia.guild.biz.management.member.model.task.QuitGuildHistoryTask;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 组团成员入团退团历史记录
 */
public class GuildMemberHistory {

    /**
     * Records requested per page by both loaders.
     */
    private static final int PAGE_SIZE = 20;

    private static GuildMemberHistory instance = null;

    /**
     * The class has only static fields, so the shared instance carries no state of its own.
     */
    public static GuildMemberHistory getInstance() {
        if (instance == null) {
            synchronized (GuildMemberHistory.class) {
                instance = new GuildMemberHistory();
            }
        }
        return instance;
    }

    /**
     * A new loader is returned on every call, so paging state and todayCount are never shared
     * between callers.
     */
    public static JoinRecordLoader joinRecordLoader(long guildId) {
        return new JoinRecordLoader(guildId);
    }

    public static QuitRecordLoader quitRecordLoader(long guildId) {
        return new QuitRecordLoader(guildId);
    }


    public static class JoinRecordLoader extends RequestPageDataLoader<List<InRecordInfo>> {

        private long guildId;
        /**
         * Overwritten by each successful response; 0 until the first one arrives.
         */
        private int todayCount;

        public JoinRecordLoader(long guildId) {
            this.guildId = guildId;
        }

        @Override
        protected BrivoViaRequestTask getTask(int startPageNo) {
            // The requested page number is passed through unchanged; the page size is fixed at 20.
            return new JoinGuildHistoryTask(guildId, startPageNo, PAGE_SIZE);
        }

        @Override
        protected void doSendRequest(BrivoViaRequestTask task, final ListDataCallback<List<InRecordInfo>, Bundle> listener) {
            // A null task is rejected before any request is sent.
            if (task == null) {
                throw new IllegalArgumentException("BrivoViaRequestTask is null");
            }
            task.execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable parcelable) {
                    // The task's result must be a Bundle; any other Parcelable would throw
                    // ClassCastException here.
                    handleResponse(request, (Bundle) parcelable);
                }

                public void handleResponse(Request request, Bundle response) {
                    ArrayList<InRecordInfo> list = response.getParcelableArrayList("list");
                    // Bundle.getInt gives 0 when the key is absent.
                    todayCount = response.getInt("todayCount");
                    PageInfo pageInfo = response.getParcelable("page");
                    // Paging info is stored before the listener runs, so a listener that asks for
                    // the next page already sees the new page state.
                    getPageIndexPaging().setPageInfo(pageInfo);
                    listener.onSuccess(list, response);
                }

                @Override
                public void onError(Request request, long errorCode, int status, String errorDesc) {
                    // The numeric error code is handed on as a string, e.g. 5001 becomes "5001".
                    listener.onFailure(String.valueOf(errorCode), errorDesc);

                }
            });
        }

        public int getTodayCount() {
            return todayCount;
        }
    }


    /**
     * Same flow as JoinRecordLoader, but it uses QuitGuildHistoryTask and OutRecordInfo, and it
     * keeps its own todayCount.
     */
    public static class QuitRecordLoader extends RequestPageDataLoader<List<OutRecordInfo>> {
        private long guildId;
        private int todayCount;

        public QuitRecordLoader(long guildId) {
            this.guildId = guildId;
        }

        @Override
        protected BrivoViaRequestTask getTask(int startPageNo) {
            return new QuitGuildHistoryTask(guildId, startPageNo, PAGE_SIZE);
        }

        @Override
        protected void doSendRequest(BrivoViaRequestTask task, final ListDataCallback<List<OutRecordInfo>, Bundle> listener) {
            if (task == null) {
                throw new IllegalArgumentException("BrivoViaRequestTask is null");
            }
            task.execute(new BrivoViaRequestTask.ResponseCallback() {
                @Override
                public void onFinish(Request request, Parcelable parcelable) {
                    handleResponse(request, (Bundle) parcelable);
                }

                public void handleResponse(Request request, Bundle response) {
                    ArrayList<OutRecordInfo> list = response.getParcelableArrayList("list");
                    todayCount = response.getInt("todayCount");
                    PageInfo pageInfo = response.getParcelable("page");
                    getPageIndexPaging().setPageInfo(pageInfo);
                    listener.onSuccess(list, response);
                }

                @Override
                public void onError(Request request, long errorCode, int status, String errorDesc) {
                    listener.onFailure(String.valueOf(errorCode), errorDesc);

                }
            });
        }

        /**
         * Holds the count from the latest quit-history response, or 0 before any.
         */
        public int getTodayCount() {
            return todayCount;
        }
    }


}
