/*
 * Turns the evaluation detail response into the flat list of ItemWrapper rows the fragment
 * displays. reload ignores its flag and calls loadEvaluation with the id given to the constructor.
 * On success, the rows are the game intro, the article title, and then zero, one or two rows per
 * article block in response order. Each row carries an integer type code that the fragment's
 * adapter maps to a view holder. The whole article comes in one response, so loadData does
 * nothing, hasMore is always false, and the success callback gets a null PageInfo.
 */
package cn.brivovia.gamemanager.modules.game.detail.evaluation.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.ui.list.model.ListDataModel;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationPicData;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationSubtitleData;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationTextData;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.GameEvaluationVideoData;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseData;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseDataArticle;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseDataArticleList;
import cn.brivovia.gamemanager.modules.game.detail.evaluation.model.pojo.ResponseDataGameintro;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationListModel implements ListDataModel<List<ItemWrapper>, PageInfo> {

    private int evaluationId;
    private EvaluationDetailApi api;

    public EvaluationListModel(int evaluationId) {
        this.evaluationId = evaluationId;
        this.api = new EvaluationDetailApi();
    }

    @Override
    public void reload(boolean b, ListDataCallback<List<ItemWrapper>, PageInfo> listDataCallback) {
        loadEvaluation(evaluationId, listDataCallback);
    }

    @Override
    public void loadData(ListDataCallback<List<ItemWrapper>, PageInfo> listDataCallback) {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * The eid argument is used as given, independent of the evaluationId field, and the callback
     * is called exactly once per response.
     */
    public void loadEvaluation(int eid, @NonNull ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        api.requestDetail(eid, new DataCallback<ResponseData>() {
            @Override
            public void onSuccess(ResponseData responseData) {
                ResponseDataArticle article = responseData.article;
                ResponseDataGameintro gameIntro = responseData.gameIntro;
                // If either part is missing, the load is reported as a failure.
                if (article == null || gameIntro == null) {
                    callback.onFailure("", "evaluation data incomplete");
                    return;
                }
                List<ItemWrapper> dataList = new ArrayList<>();
                // The intro (code 5) and the title (code 4) always come first, before any article
                // blocks.
                dataList.add(ItemWrapper.of(gameIntro, 5));
                dataList.add(ItemWrapper.of(article.title, 4));

                for (ResponseDataArticleList item : article.list) {
                    // Block types other than the five handled here match no case and add no row.
                    switch (item.type) {
                        case "pic":
                            GameEvaluationPicData picData = new GameEvaluationPicData(item);
                            // Picture blocks with no URL are dropped instead of producing an empty
                            // image row.
                            if (!TextUtils.isEmpty(picData.url)) {
                                dataList.add(ItemWrapper.of(picData, 1));
                            }
                            break;
                        case "video":
                            GameEvaluationVideoData videoData = new GameEvaluationVideoData(item);
                            // Video blocks with no URL are dropped as well, so every video row the
                            // fragment sees has a URL to play.
                            if (!TextUtils.isEmpty(videoData.url)) {
                                dataList.add(ItemWrapper.of(videoData, 2));
                            }
                            break;
                        case "subtitle":
                            dataList.add(ItemWrapper.of(new GameEvaluationSubtitleData(item), 3));
                            break;
                        case "text":
                            dataList.add(ItemWrapper.of(new GameEvaluationTextData(item), 0));
                            break;
                        case "summary":
                            try {
                                // The summary's item.data must be a JSON object. Its "text" field
                                // becomes a text row, preceded by a subtitle row built from
                                // item.descr; for example, descr "Summary" and data
                                // {"text":"Good"} give subtitle "Summary" followed by text "Good".
                                JSONObject summaryObj = new JSONObject(item.data);
                                String summary = summaryObj.optString("text");
                                dataList.add(ItemWrapper.of(new GameEvaluationSubtitleData(item.descr), 3));
                                dataList.add(ItemWrapper.of(new GameEvaluationTextData(summary), 0));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                // The list is never empty here because the intro and title rows are always
                // present.
                callback.onSuccess(dataList, null);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The server's error code and message are passed on unchanged.
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


}
