package cn.brivovia.gamemanager.download.request;

import cn.brivovia.gamemanager.download.order.GetRecommendGameListRequest;

/**
 * Recommended games for a scene (game id or block scene), of the given recommend type. The request and its answer are GetRecommendGameListRequest's.
 */
public class RecommendGameRequest extends GetRecommendGameListRequest {

    public RecommendGameRequest(String gameId, int type, String keyword, int size) {
        super(gameId, type, keyword, size);
    }
}
