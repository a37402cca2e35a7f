/*
 * Requests one user's gold distribution records in a guild and parses the response into the Bundle
 * the paging loader reads. The constructors that take ids build the task params themselves:
 * UserCoinRecord as the element class, the distributeRecords URL, page and size, the body and
 * disabled caches. parseResult rejects a failed state with a ConnectionException, and otherwise
 * stores records under "key_bundle_result", optional page info under "key_page_info" and the state
 * code under "code".
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageIndexTask;
import cn.brivovia.library.network.net.model.paging.TaskParams;
import cn.brivovia.library.network.protocal.model.PageInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公会用户分配明细请求
 *
 */
public class GuildUserAssignHistoryTask extends PageIndexTask {

    /**
     * Page size used when no explicit size is passed to the constructor.
     */
    public static final int PAGE_SIZE = 20;

    public GuildUserAssignHistoryTask(int pageIndex, long guildId, long ucid) {
        // Builds the params here instead of passing them to the superclass constructor.
        setTaskParams(setupRequestParams(pageIndex, PAGE_SIZE, guildId, ucid));
    }

    @Override
    protected Bundle parseResult(Result rawResult) throws
            DataException, ConnectionException, CustomRequestException {
        // The state is checked first, so an error response never reaches the JSON parsing.
        if (!rawResult.checkResult()) {
            throw new ConnectionException(rawResult.getStateMsg(), rawResult.getStateCode());
        }
        Bundle bundle = new Bundle();
        JSONObject data = (JSONObject) rawResult.getData();
        JSONArray array = data.optJSONArray("list");
        // The element class comes from the task params, which are UserCoinRecord when built by
        // setupRequestParams. The cast below relies on fastjson returning an ArrayList.
        List<UserCoinRecord> record = JSON.parseArray(array.toString(), (Class<UserCoinRecord>) getTaskParams().getClazz());
        bundle.putParcelableArrayList("key_bundle_result", (ArrayList<? extends Parcelable>) record);

        JSONObject pageObj = rawResult.getPage();
        // Page info is optional; without it the bundle has no "key_page_info" entry.
        if (pageObj != null) {
            bundle.putParcelable("key_page_info", JSON.parseObject(pageObj.toString(), PageInfo.class));
        }
        bundle.putLong("code", rawResult.getStateCode());
        return bundle;
    }

    /**
     * Same as the three-argument constructor, but with a caller-chosen ParamsPage size.
     */
    public GuildUserAssignHistoryTask(int pageIndex, int pageSize, long guildId, long ucid) {
        setTaskParams(setupRequestParams(pageIndex, pageSize, guildId, ucid));
    }

    /**
     * Takes fully built params, so the caller must set the URL and element class that parseResult
     * relies on.
     */
    public GuildUserAssignHistoryTask(@NonNull TaskParams taskParams) {
        super(taskParams);
    }

    private TaskParams setupRequestParams(int pageIndex, int pageSize, long guildId, long ucid) {
        return new TaskParams.Builder()
                .setClass(UserCoinRecord.class)
                .setHost(2)
                .setUrl("/api/guild.gold.distributeRecords")
                .setParamsPage(setupParamsPage(pageIndex, pageSize))
                .setDataCacheEnable(false)
                .setMemoryCacheEnable(false)
                .setParams(getBusinessParams(pageIndex, guildId, ucid))
                .build();
    }

    /**
     * The body has its own page and a count of 10, separate from the ParamsPage size. For
     * pageIndex 3, guild 5 and user 7 it is {guildId:5, targetUcid:7, page:3, count:10}.
     */
    private JSONObject getBusinessParams(int pageIndex, long guildId, long ucid) {
        return TaskParams.toCreator()
                .add("guildId", guildId)
                .add("targetUcid", ucid)
                .add("page", pageIndex)
                .add("count", 10)
                .build();
    }

    private TaskParams.ParamsPage setupParamsPage(int pageIndex, int pageSize) {
        TaskParams.ParamsPage paramsPage = new TaskParams.ParamsPage();
        paramsPage.setPage(pageIndex);
        paramsPage.setSize(pageSize);
        return paramsPage;
    }
}
