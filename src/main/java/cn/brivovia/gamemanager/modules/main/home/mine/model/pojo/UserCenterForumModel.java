/*
 * Loads the forum boards for the user center. When the board-id list from TouchGestureDetector is
 * null or empty, it requests a page of hot boards; otherwise it requests info for the first four
 * ids. isShowHotView is set synchronously before either request starts, so getIsShowHotView
 * reports which branch the latest loadData call took even before its callback fires. Both network
 * callbacks only forward success or failure to the caller's callback.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import cn.brivovia.gamemanager.business.common.content.TouchGestureDetector;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.util.JsonUtils;

import java.util.List;

public class UserCenterForumModel {

    private boolean isShowHotView;

    public void loadData(final DataCallback<PageResult<ForumBoard>> callback) {
        this.isShowHotView = false;
        List<Integer> boradIds = TouchGestureDetector.getInstance().getBoardIds();
        if (boradIds == null || boradIds.size() == 0) {

            // 没有关注的论坛时展示热门论坛
            this.isShowHotView = true;

            final NGRequest pageRequest = new NGRequest("mtop.brivovia.cscore.community.home.listHotBoard");
            // Asks for the first page, with ten boards.
            pageRequest.setPaging(1, 10);
            NGNetwork.getInstance().asyncMtopCall(pageRequest, new DataCallback<PageResult<ForumBoard>>() {
                @Override
                public void onSuccess(PageResult<ForumBoard> result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    callback.onFailure(errorCode, errorMessage);
                }
            });
        } else {
            this.isShowHotView = false;
            List<Integer> boradids = boradIds;
            // Caps the request at four ids, so with six ids only the first four are sent; subList
            // gives a view of the returned list, not a copy.
            if (boradIds.size() > 4) {
                boradids = boradids.subList(0, 4);
            }
            NGRequest request = new NGRequest("mtop.brivovia.cscore.community.listboardinfo");
            // The ids go as one JSON array string, for example [3,8,12,20].
            request.put("boardIdList", JsonUtils.toJsonString(boradids));
            NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<ForumBoard>>() {
                @Override
                public void onSuccess(PageResult<ForumBoard> result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    callback.onFailure(errorCode, errorMessage);
                }
            });
        }

    }

    public Boolean getIsShowHotView() {
        return this.isShowHotView;
    }

}
