/*
 * Keeps a process-wide, in-memory view of download and install state per game, and of the games
 * the current user owns, so UI wrappers can be refreshed from it. The single instance, made on the
 * first getInstance call, registers for download, package, payment and webview events and seeds
 * its wrapper list from the database. onNotify sends payment events to the owned-games table and
 * every other event to handleDownloadEvent, which updates, adds or removes wrappers by game id.
 * refreshWrapper copies that state, plus purchase and reservation status, onto a wrapper supplied
 * by the caller.
 */
package cn.brivovia.gamemanager.download;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.Reserve;
import cn.brivovia.gamemanager.game.base.pojo.Status;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.gamemanager.game.reserve.GameReserveManager;
import cn.brivovia.genericframework.basic.AppContext;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简述: 下载状态管理器
 */
public class DownloadStateManager implements NotifyListener {

	/**
	 * Holds one wrapper per known record, matched by game id. Lookups take the first match, while
	 * removal drops every match.
	 */
	private List<DownLoadItemDataWrapper> wrapperList = new ArrayList<DownLoadItemDataWrapper>();
	/**
	 * Owned games keyed by the string form of the ucId; entries are only ever added, by
	 * addPurchasedGame.
	 */
	private Hashtable<String, List<Game>> userGames = new Hashtable<String, List<Game>>();

	private DownloadStateManager() {
		AppContext appContext = GenericFramework.getInstance().getAppContext();

		// Every id registered here arrives at onNotify. The webview id and the two payment ids are
		// handled there; all other ids reach handleDownloadEvent.
		appContext.registerNotification("base_biz_download_event_prepare", this);
		appContext.registerNotification("base_biz_download_event_receive_file_length", this);
		appContext.registerNotification("base_biz_download_event_pause", this);
		appContext.registerNotification("base_biz_download_event_resume", this);
		appContext.registerNotification("base_biz_download_event_cancel", this);
		appContext.registerNotification("base_biz_download_event_complete", this);
		appContext.registerNotification("base_biz_download_event_error", this);
		appContext.registerNotification("base_biz_download_event_progress_update", this);
		appContext.registerNotification("base_biz_download_event_pending", this);
		appContext.registerNotification("base_biz_delete_download_record_complete", this);
		appContext.registerNotification("base_biz_package_installed", this);
		appContext.registerNotification("base_biz_package_uninstalled", this);
		appContext.registerNotification("base_biz_package_start_silent_install", this);
		appContext.registerNotification("base_biz_package_start_extracting_data_package", this);
		appContext.registerNotification("base_biz_package_extracting_data_package", this);
		appContext.registerNotification("base_biz_package_clear_installing_or_extracting_state", this);
		appContext.registerNotification("base_biz_download_event_retry", this);
		appContext.registerNotification("base_biz_download_event_queue", this);
		appContext.registerNotification("base_biz_download_event_stop", this);
		appContext.registerNotification("payment_pay_success", this);
		appContext.registerNotification("payment_bind_device_success", this);
		appContext.registerNotification("base_biz_webview_event_triggered", this);

		// Runs after the registrations, on the thread that first calls getInstance.
		loadRecords();

		// 提前初始化预约管理器
		GameReserveManager gameReserveManager = GameReserveManager.SingletonHolder.instance;
	}

	/**
	 * Double-checked locking, so the constructor with its registrations and database load runs at
	 * most once.
	 */
	public static DownloadStateManager getInstance() {
		if (instance == null) {
			synchronized (DownloadStateManager.class) {
				if (instance == null) {
					instance = new DownloadStateManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Fills in a caller's wrapper in three steps: purchase status first, then reservation status,
	 * then download state from the first list entry with the same game id.
	 */
	public final void refreshWrapper(DownLoadItemDataWrapper wrapper) {
		if (wrapper == null) {
			return;
		}
		applyPurchaseStatus(wrapper);// 根据用户占有信息(游戏是否占有) 初始化构造包装类里面购买状态
		if (wrapper.getGame() != null) {
			int gameId = wrapper.getGameId();
			// Reservation status becomes 1 when the game id is in the reservation manager's set
			// and 0 otherwise; a missing Reserve object is created first.
			boolean reserved = GameReserveManager.SingletonHolder.instance.reservedGameIds.contains(gameId);
			if (wrapper.getGame().reserve == null) {
				wrapper.getGame().reserve = new Reserve();
			}
			wrapper.getGame().reserve.status = reserved ? 1 : 0;
		}
		for (DownLoadItemDataWrapper wrapperItem : wrapperList) {
			if (wrapperItem == null) {
				continue;
			}
			DownloadRecord downloadRecord = wrapperItem.getDownloadRecord();
			// Only the first matching entry is used, since every branch of the switch returns.
			if (downloadRecord.gameId == wrapper.getGameId()) {
				wrapper.setDownloadState(downloadRecord.downloadState);
				wrapper.setDownloadRecord(downloadRecord);
				// Example: a matched record in state 6 with zipFileLength 5000 and process 40 sets
				// the zip length to 5000 and the extracting progress to 40, and turns the
				// animation off.
				switch (downloadRecord.downloadState) {
					case 10: // 已安装
						wrapper.setInstalled(true);
						return;
					case 6: // 解压数据包中
						wrapper.setZipFileLength(downloadRecord.zipFileLength);
						wrapper.setExtractingProgress(downloadRecord.process);
						wrapper.setNeedAnimation(false);
						return;
					case 3: // 安装或解压状态已清除
						wrapper.setInstalled(false);
						wrapper.setExtractingProgress(0);
						return;
					case 5: // 静默安装中
						wrapper.setInstalled(false);
						return;
					default:
						return;
				}
			}
		}
		// Reached only when no entry matches: the record is cleared and the wrapper falls back to
		// its own installed and upgrade check.
		wrapper.setDownloadRecord(null);
		wrapper.checkInstalledAndNeedUpgrade();
	}

	/**
	 * Reads the overall and packet record maps and merges each packet record into the overall
	 * record with the same game id and package key, then wraps the overall records.
	 */
	private void loadRecords() {
		DownloadDatabase db = DbManager.getDatabase(DownloadDatabase.class);
		Map<String, DownloadRecord> allRecordsOverall = db.getAllRecordMap();
		Map<String, DownloadRecord> allRecordsPack = db.getAllPacketRecordMap();
		for (DownloadRecord item : allRecordsOverall.values()) {
			// A stored state 1 is loaded as state 2.
			if (item.downloadState == 1) {
				item.downloadState = 2;
			}

			String pkgKey = AppUtil.joinIdAndName(item.gameId, item.pkgName);
			if (allRecordsPack.containsKey(pkgKey)) {
				DownloadRecord recordPack = allRecordsPack.get(pkgKey);
				// Sizes add up: an overall record with 100 of 200 bytes plus a packet record with
				// 50 of 300 becomes 150 of 500.
				item.downloadedBytes += recordPack.downloadedBytes;
				item.fileLength += recordPack.fileLength;
				// Only state 3 is replaced, and only by a packet state that is neither -1 nor 3;
				// other overall states stay as stored.
				if (item.downloadState == 3 && recordPack.downloadState != -1 && recordPack.downloadState != 3) {
					item.downloadState = recordPack.downloadState;
				}
			}
		}
		// Wrapping happens after the merge loop, so each wrapper holds the merged values. Packet
		// records with no overall record get no wrapper.
		for (DownloadRecord item : allRecordsOverall.values()) {
			wrapperList.add(DownLoadItemDataWrapper.wrapper(item));
		}
	}

	private static DownloadStateManager instance;

	/**
	 * 根据用户占有信息(游戏是否占有) 初始化构造包装类里面购买状态
	 */
	public final void applyPurchaseStatus(DownLoadItemDataWrapper wrapper) {
		if (wrapper != null && wrapper.getGame() != null) {
			// Only pay-first games are checked. A game found in the user's owned list is marked
			// bound and bought; nothing is reset when it is absent.
			if (wrapper.getGame().isPayFirst()) {
				List<Game> userGames = getUserGames();
				if (userGames != null) {
					for (Game userGame : userGames) {
						if (userGame.getGameId() == wrapper.getGameId()) {
							wrapper.getGame().setBindStatus(Status.EQUAL_CURRENT_UT);
							wrapper.getGame().setUcIdBought(true);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when the ucId is 0 or when nothing has been recorded for that ucId yet.
	 */
	public List<Game> getUserGames() {
		int ucId = AccountManagerProvider.getInstance().getUcId();
		String uId = String.valueOf(ucId);
		if (ucId == 0) {
			return null;
		}
		List<Game> gameList = userGames.get(uId);
		return gameList;
	}

	/**
	 * Records an owned game for the current ucId once. A game id of 0, an id already in the list,
	 * or a ucId of 0 leaves the table unchanged.
	 */
	private void addPurchasedGame(int gameId) {
		if (gameId == 0) {
			return;
		}
		List<Game> userGames = getUserGames();
		if (userGames != null) {
			for (Game userGame : userGames) {
				if (userGame.getGameId() == gameId){    //如果用户的列表中已经有该游戏 则不处理了
                    return;
                }
			}
		}
		// 初始化用户游戏
		Game game = new Game();
		game.setGameId(gameId);
		game.setUcIdBought(true);
		game.setBindStatus(Status.EQUAL_CURRENT_UT);
		int ucId = AccountManagerProvider.getInstance().getUcId();
		String uId = String.valueOf(ucId);
		if (ucId == 0) {
			return;
		}
		List<Game> games = this.userGames.get(uId);
		// The list is created and stored on first use, so later calls append to the same list.
		if (games == null) {    //第一次有游戏占有信息
			games = new ArrayList<Game>();
			this.userGames.put(uId, games);
			games.add(game);
		} else {    //不是第一次有游戏占有信息
			games.add(game);
		}
	}

	@Override
	public void onNotify(BizMessage msg) {
		// A webview payment or bind event is turned into a "payment_pay_success" notification,
		// carrying the game id read from its JSON "event_data". This manager is also registered
		// for that id.
		if ("base_biz_webview_event_triggered".equals(msg.id)) {
			Bundle bundle = msg.bundleData;
			if (bundle != null) {
				String eventType = bundle.getString("event_type");
				if ("payment_pay_success".equals(eventType) || "payment_bind_device_success".equals(eventType)) {
					String eventData = bundle.getString("event_data");
					int gameId = 0;
					try {
						JSONObject jsonObject = new JSONObject(eventData);
						// optInt gives 0 when the key is missing, and addPurchasedGame ignores a
						// game id of 0.
						gameId = jsonObject.optInt("gameId");
						BizMessage bizMsg = BizMessage.obtain("payment_pay_success");
						Bundle extra = new Bundle();
						extra.putInt("game_id", gameId);
						bizMsg.bundleData = extra;
						GenericFramework.getInstance().getAppContext().sendNotification(bizMsg);
					} catch (JSONException e) {
						// Malformed JSON is logged and no notification is sent.
						StatLogger.logError(e.toString());
					}
				}
			}
		} else if (msg.id.equals("payment_pay_success") || msg.id.equals("payment_bind_device_success")) {
			// 游戏支付接口
			Bundle bundle = msg.bundleData;
			int gameId = bundle.getInt("game_id");
			// Bind-device events are stored as purchases in the same way as payments.
			addPurchasedGame(gameId); //添加到已占有列表
		} else {
			handleDownloadEvent(msg);
		}
	}

	/**
	 * Applies one download or package event to the wrapper list, keyed by game id.
	 */
	private void handleDownloadEvent(BizMessage msg) {
		if (msg == null || msg.bundleData == null) {
			return;
		}
		Bundle data = msg.bundleData;
		DownloadRecord largeRecord = null;
		DownloadEventData eventData = null;
		int gameId = 0;

		// Install events carry only InstalledGameInfo, so a blank DownloadRecord is created to
		// hold the new state.
		if (msg.id.equals("base_biz_package_uninstalled") || msg.id.equals("base_biz_package_installed")) {
			InstalledGameInfo injectedInfo = data.getParcelable("installed_game_info");
			if (injectedInfo == null) {
				return;
			}
			gameId = injectedInfo.gameId;
			largeRecord = new DownloadRecord();
		} else if (msg.id.equals("base_biz_download_event_receive_file_length") || msg.id.equals("base_biz_download_event_resume") || msg.id.equals("base_biz_download_event_progress_update")) {
			// The download core (cn.brivovia.download) sends the same events with its own record
			// classes; this manager follows only this package's records.
			Object event = data.getParcelable("download_event_data");
			eventData = event instanceof DownloadEventData ? (DownloadEventData) event : null;
			if (eventData == null || eventData.downloadRecord == null) {
				return;
			}
			gameId = eventData.downloadRecord.gameId;
			largeRecord = eventData.downloadRecord;
		} else {
			Object record = data.getParcelable("download_record");
			largeRecord = record instanceof DownloadRecord ? (DownloadRecord) record : null;
			if (largeRecord == null) {
				return;
			}
			gameId = largeRecord.gameId;
		}

		DownLoadItemDataWrapper foundWrapper = null;
		for (DownLoadItemDataWrapper itemInList : wrapperList) {
			if (itemInList.getGameId() == gameId) {
				foundWrapper = itemInList;
				break;
			}
		}
		boolean isExistInWrapperList = foundWrapper != null;

		DownloadRecord recordFound;
		// An existing entry's record is changed in place, so the wrapper already in the list sees
		// the update; otherwise the incoming record is used and added at the end.
		if (isExistInWrapperList) {
			recordFound = foundWrapper.getDownloadRecord();
		} else {
			recordFound = largeRecord;
		}

		if (msg.id.equals("base_biz_download_event_pause") || msg.id.equals("base_biz_download_event_complete") || msg.id.equals("base_biz_download_event_error") || msg.id.equals("base_biz_package_start_extracting_data_package") || msg.id.equals("base_biz_download_event_pending")
				|| msg.id.equals("base_biz_download_event_queue") || msg.id.equals("base_biz_download_event_stop") || msg.id.equals("base_biz_download_event_prepare") || msg.id.equals("base_biz_download_event_retry")) {
			// These events copy the state, error state and destination path from the incoming
			// record.
			recordFound.downloadState = largeRecord.downloadState;
			recordFound.errorState = largeRecord.errorState;
			recordFound.appDestPath = largeRecord.appDestPath;
		} else if (msg.id.equals("base_biz_download_event_receive_file_length") || msg.id.equals("base_biz_download_event_resume") || msg.id.equals("base_biz_download_event_progress_update")) {
			// Progress-type events take the byte counts and speed from the event data rather than
			// from the record.
			if (eventData != null && eventData.downloadRecord != null) {
				recordFound.downloadState = eventData.downloadRecord.downloadState;
				recordFound.errorState = eventData.downloadRecord.errorState;
				recordFound.downloadedBytes = eventData.downloadedBytes;
				recordFound.fileLength = eventData.fileLength;
				recordFound.downloadSpeed = eventData.speed;
			}
		} else if (msg.id.equals("base_biz_download_event_cancel") || msg.id.equals("base_biz_delete_download_record_complete")) {
			// A null record marks the entry for removal below.
			recordFound = null;
		} else if (msg.id.equals("base_biz_package_extracting_data_package")) {
			int progress = data.getInt("progress");
			long zipFileLength = data.getLong("zipFileLength");
			// State 6 with progress and zip length matches what refreshWrapper reads in its case
			// 6.
			recordFound.downloadState = 6;
			recordFound.zipFileLength = zipFileLength;
			recordFound.process = progress;
		} else if (msg.id.equals("base_biz_package_start_silent_install")) {
			recordFound.downloadState = 5;
		} else if (msg.id.equals("base_biz_package_clear_installing_or_extracting_state")) {
			recordFound.downloadState = 3;
		} else if (msg.id.equals("base_biz_package_uninstalled")) {
			recordFound = null;// 游戏被卸载时,移除列表对应选项
		} else if (msg.id.equals("base_biz_package_installed")) {
			recordFound.downloadState = 10;
		}

		if (recordFound == null) {
			// Removes every entry with this game id, not only the first.
			for (Iterator<DownLoadItemDataWrapper> ite = wrapperList.iterator(); ite.hasNext(); ) {
				DownLoadItemDataWrapper itemInList = ite.next();
				int hashCode = itemInList.getGameId();
				if (hashCode == gameId)
					ite.remove();
			}
			return;
		}
		// Example: an install event for a game with no entry adds a wrapper around the blank
		// record, now in state 10.
		if (!isExistInWrapperList) {// 集合不含此项，但不应当被移除
			wrapperList.add(DownLoadItemDataWrapper.wrapper(recordFound));
		}

	}
}
