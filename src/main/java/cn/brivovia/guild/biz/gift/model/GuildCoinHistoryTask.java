/*
 * Turns the raw gold history response into the Bundle that the paging loader reads. Entries go
 * under "key_bundle_result", optional page info under "key_page_info" and the state code under
 * "code". A failed state check is raised as a ConnectionException that carries the server's
 * message and code.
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
 * 公会金币收支明细
 *
 */
public class GuildCoinHistoryTask extends PageIndexTask {

    public GuildCoinHistoryTask(@NonNull TaskParams taskParams) {
        super(taskParams);
    }

    @Override
    protected Bundle parseResult(Result rawResult) throws
            DataException, ConnectionException, CustomRequestException {
        // The state check comes before any data is touched, so an error response never reaches the
        // JSON parsing below.
        if (!rawResult.checkResult()) {
            throw new ConnectionException(rawResult.getStateMsg(), rawResult.getStateCode());
        }
        Bundle bundle = new Bundle();
        JSONObject data = (JSONObject) rawResult.getData();
        JSONArray array = data.optJSONArray("list");
        // The element class comes from the task params, which GuildCoinHistoryModel sets to
        // GuildCoinHistory. The cast below relies on fastjson's parseArray returning an ArrayList,
        // which putParcelableArrayList requires.
        List<GuildCoinHistory> guildCoinHistories = JSON.parseArray(array.toString(), (Class<GuildCoinHistory>) getTaskParams().getClazz());
        bundle.putParcelableArrayList("key_bundle_result", (ArrayList<? extends Parcelable>) guildCoinHistories);

        JSONObject pageObj = rawResult.getPage();
        // Page info is optional; without it the bundle has no "key_page_info" entry.
        if (pageObj != null) {
            bundle.putParcelable("key_page_info", JSON.parseObject(pageObj.toString(), PageInfo.class));
        }
        // Stored as a long even though the state code comes from the Result.
        bundle.putLong("code", rawResult.getStateCode());
        return bundle;
    }
}
