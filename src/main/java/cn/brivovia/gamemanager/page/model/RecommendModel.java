/*
 * Loads recommend columns for a given game string and delivers them as panel items. The
 * constructor sets up one loader that asks for page 1 with 4 columns. setGame changes the game on
 * that shared context for later requests. Both loadRecommend overloads reload the loader, parse
 * the columns with the given scene id and pass the panels to the listener with flag 2. Failures
 * never reach the listener.
 */
package cn.brivovia.gamemanager.page.model;

import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.RecommendColumnLoader;
import cn.brivovia.gamemanager.recommend.pojo.AbsPanelData;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.log.NgLog;

import com.norrirel.adapter.HeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendModel {

    private RecommendColumnLoader request;
    private RecommendPage page;
    private RecommendContext context;
    private HeaderFooterAdapter adapter;
    private boolean hasMoreData = true;

    /**
     * @param game 游戏列表
     */
    public RecommendModel(String game) {
        request = new RecommendColumnLoader("");

        page = new RecommendPage();
        page.columnPage = 1;
        // Four columns per request, against five in the download-manager model.
        page.columnSize = 4;

        context = new RecommendContext();
        context.game = game;
        context.currentPage = "";

        request.setContext(context);
        request.setPage(page);
    }

    public void setGame(String game) {
        context.game = game;
    }

    public void setAdapter(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadRecommend(boolean clear, final ListDataCallback dataListener, String sceneId) {
        NgLog.debug("", new Object[0]);
        request.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                onColumnsLoaded((ArrayList<RecommendColumn>) o, (Void) o2);
            }

            public void onColumnsLoaded(ArrayList<RecommendColumn> data, Void notUsed) {
                // The scene id is captured by the callback, so the value passed to this call is
                // the one used when the results come back.
                List<AbsPanelData> downloadItemPanelDatas = AbsPanelData.parse(data, "", context.currentPage, null, sceneId);
                // hasMoreData becomes false only when parsing yields no panels.
                hasMoreData = !downloadItemPanelDatas.isEmpty();
                dataListener.onSuccess(downloadItemPanelDatas, 2);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

                NgLog.debug("", new Object[]{});
            }
        });
    }

    public void loadRecommend(final ListDataCallback dataListener, String sceneId) {
        // Handles results the same way as the other overload, but without its clear parameter and
        // its debug log line.
        request.reload(true, new ListDataCallback() {
            @Override
            public void onSuccess(Object o, Object o2) {
                onColumnsLoaded((ArrayList<RecommendColumn>) o, (Void) o2);
            }

            public void onColumnsLoaded(ArrayList<RecommendColumn> data, Void notUsed) {
                List<AbsPanelData> downloadItemPanelDatas = AbsPanelData.parse(data, "", context.currentPage, null, sceneId);
                hasMoreData = !downloadItemPanelDatas.isEmpty();
                dataListener.onSuccess(downloadItemPanelDatas, 2);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {

            }
        });
    }
}
