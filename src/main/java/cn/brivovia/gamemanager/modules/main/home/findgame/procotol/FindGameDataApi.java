/*
 * Loading contract for a tab: load starts from new request params, and loadMore fetches the next
 * page from state kept by that load.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;

public interface FindGameDataApi<RP extends IRequestParams,D extends IPojo> {

    void load(RP params, FindGameCallback<D> callback);

    void loadMore(FindGameCallback<D> callback);

}
