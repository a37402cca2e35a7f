/*
 * Holds the guild management network calls (privilege lookup, join-request listing and approval,
 * leaving a guild) plus factories for paged search loaders. Each public call needs guildId > 0 and
 * a non-null callback. It builds a request from BrivoViaRequestFactory, runs it on the shared
 * BrivoViaRequestManager, and relays the result to a DataCallback through an anonymous listener.
 * The paged loaders instead give RequestPageDataLoader one search task per page.
 */
package cn.brivovia.guild.biz.management.todo.biz;

import android.os.Bundle;

import cn.brivovia.guild.biz.management.todo.model.SearchApproveGiftTask;
import cn.brivovia.guild.biz.management.todo.model.SearchJoinGuildTask;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.List;

/**
 * Description: 处理管理事项时间的业务数据

 */

public class GuildApproveRepository {

    /**
     * Created on first getInstance call. Like GiftApproveLoader it keeps no callback state,
     * because every call wraps its own listener.
     */
    private static GuildApproveRepository instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static GuildApproveRepository getInstance() {
        if (instance == null) {
            instance = new GuildApproveRepository();
        }
        return instance;
    }


    /**
     * 获取我的帮派权限
     */
    public void getMyGuildPrivilege(long guildId, final DataCallback callback) {
        // Rejected input returns silently, and the callback receives nothing.
        if (guildId <= 0 || callback == null) {
            return;
        }

        // A finished request goes to onSuccess with its Bundle unchanged. An error goes to
        // onFailure with the numeric code as text (code 403 gives "403"); errorCode and resultData
        // are dropped. The other three calls repeat this shape.
        requestMyGuildPrivilege(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                callback.onSuccess(bundleData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorCode, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        });
    }

    /**
     * Public, so a caller can pass its own listener and bypass both the guildId check and the
     * DataCallback wrapping.
     */
    public void requestMyGuildPrivilege(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getMyGuildPrivilegeRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    /**
     * 加载已请求加入帮派列表
     */
    public void loadJoinGuildApproveList(long guildId, int isPass, int approveId, final DataCallback callback) {
        // isPass and approveId go to the factory request unchanged.
        if (guildId <= 0 || callback == null) {
            return;
        }
        requestJoinGuildApproveList(guildId, isPass, approveId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                callback.onSuccess(bundleData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorCode, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        });
    }

    private void requestJoinGuildApproveList(long guildId, int isPass, int approveId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getJoinGuildApproveListRequest(guildId, isPass, approveId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    /**
     * 审批加入帮派申请
     */
    public void loadApplyGuildApproveList(long guildId, String approveId, int type, int isUpdate, final DataCallback callback) {
        // GuildApproveController fills approveId from the approval bundle, type from approveType
        // and isUpdate from isBlack.
        if (guildId <= 0 || callback == null) {
            return;
        }
        requestApplyGuildApproveList(guildId, approveId, type, isUpdate, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                callback.onSuccess(bundleData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorCode, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        });
    }

    private void requestApplyGuildApproveList(long guildId, String approveId, int type, int isUpdate, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getApplyGuildApproveListRequest(guildId, approveId, type, isUpdate);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    /**
     * 退帮
     */
    public void quitGuild(long guildId, final DataCallback callback) {
        // Same guard as the other calls: a non-positive id or null callback sends no request.
        if (guildId <= 0 || callback == null) {
            return;
        }

        requestQuitGuild(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle bundleData) {
                callback.onSuccess(bundleData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int code, int errorCode, String msg) {
                callback.onFailure(String.valueOf(code), msg);
            }
        });
    }

    private void requestQuitGuild(long guildId, RequestManager.RequestListener listener) {
        Request request = BrivoViaRequestFactory.getQuitGuildListRequest(guildId);
        BrivoViaRequestManager.getInstance().execute(request, listener);
    }

    /**
     * Each call builds a fresh loader bound to one guild and keyword; the page number is supplied
     * later by RequestPageDataLoader.
     */
    public static JoinGuildPageLoader newJoinGuildLoader(long guildId, String keyword) {
        return new JoinGuildPageLoader(guildId, keyword);
    }

    public static class JoinGuildPageLoader extends RequestPageDataLoader<List<JoinGuildApproveInfo>> {
        private long guildId;
        private String keyword;

        public JoinGuildPageLoader(long guildId, String keyword) {
            this.guildId = guildId;
            this.keyword = keyword;
        }

        @Override
        protected BrivoViaRequestTask getTask(int currentPage) {
            return new SearchJoinGuildTask(guildId, keyword, currentPage);
        }
    }

    public static ApplyGiftPageLoader newApplyGiftLoader(long guildId, String keyword) {
        return new ApplyGiftPageLoader(guildId, keyword);
    }

    /**
     * Works like JoinGuildPageLoader, but its pages come from SearchApproveGiftTask.
     */
    public static class ApplyGiftPageLoader extends RequestPageDataLoader<List<JoinGuildApproveInfo>> {
        private long guildId;
        private String keyword;

        public ApplyGiftPageLoader(long guildId, String keyword) {
            this.guildId = guildId;
            this.keyword = keyword;
        }

        @Override
        protected BrivoViaRequestTask getTask(int currentPage) {
            // For example, page 2 yields a task for the searchApplyGift path with page 2 and size
            // 10.
            return new SearchApproveGiftTask(guildId, keyword, currentPage);
        }
    }
}
