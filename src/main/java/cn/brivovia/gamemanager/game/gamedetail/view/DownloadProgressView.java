/*
 * Renders a download button on top of GradientProgressView. Progress arrives as a percentage and
 * is scaled to a fraction for the parent, and while btnState is PROGRESS the label shows btnText
 * with a two-decimal percentage. The view also keeps statistics context set through its setters:
 * action stat, stat infos, action item JSON, recommendation source, extras and game ids. Two inner
 * DownloadActionAdapter subclasses read that shared state on each button event to pick event
 * fields and report them. setGameInfo should run before setStatInfo or setSpecialStat, since both
 * copy gameId into the follow stat at call time, and an unset id copies as 0.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.DownloadButtonTextType;
import cn.brivovia.gamemanager.game.mygame.FollowManager;
import cn.brivovia.gamemanager.home.main.home.DownloadActionAdapter;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadProgressView extends GradientProgressView {
    /**
     * JSON entries that each carry an "action" key; the click handlers scan it for "btn_down"
     * entries, which supply a3, and for "ad_down" entries, each of which is reported on its own.
     */
    private JSONArray actionItems;
    /**
     * Primary a1 value for most events; it is set by setStatInfo, setActionStat or setSpecialStat,
     * whichever ran last.
     */
    private String actionStat;
    /**
     * Label prefix for the progress text; both constructors set it to "" so that an untouched
     * label adds nothing before the percentage.
     */
    public String btnText;
    private Map<String, String> statExtras;
    /**
     * Submitted whole by ActionButtonHandler.onDownloadClick when it is non-null.
     */
    private StatInfo downloadStatInfo;
    /**
     * Built by setStatInfo, or by setSpecialStat while it is still null, and handed to the wrapper
     * on follow (update) clicks.
     */
    private StatInfo followStatInfo;
    private int gameId;
    /**
     * Source of the follow stat's a1, a3 and anMap and of the rec_down fields; null is tolerated
     * everywhere except the recSource branch of ActionButtonHandler.onDownloadClick.
     */
    private StatInfo mainStatInfo;
    /**
     * Sent as a3 by BottomButtonHandler.onDownloadClick when specialEnabled is true.
     */
    private int specialIndex;
    private String recExtra = null;
    private String recSource = null;
    /**
     * -1 means no previous game; any other value triggers an extra btn_down record that pairs it
     * with gameId.
     */
    private int lastGameId = -1;
    /**
     * -1 selects the actionStat-based reporting paths; any other value routes events to
     * FollowManager or to the fixed a1 "all_all_gz".
     */
    private int myGameType = -1;
    public DownloadButtonTextType btnTextType = DownloadButtonTextType.DOWNLOAD_BTN_TEXT_DOWNLOAD;
    /**
     * Only PROGRESS makes onProgressChanged rewrite the label; other states leave the text as it
     * was set elsewhere.
     */
    public ButtonState btnState = ButtonState.IDLE;
    private Boolean specialEnabled = false;
    /**
     * Holds a "statInfo" array whose first entry supplies a1 and a3 when BottomButtonHandler finds
     * no a1; it is also passed whole to StatHelper.sendWithAds.
     */
    private JSONObject specialStatObject = null;

    public enum ButtonState {
        PROGRESS,
        IDLE,
        COMPLETE,
        ERROR,
    }

    public DownloadProgressView(Context context) {
        super(context);
        this.btnText = "";
        initViews();
    }

    public DownloadProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.btnText = "";
        initViews();
    }

    private void initViews() {
        // A flat colour is set once here; updateButtonBackground later replaces it with a
        // drawable.
        setBackgroundColor(getContext().getResources().getColor(R.color.base_main));
    }

    /**
     * Stores the stat context and derives followStatInfo from mainStatInfo's a1. "ymlq" stays
     * "ymlq", "ss_yjg" becomes "xqy_ss_yjg" with its a3 copied, and anything else, or a null
     * source, becomes "xqy_xq" with a3 "". For example, a1 "ss_yjg" with a3 "7" yields a1
     * "xqy_ss_yjg" and a3 "7". The result replaces any follow stat that setSpecialStat built
     * earlier.
     */
    public void setStatInfo(String actionStat, StatInfo mainStatInfo, StatInfo downloadStatInfo, JSONArray actionItems, String recSource, Map<String, String> statExtras, String recExtra) {
        String followA1;
        this.actionStat = actionStat;
        this.mainStatInfo = mainStatInfo;
        this.actionItems = actionItems;
        StatInfo source = this.mainStatInfo;
        StatInfo followInfo = new StatInfo();
        followInfo.action = "bookonlinegamesuccess";
        // gameId is read now, so a later setGameInfo does not change this value.
        followInfo.a2 = String.valueOf(this.gameId);
        followInfo.a3 = "";
        if (source != null && DensityUtil.isSameText("ymlq", source.a1)) {
            followInfo.a1 = "ymlq";
            followInfo.anMap = source.anMap;
        } else if (source == null || !DensityUtil.isSameText("ss_yjg", source.a1)) {
            followInfo.a1 = "xqy_xq";
            if (source != null) {
                followInfo.anMap = source.anMap;
            }
        } else {
            followA1 = "xqy_ss_yjg";
            followInfo.a1 = followA1;
            followInfo.a3 = source.a3;
            followInfo.anMap = source.anMap;
        }
        this.followStatInfo = followInfo;
        this.downloadStatInfo = downloadStatInfo;
        this.recSource = recSource;
        this.statExtras = statExtras;
        this.recExtra = recExtra;
    }

    public void setGameInfo(Game game) {
        this.gameId = game.getGameId();
    }

    public void setActionStat(String actionStat) {
        this.actionStat = actionStat;
    }

    public void setLastGameId(int lastGameId) {
        this.lastGameId = lastGameId;
    }

    /**
     * Enables the special path of BottomButtonHandler and overwrites actionStat. The fallback
     * follow stat with a1 "lbfhyx" is created only when none exists, so calling setStatInfo first
     * keeps its follow stat.
     */
    public void setSpecialStat(boolean specialEnabled, int specialIndex, String actionStat, JSONObject specialStatObject) {
        this.specialEnabled = specialEnabled;
        this.specialIndex = specialIndex;
        this.actionStat = actionStat;
        this.specialStatObject = specialStatObject;
        if (this.followStatInfo == null) {
            StatInfo statInfo = new StatInfo();
            statInfo.action = "bookonlinegamesuccess";
            statInfo.a1 = "lbfhyx";
            statInfo.a2 = String.valueOf(this.gameId);
            statInfo.a3 = "";
            this.followStatInfo = statInfo;
        }
    }

    public final void updateButtonBackground(ButtonState buttonState) {
        Drawable drawable;
        // Only PROGRESS gets the downloading selector; IDLE, COMPLETE and ERROR share the download
        // selector.
        if (buttonState == ButtonState.PROGRESS) {
            drawable = getContext().getResources().getDrawable(R.drawable.game_detail_downloading_btn_selector);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.game_detail_download_btn_selector);
        }
        UiUtils.setBackgroundCompat(this, drawable);
    }

    @Override
    public final void onProgressChanged(float progress) {
        if (this.btnState == ButtonState.PROGRESS) {
            // 1.0f * progress * 10000 / 100 equals progress × 100, so a fraction of 0.4567 shows
            // as btnText + "(45.67%)". String.format uses the default locale, so the decimal
            // separator follows the device settings.
            setText((this.btnText + "(" + String.format("%.2f", new Float((1.0f * progress * 10000.0f) / 100.0f)) + "%)"));
        }
    }

    @Override
    public void setProgress(float progress, boolean animate) {
        // Callers pass a percentage and the parent receives a fraction, so 75 becomes 0.75.
        // resetProgress also goes through this override, where 0 stays 0.
        super.setProgress(progress / 100.0f, animate);
    }

    /**
     * Clears the progress at once and stops the gradient sweep.
     */
    public void resetProgress() {
        setProgress(0f, true);
        reset();
        // Forces a redraw after both the zeroed progress and reset() have been applied.
        invalidate();
    }

    public void setIconDrawable(Drawable drawable) {
        // Delegates to the parent's five-argument overload, with only the first drawable set and
        // the margin_6dp dimension, in pixels, as the last argument.
        setIconDrawable(drawable, null, null, null, getContext().getResources().getDimensionPixelSize(R.dimen.margin_6dp));
    }

    /**
     * Click handler for a named button. The name serves as its label and as the a1 of follow and
     * unfollow events, while download and resume events derive a1 and a3 from stored notification
     * flags, myGameType or actionStat.
     */
    public final class ActionButtonHandler extends DownloadActionAdapter {
        String actionName;

        public ActionButtonHandler(String actionName) {
            this.actionName = actionName;
        }

        @Override
        public final String getButtonLabel() {
            return this.actionName;
        }

        @Override
        public final void onDownloadClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            {
                int i = 0;
                String a3Value = "";
                // The notification origin flags and id are read from app storage on each click and
                // are not cleared here. The special flag wins over the detail flag, and either one
                // wins over myGameType and actionStat.
                boolean fromNotificationDetail = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_detail", false);
                boolean fromNotificationSpecial = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_special", false);
                int notificationId = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_id", 0);
                String a1Value;
                if (fromNotificationSpecial) {
                    a1Value = "xqy_zt_xx";
                    a3Value = String.valueOf(notificationId);
                } else if (fromNotificationDetail) {
                    a1Value = "xqy_xx";
                    a3Value = String.valueOf(notificationId);
                } else if (-1 != DownloadProgressView.this.myGameType) {
                    FollowManager.getInstance();
                    a1Value = "all_all_gz";
                    a3Value = "";
                } else {
                    a1Value = DownloadProgressView.this.actionStat;
                    if (DownloadProgressView.this.actionItems != null) {
                        try {
                            // There is no break, so when several "btn_down" entries exist, the
                            // last one's a3 is used. A JSONException from an entry that is not an
                            // object stops the scan and keeps the a3 found so far, and the report
                            // below still goes out.
                            for (; i < DownloadProgressView.this.actionItems.length(); i++) {
                                if ("btn_down".equals(DownloadProgressView.this.actionItems.getJSONObject(i).optString("action"))) {
                                    a3Value = DownloadProgressView.this.actionItems.getJSONObject(i).optString("a3");
                                }
                            }
                        } catch (JSONException e) {
                            StatLogger.logException(e);
                        }
                    }
                }
                DownloadStatReporter.reportWrapperStat("btn_down", downLoadItemDataWrapper, "", a1Value, a3Value, DownloadProgressView.this.statExtras);
            }
            {
                // This second pass reports every "ad_down" entry with its own a1, a2, a3, ad and
                // ad_position; an exception skips all remaining entries.
                int i = 0;
                if (DownloadProgressView.this.actionItems != null) {
                    try {
                        while (true) {
                            int index = i;
                            if (index < DownloadProgressView.this.actionItems.length()) {
                                if ("ad_down".equals(DownloadProgressView.this.actionItems.getJSONObject(index).optString("action"))) {
                                    JSONObject adItem = DownloadProgressView.this.actionItems.getJSONObject(index);
                                    StatManager.getInstance().recordFieldsMap("ad_down", adItem.optString("a1"), adItem.optString("a2"), adItem.optString("a3"), adItem.optString("ad"), adItem.optString("ad_position"), DownloadProgressView.this.statExtras);
                                }
                                i = index + 1;
                            } else {
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        StatLogger.logException(e);
                    }
                }
            }
            // At most one recommendation event is sent. recsys_detaildown goes out when recSource
            // is set; this branch reads mainStatInfo.anMap, so recSource should only be set
            // together with mainStatInfo. Otherwise rec_down is sent when mainStatInfo has an
            // action or is a rec stat, with its a1 prefixed, so "abc" becomes "xqy_abc".
            if (DownloadProgressView.this.recSource != null) {
                StatManager.getInstance().recordWithMap("recsys_detaildown", DownloadProgressView.this.recSource, String.valueOf(DownloadProgressView.this.gameId), DownloadProgressView.this.recExtra, DownloadProgressView.this.mainStatInfo.anMap);
            } else if (DownloadProgressView.this.mainStatInfo != null && (!TextUtils.isEmpty(DownloadProgressView.this.mainStatInfo.action) || StatInfo.isRecStat(DownloadProgressView.this.mainStatInfo))) {
                StatManager.getInstance().recordFieldsMap("rec_down", "xqy_" + DownloadProgressView.this.mainStatInfo.a1, String.valueOf(DownloadProgressView.this.gameId), DownloadProgressView.this.mainStatInfo.a3, DownloadProgressView.this.mainStatInfo.admId, DownloadProgressView.this.mainStatInfo.adPosId, DownloadProgressView.this.statExtras);
            }
            // Cleared after every download click, whichever stat branches ran above.
            AppVersionStep.getInstance().getStorage().putInt("pref_key_from_search_action", 0);
            if (DownloadProgressView.this.lastGameId != -1) {
                StatManager.getInstance().recordWithMap("btn_down", "cnxh_all-zq", String.valueOf(DownloadProgressView.this.lastGameId), String.valueOf(DownloadProgressView.this.gameId), DownloadProgressView.this.statExtras);
            }
            if (DownloadProgressView.this.downloadStatInfo != null) {
                // The prepared download stat is sent whole, in addition to the events above.
                StatManager.getInstance().submit(DownloadProgressView.this.downloadStatInfo.convertToStatString(), true);
            }
        }

        @Override
        public final void onPauseClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // Pause clicks record "btn_bookgame" under actionStat with the wrapper's game id
            // string, leaving the a3 slot null.
            StatManager.getInstance().recordWithMap("btn_bookgame", DownloadProgressView.this.actionStat, downLoadItemDataWrapper.getGameIdStr(), null, DownloadProgressView.this.statExtras);
        }

        @Override
        public final void onResumeClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            {
                int i = 0;
                String a3Value = "";
                boolean fromNotificationDetail = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_detail", false);
                boolean fromNotificationSpecial = AppVersionStep.getInstance().getStorage().getBoolean("pref_key_from_notifictions_special", false);
                int notificationId = AppVersionStep.getInstance().getStorage().getInt("pref_key_from_notifictions_id", 0);
                String a1Value;
                if (fromNotificationSpecial) {
                    a1Value = "xqy_zt_xx";
                    a3Value = String.valueOf(notificationId);
                } else if (fromNotificationDetail) {
                    a1Value = "xqy_xx";
                    a3Value = String.valueOf(notificationId);
                } else if (-1 != DownloadProgressView.this.myGameType) {
                    FollowManager.getInstance();
                    a1Value = "all_all_gz";
                    a3Value = "";
                } else {
                    a1Value = DownloadProgressView.this.actionStat;
                    if (DownloadProgressView.this.actionItems != null) {
                        try {
                            for (; i < DownloadProgressView.this.actionItems.length(); i++) {
                                if ("btn_down".equals(DownloadProgressView.this.actionItems.getJSONObject(i).optString("action"))) {
                                    a3Value = DownloadProgressView.this.actionItems.getJSONObject(i).optString("a3");
                                }
                            }
                        } catch (JSONException e) {
                            StatLogger.logException(e);
                        }
                    }
                }
                DownloadStatReporter.reportWrapperStat("btn_upgrade", downLoadItemDataWrapper, "", a1Value, a3Value, DownloadProgressView.this.statExtras);
            }
            {
                int i = 0;
                if (DownloadProgressView.this.actionItems != null) {
                    try {
                        while (true) {
                            int index = i;
                            if (index < DownloadProgressView.this.actionItems.length()) {
                                if ("ad_down".equals(DownloadProgressView.this.actionItems.getJSONObject(index).optString("action"))) {
                                    JSONObject adItem = DownloadProgressView.this.actionItems.getJSONObject(index);
                                    StatManager.getInstance().recordFieldsMap("ad_down", adItem.optString("a1"), adItem.optString("a2"), adItem.optString("a3"), adItem.optString("ad"), adItem.optString("ad_position"), DownloadProgressView.this.statExtras);
                                }
                                i = index + 1;
                            } else {
                                // Returning here ends the method once every entry has been
                                // scanned.
                                return;
                            }
                        }
                    } catch (JSONException e) {
                        StatLogger.logException(e);
                    }
                }
            }
        }

        @Override
        public final void onReserveClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // myGameType -1 and 1 both use the actionStat path. An empty actionStat falls back to
            // sending mainStatInfo, and if both are missing nothing is reported. All other types
            // go to FollowManager.
            if (-1 == DownloadProgressView.this.myGameType || 1 == DownloadProgressView.this.myGameType) {
                if (DownloadProgressView.this.actionStat != null && !"".equals(DownloadProgressView.this.actionStat)) {
                    StatManager.getInstance().recordWithMap("btn_install", DownloadProgressView.this.actionStat, String.valueOf(DownloadProgressView.this.gameId), null, DownloadProgressView.this.statExtras);
                } else if (DownloadProgressView.this.mainStatInfo != null) {
                    StatHelper.sendStatInfo(DownloadProgressView.this.mainStatInfo);
                }
            } else {
                FollowManager.getInstance();
                FollowManager.reportInstallClick(DownloadProgressView.this.myGameType, DownloadProgressView.this.gameId);
            }
        }

        @Override
        public final void onOpenClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // A new formatter is made per click and yields a 14-digit local-time stamp, from year
            // to second, that is sent as a3 of btn_open. SimpleDateFormat is not thread-safe, so a
            // local instance avoids sharing one.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar instance = Calendar.getInstance();
            String timestamp = simpleDateFormat.format(instance.getTime());
            if (-1 == DownloadProgressView.this.myGameType || 1 == DownloadProgressView.this.myGameType) {
                if (DownloadProgressView.this.actionStat != null && !"".equals(DownloadProgressView.this.actionStat)) {
                    StatManager.getInstance().recordWithMap("btn_open", DownloadProgressView.this.actionStat, String.valueOf(DownloadProgressView.this.gameId), timestamp, DownloadProgressView.this.statExtras);
                } else if (DownloadProgressView.this.mainStatInfo != null) {
                    StatHelper.sendStatInfo(DownloadProgressView.this.mainStatInfo);
                }
            } else {
                FollowManager.getInstance();
                FollowManager.reportOpenClick(DownloadProgressView.this.myGameType, DownloadProgressView.this.gameId);
            }
        }

        @Override
        public final void onUpdateClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // Follow clicks are recorded under this handler's name. The follow stat is attached to
            // the wrapper, and it is null if neither setStatInfo nor setSpecialStat has run.
            StatManager.getInstance().recordWithMap("btn_bookonlinegame", this.actionName, downLoadItemDataWrapper.getGameIdStr(), "", DownloadProgressView.this.statExtras);
            downLoadItemDataWrapper.mFollowStatInfo = DownloadProgressView.this.followStatInfo;
        }

        @Override
        public final void onCancelClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // Unfollow clicks record only the event; nothing is attached to the wrapper.
            StatManager.getInstance().recordWithMap("btn_unbookonlinegame", this.actionName, downLoadItemDataWrapper.getGameIdStr(), "", DownloadProgressView.this.statExtras);
        }
    }

    /**
     * Handler with the fixed label "lbfhyx_bottom". Its reporting prefers the special stat from
     * setSpecialStat and falls back to specialStatObject when no a1 can be found.
     */
    public final class BottomButtonHandler extends DownloadActionAdapter {
        public BottomButtonHandler() {
        }

        @Override
        public final String getButtonLabel() {
            return "lbfhyx_bottom";
        }

        @Override
        public final void onDownloadClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            String a1Value = "";
            String gameIdStr = String.valueOf(DownloadProgressView.this.gameId);
            String a3Value = "";
            // Precedence is specialEnabled first (a1 actionStat, a3 specialIndex, so index 3 gives
            // "3"), then any myGameType other than -1, then a non-empty actionStat; otherwise a1
            // stays "". With specialEnabled set but an empty actionStat, a1 is still "" and the
            // fallback below runs.
            if (DownloadProgressView.this.specialEnabled) {
                a1Value = DownloadProgressView.this.actionStat;
                a3Value = String.valueOf(DownloadProgressView.this.specialIndex);
            } else if (-1 != DownloadProgressView.this.myGameType) {
                FollowManager.getInstance();
                a1Value = "all_all_gz";
            } else if (!(DownloadProgressView.this.actionStat == null || "".equals(DownloadProgressView.this.actionStat))) {
                a1Value = DownloadProgressView.this.actionStat;
            }
            try {
                if (!TextUtils.isEmpty(a1Value)) {
                    // This path reports with null extras; the statInfo fallback passes statExtras.
                    DownloadStatReporter.reportWrapperStat("btn_down", downLoadItemDataWrapper, "", a1Value, a3Value, null);
                } else if (DownloadProgressView.this.specialStatObject.has("statInfo")) {
                    JSONArray statInfoArray = DownloadProgressView.this.specialStatObject.getJSONArray("statInfo");
                    if (statInfoArray != null && statInfoArray.length() > 0) {
                        JSONObject firstStat = statInfoArray.getJSONObject(0);
                        DownloadStatReporter.reportWrapperStat("btn_down", downLoadItemDataWrapper, "", firstStat.optString("a1"), firstStat.optString("a3"), DownloadProgressView.this.statExtras);
                    }
                }
            } catch (JSONException e) {
                StatLogger.logMessage(e.toString());
            }
        }

        @Override
        public final void onPauseClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            StatManager.getInstance().recordWithMap("btn_bookgame", DownloadProgressView.this.actionStat, downLoadItemDataWrapper.getGameIdStr(), null, DownloadProgressView.this.statExtras);
        }

        @Override
        public final void onResumeClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // Unlike onDownloadClick, a1 here is actionStat alone, and a3 stays "" unless the
            // statInfo fallback supplies one.
            String a1Value = DownloadProgressView.this.actionStat;
            String gameIdStr = String.valueOf(DownloadProgressView.this.gameId);
            try {
                if (!TextUtils.isEmpty(a1Value)) {
                    DownloadStatReporter.reportWrapperStat("btn_upgrade", downLoadItemDataWrapper, "", a1Value, "", null);
                } else if (DownloadProgressView.this.specialStatObject.has("statInfo")) {
                    JSONArray statInfoArray = DownloadProgressView.this.specialStatObject.getJSONArray("statInfo");
                    if (statInfoArray != null && statInfoArray.length() > 0) {
                        JSONObject firstStat = statInfoArray.getJSONObject(0);
                        DownloadStatReporter.reportWrapperStat("btn_upgrade", downLoadItemDataWrapper, "", firstStat.optString("a1"), firstStat.optString("a3"), DownloadProgressView.this.statExtras);
                    }
                }
            } catch (JSONException e) {
                StatLogger.logMessage(e.toString());
            }
        }

        @Override
        public final void onReserveClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // Here any myGameType other than -1, including 1, goes to FollowManager, unlike
            // ActionButtonHandler, where 1 uses actionStat. Next comes actionStat, then
            // specialStatObject.
            if (-1 != DownloadProgressView.this.myGameType) {
                FollowManager.getInstance();
                FollowManager.reportInstallClick(DownloadProgressView.this.myGameType, DownloadProgressView.this.gameId);
            } else if (!(DownloadProgressView.this.actionStat == null || "".equals(DownloadProgressView.this.actionStat))) {
                StatManager.getInstance().recordWithMap("btn_install", DownloadProgressView.this.actionStat, String.valueOf(DownloadProgressView.this.gameId), null, DownloadProgressView.this.statExtras);
            } else if (DownloadProgressView.this.specialStatObject != null && (DownloadProgressView.this.specialStatObject instanceof JSONObject)) {
                StatHelper.sendWithAds(DownloadProgressView.this.specialStatObject, "btn_install", null, null, null);
            }
        }

        @Override
        public final void onOpenClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Calendar instance = Calendar.getInstance();
            String timestamp = simpleDateFormat.format(instance.getTime());
            if (-1 != DownloadProgressView.this.myGameType) {
                FollowManager.getInstance();
                FollowManager.reportOpenClick(DownloadProgressView.this.myGameType, DownloadProgressView.this.gameId);
            } else if (!TextUtils.isEmpty(DownloadProgressView.this.actionStat)) {
                StatManager.getInstance().recordWithMap("btn_open", DownloadProgressView.this.actionStat, String.valueOf(DownloadProgressView.this.gameId), timestamp, DownloadProgressView.this.statExtras);
            } else if (DownloadProgressView.this.specialStatObject != null && (DownloadProgressView.this.specialStatObject instanceof JSONObject)) {
                // On this fallback path the time stamp is passed as the last argument.
                StatHelper.sendWithAds(DownloadProgressView.this.specialStatObject, "btn_open", null, null, timestamp);
            }
        }

        @Override
        public final void onUpdateClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            // The label is fixed here rather than taken from a constructor argument.
            StatManager.getInstance().recordWithMap("btn_bookonlinegame", "lbfhyx_bottom", downLoadItemDataWrapper.getGameIdStr(), "", DownloadProgressView.this.statExtras);
            downLoadItemDataWrapper.mFollowStatInfo = DownloadProgressView.this.followStatInfo;
        }

        @Override
        public final void onCancelClick(DownLoadItemDataWrapper downLoadItemDataWrapper) {
            StatManager.getInstance().recordWithMap("btn_unbookonlinegame", "lbfhyx_bottom", downLoadItemDataWrapper.getGameIdStr(), "", DownloadProgressView.this.statExtras);
        }
    }
}
