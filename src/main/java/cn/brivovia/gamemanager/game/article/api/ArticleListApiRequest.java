package cn.brivovia.gamemanager.game.article.api;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.article.model.ArticleInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageIndexRequest;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯列表分页请求. The list is parsed with ArticleInfo.parse, which also works out each item's type
 * (no image, one image, three images or video) from its medias.
 */
public final class ArticleListApiRequest extends PageIndexRequest {

    public ArticleListApiRequest(PagingParams params) {
        super(params);
    }

    @Override
    public final Bundle parseResult(Result result) throws DataAccessException {
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        JSONArray list = ((JSONObject) result.getData()).optJSONArray("list");
        // ArticleInfo.parse gives null for an empty list; callers receive an empty list instead.
        ArrayList<ArticleInfo> articles = list == null ? null : ArticleInfo.parse(list);
        bundle.putParcelableArrayList("key_bundle_result", articles != null ? articles : new ArrayList<ArticleInfo>());

        JSONObject page = result.getPage();
        if (page != null) {
            bundle.putParcelable("key_page_info", JSON.parseObject(page.toString(), PageInfo.class));
        }
        bundle.putLong("code", result.getStateCode());
        return bundle;
    }
}
