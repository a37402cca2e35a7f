/*
 * Fetches one evaluation article for a comment id and flattens it into a list of tagged items for
 * a paged list. loadData builds a GetDetailRequest and sends it through EvaluationService with a
 * forced network fetch. On the UI thread it turns the response into an ordered list: the game
 * intro, then the article title, then one or two items per article section, chosen by the
 * section's type string. hasMore always returns false, so the first loadData result is the only
 * page.
 */
package cn.brivovia.gamemanager.game.gamedetail.evaluation.model;

import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationSubtitleData;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationTextData;
import cn.brivovia.gamemanager.game.gamedetail.evaluation.model.pojo.GameEvaluationVideoData;
import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailRequest;
import cn.brivovia.gamemanager.game.model.api.model.client_server_biz.game.evaluation.GetDetailResponse;
import cn.brivovia.gamemanager.game.model.api.service.client_server_biz.game.EvaluationService;
import cn.brivovia.library.network.maso.concurrent.NGStateCallback;
import cn.brivovia.library.network.maso.concurrent.StateUtils;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.retrofit.Call;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameEvaluationLoader implements PagingCallback {

    /**
     * Comment id sent as testCommentId in every detail request; set in the constructor.
     */
    private int commentId;

    public GameEvaluationLoader(int commentId) {
        this.commentId = commentId;
    }

    /**
     * Always false, so the paging callback is told there is no page after the first one.
     */
    @Override
    public final boolean hasMore() {
        return false;
    }

    /**
     * Left empty; only loadData issues a request.
     */
    @Override
    public final void refreshData(PageListener pageListener) {
    }

    /**
     * Sends the detail request and hands either the built item list or the error code and message
     * to pageListener; the boolean argument is not read.
     */
    @Override
    public final void loadData(boolean z, final PageListener pageListener) {
        int i = commentId;
        EvaluationService service = EvaluationService.INSTANCE;
        Integer testCommentId = i;
        GetDetailRequest request = new GetDetailRequest();
        ((GetDetailRequest.Data) request.data).testCommentId = testCommentId;
        // The delegate builds the call, and it is cast to NGCall so the cache settings and
        // UI-thread callback below can be applied.
        NGCall<GetDetailResponse> detailCall = (NGCall) service.delegate.getDetail(request);
        // The request is only sent when StateUtils.checkCall allows it for this call and
        // listener.
        if (StateUtils.checkCall(detailCall, pageListener)) {
            // Forces a network fetch and passes 300 as the cache time for the response.
            detailCall.cacheControl(StateUtils.forceNet);
            detailCall.cacheTime(300);
            // Callbacks run on the UI thread, so onResult and onError can update views directly.
            detailCall.asynExecCallbackOnUI(new NGStateCallback() {
                @Override
                public final void onSuccess(Call call, NGResponse response) {
                    GetDetailResponse getDetailResponse = (GetDetailResponse) response;
                    GetDetailResponse.ResponseDataArticle responseDataArticle = ((GetDetailResponse.Result) getDetailResponse.result).data.article;
                    GetDetailResponse.ResponseDataGameintro responseDataGameintro = ((GetDetailResponse.Result) getDetailResponse.result).data.gameIntro;
                    // Both article and game intro must be present; otherwise pageListener receives
                    // neither a result nor an error.
                    if (responseDataArticle != null && responseDataGameintro != null) {
                        // Item order is intro (tag 5), title string (tag 4), then the sections in
                        // response order.
                        List arrayList = new ArrayList();
                        arrayList.add(TaggedItem.wrap(responseDataGameintro, 5));
                        arrayList.add(TaggedItem.wrap(responseDataArticle.title, 4));
                        for (GetDetailResponse.ResponseDataArticleList responseDataArticleList : responseDataArticle.list) {
                            GameEvaluationPicData picData;
                            String str;
                            GameEvaluationVideoData videoData;
                            // Each section type maps to a tag: text 0, pic 1, video 2, subtitle 3,
                            // and summary adds a tag 3 subtitle followed by a tag 0 text; any
                            // other type string adds nothing.
                            switch (responseDataArticleList.type) {
                                case "text":
                                    arrayList.add(TaggedItem.wrap(new GameEvaluationTextData(responseDataArticleList), 0));
                                    break;
                                case "pic":
                                    picData = new GameEvaluationPicData(responseDataArticleList);
                                    // A picture with a null or empty url is dropped and adds no
                                    // item.
                                    if (!TextUtils.isEmpty(picData.url)) {
                                        arrayList.add(TaggedItem.wrap(picData, 1));
                                        break;
                                    }
                                    break;
                                case "video":
                                    videoData = new GameEvaluationVideoData(responseDataArticleList);
                                    // A video with a null or empty url is dropped the same way.
                                    if (!TextUtils.isEmpty(videoData.url)) {
                                        arrayList.add(TaggedItem.wrap(videoData, 2));
                                        break;
                                    }
                                    break;
                                case "subtitle":
                                    arrayList.add(TaggedItem.wrap(new GameEvaluationSubtitleData(responseDataArticleList), 3));
                                    break;
                                case "summary":
                                    try {
                                        // A summary's data field is JSON, and its "text" value
                                        // becomes a text item placed after a subtitle built from
                                        // descr. For example, data {"text":"Good"} with descr
                                        // "Sum" yields subtitle "Sum" then text "Good". A missing
                                        // key gives an empty string, while invalid JSON skips the
                                        // whole section before either item is added.
                                        str = new JSONObject(responseDataArticleList.data).optString("text");
                                        arrayList.add(TaggedItem.wrap(new GameEvaluationSubtitleData(responseDataArticleList.descr), 3));
                                        arrayList.add(TaggedItem.wrap(new GameEvaluationTextData(str), 0));
                                        break;
                                    } catch (JSONException e) {
                                        break;
                                    }
                            }
                        }
                        // On success the full list is delivered with null as the second argument.
                        pageListener.onResult(arrayList, null);
                    }
                }

                @Override
                public final void onError(Call call, NGState nGState) {
                    // Passes the framework state's code and message straight to the listener.
                    pageListener.onError(nGState.code, nGState.msg);
                }
            });
        }
    }
}
