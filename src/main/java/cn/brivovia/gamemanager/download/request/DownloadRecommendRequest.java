package cn.brivovia.gamemanager.download.request;

import cn.brivovia.gamemanager.download.order.GetRecommendGameListRequest;

/**
 * Games recommended next to a game's download, for the download area of a game card. The request and its answer are GetRecommendGameListRequest's.
 */
public class DownloadRecommendRequest extends GetRecommendGameListRequest {

    public DownloadRecommendRequest(String gameId, int type, String keyword, int size) {
        super(gameId, type, keyword, size);
    }
}
