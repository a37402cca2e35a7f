/*
 * Requests pages of games ranked under one tag from a remote paged call, turns each game into a
 * list item carrying the tag's label, and hands the page to the caller's callback. Each successful
 * page is also appended to the inherited items list, so the list grows page by page. The rank type
 * goes both to the base class constructor and into every request as its type.
 */
package cn.brivovia.gamemanager.modules.game.detail.tagrank;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.BaseCommentListModel;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

public class TagRankListModel extends BaseCommentListModel {

    /**
     * Set once in the constructor; tagName and rankType go into every request, and tagLabel is
     * copied onto every item built.
     */
    private String tagName;
    private int rankType;
    private String tagLabel;
    TagRankListModel(int rankType, String tagName, String tagLabel) {
        super(rankType);
        this.tagName = tagName;
        this.rankType = rankType;
        this.tagLabel = tagLabel;
    }

    @Override
    protected void loadPage(final int page, int pageSize, final ListDataCallback<List<TypedItem>, PageInfo> callback) {

        NGRequest request = new NGRequest("mtop.brivovia.cscore.game.rank.listByGameTag");
        request.put("tagName", tagName);
        request.put("type", rankType);
        request.setPaging(page, pageSize);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<Game>>() {
            @Override
            public void onSuccess(PageResult<Game> data) {

                // A null result, a null list and an empty list all report the blank-data code
                // rather than a success with no items.
                if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                    List<Game> games = data.getList();
                    // Wraps every item with view type 0, so all rows of this list share one type.
                    List<TypedItem> items = ItemWrapper.ofTyped(toItems(games),0);

                    // Appends before notifying, so the model already holds the page when the
                    // callback runs.
                    TagRankListModel.this.items.addAll(items);
                    callback.onSuccess(items, data.getPage());
                } else {
                    callback.onFailure(NGCode.ANDROID_SYS_JSONDATA_BLANK.getRetCode(), NGCode.ANDROID_SYS_JSONDATA_BLANK.getMsg());

                }

            }

            @Override
            public void onFailure(String errorCode, String msgInfo) {
                callback.onFailure(errorCode, msgInfo);
            }
        });

    }

    /**
     * Produces one item per game in the same order, each sharing this model's tagLabel.
     */
    private List<TagRankItem> toItems(List<Game> data) {
        List<TagRankItem> tagRankItems = new ArrayList<>();
        for (Game game : data) {
            TagRankItem tagRankItem = new TagRankItem();
            tagRankItem.item = game;
            tagRankItem.columnName = this.tagLabel;
            tagRankItems.add(tagRankItem);
        }

        return tagRankItems;
    }

    /**
     * Adds nothing to the base behaviour.
     */
    @Override
    public void loadData(ListDataCallback<List<TypedItem>, PageInfo> callback) {
        super.loadData(callback);
    }
}
