/*
 * Loads one page of posts from the listKnockOutContents mtop API and hands them to the list
 * callback as typed items. requestPage sets the paging, and the network callback then does one of
 * two things. It either reports an empty page, or it converts each KnockoutContent into a
 * NewGamePostInfo, wraps the results with item type 0, appends them to the inherited adapterList
 * and passes them on with the server's page info. Failures are forwarded with their code and
 * message unchanged.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGamePostInfo;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.BaseListDataSource;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.subpage.postlist.pojo.KnockoutContent;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.model.TypedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏爆料
 */
public class KnockoutPostDataSource extends BaseListDataSource {

    @Override
    protected void requestPage(int page, int pageSize, ListDataCallback<List<TypedItem>, PageInfo> callback) {
        NGRequest request = new NGRequest("mtop.brivovia.core.contentForHomeRecommend.listKnockOutContents");
        request.setPaging(page, pageSize);

        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<KnockoutContent>>() {
            @Override
            public void onSuccess(PageResult<KnockoutContent> result) {

                // A null result, a null list and an empty list are treated alike: the callback
                // gets an empty item list and a new PageInfo whose nextPage is -1. adapterList is
                // left untouched.
                if (result == null || result.getList() == null || result.getList().isEmpty()) {
                    PageInfo info = new PageInfo();
                    info.nextPage = -1;

                    callback.onSuccess(new ArrayList<TypedItem>(), info);

                } else {
                    List<KnockoutContent> list = result.getList();
                    // Type 0 is the only view type the list fragment registers, so every post
                    // renders with SubPostViewHolder.
                    List<TypedItem> items = ItemWrapper.ofTyped(convertToPostInfos(list), 0);
                    // The items go into the inherited adapterList before the callback sees them.
                    adapterList.addAll(items);
                    callback.onSuccess(items, result.getPage());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * Copies the display fields of each post in order. Null entries are skipped, so three inputs
     * with one null give two outputs.
     */
    private List<NewGamePostInfo> convertToPostInfos(List<KnockoutContent> list) {
        List<NewGamePostInfo> pojoList = new ArrayList<>();
        for (KnockoutContent content : list) {
            NewGamePostInfo pojo = new NewGamePostInfo();
            if (content != null) {
                pojo.contentId = content.contentId;
                pojo.showTime = content.showTime;
                pojo.summary = content.summary;
                pojo.image = content.imageUrl;

                // The board name is kept only when the board has a positive game id and a
                // non-empty name. Otherwise gameBoardName stays unset and the view holder hides
                // the board label.
                if (content.board != null && content.board.gameId > 0 && !TextUtils.isEmpty(content.board.boardName)) {
                    pojo.gameBoardName = content.board.boardName;
                }

                // Maps the tag text to titleTag: 火 gives 1 and 爆 gives 2. Anything else, null
                // included, gives 0, which the view holder treats as no icon.
                if ("火".equals(content.tag)) {
                    pojo.titleTag = 1;
                } else if ("爆".equals(content.tag)) {
                    pojo.titleTag = 2;
                } else {
                    pojo.titleTag = 0;
                }

                // With no user, userName and certificateType keep their defaults, and the view
                // holder then hides the user name.
                if (content.user != null) {
                    pojo.userName = content.user.nickName;
                    if (content.user.honorList != null && !content.user.honorList.isEmpty()) {
                        // 选择第一个作为认证名片
                        pojo.certificateType = content.user.honorList.get(0).certificateType;
                    }
                }

                pojoList.add(pojo);
            }

        }
        return pojoList;
    }
}
