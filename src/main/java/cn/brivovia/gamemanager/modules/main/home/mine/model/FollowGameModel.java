/*
 * Pages through either the games the user follows or the games the user has reserved, chosen by
 * the type given to the constructor. Each page is turned into list items by MyGameListHelper,
 * which also receives displayedCount. pageInfo tracks paging across reload and loadData. An empty
 * or missing page still reports success.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.FollowGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.util.MyGameListHelper;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.List;

public class FollowGameModel implements PagedDataSource<List<ItemWrapper>, PageInfo> {

    public static final int TYPE_RESERVE = 1;//预约
    public static final int TYPE_FOLLOW = 2;//关注

    private final PageInfo pageInfo = new PageInfo();
    /**
     * Starts at 0 and afterwards holds the size of the last non-empty page; reload leaves it as
     * is.
     */
    private int displayedCount = 0;
    /**
     * Fixed at construction. TYPE_FOLLOW selects the follow list; any other value, including
     * TYPE_RESERVE, selects the reserve list.
     */
    private int type;

    public FollowGameModel(int type) {
        this.type = type;
    }

    @Override
    public void loadData(final ListDataCallback callback) {
        loadPage(pageInfo.nextPage, pageInfo.size, callback);
    }

    @Override
    public void reload(boolean onlyFromServer, final ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        loadPage(pageInfo.firstPageIndex(), pageInfo.size, callback);
    }

    @Override
    public boolean hasMore() {
        return pageInfo.hasNext();
    }

    public void loadPage(int nextPage, int size, final ListDataCallback callback) {
        NGRequest request = NGRequest.createMtop(type == TYPE_FOLLOW ? "mtop.brivovia.cscore.user.followgame.list" : "mtop.brivovia.cscore.user.reserve.list")
                .setPaging(nextPage, size);
        request.execute(new DataCallback<PageResult<FollowGameItem>>() {
            @Override
            public void onSuccess(PageResult<FollowGameItem> result) {
                if (result != null) {
                    pageInfo.update(result.getPage());
                }
                // An empty or missing list reports success with null data and null page. pageInfo
                // is updated above only when result is not null.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    List<ItemWrapper> data;
                    // Both types use the same builder with different fixed arguments. The size is
                    // recorded only after building, so the builder sees the previous page's count:
                    // with two pages of 10, the first call sees 0 and the second sees 10.
                    if (type == TYPE_FOLLOW) {
                        data = MyGameListHelper.buildFollowGameList(result.getList(), 5, displayedCount);
                    } else {
                        data = MyGameListHelper.buildFollowGameList(result.getList(), 4, displayedCount);
                    }
                    displayedCount = result.getList().size();

                    callback.onSuccess(data, pageInfo);
                } else {
                    callback.onSuccess(null, null);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

        });
    }
}
