/*
 * Base type for home and other list panels, and the entry point that turns a JSON array of panel
 * objects into typed panel instances. parseIndexPanelDataList walks the array, parsePanelData
 * picks a subclass by the numeric "type" and fills the shared fields, and for non-home prefixes
 * some recommendation panels are split into several sub-panels. For non-home lists it then gathers
 * the panels' download wrappers and enriches them in one pass with download records, pay-first
 * statuses and reservation state. Subclasses extend the parcel layout by calling the superclass
 * writer and constructor first, then handling their own fields.
 */
package cn.brivovia.gamemanager.home.index.model.pojo.panel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.index.model.AdUrlBuilder;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelAccountRecycle;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelBanner;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPicture;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelPlayListRecommend;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelReserveV2;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelUniversal;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelYoYo;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelYoYoTheme;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.RecommendGameData;
import cn.brivovia.gamemanager.home.main.home.view.PayFirstHelper;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 面板数据基类
 *
 */

public abstract class AbsPanelData implements Parcelable {

    /**
     * Marks home-page parsing; passing any other prefix switches parseIndexPanelDataList to the
     * splitting and enrichment path.
     */
    private static final String INDEX_STAT_PREFIX = "sy_";

    public String panelTitle;

    public String panelUrl;

    /**
     * 面板类型
     */
    public int panelType;

    /**
     * 一维子结构数据存储为假面板的栏位的，其父栏位的panelType
     */
    public int parentPanelType;

    /**
     * 面板的stat
     */
    public String blockStat;

    /**
     * 面板位置
     */
    public int panelPosition;

    /**
     * 是否已经展示
     */
    public boolean isPanelShown;

    /**
     * stat前缀
     */
    public String statPrefix;

    public String columnId;

    /**
     * Joins statPrefix and blockStat, e.g. "sy_" and "x" give "sy_x"; with an empty blockStat the
     * underscores are removed from the prefix instead, so "sy_" gives "sy".
     */
    public String getPanelStatA1() {
        if (!TextUtils.isEmpty(blockStat)) {
            return statPrefix + blockStat;
        }
        return statPrefix.replace("_", "");
    }

    /**
     * Defaults for panels without games; subclasses override these, and a null list is skipped
     * during enrichment.
     */
    public int getGameCount() {
        return 0;
    }

    public ArrayList<DownLoadItemDataWrapper> getDownloadItemDataWrapperList() {
        return null;
    }

    /**
     * 通过json来生成数据
     */
    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray panelArray, JSONObject rootObj) {
        // Home-page overload: uses the "sy_" prefix, so panels are kept whole and no enrichment
        // runs.
        return parseIndexPanelDataList(panelArray, rootObj, INDEX_STAT_PREFIX);
    }

    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray panelArray, String statPrefix) {
        // No root object is handed on, so the pay-first status lookup receives null.
        return parseIndexPanelDataList(panelArray, null, statPrefix);
    }

    /**
     * statPrefix参数控制stat前缀；为"sy_"时按首页数据解析
     *
     * @param panelArray json对象数组
     */
    public static ArrayList<AbsPanelData> parseIndexPanelDataList(JSONArray panelArray, JSONObject rootObj, String statPrefix) {
        // isIndex decides both which parser type 5 uses and whether the splitting and enrichment
        // below run.
        boolean isIndex = INDEX_STAT_PREFIX.equals(statPrefix);
        ArrayList<AbsPanelData> absPanelDatas = new ArrayList<>();
        // panelArray must be non-null; entries that are not objects or fail to parse are skipped,
        // so the result can be shorter than the array.
        for (int i = 0; i < panelArray.length(); i++) {
            JSONObject jsonObject = panelArray.optJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            AbsPanelData absPanelData = parsePanelData(jsonObject, statPrefix, isIndex);
            if (absPanelData == null) {
                //数据异常
                continue;
            }
            // Home lists keep every parsed panel as a single item.
            if (isIndex) {
                absPanelDatas.add(absPanelData);
            } else if (absPanelData.panelType == 5
                    || absPanelData.panelType == 6
                    || absPanelData.panelType == 17) {
                // Outside the home page types 5, 6 and 17 all go through
                // PanelRecommendGame.parseData, which this cast relies on; each panel is replaced
                // by the sub-panels the split returns.
                absPanelDatas.addAll(PanelRecommendGame.splitPanelDataList(absPanelData.panelType, ((PanelRecommendGame) absPanelData), statPrefix));
            } else if (absPanelData.panelType == 19) {
                //栏目推荐样式的假面板
                absPanelDatas.addAll(PanelColumnRecommend.splitPanelDataList(absPanelData.panelType, ((PanelColumnRecommend) absPanelData), statPrefix));
            } else if (absPanelData.panelType == 21) {
                //合集推荐样式
                absPanelDatas.addAll(PanelPlayListRecommend.splitPanelDataList(absPanelData.panelType,
                        ((PanelPlayListRecommend) absPanelData),
                        statPrefix));
            } else {
                absPanelDatas.add(absPanelData);
            }
        }

        // Runs after splitting, pooling the wrappers of the final panels so download records are
        // attached in a single call.
        if (!isIndex && !absPanelDatas.isEmpty()) {
            List<DownLoadItemDataWrapper> wrapperList = new ArrayList<>();
            for (AbsPanelData panelData : absPanelDatas) {
                List<DownLoadItemDataWrapper> items = panelData.getDownloadItemDataWrapperList();
                if (items != null && !items.isEmpty()) {
                    wrapperList.addAll(items);
                }
            }
            if (!wrapperList.isEmpty()) {
                DownloadHelper.attachRecords(wrapperList);
                // Statuses are applied only to games flagged pay-first, and only when the root
                // object yields at least one status.
                List paymentStatuses = PayFirstHelper.parseStatuses(rootObj);
                if (paymentStatuses != null && paymentStatuses.size() > 0) {
                    for (DownLoadItemDataWrapper wrapper : wrapperList) {
                        if (wrapper.getGame().isPayFirst()) {
                            PayFirstHelper.applyPaymentStatuses(wrapper.getGame(), paymentStatuses);
                        }
                    }
                }
                GameReserveUtil.fetchReserveStatusFromDownloads(wrapperList);
            }
        }
        return absPanelDatas;
    }

    /**
     * Returns null when there is no "data" object, when the type is 12 or unknown, when type 28 is
     * switched off by config, or when the chosen parser returns null; the caller drops such
     * entries.
     */
    private static AbsPanelData parsePanelData(JSONObject jsonObject, String statPrefix, boolean isIndex) {
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson == null) {
            return null;
        }
        AbsPanelData panelData = null;
        int panelType = jsonObject.optInt("type");
        String panelStat = jsonObject.optString("stat");
        switch (panelType) {
            case 1: // 横幅栏
                panelData = PanelBanner.parseData(panelStat, 1, dataJson);
                break;
            case 2:
                panelData = PanelEntrance.parseData(panelStat, 2, dataJson, statPrefix);
                break;
            case 3:
                panelData = PanelEntrance.parseData(panelStat, 3, dataJson, statPrefix);
                break;
            case 4:
                panelData = PanelReserve.parseData(panelStat, 4, dataJson);
                break;
            case 5: // 游戏推荐
                // On the home page type 5 uses RecommendGameData; elsewhere it uses
                // PanelRecommendGame, the type the splitter casts to.
                if (isIndex) {
                    panelData = RecommendGameData.parseData(panelStat, 5, dataJson, statPrefix);
                } else {
                    panelData = PanelRecommendGame.parseData(panelStat, 5, dataJson, statPrefix);
                }
                break;
            case 6:
                panelData = PanelRecommendGame.parseData(panelStat, 6, dataJson, statPrefix);
                break;
            case 7:
                panelData = PanelSpecialColumn.parseData(panelStat, 7, dataJson, statPrefix);
                break;
            case 8:
                panelData = PanelSpecialTopic.parseData(panelStat, 8, dataJson, statPrefix);
                break;
            case 9: // 排行栏
                panelData = PanelRank.parseData(panelStat, 9, dataJson);
                break;
            case 10: // 游戏广告
                // This overload ignores statPrefix, so the game ad's Stat uses "sy_" whichever
                // list is parsed.
                panelData = PanelGameAd.parseData(panelStat, 10, dataJson);
                break;
            // Type 12 yields no panel, so such entries are dropped.
            case 12:
                break;
            case 14:
                panelData = PanelTab.parseData(panelStat, 14, dataJson);
                break;
            case 17:
                // Parsed as type 5, but panelType is reset to 17 from the JSON once the switch
                // ends.
                panelData = PanelRecommendGame.parseData(panelStat, 5, dataJson, statPrefix);
                break;
            case 18: // 视频
                panelData = PanelVideo.parseData(panelStat, 18, dataJson);
                break;
            case 19:
                panelData = PanelColumnRecommend.parseData(panelStat, 19, dataJson);
                break;
            case 20:
                panelData = PanelGiftReceivePrompt.parseData(20, dataJson);
                break;
            case 21:
                //合集推荐样式
                panelData = PanelPlayListRecommend.parseData(21, dataJson);
                break;
            case 37:
                panelData = PanelAccountRecycle.parseData(panelStat, 37, dataJson);
                break;
            case 28:
                // 该类型解析整个面板对象，而不只是data
                if (DynamicConfig.getInstance().getBoolean("index_home_moment_entrance_enable")) {
                    panelData = IndexMomentAdPanelData.parseData(panelStat, 28, jsonObject);
                }
                break;
            case 27:
                panelData = PanelReserveV2.parseData(panelStat, 27, dataJson);
                break;
            case 30:
                panelData = PanelYoYo.parseData(panelStat, 30, dataJson, statPrefix);
                break;
            case 31:
                panelData = PanelUniversal.panelData(panelStat, 31, dataJson, statPrefix);
                break;
            case 29:
                panelData = PanelPicture.parseData(panelStat, 29, dataJson, statPrefix);
                break;
            case 35:
                panelData = PanelYoYoTheme.parseData(panelStat, 35, dataJson, statPrefix);
                break;
            case 34:
                panelData = PanelNewGameRecommend.parseData(panelStat, 34, dataJson);
                break;
            default:
                break;
        }
        if (panelData == null) {
            return null;
        }
        // Shared fields come from the outer panel object, not from data, and panelType here
        // overrides whatever the parser set.
        panelData.panelType = panelType;
        panelData.panelTitle = jsonObject.optString("title");
        panelData.panelUrl = jsonObject.optString("url");
        // The link is rewritten with the full stat only when present, so a missing url stays an
        // empty string.
        if (!TextUtils.isEmpty(panelData.panelUrl)) {
            panelData.panelUrl = AdUrlBuilder.buildAdUrl(statPrefix + panelStat, panelData.panelUrl);
        }
        panelData.panelPosition = jsonObject.optInt("index");
        panelData.blockStat = panelStat;
        panelData.statPrefix = statPrefix;
        return panelData;
    }

    public AbsPanelData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.panelTitle);
        dest.writeString(this.panelUrl);
        dest.writeInt(this.panelType);
        dest.writeInt(this.parentPanelType);
        dest.writeString(this.blockStat);
        dest.writeInt(this.panelPosition);
        dest.writeByte(this.isPanelShown ? (byte) 1 : (byte) 0);
        dest.writeString(this.statPrefix);
        dest.writeString(this.columnId);
    }

    /**
     * Must read in exactly the order writeToParcel writes.
     */
    public AbsPanelData(Parcel in) {
        this.panelTitle = in.readString();
        this.panelUrl = in.readString();
        this.panelType = in.readInt();
        this.parentPanelType = in.readInt();
        this.blockStat = in.readString();
        this.panelPosition = in.readInt();
        this.isPanelShown = in.readByte() != 0;
        this.statPrefix = in.readString();
        this.columnId = in.readString();
    }
}
