/*
 * Keeps the current user's guild id, type and group id in a process-wide singleton and hands them
 * to callers through callbacks. When a value is not cached, it loads it from GuildInfoModel or
 * GuildGroupListModel. Guild-info requests for arbitrary ids go into two parallel lists and are
 * loaded one id at a time. Requests for the user's own guild share a single load, which first
 * starts login if needed. The manager is itself the RequestListener for these loads and dispatches
 * on request type. Framework notifications about dismissal, guild state and account status reset
 * the cached values or trigger a reload.
 */
package cn.brivovia.guild.biz.myguild.guildinfo;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildGroupListModel;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfoModel;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 公会信息 管理类
 */
public class GuildInfoManager implements NotificationListener, RequestManager.RequestListener {


	/**
	 * 回调
	 */
	public interface GuildInfoCallback {
		void onFailed();
		void onSuccess(GuildInfo guildInfo);
	}

	public interface GuildIdCallback {
		void onGuildId(long guildId);
	}

    public interface GuildIdTypeCallback{
        void onGuildIdAndType(long guildId,int guildType);
    }

    public interface GroupIdCallback {
        void onGroupId(int groupId);
    }

	public interface GroupInfoCallback {
		void onFailed();
		void onSuccess(GuildGroupInfo guildGroupInfo);
	}

    public interface GuildActionCallback {
        void onSuccess();
        void onError(int errorCode, String msg);
    }

	/**
	 * Created lazily by getInstance; the one instance also owns the notification registrations
	 * made in its constructor.
	 */
	private static GuildInfoManager instance;

	/**
	 * 公会id
	 */
	private long guildId = -1;
    /**
     * 公会类型
     */
    private int guildType = -1;
    /**
     * 公会里面的分组id
     */
    private int groupId = -1;

    /**
     * Holds the callback from the most recent updateGuildInfo call. A later call replaces it, so
     * only the latest caller hears the 50036 result, and the callback is kept after it fires.
     */
    GuildActionCallback actionCallback;

	/**
	 * 获取公会信息的回调，
	 */
	List<GuildInfoCallback> guildInfoCallbacks = new CopyOnWriteArrayList<GuildInfoCallback>();

	/**
	 * 与 guildInfoCallbacks 一一对应的公会id
	 */
	List<Long> guildInfoIds = new CopyOnWriteArrayList<Long>();

	/**
	 * 获取当前用户公会信息的回调
	 */
	List<GuildInfoCallback> userGuildInfoCallbacks = new CopyOnWriteArrayList<GuildInfoCallback>();

	private GuildInfoModel guildInfoModel;

	private GuildGroupListModel groupInfoModel;

	/**
	 * 多线程调用的时候，需要同步
	 */
	public static GuildInfoManager getInstance() {
		if (instance == null) {
			instance = new GuildInfoManager();
		}
		return instance;
	}

	private GuildInfoManager() {
		guildInfoModel = new GuildInfoModel();
		groupInfoModel = new GuildGroupListModel();
		// The instance registers for these four names, and onNotify branches on each of them.
		Framework.getInstance().getEnvironment().registerListener("guild_state_change", this);
		Framework.getInstance().getEnvironment().registerListener("guild_dismiss_passive", this);
		Framework.getInstance().getEnvironment().registerListener("guild_dismiss", this);
		Framework.getInstance().getEnvironment().registerListener("base_biz_account_status_change", this);
	}

	/**
	 * 获取公会信息
	 * @param guildID
	 * @param guildInfoCallback
	 */
	public void requestGuildInfo(long guildID, GuildInfoCallback guildInfoCallback) {
		// Non-positive ids and null callbacks are dropped silently, and nothing is ever called
		// back for them.
		if(guildID <= 0 || guildInfoCallback == null){
			return;
		}
		// Callbacks are queued with their guild id. Only the first caller starts a load; later
		// callers for the same id share it, other ids are loaded once it finishes.
		guildInfoCallbacks.add(guildInfoCallback);
		guildInfoIds.add(guildID);
		// For example, calls for ids 7, 9, 7 build the lists [7,9,7]. Only the first call loads 7.
		// When that load returns, both callbacks for 7 are answered and 9 is loaded next.
		if(guildInfoCallbacks.size() > 1){
			return;
		}
		guildInfoModel.loadGuildInfo(guildID, this);
	}

	/**
	 * Returns the cached group id at once, or loads the guild's group list and caches the id it
	 * yields before calling back. On an error, or when the list does not hold exactly one group,
	 * the listener reports defaultGroupId, which is the current -1, so -1 is cached. Concurrent
	 * calls while the id is -1 each start their own load.
	 */
	void requestGroupId(long guildId, final GroupIdCallback groupIdCallback) {
		if(guildId <= 0 || groupIdCallback == null){
			return;
		}
		if(groupId == -1){
			GroupInfoRequestListener listener = new GroupInfoRequestListener(new GroupIdCallback() {
				@Override
				public void onGroupId(int groupId) {
					GuildInfoManager.this.groupId = groupId;
					groupIdCallback.onGroupId(groupId);
				}
			}, groupId);
			groupInfoModel.loadGuildGroupList(guildId, listener);
		}else{
			groupIdCallback.onGroupId(groupId);
		}
	}

	/**
	 * 获取当前用户的公会信息
	 * @param guildInfoCallback
	 */
	public void requestMyGuildInfo(GuildInfoCallback guildInfoCallback) {
		if(guildInfoCallback == null){
			return;
		}
		userGuildInfoCallbacks.add(guildInfoCallback);
		// Only the first queued callback starts a load. The others wait for the shared result,
		// which is delivered by the 50005 branch or by notifyGuildInfoFailed; both clear the
		// queue.
		if(userGuildInfoCallbacks.size() > 1){
			return;
		}
		if (AccountFacade.getService().isLoggedIn()) {
			int userID = AccountFacade.getService().getUserId();
			guildInfoModel.loadMyGuildInfo(userID, this);
		} else {
			// If the user is logged out, login is started first. A failed or cancelled login fails
			// every queued callback.
			AccountFacade.getService().ensureLogin(LoginTarget.create("guild"), new LoginListener() {
				@Override
				public void onLoginSucceed() {
					// The user id is read only here, after login has succeeded, not before
					// ensureLogin.
					int userID = AccountFacade.getService().getUserId();
					guildInfoModel.loadMyGuildInfo(userID, GuildInfoManager.this);
				}

				@Override
				public void onLoginFailed(String reason, int errorCode, String args) {
					notifyGuildInfoFailed();
				}

				@Override
				public void onLoginCancel() {
					notifyGuildInfoFailed();
				}
			});
		}
	}

    /**
     * Answers from the cache only when both id and type are known; otherwise it loads the user's
     * guild info. On failure the callback still fires, with the cached values, which may be -1.
     */
    public void requestGuildIdAndType(final GuildIdTypeCallback callback){
        if(guildId != -1 && guildType != -1) {
            if (callback != null) {
                callback.onGuildIdAndType(guildId,guildType);
            }
            return;
        }
        requestMyGuildInfo(new GuildInfoCallback() {
            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onGuildIdAndType(guildId,guildType);
                }
            }
            @Override
            public void onSuccess(GuildInfo guildInfo) {
                if (callback != null) {
                    callback.onGuildIdAndType(guildInfo.guildID,guildInfo.guildType);
                }
            }
        });
    }

	/**
	 * 获取当前用户的公会ID
	 * @param guildIdCallback
	 */
	public void requestGuildId(final GuildIdCallback guildIdCallback) {
		// Only guildId is checked, so a cached id is returned even while guildType is still -1. A
		// null callback still triggers the load; reloadOnLogin relies on this to refresh the
		// cache.
		if(guildId == -1) {
			requestMyGuildInfo(new GuildInfoCallback() {
				@Override
				public void onFailed() {
					if (guildIdCallback != null) {
						guildIdCallback.onGuildId(guildId);
					}
				}

				@Override
				public void onSuccess(GuildInfo guildInfo) {
					if (guildIdCallback != null) {
						guildIdCallback.onGuildId(guildInfo.guildID);
					}
				}
			});
		}else{
			if(guildIdCallback != null){
				guildIdCallback.onGuildId(guildId);
			}
		}
	}

	public long getGuildId() {
		return guildId;
	}

    /**
     * A null callback returns before saving, so no save runs unless someone receives its outcome.
     */
    void updateGuildInfo(GuildInfo guildInfo, GuildActionCallback actionCallback) {
        if (actionCallback == null){
            return;
        }
        this.actionCallback = actionCallback;
        guildInfoModel.saveGuildInfo(guildInfo, this);
    }

	@Override
	public void onNotify(Notification2 notification2) {
		if ("guild_dismiss_passive".equals(notification2.name)
                || "guild_dismiss".equals(notification2.name)) {
			clearGuildState();
		} else if ("base_biz_account_status_change".equals(notification2.name)) {
			// account_status is compared with the string forms of LOGINED and UNLOGINED; any other
			// value changes nothing.
			String status = notification2.bundle.getString("account_status");
			String extras = notification2.bundle.getString("json_value");
			if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
				reloadOnLogin();
			}
			if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
				clearGuildState();
			}
		} else if ("guild_state_change".equals(notification2.name)) {
			// Bundle.getInt returns 0 for a missing key, so a bundle without a state entry also
			// clears the cache.
			if (notification2.bundle != null && notification2.bundle.getInt("state") == 0) {
				clearGuildState();
			}
		}
	}

    @Override
    public void onRequestFinished(Request request, Bundle bundle) {
        // Results of type 50004 answer the queued guildInfoCallbacks. The class loader is set
        // first so the GuildInfo parcelable can be unmarshalled.
        if (request.getRequestType() == 50004) {
            bundle.setClassLoader(GuildInfo.class.getClassLoader());
            GuildInfo guildInfo = bundle.getParcelable("guildInfo");

            // Callbacks for the loaded id are removed and notified; other ids are loaded next.
            answerGuildInfoCallbacks(true, guildInfo);

        }
        // Results of type 50005 refresh the cached id and type, then answer every callback queued
        // by requestMyGuildInfo. A missing GuildInfo is treated as a failure.
        if (request.getRequestType() == 50005) {
            bundle.setClassLoader(GuildInfo.class.getClassLoader());
            GuildInfo guildInfo = bundle.getParcelable("guildInfo");
            if (guildInfo == null) {
                notifyGuildInfoFailed();
                return;
            } else {
                if (guildInfo != null) {
                    guildId = guildInfo.guildID;
                    guildType = guildInfo.guildType;
                }
            }
            // The cache is updated before callbacks run, so a callback that calls getGuildId
            // already sees the new id.
            for (int i = 0; i < userGuildInfoCallbacks.size(); i++) {
                userGuildInfoCallbacks.get(i).onSuccess(guildInfo);
            }
            userGuildInfoCallbacks.clear();

        }

        if (request.getRequestType() == 50036) {
            if (actionCallback != null) {
                actionCallback.onSuccess();
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle bundle, int responseCode, int msgCode, String msg) {
        if (request.getRequestType() == 50004) {
            answerGuildInfoCallbacks(false, null);
        }
        if (request.getRequestType() == 50005) {
            notifyGuildInfoFailed();
        }

        if (request.getRequestType() == 50036) {
            if (actionCallback != null) {
                String finalMsg = ResponseCode.getMsgForErrorCode(responseCode, msg);
                actionCallback.onError(responseCode, finalMsg);
            }
        }
    }

	/**
	 * Fails and clears every callback queued by requestMyGuildInfo, so the next request starts a
	 * fresh load.
	 */
	private void notifyGuildInfoFailed() {
		for (int i = 0; i < userGuildInfoCallbacks.size(); i++) {
			userGuildInfoCallbacks.get(i).onFailed();
		}
		userGuildInfoCallbacks.clear();
	}

	/**
	 * Treats the head of guildInfoIds as the id that just loaded and removes every entry for it
	 * from both lists. The next id is started before any callback runs, so a request made inside a
	 * callback is queued behind that load instead of starting a parallel one.
	 */
	private void answerGuildInfoCallbacks(boolean success, GuildInfo guildInfo) {
		if (guildInfoIds.isEmpty()) {
			return;
		}
		long loadedId = guildInfoIds.get(0);
		List<GuildInfoCallback> answered = new ArrayList<GuildInfoCallback>();
		// Walks backward so that removals do not shift indexes not yet visited, and inserting at 0
		// keeps answered in request order. get(i) is unboxed against the primitive loadedId, so
		// ids compare by value. For example, [7,9,7] loses indexes 2 and 0, leaving [9].
		for (int i = guildInfoIds.size() - 1; i >= 0; i--) {
			if (guildInfoIds.get(i) == loadedId) {
				answered.add(0, guildInfoCallbacks.remove(i));
				guildInfoIds.remove(i);
			}
		}
		if (!guildInfoIds.isEmpty()) {
			guildInfoModel.loadGuildInfo(guildInfoIds.get(0), this);
		}
		for (GuildInfoCallback callback : answered) {
			if (success) {
				callback.onSuccess(guildInfo);
			} else {
				callback.onFailed();
			}
		}
	}

	/**
	 * Refreshes only when an id was cached. Clearing first makes requestGuildId go to the server
	 * instead of answering from the cache.
	 */
	private void reloadOnLogin() {
		if (guildId != -1) {
            clearGuildState();
			requestGuildId(null);
		}
	}

	/**
	 * -1 is the not-loaded marker that every cache check in this class compares against.
	 */
	private void clearGuildState() {
		guildId = -1;
        guildType = -1;
        groupId = -1;
	}

	/**
	 * Adapts a group-list result to either callback type. A result counts only when the list holds
	 * exactly one group; a null list, any other size or an error reports failure, or
	 * defaultGroupId.
	 */
	public static class GroupInfoRequestListener implements RequestManager.RequestListener {

		private GroupInfoCallback groupInfoCallback;
		private GroupIdCallback groupIdCallback;
		private int defaultGroupId;

		public GroupInfoRequestListener(GroupInfoCallback groupInfoCallback) {
			this.groupInfoCallback = groupInfoCallback;
		}

		public GroupInfoRequestListener(GroupIdCallback groupIdCallback, int defaultGroupId) {
			this.groupIdCallback = groupIdCallback;
			this.defaultGroupId = defaultGroupId;
		}

		@Override
		public void onRequestFinished(Request request, Bundle resultData) {
			// The class loader must be set before GuildGroupInfo parcelables can be read from the
			// bundle.
			resultData.setClassLoader(GuildGroupInfo.class.getClassLoader());
			List<GuildGroupInfo> list = resultData.getParcelableArrayList("groupInfoList");
			if(list != null && list.size() == 1){
				GuildGroupInfo guildGroupInfo = list.get(0);
				if(groupInfoCallback != null){
					groupInfoCallback.onSuccess(guildGroupInfo);
				}
				if(groupIdCallback != null){
					groupIdCallback.onGroupId(guildGroupInfo.groupId);
				}
			}else{
				if(groupInfoCallback != null){
					groupInfoCallback.onFailed();
				}
				if(groupIdCallback != null){
					groupIdCallback.onGroupId(defaultGroupId);
				}
			}
		}

		@Override
		public void onRequestError(Request request, Bundle resultData, int errorCode, int msgErrorCode, String msgErrorDesc) {
			if(groupInfoCallback != null){
				groupInfoCallback.onFailed();
			}
			if(groupIdCallback != null){
				groupIdCallback.onGroupId(defaultGroupId);
			}
		}
	}
}
