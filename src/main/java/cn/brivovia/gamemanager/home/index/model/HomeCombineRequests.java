/*
 * Builds batched ("combine") requests for home page data. buildCombineRequest turns one
 * HomeRequestType into a sub-request whose alias is the constant's ordinal and whose URI comes
 * from a fixed table, several types sharing one URI. buildDiscoveryRequestInfo reads the saved
 * discovery list from app storage, turns visited items into flag infos for the request parameters,
 * and pairs the discovery list request with its server info request in one CombineRequestInfo.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeCombineRequests {
    /**
     * The alias ties each response back to its type, so the order of HomeRequestType constants
     * matters: GET_DISCOVERY_LIST is ordinal 23 and sends alias "23", GET_DISCOVERY_SERVER_INFO
     * sends "24".
     */
    private static CombineRequest buildCombineRequest(HomeRequestType type, String params,
                                                      String pageInfo) {
        String requestURI;
        CombineRequest request = new CombineRequest();
        request.requestAlias = String.valueOf(type.ordinal());
        switch (type) {
            case GET_DISCOVERY_LIST:
                requestURI = "layout.myspace.getMyItems";
                break;
            case GET_AD_SPACE_DATA:
                requestURI = "op.ad.adm.getActivityAd";
                break;
            case GET_NAV_INFO:
                requestURI = "layout.navigation.getNavigationInfo";
                break;
            // These types share one endpoint and differ only by alias and by the params the caller
            // passes.
            case GET_HOT_LINE_PICS:
            case GET_HOT_GAME_PICS:
            case GET_HOT_LINE_WORDS:
                requestURI = "op.ad.adm.getTextPicList";
                break;
            case GET_HOT_GAME_ICONS:
            case GET_DAILY_RECOMMEND_ICONS:
            case GET_DAILY_RECOMMEND_WORDS:
                requestURI = "op.ad.adm.getGameList";
                break;
            case GET_ARTICLE_BASE_LIST:
                requestURI = "article.basic.list";
                break;
            case GET_NEW_GAME_RANK:
            case GET_NEW_GAME_EXPECT:
            case GET_NET_GAME_RANK:
                requestURI = "game.categoryRank.getGameList";
                break;
            // Each section's server info request goes to the same endpoint; only the alias tells
            // the replies apart.
            case GET_NEW_GAME_RANK_SERVER_INFO:
            case GET_NEW_GAME_EXPECT_SERVER_INFO:
            case GET_NET_GAME_RANK_SERVER_INFO:
            case GET_OPEN_TEST_SERVER_INFO:
            case GET_OPEN_SERVER_SERVER_INFO:
            case GET_DISCOVERY_SERVER_INFO:
                requestURI = "client.basic.getServerInfo";
                break;
            case GET_OPEN_TEST_PICS:
            case GET_OPEN_TEST_LIST:
            case GET_OPEN_SERVER_LIST:
                requestURI = "op.ad.adm.getEventGameList";
                break;
            case GET_INDEX_ENTRANCE_LIST:
                requestURI = "op.activity.msg.getEntranceList";
                break;
            case GET_CATEGORY_INFO:
                requestURI = "game.category.getInfo";
                break;
            case GET_RANK_INFO:
                requestURI = "game.categoryRank.getTagList";
                break;
            default:
                requestURI = "";
                break;
        }
        request.requestURI = requestURI;
        request.requestParams = params;
        request.pageInfo = null;
        return request;
    }

    /**
     * With no saved list the params are an empty JSON object, with neither flagInfos nor giftType.
     * The server info request carries no params.
     */
    public static CombineRequestInfo buildDiscoveryRequestInfo() {
        JSONObject params = new JSONObject();
        JSONArray flagInfos = new JSONArray();
        String str = AppVersionStep.getInstance().getStorage().getString("pref_key_discovery_list", null);
        if (str != null)
            try {
                // Any JSON error, including a saved item without "code" or "lasttime", is logged
                // and skips both puts below, so the params stay an empty object.
                JSONArray savedItems = new JSONArray(str);
                for (int i = 0; i < savedItems.length(); i++) {
                    JSONObject flagInfo = new JSONObject();
                    JSONObject savedItem = savedItems.getJSONObject(i);
                    // items never visited are left out
                    if (!savedItem.get("lasttime").equals("0000-00-00 00:00:00")) {
                        // The saved key "lasttime" is sent as "lastTime".
                        flagInfo.put("code", savedItem.get("code"));
                        flagInfo.put("lastTime", savedItem.get("lasttime"));
                        flagInfos.put(flagInfo);
                    }
                }
                params.put("flagInfos", flagInfos);
                // giftType is sent only together with flagInfos, that is only when the saved list
                // parsed fully.
                params.put("giftType", "0");
            } catch (JSONException exception) {
                StatLogger.error(exception);
            }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> arrayList = new ArrayList<CombineRequest>();
        // Discovery list first, then its server info, giving aliases "23" then "24".
        arrayList.add(buildCombineRequest(HomeRequestType.GET_DISCOVERY_LIST, params.toString(), null));
        arrayList.add(buildCombineRequest(HomeRequestType.GET_DISCOVERY_SERVER_INFO, null, null));
        combineRequestInfo.combineRequestInfos = arrayList;
        return combineRequestInfo;
    }

    /**
     * Ordinals double as request aliases, so reordering constants or inserting one before existing
     * ones changes aliases already in use.
     */
    public enum HomeRequestType {
        GET_NAV_INFO, GET_AD_SPACE_DATA, GET_HOT_LINE_PICS, GET_HOT_LINE_WORDS, GET_HOT_GAME_PICS, GET_HOT_GAME_ICONS, GET_DAILY_RECOMMEND_ICONS, GET_DAILY_RECOMMEND_WORDS, GET_ARTICLE_BASE_LIST, GET_NEW_GAME_RANK, GET_NEW_GAME_RANK_SERVER_INFO, GET_NEW_GAME_EXPECT, GET_NEW_GAME_EXPECT_SERVER_INFO, GET_NET_GAME_RANK, GET_NET_GAME_RANK_SERVER_INFO, GET_OPEN_TEST_PICS, GET_OPEN_TEST_LIST, GET_OPEN_TEST_SERVER_INFO, GET_OPEN_SERVER_LIST, GET_OPEN_SERVER_SERVER_INFO, GET_INDEX_ENTRANCE_LIST, GET_CATEGORY_INFO, GET_RANK_INFO, GET_DISCOVERY_LIST, GET_DISCOVERY_SERVER_INFO
    }
}
