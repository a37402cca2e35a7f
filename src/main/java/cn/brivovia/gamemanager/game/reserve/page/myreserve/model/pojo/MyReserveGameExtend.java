/*
 * Flattens the related-content entries of a reserved game from the list response into plain
 * objects with the same eight fields. convertData makes one object per non-null entry and keeps
 * the list order.
 */
package cn.brivovia.gamemanager.game.reserve.page.myreserve.model.pojo;

import cn.brivovia.gamemanager.game.reserve.api.model.client_server_biz.user.reserve.GetReserveGameListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One related-content entry of a reserved game (1 gift, 2 event, 3 news, 4 reviews, 5 posts,
 * 6 forum).
 */
public class MyReserveGameExtend {
    public int contentType;
    public String contentTag;
    public String title;
    public String contentTagImgUrl;
    public int total;
    public String listRedirectUrl;
    public String detailRedirectUrl;
    public String previewImgUrl;

    /**
     * Null entries are skipped; a null list gives an empty one.
     */
    public static List<MyReserveGameExtend> convertData(List<GetReserveGameListResponse.ResponseDataListGamerelatedinfolist> list) {
        List<MyReserveGameExtend> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (GetReserveGameListResponse.ResponseDataListGamerelatedinfolist info : list) {
            if (info == null) {
                continue;
            }
            MyReserveGameExtend extend = new MyReserveGameExtend();
            extend.contentType = info.contentType;
            // Only contentTag is defaulted: a null tag becomes an empty string, so it can be shown
            // or compared without a null check, while title and the URLs are copied as they are,
            // null included.
            extend.contentTag = info.contentTag == null ? "" : info.contentTag;
            extend.title = info.title;
            extend.contentTagImgUrl = info.contentTagImgUrl;
            // Copied as is, with no range check, so a zero or negative count passes through.
            extend.total = info.total;
            extend.listRedirectUrl = info.listRedirectUrl;
            extend.detailRedirectUrl = info.detailRedirectUrl;
            extend.previewImgUrl = info.previewImgUrl;
            result.add(extend);
        }
        return result;
    }
}
