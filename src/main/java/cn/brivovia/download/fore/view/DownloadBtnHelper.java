/*
 * Keeps a download button's data wrapper in step with framework notifications and turns that
 * wrapper into a ButtonState for display. A caller registers one listener for a fixed set of
 * notification names and passes each notification it receives, with its wrapper, to dispatchEvent.
 * dispatchEvent routes by name to handlers that change the wrapper's reserve status, check flags,
 * installed flag and held DownloadRecord. getButtonState then reads those fields to pick text,
 * enablement and progress, and it also writes a DownloadBtnConstant value back into the wrapper's
 * downloadState. registerListeners and unregisterListeners cover the same names, so they must be
 * called with the same listener.
 */
package cn.brivovia.download.fore.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.download.DownloadHelper;
import cn.brivovia.download.pojo.DownLoadItemDataWrapper;
import cn.brivovia.download.pojo.DownloadEventData;
import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.game.Reserve;
import cn.brivovia.gamemanager.res.R;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.reserve.core.ReserveCache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Every member is static and the class keeps no state of its own. All state lives in the
 * DownLoadItemDataWrapper passed in, so a button's result depends on what earlier dispatchEvent
 * calls wrote there.
 */
public class DownloadBtnHelper {

    /**
     * 注册下载后台监听
     */
    public static void registerListeners(NotificationListener notificationListener) {
        // Each name registered here has a matching unregister call below. A name added to one
        // method but not the other leaves the listener attached after unregisterListeners. Any new
        // name that dispatchEvent does not match explicitly ends up in handleDownloadNotification.
        Environment2 eo = Framework.getInstance().getEnvironment();
        eo.registerNotification("base_biz_download_event_prepare", notificationListener);
        eo.registerNotification("base_biz_download_event_pause", notificationListener);
        eo.registerNotification("base_biz_download_event_resume", notificationListener);
        eo.registerNotification("base_biz_download_event_complete", notificationListener);
        eo.registerNotification("base_biz_download_event_error", notificationListener);
        eo.registerNotification("base_biz_download_event_progress_update", notificationListener);
        eo.registerNotification("base_biz_download_event_pending", notificationListener);
        eo.registerNotification("base_biz_delete_download_record_complete", notificationListener);
        eo.registerNotification("base_biz_download_event_queue", notificationListener);
        eo.registerNotification("base_biz_download_event_stop", notificationListener);

        // Extraction events go to handleDownloadNotification, which uses them to move the record
        // into or out of the extracting state 6.
        eo.registerNotification("base_biz_package_start_extracting_data_package", notificationListener);
        eo.registerNotification("base_biz_package_extracting_data_package", notificationListener);
        eo.registerNotification("base_biz_package_clear_installing_or_extracting_state", notificationListener);

        // Package install and uninstall events, reserve events and the begin and end events of the
        // download and install checks, each routed to its own handler by dispatchEvent.
        eo.registerNotification("base_biz_package_installed", notificationListener);
        eo.registerNotification("base_biz_package_uninstalled", notificationListener);
        eo.registerNotification("notify_base_biz_game_reserve_success", notificationListener);
        eo.registerNotification("notify_base_biz_game_reserve_status_change", notificationListener);
        eo.registerNotification("notification_download_check_begin", notificationListener);
        eo.registerNotification("notification_download_check_end", notificationListener);
        eo.registerNotification("notification_install_check_begin", notificationListener);
        eo.registerNotification("notification_install_check_end", notificationListener);

        // dispatchEvent receives the payment names but leaves the wrapper unchanged for them; the
        // webview name is acted on only for reserve success events.
        eo.registerNotification("payment_pay_success", notificationListener);
        eo.registerNotification("payment_bind_device_success", notificationListener);
        eo.registerNotification("base_biz_webview_event_triggered", notificationListener);
    }

    /**
     * Removes the same 24 names that registerListeners adds, in the same groups.
     */
    public static void unregisterListeners(NotificationListener notificationListener) {
        Environment2 eo = Framework.getInstance().getEnvironment();
        eo.unregisterNotification("base_biz_download_event_prepare", notificationListener);
        eo.unregisterNotification("base_biz_download_event_pause", notificationListener);
        eo.unregisterNotification("base_biz_download_event_resume", notificationListener);
        eo.unregisterNotification("base_biz_download_event_complete", notificationListener);
        eo.unregisterNotification("base_biz_download_event_error", notificationListener);
        eo.unregisterNotification("base_biz_download_event_progress_update", notificationListener);
        eo.unregisterNotification("base_biz_download_event_pending", notificationListener);
        eo.unregisterNotification("base_biz_delete_download_record_complete", notificationListener);
        eo.unregisterNotification("base_biz_download_event_queue", notificationListener);
        eo.unregisterNotification("base_biz_download_event_stop", notificationListener);
        eo.unregisterNotification("base_biz_package_start_extracting_data_package", notificationListener);
        eo.unregisterNotification("base_biz_package_extracting_data_package", notificationListener);
        eo.unregisterNotification("base_biz_package_clear_installing_or_extracting_state", notificationListener);
        eo.unregisterNotification("base_biz_package_installed", notificationListener);
        eo.unregisterNotification("base_biz_package_uninstalled", notificationListener);
        eo.unregisterNotification("notify_base_biz_game_reserve_success", notificationListener);
        eo.unregisterNotification("notify_base_biz_game_reserve_status_change", notificationListener);
        eo.unregisterNotification("notification_download_check_begin", notificationListener);
        eo.unregisterNotification("notification_download_check_end", notificationListener);
        eo.unregisterNotification("notification_install_check_begin", notificationListener);
        eo.unregisterNotification("notification_install_check_end", notificationListener);

        eo.unregisterNotification("payment_pay_success", notificationListener);
        eo.unregisterNotification("payment_bind_device_success", notificationListener);
        eo.unregisterNotification("base_biz_webview_event_triggered", notificationListener);
    }


    /**
     * Only the wrapper is null-checked, so n must be non-null because its name is read at once.
     * The branches are checked in order, and any name none of them matches goes to
     * handleDownloadNotification, which covers the download, extraction and package events.
     */
    public static void dispatchEvent(Notification2 n, DownLoadItemDataWrapper nd) {
        if (null == nd) {
            return;
        }

        // Only the event_type "game_reserve_success" has an effect. Its event_data is a JSON
        // string parsed with fastjson. If the object or its gameIds array is missing, the method
        // returns without change.
        if ("base_biz_webview_event_triggered".equals(n.name)) {
            String type = n.data.getString("event_type");
            String bizData = n.data.getString("event_data");
            if ("game_reserve_success".equals(type)) {
                JSONObject bizDataJSON = JSONObject.parseObject(bizData);
                if (null == bizDataJSON) {
                    return;
                }
                JSONArray gameIds = bizDataJSON.getJSONArray("gameIds");
                if (null == gameIds) {
                    return;
                }
                // toJavaList turns the JSON array into Integer values for the same matching that
                // native reserve notifications use.
                markReserved(gameIds.toJavaList(Integer.class), nd);
            }

        } else if ("payment_pay_success".equals(n.name) || "payment_bind_device_success".equals(n.name)) {
            // 支付相关通知不改变按钮状态
        } else if ("notify_base_biz_game_reserve_success".equals(n.name) || "notify_base_biz_game_reserve_status_change".equals(n.name)) {
            // Covers both reserve names; success gives a list of IDs, and a status change rereads
            // the cache.
            handleReserveNotification(n, nd);
        } else if ("notification_download_check_begin".equals(n.name) || "notification_download_check_end".equals(n.name)) {
            // The handler ignores the notification unless the wrapper in it carries this wrapper's
            // game ID.
            handleDownloadCheck(n, nd);
        } else if ("notification_install_check_begin".equals(n.name) || "notification_install_check_end".equals(n.name)) {
            // Same ID filter as the download check, but it drives installCheckStatus instead.
            handleInstallCheck(n, nd);
        } else {
            // Download progress, state, deletion, extraction and package events all take this
            // path.
            handleDownloadNotification(n, nd);
        }
    }

    /**
     * Scans the IDs for this wrapper's game, creating a Reserve if there is none, and sets status
     * 1 on the first match. A null or empty list changes nothing. Example: with IDs [5, 7] and
     * wrapper game 7, 5 is skipped and 7 sets the status, and the loop stops there.
     */
    private static void markReserved(List<Integer> gameIds, DownLoadItemDataWrapper nd) {
        if (null == gameIds || gameIds.isEmpty()) {
            return;
        }
        for (Integer gameId : gameIds) {
            if (gameId != nd.getGameId()) {
                continue;
            }
            if (nd.getGame().reserve == null) {
                nd.getGame().reserve = new Reserve();
            }
            // Status 1 is the value getReserveButtonState and applyGameTypeState render as
            // RESERVE_BTN_RESERVED.
            nd.getGame().reserve.status = 1;
            return;
        }
    }

    /**
     * The success event carries its IDs as an integer list under "game_id_list". The status change
     * event carries no ID. It rereads ReserveCache for this wrapper's game, giving 1 when reserved
     * and 2 otherwise, and the button code renders 2 the same as 0 and 3, as not reserved.
     */
    private static void handleReserveNotification(Notification2 n, DownLoadItemDataWrapper nd) {
        if ("notify_base_biz_game_reserve_success".equals(n.name)) {
            if (null == n.data) {
                return;
            }
            markReserved(n.data.getIntegerArrayList("game_id_list"), nd);
        } else if ("notify_base_biz_game_reserve_status_change".equals(n.name)) {
            if (nd.getGame().reserve == null) {
                nd.getGame().reserve = new Reserve();
            }
            nd.getGame().reserve.status = ReserveCache.getInstance().isReserved(nd.getGameId()) ? 1 : 2;
        }
    }

    /**
     * n.data is read without a null check. Begin sets downloadCheckStatus to 1. End sets 2 when
     * "bundle_check_result" is true and 3 when it is false or missing. Both cases zero
     * installCheckStatus, so at most one check flag is nonzero and applyCheckState never has to
     * choose between them.
     */
    private static void handleDownloadCheck(Notification2 n, DownLoadItemDataWrapper nd) {
        DownLoadItemDataWrapper wrapper = n.data.getParcelable("bundle_download_item_data_wrapper");
        if (null == wrapper) {
            return;
        }
        if (wrapper.getGameId() != nd.getGameId()) {
            return;
        }
        if ("notification_download_check_begin".equals(n.name)) {
            nd.downloadCheckStatus = 1;
            nd.installCheckStatus = 0;
        } else if ("notification_download_check_end".equals(n.name)) {
            boolean res = n.data.getBoolean("bundle_check_result", false);
            nd.installCheckStatus = 0;
            nd.downloadCheckStatus = res ? 2 : 3;
        }
    }

    /**
     * Mirrors handleDownloadCheck for installation: begin sets installCheckStatus 1, and end sets
     * 2 or 3 by the result while clearing downloadCheckStatus.
     */
    private static void handleInstallCheck(Notification2 n, DownLoadItemDataWrapper nd) {
        DownLoadItemDataWrapper wrapper = n.data.getParcelable("bundle_download_item_data_wrapper");
        if (null == wrapper) {
            return;
        }
        if (wrapper.getGameId() != nd.getGameId()) {
            return;
        }
        if ("notification_install_check_begin".equals(n.name)) {
            nd.installCheckStatus = 1;
            nd.downloadCheckStatus = 0;
        } else if ("notification_install_check_end".equals(n.name)) {
            // A missing result defaults to false, which gives status 3. applyCheckState treats 2
            // and 3 alike and enables install for both.
            boolean res = n.data.getBoolean("bundle_check_result", false);
            nd.downloadCheckStatus = 0;
            nd.installCheckStatus = res ? 2 : 3;
        }
    }

    /**
     * Finds the game ID, package name and record for the event in one of three bundle layouts. It
     * drops events for other games and then updates the wrapper's record according to the event
     * name.
     */
    private static void handleDownloadNotification(Notification2 n, DownLoadItemDataWrapper nd) {
        if (null == n || null == n.data) {
            return;
        }
        Bundle data = n.data;

        int gameId;     // 游戏ID
        String pkgName; // 包名
        DownloadRecord record = null;
        DownloadEventData eventData = null;

        // Both check flags are cleared before the game filter below. Any notification that reaches
        // this method clears them, even one for a different game or one with no usable payload.
        nd.installCheckStatus = 0;
        nd.downloadCheckStatus = 0;
        // Package events carry an InstalledGameInfo. The fresh DownloadRecord is never copied into
        // the wrapper, because the install branches below do not read it.
        if ("base_biz_package_uninstalled".equals(n.name) || "base_biz_package_installed".equals(n.name)) {
            InstalledGameInfo gameInfo = data.getParcelable("installed_game_info");
            if (null == gameInfo) {
                return;
            }
            gameId = gameInfo.gameId;
            pkgName = gameInfo.packageName;

            record = new DownloadRecord();
        } else if ("base_biz_download_event_resume".equals(n.name) || "base_biz_download_event_progress_update".equals(n.name)) {
            eventData = data.getParcelable("download_event_data");
            if (null == eventData || null == eventData.downloadRecord) {
                return;
            }
            gameId = eventData.downloadRecord.gameId;
            pkgName = eventData.downloadRecord.pkgName;
            record = eventData.downloadRecord;
        } else {
            record = data.getParcelable("download_record");
            if (null == record) {
                return;
            }
            gameId = record.gameId;
            pkgName = record.pkgName;
        }

        // Events for other games stop here, so many wrappers can share one listener and each one
        // picks out its own events.
        if (gameId != nd.getGameId()) {
            return;
        }

        // Package names are compared only when both sides are non-null, so a null on either side
        // passes on the game ID alone.
        if (null != pkgName && null != nd.getPkgName() && !pkgName.equals(nd.getPkgName())) {
            return;
        }

        // The wrapper's own record is updated in place where possible, so code holding the same
        // object sees the change.
        DownloadRecord r = nd.getDownloadRecord();
        if ("base_biz_download_event_pause".equals(n.name)
                || "base_biz_download_event_complete".equals(n.name)
                || "base_biz_download_event_error".equals(n.name)
                || "base_biz_package_start_extracting_data_package".equals(n.name)
                || "base_biz_download_event_pending".equals(n.name)
                || "base_biz_download_event_queue".equals(n.name)
                || "base_biz_download_event_stop".equals(n.name)
                || "base_biz_download_event_prepare".equals(n.name)) {
            // On a state change, the incoming record is adopted when the wrapper has none.
            // Otherwise only downloadState, errorState and appDestPath are copied, and the
            // existing byte counts, speed and lengths are kept.
            if (r == null) {
                nd.setDownloadRecord(record);
            } else {
                r.downloadState = record.downloadState;
                r.errorState = record.errorState;
                r.appDestPath = record.appDestPath;
            }
        } else if ("base_biz_download_event_resume".equals(n.name)
                || "base_biz_download_event_progress_update".equals(n.name)) {
            // This branch dereferences r without a null check, so resume and progress updates need
            // a record already set by an earlier state event. They copy the state plus downloaded
            // bytes, file length and speed.
            if (eventData == null || eventData.downloadRecord == null) {
                return;
            }
            r.downloadState = eventData.downloadRecord.downloadState;
            r.errorState = eventData.downloadRecord.errorState;
            r.downloadedBytes = eventData.downloadedBytes;
            r.fileLength = eventData.fileLength;
            r.downloadSpeed = eventData.speed;
        } else if ("base_biz_delete_download_record_complete".equals(n.name)) {
            // With the record gone, getButtonStateWithOptions falls into its no-record branch and
            // shows open, upgrade or download.
            nd.setDownloadRecord(null);
        } else if ("base_biz_package_extracting_data_package".equals(n.name)) {
            // 解压进行中
            int extractingProgress = data.getInt("bundle_zip_progress");
            // Bundle getters return 0 for missing keys. State 6 makes getProgress return this
            // extracting progress instead of a byte percentage.
            long zipFileLength = data.getLong("bundle_zip_file_length");
            r.downloadState = 6;
            r.zipFileLength = zipFileLength;
            nd.setExtractingProgress(extractingProgress);
        } else if ("base_biz_package_clear_installing_or_extracting_state".equals(n.name)) {
            // Returning to state 3 makes the button show DOWNLOAD_BTN_TEXT_INSTALL again.
            r.downloadState = 3;
        } else if ("base_biz_package_uninstalled".equals(n.name)) {
            // Dropping both the record and the installed flag brings the button back to its fresh
            // download or open state.
            nd.setDownloadRecord(null);
            nd.setInstalled(false);
        } else if ("base_biz_package_installed".equals(n.name)) {
            // State 10 matches no case in the button switch, but the installed flag sends the
            // button to the open branch before that switch is reached.
            if (r != null) {
                r.downloadState = 10;
            }
            nd.setInstalled(true);
        }
    }


    /**
     * Passes true, so applyGameTypeState runs unless the download is third party.
     */
    public static ButtonState getButtonState(final DownLoadItemDataWrapper nd) {
        return getButtonStateWithOptions(nd, true);
    }

    /**
     * Precedence runs from null wrapper (null result), to gameState 1, 3 or 2, to game type, to
     * check flags, to no record or installed, to error state, and last to downloadState. The
     * result is also written into nd.downloadState, except in the cases that leave it untouched.
     */
    public static ButtonState getButtonStateWithOptions(final DownLoadItemDataWrapper nd, boolean isIgnoreGameType) {
        if (null == nd) {
            return null;
        }
        ButtonState stateBean = new ButtonState();//按钮文字状态
        DownloadRecord record = nd.getDownloadRecord();

        // These states decide the button before the record is looked at. States 3 and 2 give the
        // same result: a disabled button of type 3 showing the wrapper's own button string.
        if (nd.getGameState() == 1) {
            stateBean.text = "";
            stateBean.enabled = true;
            stateBean.type = 0;
            nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_CHECK;
        } else if (nd.getGameState() == 3) {
            stateBean.text = nd.getBtnString();
            stateBean.enabled = false;
            stateBean.type = 3;
            nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_COMING_SOON;
        } else if (nd.getGameState() == 2) {
            stateBean.text = nd.getBtnString();
            stateBean.enabled = false;
            stateBean.type = 3;
            nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_COMING_SOON;
        } else {
            // Third-party downloads skip the game-type rules and go straight to the check flags
            // and the record.
            final boolean thirdPartyDownload = nd.isThirdPartyDownload();
            if (isIgnoreGameType && !thirdPartyDownload && applyGameTypeState(nd, stateBean)) {
                return stateBean;
            } else if (applyCheckState(nd, stateBean)) {
                return stateBean;
            } else if (null == record || nd.isInstalled()) {
                // 已安装的游戏（下载管理中保留的下载记录亦然）显示打开
                if (nd.getGameType() == 2 || nd.isInstalled()) {
                    stateBean.text = "";
                    stateBean.enabled = true;
                    nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_OPEN;
                } else if (nd.needUpgrade()) {
                    stateBean.text = "";
                    stateBean.enabled = true;
                    nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_UPGRADE;
                } else {
                    stateBean.text = getPromotionText(nd);
                    stateBean.enabled = true;
                    nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                }
            } else if (record.errorState != 100) {
                if (401 == record.errorState
                        || 501 == record.errorState) {
                    stateBean.text = "";
                } else {
                    stateBean.text = "";
                }
                stateBean.enabled = true;
                nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_RETRY;
            } else {
                // Reached only when errorState is 100, so the button follows downloadState alone.
                switch (record.downloadState) {
                    // Shows the download label disabled, with subStatus -1.
                    case -1:
                        stateBean.text = getPromotionText(nd);
                        stateBean.subText = "";
                        stateBean.enabled = false;
                        stateBean.subStatus = -1;
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_DOWNLOAD;
                        break;
                    // Shows progress with the pause constant; enabled keeps its default of true.
                    case 0:
                        stateBean.progress = getProgress(nd);
                        stateBean.text = "";
                        stateBean.subText = "";
                        stateBean.subStatus = -1;
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_PAUSE;
                        break;
                    // progress is a float, so the text shows Java's float form, for example 37.5
                    // becomes "37.5%" and 40 becomes "40.0%". mobileNet is 1 on a mobile network
                    // and 0 otherwise, and it is the only case that sets it.
                    case 1:
                        stateBean.progress = getProgress(nd);
                        stateBean.text = stateBean.progress + "%";
                        stateBean.enabled = true;
                        stateBean.subText = buildSpeedText(record.fileLength, record.downloadedBytes, nd.getDownloadSpeed());
                        stateBean.mobileNet = NetworkStateManager.getNetworkState().isMobileNet() ? 1 : 0;
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_PAUSE;
                        break;
                    // States 2 and 9 keep the progress value but mark the bar inactive and hidden,
                    // and offer resume.
                    case 2:
                    case 9:
                        stateBean.progress = getProgress(nd);
                        stateBean.progressActive = false;
                        stateBean.visible = false;
                        stateBean.text = "";
                        stateBean.subText = "";
                        stateBean.enabled = true;
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_RESUME;
                        break;
                    case 3:
                        stateBean.text = "";
                        stateBean.enabled = true;
                        stateBean.subText = "";
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_INSTALL;
                        break;
                    // The subtext comes from getErrorText, keyed by the record's errorState.
                    case 4:
                        stateBean.text = "";
                        stateBean.subText = getErrorText(record.errorState);
                        stateBean.enabled = true;
                        nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_RETRY;
                        break;
                    // Cases 5, 6, 8 and default do not assign nd.downloadState, so it keeps
                    // whatever an earlier call left there.
                    case 5:
                        stateBean.text = "";
                        stateBean.subText = "";
                        stateBean.enabled = false;
                        break;
                    // In state 6, getProgress gives the extracting progress, which is shown as a
                    // percentage in the subtext while the button is disabled.
                    case 6:
                        stateBean.progress = getProgress(nd);
                        stateBean.text = "";
                        stateBean.subText = stateBean.progress + "%";
                        stateBean.subStatus = -1;
                        stateBean.enabled = false;
                        break;
                    // Queued state: disabled, with a fixed waiting message about the limit on
                    // simultaneous downloads.
                    case 8:
                        stateBean.text = "";
                        stateBean.enabled = false;
                        stateBean.subText = "等待中，最多同时下载2个游戏";
                        break;
                    default:
                        stateBean.text = "";
                        stateBean.subText = "";
                        stateBean.enabled = false;
                        break;
                }
            }
        }
        return stateBean;
    }

    /**
     * Walks the game's thirdPartyPromotion with null checks at every step and returns showText
     * only when it is non-empty; otherwise it returns the initial value.
     */
    private static String getPromotionText(DownLoadItemDataWrapper nd) {
        String text = "";
        if (nd != null
                && nd.getGame() != null
                && nd.getGame().thirdPartyPromotion != null
                && !TextUtils.isEmpty(nd.getGame().thirdPartyPromotion.showText)) {
            text = nd.getGame().thirdPartyPromotion.showText;
        }
        return text;
    }

    /**
     * Remaining bytes are clamped at 0, and the seconds left use integer division, with 0 when
     * speed is not positive. Example: length 10,000,000, downloaded 4,000,000 and speed 1,000,000
     * give 6 seconds, passed as 6000 ms. When the bytes left are fewer than one second's speed,
     * the division gives 0 and only the speed is shown.
     */
    private static CharSequence buildSpeedText(long fileLength, long downloadedBytes, long speed) {
        long delta = fileLength >= downloadedBytes ? fileLength - downloadedBytes : 0;
        long timeToFinish = speed > 0 ? delta / speed : 0;

        StringBuilder builder;
        builder = new StringBuilder();
        String speedString = DownloadHelper.formatSize(speed) + "";
        if (timeToFinish > 0) {
            builder.append(speedString);
            builder.append("");
            builder.append(DownloadHelper.formatDuration((int) (timeToFinish * 1000)));
            builder.append(")");
        } else {
            builder.append(speedString);
        }

        // The span colors only the speed part of the text with color_main_orange, using the
        // application context from GlobalContext.
        Context app = GlobalContext.getInstance().getApplication();
        return new TouchSpanBuilder(app, builder.toString())
                .setColor(app.getResources().getColor(R.color.color_main_orange))
                .applyTo(speedString)
                .build();
    }

    /**
     * Returns -1 without a record, matching ButtonState's "no progress" value. State 6 uses the
     * wrapper's extracting progress, and any other state uses the downloaded bytes over the file
     * length.
     */
    private static float getProgress(DownLoadItemDataWrapper nd) {
        if (nd.getDownloadRecord() == null) {
            return -1;
        } else {
            DownloadRecord record = nd.getDownloadRecord();
            return record.downloadState == 6 ?
                    nd.getExtractingProgress() :
                    DownloadHelper.percent(record.downloadedBytes,
                            record.fileLength);
        }
    }

    /**
     * Applies only to commercial games of type 1 and returns null otherwise; nd must be non-null.
     * A missing Reserve or status 0, 2 or 3 gives an enabled not-reserved button, status 1 a
     * disabled reserved one, and any other status null.
     */
    public static ButtonState getReserveButtonState(DownLoadItemDataWrapper nd) {
        int gameType = nd.getGameType();
        if (nd.isCommercial() && 1 == gameType) {
            if (nd.getGame().reserve == null) {
                ButtonState stateBean = new ButtonState();
                stateBean.enabled = true;
                stateBean.text = "";
                stateBean.type = 1;
                nd.downloadState = DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE;
                return stateBean;
            }
            switch (nd.getGame().reserve.status) {
                case 0:
                case 2:
                case 3: {
                    ButtonState stateBean = new ButtonState();
                    stateBean.enabled = true;
                    stateBean.text = "";
                    stateBean.type = 1;
                    nd.downloadState = DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE;
                    return stateBean;
                }
                case 1: {
                    ButtonState stateBean = new ButtonState();
                    stateBean.enabled = false;
                    stateBean.text = "";
                    stateBean.type = 1;
                    nd.downloadState = DownloadBtnConstant.RESERVE_BTN_RESERVED;
                    return stateBean;
                }
                default: {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Returns true for game types 0 and 2, which makes getButtonStateWithOptions return straight
     * away. Type 0 shows the check button when attention is enabled and the game is commercial,
     * and a reserve button otherwise. An unknown reserve status leaves the defaults but still
     * returns true.
     */
    private static boolean applyGameTypeState(DownLoadItemDataWrapper nd, ButtonState stateBean) {
        int gameType = nd.getGameType();
        if (gameType == 0) {
            if (nd.isAttentionEnable() && nd.isCommercial()) {
                stateBean.text = "";// 商业化游戏
                stateBean.enabled = true;
                stateBean.type = 0;
                nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_CHECK;
            } else {
                if (nd.getGame().reserve != null) {
                    switch (nd.getGame().reserve.status) {
                        case 0:
                        case 2:
                        case 3: {
                            stateBean.enabled = true;
                            stateBean.text = "";
                            stateBean.type = 1;
                            nd.downloadState = DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE;
                            break;
                        }
                        case 1: {
                            stateBean.enabled = false;
                            stateBean.text = "";
                            stateBean.type = 1;
                            nd.downloadState = DownloadBtnConstant.RESERVE_BTN_RESERVED;
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    stateBean.enabled = true;
                    stateBean.text = "";
                    stateBean.type = 1;
                    nd.downloadState = DownloadBtnConstant.RESERVE_BTN_NOT_RESERVE;
                }
            }
            return true;
        } else if (2 == gameType) {
            stateBean.enabled = true;
            stateBean.text = nd.getGame().base.isOldH5 ? "" : "";
            nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_OPEN;

            return true;
        }
        return false;
    }

    /**
     * Returns true whenever either check flag is positive, and the download check is looked at
     * first. Download status 1 or 2 disables the button with progress 0, and status 3, a failed
     * check, brings back the download button. For the install check, 1 disables the button and any
     * other positive value enables install.
     */
    private static boolean applyCheckState(DownLoadItemDataWrapper nd, ButtonState stateBean) {
        if (nd.downloadCheckStatus > 0) {
            if (nd.downloadCheckStatus == 1) {
                stateBean.enabled = false;
                stateBean.progress = 0;
                stateBean.subStatus = -1;
                stateBean.subText = "";
            } else if (nd.downloadCheckStatus == 3) {
                stateBean.enabled = true;
                stateBean.text = getPromotionText(nd);
                nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_DOWNLOAD;
            } else {
                stateBean.enabled = false;
                stateBean.progress = 0;
                stateBean.subStatus = -1;
                stateBean.subText = "";
            }
            return true;
        } else if (nd.installCheckStatus > 0) {
            if (nd.installCheckStatus == 1) {
                stateBean.enabled = false;
                stateBean.text = "";
            } else {
                stateBean.text = "";
                stateBean.enabled = true;
                nd.downloadState = DownloadBtnConstant.DOWNLOAD_BTN_TEXT_INSTALL;
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the errorState codes 200, 302, 303, 400, 401 and 501 to subtext; every other code takes
     * the default.
     */
    private static String getErrorText(int status) {
        switch (status) {
            case 200:
                return "";
            case 302:
                return "";
            case 303:
                return "";
            case 400:
                return "";
            case 401:
                return "";
            case 501:
                return "";
            default:
                return "";
        }
    }

    /**
     * 按钮状态
     */
    public static class ButtonState {
        /**
         * Defaults to clickable; only the disabled states listed above clear it.
         */
        public boolean enabled = true;// true表示可点击
        /**
         * This class sets 0 for check buttons, 1 for reserve buttons and 3 for the gameState 2 and
         * 3 buttons.
         */
        public int type = 0;
        public String text = "";//按钮文字
        /**
         * Filled from getProgress, which also returns -1 when there is no record.
         */
        public float progress = -1;//进度百分比，-1表示无
        /**
         * Cleared only for downloadState 2 and 9.
         */
        public boolean progressActive = true;
        /**
         * Cleared only for downloadState 2 and 9.
         */
        public boolean visible = true;
        public int mobileNet = -1;// -1不显示 0显示wifi 1显示mobile icon
        /**
         * Holds a CharSequence so that buildSpeedText can return colored spans.
         */
        public CharSequence subText = "";// 提示文字
        /**
         * Set to -1 in the not-started, paused, extracting and download-check states.
         */
        public int subStatus = 0;
    }
}
