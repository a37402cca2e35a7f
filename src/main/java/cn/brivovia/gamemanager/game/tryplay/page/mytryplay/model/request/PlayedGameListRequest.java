package cn.brivovia.gamemanager.game.tryplay.page.mytryplay.model.request;

import cn.brivovia.library.network.net.model.paging.PageIndexRequest;
import cn.brivovia.library.network.net.model.paging.PagingParams;

/**
 * One page of the games the user has played as a trial; the params name the path, the page and
 * MyTryPlayGame as the result class.
 */
public final class PlayedGameListRequest extends PageIndexRequest {

    public PlayedGameListRequest(PagingParams params) {
        super(params);
    }
}
