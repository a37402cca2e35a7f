/*
 * Routes a discovery item's URL to a destination. SchemeHandler gets the first chance, and if it
 * declines, the URL is sorted by its native or file scheme prefix and sent to a tab page or a
 * page. Any other URL opens as a page with the full original URL. For those URLs an H5 game
 * message is sent first when the item carries a positive game id.
 */
package cn.brivovia.gamemanager.home.index.model;

import cn.brivovia.gamemanager.game.h5game.H5GameHelper;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.link.scheme.SchemeHandler;
import cn.brivovia.hybird.link.scheme.SchemeType;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class DiscoveryItemOpener {

    public static void openDiscoveryItem(DiscoveryItemModel discoveryItem) {
        if (discoveryItem != null) {
            String url = discoveryItem.getUrl();
            if (SchemeHandler.handle(url)) {
                return;
            }
            Map<String, String> params = new HashMap();
            // The lowercased copy is used only for the '?' split and JSON parsing, while pureUrl
            // and the final targets keep the original case.
            String originUrl = new String(url);
            url = originUrl.toLowerCase();
            String[] urlArray = url.split("\\?");
            JSONObject jsonObject = AppUtil.parseJsonObject(url, false);
            String pureUrl;
            // Only the scheme prefix followed by "//" is stripped, so a native or file URL written
            // without the slashes keeps its prefix in pureUrl.
            if (originUrl.startsWith(SchemeType.NATIVE.prefix)) {
                pureUrl = originUrl.replace(SchemeType.NATIVE.prefix + "//", "");
            } else if (originUrl.startsWith(SchemeType.FILE.prefix)) {
                pureUrl = originUrl.replace(SchemeType.FILE.prefix + "//", "");
            } else {
                pureUrl = originUrl;
            }
            // With exactly one '?' and a pagetype key, PageType is set, defaulting to "common".
            // With one '?' but no pagetype, only url is set. With no '?', url is set and PageType
            // stays null. With two or more '?', params stays empty, so both gets below return
            // null.
            if (urlArray.length == 2 && jsonObject.has("pagetype")) {
                params.put("url", pureUrl);
                params.put("PageType", DensityUtil.getString(jsonObject, "pagetype", "common"));
            } else if (urlArray.length == 1) {
                params.put("url", pureUrl);
            }
            if (originUrl.startsWith(SchemeType.NATIVE.prefix)) {
                AppUtil.switchToTabPage(params.get("PageType"), -1, params.get("url"), null);
            } else if (originUrl.startsWith(SchemeType.FILE.prefix)) {
                AppUtil.switchToPage(params.get("PageType"), null, params.get("url"));
            } else {
                // 如果是h5游戏，发送打开h5游戏的消息
                if (discoveryItem.getGameId() > 0) {
                    GenericFramework.getInstance().getEnvironment().sendMessage("msg_open_h5_game",
                        H5GameHelper.buildGameBundle(discoveryItem.getGameId(), discoveryItem.getGameName(), discoveryItem.getIconUrl(), discoveryItem.getUrl(), true));
                }

                // Other URLs always open with originUrl rather than pureUrl, and this happens
                // after any H5 game message.
                AppUtil.switchToPage(params.get("PageType"), null, originUrl);
            }
        }
    }
}
