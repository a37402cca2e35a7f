/*
 * Base data source that keeps the last request params and page index, so that load resets paging
 * and subclasses can fetch later pages from that state.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;

public abstract class FindGameDataSource<RP extends IRequestParams,D extends IPojo> implements FindGameDataApi<RP,D> {
    protected RP params;
    /**
     * Pages count from 1, and each load sets this back to 1.
     */
    protected int pageIndex = 1;

    @Override
    public final void load(RP params, final FindGameCallback<D> callback) {
        this.params = params;
        this.pageIndex = 1;
        // The page result is passed unchanged to the caller's callback.
        requestPage(this.params, new FindGameCallback<D>(){
            @Override
            public void onLoaded(D pojo) {
                callback.onLoaded(pojo);
            }
        });
    }

    /**
     * 加载指定的页面
     * @param params
     * @param callback
     */
    protected abstract void requestPage(RP params, final FindGameCallback<D> callback);

}
