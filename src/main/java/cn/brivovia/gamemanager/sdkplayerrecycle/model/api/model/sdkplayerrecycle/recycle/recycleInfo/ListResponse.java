/*
 * Response model of the recycle-info list call. The result wraps the call state and a data block
 * with one entry per game, each carrying the game id, name, recycle amount and recycle status.
 */
package cn.brivovia.gamemanager.sdkplayerrecycle.model.api.model.sdkplayerrecycle.recycle.recycleInfo;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.norrirel.cs.spi.dto.NGState;

import java.util.List;

/**
 * Answer of sdkplayerrecycle.recycle.recycleInfo.list: the recycle records of the user's games.
 */
@ModelRef
public class ListResponse extends NGResponse<ListResponse.Result> {

    public ListResponse() {
        // The result is allocated here, so a new response never has a null result; its state and
        // data start null until filled in.
        this.result = new Result();
    }

    @ModelRef
    public static class Result {
        public NGState state;
        public ResponseData data;
    }

    @ModelRef
    public static class ResponseData {
        public List<ResponseDataList> list;
    }

    @ModelRef
    public static class ResponseDataList {
        public int gameId;
        public String gameName;
        public String recycleAmt;
        public int recycleStatus;
    }
}
